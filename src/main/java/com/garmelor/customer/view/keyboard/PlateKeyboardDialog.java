/*
 * Opens a bottom-anchored dialog that holds a custom keyboard for one EditText as soon as an
 * instance is constructed. initDialog sizes the window to full width with wrapped height and calls
 * initView. initView looks up the KeyboardView and creates a PlateKeyboardUtil for the activity
 * and field. It then suppresses the system soft input and shows the custom keyboard.
 */
package com.garmelor.customer.view.keyboard;

import android.app.Activity;
import android.app.Dialog;
import android.inputmethodservice.KeyboardView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.garmelor.customer.R;

public class PlateKeyboardDialog {
    private Dialog dialog;
    private KeyboardView mKeyboardView;
    private Activity mContext;
    private EditText mEditText;
    private PlateKeyboardUtil keyboardUtil;

    /**
     * Building the object shows the dialog at once; there is no separate show call.
     */
    public PlateKeyboardDialog(Activity context, EditText mEditText) {
        this.mContext = context;
        this.mEditText = mEditText;
        initDialog();
    }

    /**
     * 初始化对话框
     */
    private void initDialog() {
        dialog = new Dialog(mContext, R.style.bottom_dialog_style);
        View rootView = LayoutInflater.from(mContext).inflate(R.layout.layout_plate_keyboard_dialog, null);
        Display d = mContext.getWindowManager().getDefaultDisplay();
        dialog.getWindow().setGravity(Gravity.BOTTOM);
        int width = d.getWidth();
        int height = d.getHeight();
        // Full display width, with the height wrapping the keyboard layout.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(rootView, params);
        initView(rootView);
        dialog.show();
    }

    /**
     * 初始化View
     */
    private void initView(View rootView) {
        mKeyboardView = (KeyboardView) rootView.findViewById(R.id.keyboard_view);
        // initView runs only once, from the constructor, so keyboardUtil is still null here and
        // the first branch is the one that runs.
        if (null == keyboardUtil) {
            keyboardUtil = new PlateKeyboardUtil(mContext, mEditText);
            // Suppresses the system input method before showing the plate keyboard, so the two do
            // not appear together.
            keyboardUtil.hideSoftInputMethod();
            keyboardUtil.showKeyboard();
        } else {
            keyboardUtil.showKeyboard();
        }
    }

}
