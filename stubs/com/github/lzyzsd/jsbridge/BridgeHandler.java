/*
 * Stand-in for JsBridge's BridgeHandler (com.github.lzyzsd.jsbridge): Java's answer to a message
 * from the page; function carries the reply back to the page.
 */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {

    void handler(String data, CallBackFunction function);
}
