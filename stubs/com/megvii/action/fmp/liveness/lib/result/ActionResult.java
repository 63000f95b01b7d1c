/*
 * Stand-in for Megvii's ActionResult (com.megvii.action.fmp.liveness.lib.result): one frame's
 * action-liveness state.
 */
package com.megvii.action.fmp.liveness.lib.result;

public class ActionResult {

    private int detectStep;
    private int qualityErrorType;
    private int currentActionIndex;
    private int selectedAction;
    private int actionTimeout;
    private int detectTime;
    private int actionCount;
    private int detectFailedType;

    public void setDetectStep(int detectStep) {
        this.detectStep = detectStep;
    }

    public void setQualityErrorType(int qualityErrorType) {
        this.qualityErrorType = qualityErrorType;
    }

    public void setCurrentActionIndex(int currentActionIndex) {
        this.currentActionIndex = currentActionIndex;
    }

    public void setSelectedAction(int selectedAction) {
        this.selectedAction = selectedAction;
    }

    public void setActionTimeout(int actionTimeout) {
        this.actionTimeout = actionTimeout;
    }

    public void setDetectTime(int detectTime) {
        this.detectTime = detectTime;
    }

    public void setActionCount(int actionCount) {
        this.actionCount = actionCount;
    }

    public void setDetectFailedType(int detectFailedType) {
        this.detectFailedType = detectFailedType;
    }
}
