/*
 * Stand-in for Megvii's LivenessLicenseManager (com.megvii.livenessdetection): the liveness
 * licence held on this device. None is ever granted (see licensemanager.Manager).
 */
package com.megvii.livenessdetection;

import android.content.Context;

public class LivenessLicenseManager {

    public LivenessLicenseManager(Context context) {
    }

    /** Until when the held licence runs; 0: there is none. */
    public long checkCachedLicense() {
        return 0;
    }
}
