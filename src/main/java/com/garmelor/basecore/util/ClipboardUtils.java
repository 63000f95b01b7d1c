/*
 * Copies text to the clipboard through utilcode.
 */
package com.garmelor.basecore.util;

/**
 * Puts text on the system clipboard, through utilcode's clipboard helper (which reaches the
 * application context itself).
 */
public final class ClipboardUtils {

    private ClipboardUtils() {
    }

    public static void copyText(String text) {
        // The call is fully qualified because this class has the same simple name as utilcode's
        // helper.
        com.blankj.utilcode.util.ClipboardUtils.copyText(text);
    }
}
