/*
 * A DialogFragment that shows the publish menu as a bottom-anchored, full-width window with three
 * entries and a close button. onCreateDialog uses the context saved in onAttach to inflate the
 * layout and build the Dialog, relying on the fragment lifecycle calling onAttach first. Taps on
 * the three entries go unchanged to the listener set through setOnClickListener, which tells them
 * apart by the clicked view. Those taps do not dismiss the fragment; only the close button or a
 * touch outside does.
 */
package com.garmelor.customer.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.garmelor.customer.R;

public class PublishBottomDialog extends DialogFragment {

  private Context mContext;
  private View.OnClickListener onClickListener;

  public View.OnClickListener getOnClickListener() {
    return onClickListener;
  }

  public void setOnClickListener(View.OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

  }

  /**
   * The arguments bundle is empty, so the fragment carries no arguments and the listener has to be
   * set on the returned instance.
   */
  public static PublishBottomDialog newInstance() {
    Bundle args = new Bundle();
    PublishBottomDialog fragment = new PublishBottomDialog();
    fragment.setArguments(args);
    return fragment;
  }


  @Override
  public void onAttach(Context context) {

    super.onAttach(context);
    this.mContext = context;
  }

  @NonNull
  @Override
  public Dialog onCreateDialog(Bundle savedInstanceState) {

    View contentView =
        LayoutInflater.from(mContext).inflate(R.layout.popup_view_publish, null, false);

    contentView.findViewById(R.id.iv_close).setOnClickListener(v -> {
      this.dismiss();
    });


    contentView.findViewById(R.id.tv_short_video).setOnClickListener(v -> {

      // With no listener set, the tap does nothing and the dialog stays open.
      if (onClickListener != null) {
        onClickListener.onClick(v);
      }
    });

    contentView.findViewById(R.id.tv_songche_circle).setOnClickListener(v -> {
      if (onClickListener != null) {
        onClickListener.onClick(v);
      }
    });

    contentView.findViewById(R.id.tv_tourist_forum).setOnClickListener(v -> {
      if (onClickListener != null) {
        onClickListener.onClick(v);
      }
    });




    Dialog dialog = new Dialog(mContext, R.style.BottomDialog);
    dialog.setCanceledOnTouchOutside(true);
    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    dialog.setContentView(contentView);

    Window window = dialog.getWindow();

    if (window != null) {
      WindowManager.LayoutParams layoutParams = window.getAttributes();


      layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
      // The window height is the full screen height from ScreenUtils and the width matches the
      // parent, while the gravity pins the window to the bottom.
      layoutParams.height = ScreenUtils.getScreenHeight();

      layoutParams.gravity = Gravity.BOTTOM;
      window.setAttributes(layoutParams);
    }

    return dialog;
  }
}
