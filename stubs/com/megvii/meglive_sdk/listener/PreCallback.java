/*
 * Stand-in for Megvii MegLive's PreCallback (com.megvii.meglive_sdk.listener): how the
 * preparation for a detection reports. errorCode 1000 is success; 6000 comes with a reason in
 * errorMessage (NETWORK_ERROR, DEVICE_NOT_SUPPORT, USER_CANCEL, LIVENESS_FAILURE, FACE_INIT_FAIL).
 */
package com.megvii.meglive_sdk.listener;

public interface PreCallback {

    void onPreStart();

    void onPreFinish(String token, int errorCode, String errorMessage);
}
