/*
 * Stand-in for Megvii MegLive's DetectCallback (com.megvii.meglive_sdk.listener): how a detection
 * ends, with PreCallback's codes; data is the result to send to the server.
 */
package com.megvii.meglive_sdk.listener;

public interface DetectCallback {

    void onDetectFinish(String token, int errorCode, String errorMessage, String data);
}
