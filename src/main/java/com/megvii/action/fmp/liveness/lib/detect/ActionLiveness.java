/*
 * Wraps one native action-detection handle. loadModel creates the handle and loads the three model
 * buffers into it. detect runs one frame through it and copies the native state into an
 * ActionResult. getDeltaInfo asks it for a result string, and release frees it. The handle field
 * is the only shared state: zero means nothing is loaded, and the other methods return null, an
 * empty string or nothing until it is nonzero.
 */
package com.megvii.action.fmp.liveness.lib.detect;

import com.megvii.action.fmp.liveness.lib.result.ActionResult;
import com.megvii.action.fmp.liveness.lib.jni.MegActionLiveDetector;

public class ActionLiveness {
    /**
     * Zero marks that no native handle exists. loadModel sets it and release resets it, so a
     * released instance can be loaded again.
     */
    private long handle = 0;
    private MegActionLiveDetector actionLiveDetector = new MegActionLiveDetector();


    public boolean loadModel(String licence, int timeout, int actionNum, int[] actions,
                             byte[] bestImgModel, byte[] modelExtAction, byte[] modelCom) {
        // A second load is refused while a handle is live, so an existing handle is never
        // overwritten.
        if (handle != 0) {
            return false;
        }

        // Shuffle is requested whenever the count differs from the array length: actionNum 3 with
        // five actions gives true, and 3 with three actions gives false.
        boolean isShuffle = actionNum != actions.length;
        handle = actionLiveDetector
                .nativeCreateActionHandle(isShuffle, timeout, actionNum, licence, actions);
        // If model loading returns false, the handle stays set, so later loadModel calls also
        // return false until release is called.
        if (handle != 0) {
            return actionLiveDetector
                    .nativeLoadActionModel(handle, bestImgModel, modelExtAction, modelCom);
        } else {
            return false;
        }
    }


    public ActionResult detect(byte[] buffer, int width, int height, int screenDirection) {
        ActionResult res = new ActionResult();
        if (handle == 0) {
            return null;
        }
        // Start, detect and stop wrap each single frame, so every detect call is its own complete
        // start-stop cycle.
        actionLiveDetector.nativeStartActionLiveDetect(handle);
        actionLiveDetector.nativeActionLiveDetect(handle, buffer, width, height, screenDirection);
        actionLiveDetector.nativeStopActionLiveDetect(handle);
        // Only the getters for the returned step are read; result fields that belong to other
        // steps keep their ActionResult defaults.
        int nativeDetectStep = actionLiveDetector.getActionCurrentStep(handle);
        res.setDetectStep(nativeDetectStep);
        // step 0: quality error, 1: detecting, 2: detection failed
        if (nativeDetectStep == 0) {
            res.setQualityErrorType(actionLiveDetector.getActionQualityErrorType(handle));
        } else if (nativeDetectStep == 1) {
            res.setCurrentActionIndex(actionLiveDetector.getCurrentActionIndex(handle));
            res.setSelectedAction(actionLiveDetector.getSelectedAction(handle));
            res.setActionTimeout(actionLiveDetector.getActionTimeout(handle));
            res.setDetectTime(actionLiveDetector.getDetectTime(handle));
            res.setActionCount(actionLiveDetector.getActionCount(handle));
        } else if (nativeDetectStep == 2) {
            res.setDetectFailedType(actionLiveDetector.getActionDetectFailedType(handle));
        }
        return res;
    }

    public String getDeltaInfo(String imgId, boolean isBase64, String httpUrl, String httpBody) {
        if (handle == 0) {
            return "";
        }
        // An empty string, not null, signals that no handle is loaded.
        return actionLiveDetector.getActionDeltaInfo(handle, imgId, isBase64, httpUrl, httpBody);
    }

    public void release() {
        if (handle != 0) {
            actionLiveDetector.nativeActionRelease(handle);
            handle = 0;
        }
    }

}
