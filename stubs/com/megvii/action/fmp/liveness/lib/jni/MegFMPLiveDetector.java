/*
 * Stand-in for Megvii's native silent-liveness detector (com.megvii.action.fmp.liveness.lib.jni),
 * a face-liveness device SDK that is not rebuilt. Its handle needs a licence that is never granted
 * here, so creating one fails (0) and nothing is ever detected.
 */
package com.megvii.action.fmp.liveness.lib.jni;

public class MegFMPLiveDetector {

    public long nativeCreateSilentHandle(String licence, int step, long delay) {
        return 0;
    }

    public boolean nativeLoadSilentModel(long handle, byte[] model0, byte[] model1, byte[] model2) {
        return false;
    }

    public void nativeSilentLiveDetect(long handle, byte[] frame, int width, int height,
                                       int screenDirection) {
    }

    /** 0: quality error, 1: detecting, 2: failed; with no detector the detection has failed. */
    public int getSilentCurrentStep(long handle) {
        return 2;
    }

    public int getSilentQualityErrorType(long handle) {
        return 0;
    }

    public int getProgress(long handle) {
        return 0;
    }

    public int getSilentDetectFailedType(long handle) {
        return 0;
    }

    public void nativeStartSilentLiveDetect(long handle) {
    }

    public void nativeStopSilentLiveDetect(long handle) {
    }

    public String getSilentDeltaInfo(long handle, String fileKey, boolean useFileByte, String url,
                                     String key, byte[] data) {
        return "";
    }

    public void nativeSilentRelease(long handle) {
    }
}
