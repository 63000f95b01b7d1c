/*
 * Opens a bottom-anchored menu offering gallery, camera or cancel, and turns each tap into one
 * call on the ItemClickCallBack supplied by the caller before dismissing. The constructor builds
 * and shows the dialog at once through initDialog and initView, so each instance is shown when it
 * is created.
 */
package com.garmelor.customer.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmelor.customer.R;

public class PhotoDialog {

    private Activity mContext;
    private Dialog dialog;
    private TextView cancle;
    private TextView tv_gallery;
    private TextView tv_take_a_photo;
    private ItemClickCallBack mCallBack;

    public PhotoDialog(Activity mContext, ItemClickCallBack callBack) {

        this.mContext = mContext;
        // Every click handler calls this callback without a null check, so callers must pass a
        // non-null callback.
        mCallBack = callBack;
        initDialog();
    }


    private void initDialog() {
        dialog = new Dialog(mContext, R.style.bottom_dialog_style);
        View view = LayoutInflater.from(mContext).inflate(R.layout.photo_pop_menu, null);

        Display display = mContext.getWindowManager().getDefaultDisplay();
        dialog.getWindow().setGravity(Gravity.BOTTOM);   //此处可以设置dialog显示的位置
        int width = display.getWidth();
        int height = display.getHeight() / 2;

        // Uses the full display width, and the height wraps the three rows of the menu.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);

        initView(view);
        dialog.show();
    }

    private void initView(View view) {
        tv_gallery = (TextView) view.findViewById(R.id.tv_gallery);
        tv_take_a_photo = (TextView) view.findViewById(R.id.tv_take_a_photo);
        cancle = (TextView) view.findViewById(R.id.tv_cancle);
        tv_gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The callback runs before dismiss, so it is called while the dialog is still
                // showing.
                mCallBack.fromGallery();
                dialog.dismiss();
            }
        });
        tv_take_a_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.takeAPhoto();
                dialog.dismiss();
            }
        });
        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCallBack.cancel();
                dialog.dismiss();
            }
        });
    }

    /**
     * One method per menu row; cancel is reported too, so the caller hears about every close made
     * through a button of the menu.
     */
    public interface ItemClickCallBack {
        void fromGallery();

        void takeAPhoto();

        void cancel();
    }
}
