/*
 * Stand-in for Megvii MegLive's MegLiveManager (com.megvii.meglive_sdk.manager), a face-liveness
 * device SDK that is not rebuilt. Preparing takes the token; the camera detection then reports,
 * with the callbacks' own codes, that this device can't do it (6000, DEVICE_NOT_SUPPORT).
 * Results come on the main thread.
 */
package com.megvii.meglive_sdk.manager;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.megvii.meglive_sdk.listener.DetectCallback;
import com.megvii.meglive_sdk.listener.PreCallback;

public class MegLiveManager {

    private static MegLiveManager sInstance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private String bizToken;

    public static synchronized MegLiveManager getInstance() {
        if (sInstance == null) {
            sInstance = new MegLiveManager();
        }
        return sInstance;
    }

    public void preDetect(Context context, final String bizToken, final PreCallback callback) {
        this.bizToken = bizToken;
        callback.onPreStart();
        mainHandler.post(() -> callback.onPreFinish(bizToken, 1000, "SUCCESS"));
    }

    public void startDetect(final DetectCallback callback) {
        final String token = bizToken;
        mainHandler.post(() -> callback.onDetectFinish(token, 6000, "DEVICE_NOT_SUPPORT", ""));
    }
}
