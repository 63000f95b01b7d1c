/*
 * Three independent helpers used while preparing a Camera: the preview rotation for the current
 * screen rotation, focus and frame-rate settings written into a Parameters object, and a preview
 * size picked against a target shape.
 */
package com.garmelor.customer.util.record;

import android.app.Activity;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

/**
 * Camera settings for video recording.
 */
public final class CameraUtil {

    private static final int MAX_FPS = 30;

    private CameraUtil() {
    }

    /**
     * Degrees to turn the preview so it stands upright on the screen as the activity is turned.
     */
    public static int getCameraDisplayOrientation(Activity activity, int cameraId) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId, info);
        int degrees = 0;
        switch (activity.getWindowManager().getDefaultDisplay().getRotation()) {
            case Surface.ROTATION_90:
                degrees = 90;
                break;
            case Surface.ROTATION_180:
                degrees = 180;
                break;
            case Surface.ROTATION_270:
                degrees = 270;
                break;
            default:
                break;
        }
        // Front camera mounted at 270 with the screen at 0 gives 360 - 270 = 90; at rotation 90,
        // (270 + 90) % 360 = 0, and the outer % 360 turns the resulting 360 into 0.
        if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
            // The front camera's picture is mirrored.
            return (360 - (info.orientation + degrees) % 360) % 360;
        }
        // Back camera mounted at 90 with the screen at 0 gives (90 - 0 + 360) % 360 = 90; adding
        // 360 keeps the result from going negative.
        return (info.orientation - degrees + 360) % 360;
    }

    /**
     * Continuous focus where the camera has it, and the highest frame rate up to 30; returns that
     * frame rate.
     */
    public static int setCameraParameter(Camera.Parameters parameters) {
        if (parameters.getSupportedFocusModes().contains(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO)) {
            parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO);
        }
        int fps = 0;
        // From supported rates 15, 24, 30 and 60 this picks 30; when no rate is 30 or lower,
        // nothing is set and the current rate is returned.
        for (Integer rate : parameters.getSupportedPreviewFrameRates()) {
            if (rate <= MAX_FPS && rate > fps) {
                fps = rate;
            }
        }
        if (fps > 0) {
            parameters.setPreviewFrameRate(fps);
        }
        return fps > 0 ? fps : parameters.getPreviewFrameRate();
    }

    /**
     * The preview size closest in shape to width x height (the camera's landscape sides), and of
     * those the closest in area.
     */
    public static Camera.Size getPreviewSize(Camera.Parameters parameters, int width, int height) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        float ratio = (float) width / height;
        // The first size is the starting best, and an empty size list throws here.
        Camera.Size best = sizes.get(0);
        for (Camera.Size size : sizes) {
            float diff = Math.abs((float) size.width / size.height - ratio);
            float bestDiff = Math.abs((float) best.width / best.height - ratio);
            // Aiming at 1280 x 720, both 1920 x 1080 and 1280 x 720 match the ratio exactly, and
            // 1280 x 720 wins with an area difference of 0.
            if (diff < bestDiff || (diff == bestDiff
                    && Math.abs(size.width * size.height - width * height)
                    < Math.abs(best.width * best.height - width * height))) {
                best = size;
            }
        }
        return best;
    }
}
