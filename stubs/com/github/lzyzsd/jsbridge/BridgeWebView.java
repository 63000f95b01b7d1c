/*
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge): a WebView that passes
 * messages between the page and Java. Java registers handlers by name and calls the page's; the
 * page gets window.WebViewJavascriptBridge (init, registerHandler, callHandler, send) once it has
 * loaded, announced by the document event "WebViewJavascriptBridgeReady". Messages are JSON
 * objects: handlerName, data and callbackId one way, responseId and responseData back.
 */
package com.github.lzyzsd.jsbridge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BridgeWebView extends WebView {

    private static final String TAG = "BridgeWebView";
    private static final String NATIVE = "_bridgeNative";
    private static final String BRIDGE_JS = "(function() {"
            + "if (window.WebViewJavascriptBridge) return;"
            + "var handlers = {}, callbacks = {}, uid = 0, defaultHandler = null;"
            + "function post(message, callback) {"
            + "  if (callback) {"
            + "    message.callbackId = 'js_cb_' + (++uid); callbacks[message.callbackId] = callback;"
            + "  }"
            + "  " + NATIVE + ".post(JSON.stringify(message));"
            + "}"
            + "window.WebViewJavascriptBridge = {"
            + "  init: function(handler) { defaultHandler = handler; },"
            + "  registerHandler: function(name, handler) { handlers[name] = handler; },"
            + "  callHandler: function(name, data, callback) {"
            + "    post({handlerName: name, data: data}, callback);"
            + "  },"
            + "  send: function(data, callback) { post({data: data}, callback); },"
            + "  _handleMessageFromJava: function(json) {"
            + "    var m = JSON.parse(json);"
            + "    if (m.responseId) {"
            + "      var callback = callbacks[m.responseId]; delete callbacks[m.responseId];"
            + "      if (callback) callback(m.responseData);"
            + "      return;"
            + "    }"
            + "    var reply = function(data) {"
            + "      if (m.callbackId) post({responseId: m.callbackId, responseData: data});"
            + "    };"
            + "    var handler = m.handlerName ? handlers[m.handlerName] : defaultHandler;"
            + "    if (handler) handler(m.data, reply);"
            + "  }"
            + "};"
            + "var ready = document.createEvent('Events');"
            + "ready.initEvent('WebViewJavascriptBridgeReady');"
            + "document.dispatchEvent(ready);"
            + "})();";

    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private final Map<String, CallBackFunction> callbacks = new HashMap<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();
    /** Messages to the page before its first load; null once the page has the bridge. */
    private List<JSONObject> startupMessages = new ArrayList<>();
    private long uniqueId;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(new Object() {
            @JavascriptInterface
            public void post(final String message) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        receive(message);
                    }
                });
            }
        }, NATIVE);
        setWebViewClient(new BridgeWebViewClient(this));
    }

    /** Takes the page's messages that name no handler. */
    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        if (handler != null) {
            handlers.put(handlerName, handler);
        }
    }

    /** Calls the handler the page registered under handlerName; callback gets its reply. */
    public void callHandler(String handlerName, String data, CallBackFunction callBack) {
        dispatch(handlerName, data, callBack);
    }

    /** A message for the page's default handler (the one given to init). */
    public void send(String data) {
        dispatch(null, data, null);
    }

    public void send(String data, CallBackFunction callBack) {
        dispatch(null, data, callBack);
    }

    void onPageLoaded() {
        evaluateJavascript(BRIDGE_JS, null);
        if (startupMessages != null) {
            List<JSONObject> messages = startupMessages;
            startupMessages = null;
            for (JSONObject message : messages) {
                deliver(message);
            }
        }
    }

    private void dispatch(String handlerName, String data, CallBackFunction callBack) {
        try {
            JSONObject message = new JSONObject();
            message.put("handlerName", handlerName);
            message.put("data", data);
            if (callBack != null) {
                String callbackId = "java_cb_" + (++uniqueId);
                callbacks.put(callbackId, callBack);
                message.put("callbackId", callbackId);
            }
            deliver(message);
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
    }

    private void deliver(JSONObject message) {
        if (startupMessages != null) {
            startupMessages.add(message);
        } else {
            evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava("
                    + JSONObject.quote(message.toString()) + ");", null);
        }
    }

    private void receive(String json) {
        try {
            JSONObject message = new JSONObject(json);
            if (message.has("responseId")) {
                CallBackFunction callBack = callbacks.remove(message.getString("responseId"));
                if (callBack != null) {
                    callBack.onCallBack(message.optString("responseData"));
                }
                return;
            }
            final String callbackId = message.optString("callbackId", null);
            CallBackFunction reply = new CallBackFunction() {
                @Override
                public void onCallBack(String data) {
                    if (callbackId == null) {
                        return;
                    }
                    try {
                        JSONObject response = new JSONObject();
                        response.put("responseId", callbackId);
                        response.put("responseData", data);
                        deliver(response);
                    } catch (JSONException e) {
                        Log.w(TAG, e);
                    }
                }
            };
            BridgeHandler handler = message.has("handlerName")
                    ? handlers.get(message.getString("handlerName")) : defaultHandler;
            if (handler != null) {
                handler.handler(message.optString("data"), reply);
            }
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
    }
}
