/*
 * A subclass supplies a layout id and a dismiss hook. The constructor builds a title-less dialog
 * with a transparent window around that layout. show and dismiss both check the dialog's current
 * state, so repeated calls do nothing.
 */
package com.garmelor.basecore.widget.progressbar;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

/**
 * Progress dialog over an Activity. The layout named by loadXml is inflated in the constructor
 * into baseView, so subclasses can look up its views right after super(activity).
 */
public abstract class BaseProgressbar {

    protected Activity activity;
    protected View baseView;
    private Dialog dialog;

    public BaseProgressbar(Activity activity) {
        this.activity = activity;
        // loadXml runs inside the superclass constructor, before subclass fields are set, so it
        // must not depend on them. With a null root, the layout's own root layout parameters are
        // not applied.
        baseView = LayoutInflater.from(activity).inflate(loadXml(), null);
        dialog = new Dialog(activity);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(baseView);
        // Taps outside the dialog leave it open.
        dialog.setCanceledOnTouchOutside(false);
        if (dialog.getWindow() != null) {
            // Makes the dialog window transparent, so only what the layout itself draws is
            // visible.
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                BaseProgressbar.this.onDismiss();
            }
        });
    }

    public abstract int loadXml();

    /**
     * Called whenever the dialog goes away, by dismiss() or by the Back key.
     */
    public abstract void onDismiss();

    /**
     * Does nothing while showing or once the Activity is finishing.
     */
    public void show() {
        // Skipping a finishing Activity avoids attaching a window to an Activity that is going
        // away.
        if (!activity.isFinishing() && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismiss() {
        if (dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
