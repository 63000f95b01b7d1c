/*
 * Shows a centered login prompt with three choices, each of which closes the dialog: register
 * opens PhoneInputActivity with an inputPhoneAction extra, log in now goes through
 * PageUtil.toLoginActivity, and later only closes. The dialog and the instance are static, so all
 * callers share one prompt. getInstance reuses the instance while its dialog is showing, and both
 * getInstance and the constructor build and show a new dialog only when none is showing.
 */
package com.garmelor.customer.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.customer.R;
import com.garmelor.customer.login.phoneInput.PhoneInputActivity;
import com.garmelor.customer.util.PageUtil;

public class LoginTipDialog {

    private static LoginTipDialog mDialogInstance;
    private Activity mContext;
    /**
     * Shared by all instances; each initDialog replaces it, and every button handler dismisses
     * whatever it currently holds.
     */
    private static Dialog dialog;

    /**
     * A new instance is made for the Activity passed in whenever no tip is showing; while a tip is
     * visible, the existing instance is returned.
     */
    public static LoginTipDialog getInstance(Activity context) {
        if (mDialogInstance == null || dialog == null || !dialog.isShowing()) {
            mDialogInstance = new LoginTipDialog(context);
        }

        return mDialogInstance;

    }

    public LoginTipDialog(Activity context) {
        mContext = context;
        // Calling the constructor directly while a prompt is showing gives an object that builds
        // no dialog of its own.
        if (dialog != null) {
            if (!dialog.isShowing()) {
                initDialog();
            }
        } else {
            initDialog();
        }


    }

    private void initDialog() {
        dialog = new Dialog(mContext, R.style.bottom_dialog_style);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_login_tip, null);

        Display d = mContext.getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.CENTER);
        // Display width minus twice the pixel value DensityUtil.dp2px gives for 20 dp; e.g. if
        // that is 60 px on a 1080 px display, 1080 − 60 × 2 = 960 px.
        int width = d.getWidth() - DensityUtil.dp2px(mContext, 20.0F) * 2;
        int height = d.getHeight() / 2;
        ViewGroup.LayoutParams lp = new
                ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(contentView, lp);
        initView(contentView);
        dialog.show();

    }

    private void initView(View view) {
        TextView tvNoAccountRegister = (TextView) view.findViewById(R.id.tv_no_account_register);
        TextView tvLoginImmediately = (TextView) view.findViewById(R.id.tv_login_immediately);
        TextView tvTalkAboutLater = (TextView) view.findViewById(R.id.tv_talk_about_later);

        tvNoAccountRegister.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(mContext, PhoneInputActivity.class);
                intent.putExtra("inputPhoneAction", "0004");
                mContext.startActivity(intent);
                dialog.dismiss();
            }
        });

        tvLoginImmediately.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PageUtil.toLoginActivity(mContext);
                dialog.dismiss();
            }
        });

        tvTalkAboutLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only closes the prompt; since no dialog is then showing, the next getInstance
                // call builds a new one.
                dialog.dismiss();
            }
        });

    }

}
