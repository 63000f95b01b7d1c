/*
 * Stand-in for JsBridge's DefaultHandler (com.github.lzyzsd.jsbridge): takes the messages that
 * name no handler and replies with no data, so the page's callback still runs.
 */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {

    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            // Replies with an empty string, where the library's DefaultHandler sends a fixed text.
            function.onCallBack("");
        }
    }
}
