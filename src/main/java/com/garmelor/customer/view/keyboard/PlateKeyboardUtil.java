/*
 * Builds two keyboards with one key per character from the string tables and swaps them on a
 * KeyboardView in the activity's layout, typing into one EditText. Each key press edits the text
 * at the cursor and then calls chooseKeyboard, which shows the province keyboard when the cursor
 * is at 0 and the letter keyboard otherwise. The activity's content view must already be set,
 * since the constructor looks up R.id.keyboard_view.
 */
package com.garmelor.customer.view.keyboard;

import android.app.Activity;
import android.content.Context;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.Editable;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.garmelor.customer.R;

/**
 * Drives the screen's plate keyboard (R.id.keyboard_view) for a plate number field: the province
 * first, then letters and digits; ← deletes.
 */
public class PlateKeyboardUtil {

    private static final char DELETE = '←';
    /**
     * 31 province keys plus the delete key, 8 per row, which makes 4 full rows.
     */
    private static final String PROVINCES = "京津沪渝冀豫云辽黑湘皖鲁新苏浙赣鄂桂甘晋蒙陕吉闽贵粤青藏川宁琼" + DELETE;
    /**
     * Plates use no I and no O.
     */
    private static final String LETTERS = "0123456789ABCDEFGHJKLMNPQRSTUVWXYZ" + DELETE;

    private Activity mActivity;
    private EditText mEditText;
    private KeyboardView mKeyboardView;
    private Keyboard mProvinceKeyboard;
    private Keyboard mLetterKeyboard;

    public PlateKeyboardUtil(Activity activity, EditText editText) {
        mActivity = activity;
        mEditText = editText;
        // This Keyboard constructor makes one key per character, with that character as its key
        // code. That is why onKey can compare primaryCode with DELETE and cast it back to a char.
        mProvinceKeyboard = new Keyboard(activity, R.xml.keyboard_plate, PROVINCES, 8, 0);
        mLetterKeyboard = new Keyboard(activity, R.xml.keyboard_plate, LETTERS, 10, 0);
        mKeyboardView = (KeyboardView) activity.findViewById(R.id.keyboard_view);
        mKeyboardView.setPreviewEnabled(false);
        mKeyboardView.setOnKeyboardActionListener(new KeyboardView.OnKeyboardActionListener() {
            @Override
            public void onKey(int primaryCode, int[] keyCodes) {
                Editable text = mEditText.getText();
                // Text goes in at the cursor rather than being appended, and delete removes the
                // character before the cursor; at position 0 delete does nothing.
                int start = mEditText.getSelectionStart();
                if (primaryCode == DELETE) {
                    if (start > 0) {
                        text.delete(start - 1, start);
                    }
                } else {
                    text.insert(start, String.valueOf((char) primaryCode));
                }
                // Runs after the edit so it sees the new cursor position. Typing a province at 0
                // moves the cursor to 1 and brings up the letters; deleting back to 0 brings the
                // provinces back.
                chooseKeyboard();
            }

            @Override
            public void onPress(int primaryCode) {
            }

            @Override
            public void onRelease(int primaryCode) {
            }

            @Override
            public void onText(CharSequence text) {
            }

            @Override
            public void swipeLeft() {
            }

            @Override
            public void swipeRight() {
            }

            @Override
            public void swipeDown() {
            }

            @Override
            public void swipeUp() {
            }
        });
    }

    public void showKeyboard() {
        chooseKeyboard();
        mKeyboardView.setVisibility(View.VISIBLE);
    }

    /**
     * Only the plate keyboard types into the field; the system one stays away.
     */
    public void hideSoftInputMethod() {
        mEditText.setShowSoftInputOnFocus(false);
        InputMethodManager imm = (InputMethodManager) mActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(mEditText.getWindowToken(), 0);
    }

    private void chooseKeyboard() {
        mKeyboardView.setKeyboard(mEditText.getSelectionStart() == 0 ? mProvinceKeyboard : mLetterKeyboard);
    }
}
