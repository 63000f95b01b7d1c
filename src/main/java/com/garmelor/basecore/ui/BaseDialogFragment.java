/*
 * Base for dialog fragments that describe themselves through getLayoutRes and bindView. onCreate
 * sets a plain title-less style and reads isCancel once. onCreateView inflates and binds the
 * layout. onStart then places the window according to local.
 */
package com.garmelor.basecore.ui;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * Dialog fragment showing the layout of getLayoutRes, handed to bindView once inflated. By
 * default it sits at the bottom of the screen at full width; Local.CENTER centres it at its own
 * size.
 */
public abstract class BaseDialogFragment extends DialogFragment {

    public enum Local {
        CENTER,
        BOTTOM
    }

    /**
     * Stays BOTTOM unless setLocal is called.
     */
    private Local local = Local.BOTTOM;

    public abstract int getLayoutRes();

    public abstract void bindView(View view);

    /**
     * Whether Back and a tap outside close the dialog.
     */
    protected boolean isCancel() {
        return true;
    }

    /**
     * Call before super.onCreate: the position is read there.
     */
    public void setLocal(Local local) {
        this.local = local;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate because the dialog is created after onCreate, so a later
        // call would not reach it.
        setStyle(STYLE_NO_TITLE, 0);
        // isCancel() is read only here, so an override must not depend on state that is set after
        // onCreate.
        setCancelable(isCancel());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the DialogFragment puts the returned view into the dialog
        // itself.
        View view = inflater.inflate(getLayoutRes(), container, false);
        // Subclasses receive the view before it is returned, so listeners and data are in place
        // before the dialog is first drawn.
        bindView(view);
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // getDialog() is null when the fragment is shown as a plain fragment with no dialog, and
        // then the window is left unchanged.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window == null) {
            return;
        }
        // A transparent window background lets the layout's own background and corners show
        // instead of the default dialog frame.
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams params = window.getAttributes();
        // local is read here on every start, so a setLocal call takes effect the next time onStart
        // runs.
        if (local == Local.CENTER) {
            params.gravity = Gravity.CENTER;
            params.width = WindowManager.LayoutParams.WRAP_CONTENT;
        } else {
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
        }
        // Both positions wrap their content in height; only the width and gravity differ.
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(params);
    }

    /**
     * Shows the dialog, tagged with its class name.
     */
    public void show(FragmentManager manager) {
        // The tag is the simple class name, so two instances of one dialog class share a tag.
        show(manager, getClass().getSimpleName());
    }

    /**
     * Closes the dialog, also after the host has saved its state.
     */
    public void dismissDialog() {
        // dismiss() would throw after the host's state is saved, and this call avoids that.
        dismissAllowingStateLoss();
    }
}
