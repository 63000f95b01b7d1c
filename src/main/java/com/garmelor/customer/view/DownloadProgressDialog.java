/*
 * A DialogFragment that shows a centered, untitled dialog holding a DownloadProgressBar, which the
 * caller reaches through getDownloadProgressBar to drive progress. onAttach keeps the context,
 * onCreateDialog inflates the layout with it and builds the Dialog, and onCreateView then blocks
 * the Back key while the dialog is showing. Because outside touches are also ignored, the dialog
 * closes only when code dismisses it.
 */
package com.garmelor.customer.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.garmelor.customer.R;
import com.garmelor.customer.view.progressbar.DownloadProgressBar;

public class DownloadProgressDialog extends DialogFragment {
    private Context context;
    private DownloadProgressBar downloadProgressBar;

    /**
     * Null until onCreateDialog has run, which happens only once the fragment is shown; after that
     * it points at the bar inside the current dialog.
     */
    public DownloadProgressBar getDownloadProgressBar() {
        return downloadProgressBar;
    }

    public static DownloadProgressDialog newInstance() {
        Bundle args = new Bundle();
        DownloadProgressDialog fragment = new DownloadProgressDialog();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogUtils.i("onCreateDialog");
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_download_view, null);
        downloadProgressBar = (DownloadProgressBar) contentView.findViewById(R.id.download_progressbar);

        Dialog dialog = new Dialog(context, R.style.CenterDialog);
        // Outside taps do not cancel, which matches the Back-key block installed in onCreateView.
        dialog.setCanceledOnTouchOutside(false);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(contentView);

        Window window = dialog.getWindow();
        // getWindow can return null, so the centered wrap-content sizing is applied only when a
        // window exists.
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.CENTER;
            window.setAttributes(layoutParams);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        LogUtils.i("onCreateView");
        // By the time onCreateView runs, DialogFragment has already called onCreateDialog, so
        // getDialog returns the dialog built above. Returning true consumes Back and shows a
        // toast; every other key returns false and is handled normally.
        getDialog().setOnKeyListener((dialogInterface, keyCode, event) -> {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                if (getDialog().isShowing()) {
                    ToastUtils.showShort("请等待视频下载完成！");
                    return true;
                }
            }
            return false;
        });
        // The content already comes from onCreateDialog, so the base implementation's result is
        // returned unchanged.
        return super.onCreateView(inflater, container, savedInstanceState);
    }
}
