/*
 * Stand-in for XPopup's popup base (com.lxj.xpopup.core.BasePopupView): the subclass's layout is
 * inflated into this view once, initPopupContent() runs on every show, and the view is shown in a
 * full-screen dialog over a dimmed shade; a tap on the shade or back closes it.
 */
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.view.ViewGroup;
import android.widget.FrameLayout;

public abstract class BasePopupView extends FrameLayout {

    private Dialog dialog;
    private Runnable afterDismiss;

    public BasePopupView(@NonNull Context context) {
        super(context);
        // Taps inside the popup stay there instead of reaching the shade behind it.
        setClickable(true);
    }

    protected abstract int getImplLayoutId();

    /** Where the popup sits on the shade and how large it is. */
    protected abstract FrameLayout.LayoutParams getPopupLayoutParams();

    protected void initPopupContent() {
    }

    /** Caps the popup's width in pixels; 0 leaves it as laid out. */
    protected int getMaxWidth() {
        return 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int maxWidth = getMaxWidth();
        if (maxWidth > 0 && MeasureSpec.getSize(widthMeasureSpec) > maxWidth) {
            widthMeasureSpec = MeasureSpec.makeMeasureSpec(maxWidth, MeasureSpec.getMode(widthMeasureSpec));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    public void show() {
        if (dialog == null) {
            inflate(getContext(), getImplLayoutId(), this);
            FrameLayout shade = new FrameLayout(getContext());
            shade.setBackgroundColor(0x80000000);
            shade.addView(this, getPopupLayoutParams());
            dialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            dialog.setContentView(shade);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            shade.setOnClickListener(v -> dismiss());
            dialog.setOnDismissListener(d -> {
                Runnable runnable = afterDismiss;
                afterDismiss = null;
                if (runnable != null) {
                    runnable.run();
                }
            });
        }
        // Runs on every show here; the library calls initPopupContent only once, when the popup is
        // first set up.
        initPopupContent();
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /** Closes the popup and runs the runnable once it is gone. */
    public void dismiss(Runnable runnable) {
        if (dialog != null && dialog.isShowing()) {
            afterDismiss = runnable;
            dialog.dismiss();
        } else {
            runnable.run();
        }
    }
}
