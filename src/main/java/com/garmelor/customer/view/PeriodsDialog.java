/*
 * Shows a bottom-anchored dialog listing period entries read from the app cache. On a tap, it
 * writes the entry's display name into the given TextView, hands the whole entry to the hosting
 * activity and closes. The constructor does all the work: initDialog sizes the window, initView
 * fills the list, then the dialog is shown, so creating an instance is what opens it. The activity
 * passed in must implement ItemClickCallBack, because the constructor casts it to that interface.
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
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.PeriodsAdpater;
import com.garmelor.customer.home.mvp.model.AllEnumBean;

import java.util.ArrayList;
import java.util.List;

public class PeriodsDialog {

    private Activity mContext;
    private Dialog dialog;
    private RecyclerView mRecViewSelectText;
    private ItemClickCallBack mCallBack;
    private PeriodsAdpater mPeriodsAdpater;
    private TextView mCarColor;

    public PeriodsDialog(Activity mContext, TextView mCarColor) {

        this.mContext = mContext;
        this.mCarColor = mCarColor;
        // Throws ClassCastException when the activity does not implement ItemClickCallBack, so
        // only such activities can open this dialog.
        mCallBack = (ItemClickCallBack) mContext;
        initDialog();
    }


    private void initDialog() {
        dialog = new Dialog(mContext, R.style.bottom_dialog_style);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_select_text, null);

        Display display = mContext.getWindowManager().getDefaultDisplay();
        dialog.getWindow().setGravity(Gravity.BOTTOM);   //此处可以设置dialog显示的位置
        int width = display.getWidth();
        int height = display.getHeight() / 2;

        // Width is the full display width in pixels and height wraps the list content, so the
        // sheet grows with the number of rows.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.setContentView(view, params);

        initView(view);
        dialog.show();
    }

    private void initView(View view) {
        mRecViewSelectText = (RecyclerView) view.findViewById(R.id.recView_select_text);

        // Reads back the object cached under "allEnumData"; when nothing is cached the empty list
        // below stays in place and the dialog shows no rows.
        AllEnumBean allEnumBean = (AllEnumBean) ACache.get(mContext).getAsObject("allEnumData");
        List<AllEnumBean.DataBean.PeriodsBean> periodsList = new ArrayList<>();

        if (allEnumBean != null) {
            if (allEnumBean.data.color != null && allEnumBean.data.color.size() > 0) {
                periodsList = allEnumBean.data.period;
            }
        }


        mPeriodsAdpater = new PeriodsAdpater(periodsList);

        mRecViewSelectText.setLayoutManager(new LinearLayoutManager(mContext));
        mRecViewSelectText.setHasFixedSize(true);
        mRecViewSelectText.setAdapter(mPeriodsAdpater);

        mRecViewSelectText.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The position indexes the adapter's data, so the label and the callback both
                // receive the same tapped entry, and dismissal comes only after both.
                mCarColor.setText(mPeriodsAdpater.getItem(position).displayName);
                if (mCallBack != null) {
                    mCallBack.setSelectedText(mPeriodsAdpater.getItem(position));
                }

                dialog.dismiss();

            }
        });
    }

    public interface ItemClickCallBack {
        void setSelectedText(AllEnumBean.DataBean.PeriodsBean period);
    }
}
