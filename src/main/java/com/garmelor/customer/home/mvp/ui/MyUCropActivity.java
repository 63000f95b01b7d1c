/*
 * UCrop crop screen extended with a button overlay that switches the crop frame between 1:1 and
 * 9:16. onCreate adds the overlay and wires tv_switch. showOptionMenu opens a bottom popup with
 * the two ratios, and its callback passes the choice to setRatio, which reaches the parent's crop
 * view through reflection.
 */
package com.garmelor.customer.home.mvp.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.lxj.xpopup.XPopup;
import com.garmelor.customer.R;
import com.garmelor.customer.view.CommonBottomPopupView;
import com.yalantis.ucrop.UCropActivity;
import com.yalantis.ucrop.view.GestureCropImageView;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MyUCropActivity extends UCropActivity implements View.OnClickListener {
    /**
     * Width over height, so 9 / 16 = 0.5625 gives a portrait frame.
     */
    private static final float ratio_9_16 = 0.5625f;
    private static final float ratio_1_1 = 1.0f;
    private float currRatio = ratio_9_16;

    private TextView tvSwitch;
    /**
     * Kept so the item callback can dismiss the popup it was shown in.
     */
    private XPopup mXPopup;
    private boolean isTf;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Inflates layout_btns without a parent and adds it to the parent's ucrop_photobox
        // RelativeLayout, centered horizontally and 50dp above the bottom edge.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_btns, null, false);
        RelativeLayout.LayoutParams llp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        llp.addRule(RelativeLayout.CENTER_HORIZONTAL);
        llp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        llp.bottomMargin = ConvertUtils.dp2px(50f);
        ((RelativeLayout) findViewById(R.id.ucrop_photobox)).addView(view, llp);

        tvSwitch = findViewById(R.id.tv_switch);
        tvSwitch.setOnClickListener(this);

        // When the isTf extra is true the switch is hidden, so the ratio cannot be changed from
        // this screen.
        isTf = getIntent().getBooleanExtra("isTf", false);
        if (isTf) {
            tvSwitch.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_switch:
                showOptionMenu();
                break;
        }
    }

    private void showOptionMenu() {
        // The order of these items has to match the indices checked in the click callback.
        List<String> list = new ArrayList<>();
        list.add("1:1");
        list.add("9:16");
        CommonBottomPopupView popupView = new CommonBottomPopupView(this);
        popupView.setTitle("请选择裁剪比例");
        popupView.setItems(list);
        popupView.enableGesture(false);

        popupView.setOnChickListener(new CommonBottomPopupView.OnChickListener() {
            @Override
            public void onClick(int index, String item) {
                // Index 1 picks 1:1 and index 2 picks 9:16, and each also updates the button
                // label. Any other index leaves the popup open and the ratio as it was.
                if (index == 1) {
                    if (mXPopup != null) {
                        mXPopup.dismiss();
                    }
                    setRatio(ratio_1_1);
                    tvSwitch.setText("1:1");
                } else if (index == 2) {
                    if (mXPopup != null) {
                        mXPopup.dismiss();
                    }
                    setRatio(ratio_9_16);
                    tvSwitch.setText("9:16");
                }
            }
        });

        // The popup is stored before show so that the callback above can dismiss it.
        mXPopup = XPopup.get(this).asCustom(popupView);
        if (mXPopup != null) {
            mXPopup.show();
        }
    }

    /**
     * 通过反射取得父类的裁剪视图并修改裁剪比例
     */
    public void setRatio(float ratio) {
        try {
            // Reads UCropActivity's private mGestureCropImageView field.
            // getClass().getSuperclass() resolves to UCropActivity only when the runtime class is
            // MyUCropActivity itself.
            Field field = this.getClass().getSuperclass().getDeclaredField("mGestureCropImageView");
            field.setAccessible(true);
            GestureCropImageView view = (GestureCropImageView) field.get(this);
            view.setTargetAspectRatio(ratio);
            // Once the aspect ratio changes the crop frame, this call moves and scales the image
            // so it still fills the new crop bounds.
            view.setImageToWrapCropBounds();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
