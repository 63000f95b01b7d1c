/*
 * Shows the publish menu as an XPopup bottom sheet. Each of the three entries dismisses the popup
 * and forwards the tapped view to the stored listener through a Runnable passed to dismiss. Taps
 * that come within 800 ms of the previous tap are dropped.
 */
package com.garmelor.customer.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;

import com.blankj.utilcode.util.LogUtils;
import com.lxj.xpopup.core.BottomPopupView;
import com.garmelor.customer.R;

@SuppressLint("ViewConstructor")
public class PublishBottomPopupView extends BottomPopupView implements View.OnClickListener {

  private long pressMills;

  private View.OnClickListener onClickListener;

  public View.OnClickListener getOnClickListener() {
    return onClickListener;
  }

  /**
   * Overrides View's method so the listener is stored for the menu entries rather than attached to
   * the popup view itself.
   */
  @Override
  public void setOnClickListener(View.OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  public PublishBottomPopupView(@NonNull Context context) {
    super(context);
  }

  @Override
  protected void initPopupContent() {

    super.initPopupContent();

    findViewById(R.id.iv_close).setOnClickListener(v -> {
      this.dismiss();
    });

    // The entries are wired only when a listener was stored before initPopupContent runs; without
    // one, only the close button reacts.
    if (onClickListener == null) {
      return;
    }

    findViewById(R.id.tv_short_video).setOnClickListener(this);
    findViewById(R.id.tv_songche_circle).setOnClickListener(this);
    findViewById(R.id.tv_tourist_forum).setOnClickListener(this);
  }

  @Override
  public void onClick(View v) {


    dismiss(new Runnable() {
      @Override
      public void run() {
        // pressMills starts at 0, so the first tap always passes. With taps at t and t+500 ms, the
        // second tap is dropped and pressMills moves to t+500.
        long timeOffset = System.currentTimeMillis() - pressMills;

        // 800毫秒内的重复点击忽略
        if (timeOffset < 800L) {
          LogUtils.w("catch住了");
          pressMills = System.currentTimeMillis();
          return;
        }
        pressMills = System.currentTimeMillis();


        onClickListener.onClick(v);
      }
    });


  }

  @Override
  protected int getImplLayoutId() {
    return R.layout.popup_view_publish;
  }


}
