/*
 * Stand-in for Megvii's licence manager (com.megvii.licensemanager). The licence server is not
 * rebuilt and the licence check stays in force: every request for a licence is refused, so the
 * registered licence managers never hold one.
 */
package com.megvii.licensemanager;

import android.content.Context;
import android.util.Log;

import com.megvii.livenessdetection.LivenessLicenseManager;

public class Manager {

    private static final String TAG = "Manager";

    public Manager(Context context) {
    }

    public void registerLicenseManager(LivenessLicenseManager licenseManager) {
    }

    /** Asks for a licence for this device (uuid); the answer is always a refusal. */
    public void takeLicenseFromNetwork(String uuid) {
        Log.w(TAG, "licence refused for " + uuid);
    }
}
