/*
 * Stand-in for Megvii's native action-liveness detector (com.megvii.action.fmp.liveness.lib.jni),
 * a face-liveness device SDK that is not rebuilt. Its handle needs a licence that is never granted
 * here, so creating one fails (0) and nothing is ever detected.
 */
package com.megvii.action.fmp.liveness.lib.jni;

public class MegActionLiveDetector {

    public long nativeCreateActionHandle(boolean isShuffle, int timeout, int actionNum,
                                         String licence, int[] actions) {
        return 0;
    }

    public boolean nativeLoadActionModel(long handle, byte[] bestImgModel, byte[] modelExtAction,
                                         byte[] modelCom) {
        return false;
    }

    public void nativeStartActionLiveDetect(long handle) {
    }

    public void nativeActionLiveDetect(long handle, byte[] frame, int width, int height,
                                       int screenDirection) {
    }

    public void nativeStopActionLiveDetect(long handle) {
    }

    /** 0: quality error, 1: detecting, 2: failed; with no detector the detection has failed. */
    public int getActionCurrentStep(long handle) {
        return 2;
    }

    public int getActionQualityErrorType(long handle) {
        return 0;
    }

    public int getCurrentActionIndex(long handle) {
        return 0;
    }

    public int getSelectedAction(long handle) {
        return 0;
    }

    public int getActionTimeout(long handle) {
        return 0;
    }

    public int getDetectTime(long handle) {
        return 0;
    }

    public int getActionCount(long handle) {
        return 0;
    }

    public int getActionDetectFailedType(long handle) {
        return 0;
    }

    public String getActionDeltaInfo(long handle, String imgId, boolean isBase64, String url,
                                     String body) {
        return "";
    }

    public void nativeActionRelease(long handle) {
    }
}
