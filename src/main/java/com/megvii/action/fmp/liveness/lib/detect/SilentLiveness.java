/*
 * Wraps one native detection handle that is fed frame by frame. loadModel creates the handle and
 * loads three model buffers, and startDetect and stopDetect open and close a detection run. detect
 * pushes one frame and reports the current step, and release frees the handle. Start and stop are
 * left to the caller, so the caller decides where a run begins and ends around the detect calls.
 */
package com.megvii.action.fmp.liveness.lib.detect;

import com.megvii.action.fmp.liveness.lib.result.SilentResult;
import com.megvii.action.fmp.liveness.lib.jni.MegFMPLiveDetector;

public class SilentLiveness {
    private long handle = 0;

    private MegFMPLiveDetector fmpLiveDetector = new MegFMPLiveDetector();
    /**
     * Returns false if a handle already exists. If model loading fails the handle stays set, and
     * only release clears it.
     */
    public boolean loadModel( String licence, int step, long delay, byte[] model0, byte[] model1, byte[] model2) {
        if (handle != 0) {
            return false;
        }

        handle = fmpLiveDetector
                .nativeCreateSilentHandle(licence, step, delay);
        if (handle != 0 ) {
            return fmpLiveDetector
                    .nativeLoadSilentModel(handle, model0, model1, model2);
        } else {
            return false;
        }
    }


    public SilentResult detect(byte[] buffer, int width, int height, int screenDirection)
    {
        SilentResult res = new SilentResult();
        if (handle == 0) {
            return null;
        }
        // Start and stop are not called here, so repeated detect calls feed frames into whatever
        // run startDetect opened.
        fmpLiveDetector.nativeSilentLiveDetect(handle, buffer, width, height, screenDirection);
        int nativeDetectStep = fmpLiveDetector.getSilentCurrentStep(handle);
        res.setDetectStep(nativeDetectStep);
        // step 0: quality error, 1: detecting, 2: detection failed
        if (nativeDetectStep == 0) {
            res.setQualityErrorType(fmpLiveDetector.getSilentQualityErrorType(handle));
        } else if (nativeDetectStep == 1) {
            // In the detecting step only progress is copied; the quality and failure fields keep
            // their defaults.
            res.setProgress(fmpLiveDetector.getProgress(handle));
        } else if (nativeDetectStep == 2) {
            res.setDetectFailedType(fmpLiveDetector.getSilentDetectFailedType(handle));
        }

        return res;
    }

    public void startDetect() {
        // Calls made before loadModel or after release return without doing anything.
        if (handle == 0) {
            return;
        }
        fmpLiveDetector.nativeStartSilentLiveDetect(handle);
    }

    public void stopDetect() {
        if (handle == 0) {
            return;
        }
        fmpLiveDetector.nativeStopSilentLiveDetect(handle);
    }

    public String getDeltaInfo(String filekey, boolean useFileByte, String url, String key, byte[] filedata) {
        if (handle == 0) {
            return "";
        }
        // Returns an empty string instead of null when no handle is loaded.
        return fmpLiveDetector.getSilentDeltaInfo(handle, filekey, useFileByte, url, key, filedata);
    }

    public void release() {
        if (handle != 0) {
            fmpLiveDetector.nativeSilentRelease(handle);
            handle = 0;
        }
    }
}
