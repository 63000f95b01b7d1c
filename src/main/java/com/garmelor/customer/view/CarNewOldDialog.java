/*
 * Builds and shows a bottom-anchored dialog listing the names returned by
 * CarNewOldEnum.getListName(); tapping a row copies that name into the TextView given to the
 * constructor and closes the dialog. Everything happens during construction: initDialog inflates
 * the select-text layout, sizes it to the screen width, hands the view to initView to wire up the
 * list, and then shows the dialog, so each new instance puts a dialog on screen.
 */
package com.garmelor.customer.view;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.CarNewOldAdpater;
import com.garmelor.customer.home.mvp.model.AllEnumBean;
import com.garmelor.customer.home.mvp.model.CarNewOldEnum;

/**
 * @description:新旧程度弹窗
 */
public class CarNewOldDialog {

    private Activity mContext;
    private RecyclerView mRecViewSelectText;
    private CarNewOldAdpater mCarNewOldAdpater;
    private ItemClickCallBack mCallBack;
    private Dialog dialog;
    /**
     * Target TextView whose text is replaced by the tapped row's name; the shown code reports
     * nothing else back to the caller.
     */
    private TextView mCarColor;

    /**
     * Shows the dialog as a side effect, so callers need no separate show call.
     */
    public CarNewOldDialog(Activity context, TextView carColor) {
        mContext = context;
        mCarColor = carColor;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(mContext, R.style.bottom_dialog_style);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_select_text, null);

        Display d = mContext.getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        int width = d.getWidth();
        int height = d.getHeight() / 2;
        // Full display width with wrapped height, so the number of names decides how tall the
        // sheet is.
        ViewGroup.LayoutParams lp = new
                ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(contentView, lp);
        initView(contentView);
        // Shown only after initView has set the adapter and the tap listener, so the first frame
        // already has rows that respond to taps.
        dialog.show();

    }

    private void initView(View view) {
        mRecViewSelectText = (RecyclerView) view.findViewById(R.id.recView_select_text);
        mCarNewOldAdpater = new CarNewOldAdpater(CarNewOldEnum.getListName());

        mRecViewSelectText.setLayoutManager(new LinearLayoutManager(mContext));
        mRecViewSelectText.setHasFixedSize(true);

        mRecViewSelectText.setAdapter(mCarNewOldAdpater);
        mRecViewSelectText.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // position is the adapter position of the tapped row, and getItem returns that
                // row's name string, which is written as-is.
                mCarColor.setText(mCarNewOldAdpater.getItem(position));
                dialog.dismiss();
            }
        });

    }

    public interface ItemClickCallBack {
        void setSelectedText(AllEnumBean.DataBean.ColorBean selectedColor);
    }

}
