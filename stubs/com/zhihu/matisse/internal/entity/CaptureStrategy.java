/*
 * Stand-in for Matisse's CaptureStrategy (com.zhihu.matisse.internal.entity): where a photo taken
 * from the picker would be stored (public or not, and the FileProvider authority). The gallery
 * that does the picking takes no photos, so nothing reads it.
 */
package com.zhihu.matisse.internal.entity;

public class CaptureStrategy {

    /**
     * Both arguments are dropped; Matisse's class keeps them in fields.
     */
    public CaptureStrategy(boolean isPublic, String authority) {
    }
}
