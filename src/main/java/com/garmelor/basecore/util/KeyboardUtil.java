/*
 * Opens or closes the soft keyboard for a given EditText through the system InputMethodManager
 * taken from the field's context.
 */
package com.garmelor.basecore.util;

import android.content.Context;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

/**
 * Shows and hides the soft keyboard for an input field.
 */
public final class KeyboardUtil {

    private KeyboardUtil() {
    }

    /**
     * Focuses the field and opens the keyboard on it; the field must be attached to a window.
     */
    public static void showKeyboard(EditText editText) {
        // Focus comes first so that the keyboard has a target; on an unfocused field the show
        // request can be ignored.
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and then nothing happens.
        if (imm != null) {
            // SHOW_IMPLICIT asks the system to open the keyboard without forcing it open.
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
    }

    public static void hideKeyboard(EditText editText) {
        InputMethodManager imm = (InputMethodManager) editText.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            // Hiding works through the field's window token, so a field that is not attached to a
            // window has no token to hide from.
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
    }
}
