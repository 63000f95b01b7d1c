/*
 * Stand-in for Megvii's SilentResult (com.megvii.action.fmp.liveness.lib.result): one frame's
 * silent-liveness state.
 */
package com.megvii.action.fmp.liveness.lib.result;

public class SilentResult {

    private int detectStep;
    private int qualityErrorType;
    private int progress;
    private int detectFailedType;

    public void setDetectStep(int detectStep) {
        this.detectStep = detectStep;
    }

    public void setQualityErrorType(int qualityErrorType) {
        this.qualityErrorType = qualityErrorType;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDetectFailedType(int detectFailedType) {
        this.detectFailedType = detectFailedType;
    }
}
