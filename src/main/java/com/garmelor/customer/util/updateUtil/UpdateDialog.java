/*
 * Builds a two-button dialog from the given texts, shows it at once and reports each way it closes
 * to one DialogListener. Both buttons dismiss the dialog first and then call the listener. Closing
 * by back or an outside tap goes through the cancel listener instead.
 */
package com.garmelor.customer.util.updateUtil;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garmelor.customer.R;

/**
 * The new-version dialog; it shows itself when built. A cancelable one also closes with back or
 * a tap outside, which the listener hears as dissmissClick.
 */
public class UpdateDialog extends Dialog {

    /**
     * Counts OK taps over the life of this dialog object. dismiss() does not reset it, so if the
     * same instance is shown again its next OK reports 2.
     */
    private int mOkTimes;

    public interface DialogListener {
        /**
         * times: how often OK has been tapped in this dialog.
         */
        void okClick(int times);

        void cancelClick();

        void dissmissClick();
    }

    public UpdateDialog(Context context, String title, String content, String cancelText, String okText,
                        boolean cancelable, final DialogListener listener) {
        super(context, R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_warning_dialog, null);
        ((TextView) view.findViewById(R.id.title)).setText(title);
        ((TextView) view.findViewById(R.id.tv_content)).setText(content);
        TextView tvCancel = view.findViewById(R.id.tv_negative);
        TextView tvOk = view.findViewById(R.id.tv_positive);
        tvCancel.setText(cancelText);
        tvOk.setText(okText);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // dismiss() does not fire the OnCancelListener, so a button tap never also reports
                // dissmissClick. Every path calls listener without a null check, so it must not be
                // null.
                dismiss();
                listener.cancelClick();
            }
        });
        tvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // Pre-increment, so the first tap reports 1.
                listener.okClick(++mOkTimes);
            }
        });
        // As wide as the window allows, as WarningDialog does.
        view.setMinimumWidth(10000);
        setContentView(view);
        setCancelable(cancelable);
        setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                listener.dissmissClick();
            }
        });
        // The dialog is already visible when the constructor returns; callers need no show() call.
        show();
    }
}
