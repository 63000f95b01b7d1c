/*
 * Stand-in for JsBridge's BridgeWebView (com.github.lzyzsd.jsbridge): a WebView that passes the
 * page's messages to Java's default handler and its replies back. The page gets
 * window.WebViewJavascriptBridge (init, registerHandler, callHandler, send) once it has loaded,
 * announced by the document event "WebViewJavascriptBridgeReady". Messages are JSON objects:
 * handlerName, data and callbackId one way, responseId and responseData back. The app registers
 * no named handlers, so a message that names one goes unanswered.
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

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private BridgeHandler defaultHandler = new DefaultHandler();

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

    void onPageLoaded() {
        // Injects the bridge from this string, where the library loads WebViewJavascriptBridge.js
        // from its assets.
        evaluateJavascript(BRIDGE_JS, null);
    }

    private void deliver(JSONObject message) {
        evaluateJavascript("WebViewJavascriptBridge._handleMessageFromJava("
                + JSONObject.quote(message.toString()) + ");", null);
    }

    private void receive(String json) {
        try {
            JSONObject message = new JSONObject(json);
            // This stub has no Java-side registerHandler, so named messages stop here; the library
            // hands them to the handler registered under that name.
            if (message.has("handlerName")) {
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
            defaultHandler.handler(message.optString("data"), reply);
        } catch (JSONException e) {
            Log.w(TAG, e);
        }
    }
}
