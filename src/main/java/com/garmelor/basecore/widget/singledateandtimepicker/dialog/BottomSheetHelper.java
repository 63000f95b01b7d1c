/*
 * Wraps a BottomSheetDialog whose content view is inflated once, from a layout id, in the
 * constructor. The listener can be set at any time before display, through the chainable
 * setListener, because it is only read when the dialog shows or is dismissed. On each show it gets
 * onLoaded with the same inflated view and then onOpen, and each dismiss calls onClose. display
 * does nothing while the dialog is already showing.
 */
package com.garmelor.basecore.widget.singledateandtimepicker.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.support.design.widget.BottomSheetDialog;
import android.view.LayoutInflater;
import android.view.View;

public class BottomSheetHelper {

    private Context context;
    private int layoutId;
    private BottomSheetDialog bottomSheetDialog;
    private View view;
    private Listener listener;

    public BottomSheetHelper(Context context, int layoutId) {
        this.context = context;
        this.layoutId = layoutId;
        init();
    }

    private void init() {
        // With no parent given, the root element's layout attributes are not applied at inflation.
        view = LayoutInflater.from(context).inflate(layoutId, null, false);

        bottomSheetDialog = new BottomSheetDialog(context);
        bottomSheetDialog.setContentView(view);

        // set listeners
        bottomSheetDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialog) {
                // Both callbacks run on every show, not only the first, so onLoaded may see the
                // same view several times.
                if (listener != null) {
                    listener.onLoaded(view);
                    listener.onOpen();
                }
            }
        });
        bottomSheetDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if (listener != null) listener.onClose();
            }
        });
    }

    public BottomSheetHelper setListener(Listener listener) {
        this.listener = listener;
        return this;
    }

    public void display() {
        if (bottomSheetDialog != null && !bottomSheetDialog.isShowing()) {
            bottomSheetDialog.show();
        }
    }

    public void hide() {
        dismiss();
    }

    public void dismiss() {
        if (bottomSheetDialog != null) {
            bottomSheetDialog.dismiss();
        }
    }

    public interface Listener {
        void onLoaded(View view);

        void onOpen();

        void onClose();
    }

}
