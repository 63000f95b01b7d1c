/*
 * Shows a bottom dialog listing car color entries taken from the AllEnumBean cached under the key
 * allEnumData, and returns the chosen entry in two ways. Its displayName goes into the TextView
 * passed in, and the whole ColorBean goes to the host Activity through ItemClickCallBack. The
 * constructor stores both targets, then initDialog builds a half-screen-high window, initView
 * fills the list, and the dialog is shown at once.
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
import com.garmelor.basecore.cache.ACache;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.ColorAdpater;
import com.garmelor.customer.home.mvp.model.AllEnumBean;

import java.util.ArrayList;
import java.util.List;

/**
 * @description:颜色的弹窗dialog
 */
public class ColorDialog {

    private Activity mContext;
    private RecyclerView mRecViewSelectText;
    private ColorAdpater mColorAdapter;
    private ItemClickCallBack mCallBack;
    private Dialog dialog;
    private TextView mCarColor;

    public ColorDialog(Activity context, TextView carColor) {
        mContext = context;
        mCarColor = carColor;
        // The Activity is cast to this class's ItemClickCallBack, so an Activity that does not
        // implement it makes the constructor throw ClassCastException before any dialog is built.
        mCallBack = (ItemClickCallBack) context;
        initDialog();
    }

    private void initDialog() {
        dialog = new Dialog(mContext, R.style.bottom_dialog_style);
        View contentView = LayoutInflater.from(mContext).inflate(R.layout.layout_select_text, null);

        Display d = mContext.getWindowManager().getDefaultDisplay();
        Window dialogWindow = dialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        int width = d.getWidth();
        // Half the display height is used as a fixed content height; e.g. on a 1920 px tall
        // display the list area is 960 px, whatever the number of colors.
        int height = d.getHeight() / 2;
        ViewGroup.LayoutParams lp = new
                ViewGroup.LayoutParams(width, height);
        dialog.setContentView(contentView, lp);
        initView(contentView);
        dialog.show();

    }

    private void initView(View view) {
        mRecViewSelectText = (RecyclerView) view.findViewById(R.id.recView_select_text);

        AllEnumBean allEnumData = (AllEnumBean) ACache.get(mContext).getAsObject("allEnumData");
        List<AllEnumBean.DataBean.ColorBean> colorBean = new ArrayList<>();
        // Falls back to the empty list when nothing is cached, the color list is null, or it is
        // empty, so the dialog then opens with no rows.
        if (allEnumData != null && allEnumData.data.color != null && allEnumData.data.color.size() > 0)
            colorBean = allEnumData.data.color;

        mColorAdapter = new ColorAdpater(colorBean);

        mRecViewSelectText.setLayoutManager(new LinearLayoutManager(mContext));
        mRecViewSelectText.setHasFixedSize(true);

        mRecViewSelectText.setAdapter(mColorAdapter);
        mRecViewSelectText.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                mCarColor.setText(mColorAdapter.getItem(position).displayName);
                // The callback receives the full bean for the tapped row, while the TextView only
                // shows its displayName.
                if (mCallBack != null)
                    mCallBack.setSelectedText(mColorAdapter.getItem(position));
                dialog.dismiss();
            }
        });

    }

    public interface ItemClickCallBack {
        void setSelectedText(AllEnumBean.DataBean.ColorBean selectedColor);
    }

}
