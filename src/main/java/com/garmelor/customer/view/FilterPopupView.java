/*
 * A full-width PopupWindow that shows a caller-supplied FilterPopupAdapter of strings and reports
 * the tapped row. The constructor inflates the select-text layout and wires up the adapter, tap
 * handling and window flags. setData swaps in new rows and records a type tag. A tap marks the row
 * selected, sends position, type and text to OnSelectedCallBack, then dismisses. setmCallBack has
 * to be called before the first tap, because the handler calls the callback without a null check.
 */
package com.garmelor.customer.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.FilterPopupAdapter;

import java.util.List;

public class FilterPopupView extends PopupWindow {


    private Activity mContext;
    private View mView;
    private RecyclerView mRecViewSelectText;
    private FilterPopupAdapter mAdapter;
    private OnSelectedCallBack mCallBack;
    private String type;

    /**
     * The type is stored even when selectBean is null; a null list leaves the rows already shown
     * in place.
     */
    public void setData(List<String> selectBean, String type) {
        this.type = type;
        if (selectBean != null) {
            mAdapter.setNewData(selectBean);
            mAdapter.notifyDataSetChanged();
        }

    }

    /**
     * The window is not focusable, so the Activity keeps key input, while setOutsideTouchable
     * together with the background drawable lets outside taps dismiss it.
     */
    public FilterPopupView(Activity context, FilterPopupAdapter adpater) {
        super(context);
        mContext = context;
        // 实例化Adapter
        mAdapter = adpater;
        // 实例化布局View
        mView = ((LayoutInflater) (mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE))).inflate(R.layout.layout_select_text, null);
        // 找到recView
        mRecViewSelectText = (RecyclerView) mView.findViewById(R.id.recView_select_text);
        // 设置管理器
        mRecViewSelectText.setLayoutManager(new LinearLayoutManager(mContext));
        //设置高度固定
        mRecViewSelectText.setHasFixedSize(true);
        // 设置Adapter
        mRecViewSelectText.setAdapter(mAdapter);
        // item 点击事件
        mRecViewSelectText.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Selection is updated first, so the adapter already reflects the tap when the
                // callback runs.
                mAdapter.setSelectedPosition(position);

                mCallBack.onItemSelected(position, type, mAdapter.getItem(position));

                dismiss();

            }
        });


        // 设置View 进去
        this.setContentView(mView);
        // 设置宽度
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        // 设置高度
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // 这里不给 Focus
        this.setFocusable(false);
        // 设置背景色

        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.color_00000050)));
        // 写了这句 点击空白处就可以 消失
        this.setOutsideTouchable(true);
        // 点击事件
        this.setTouchable(true);
    }

    /**
     * Marks a row selected without calling back or dismissing, so a previous choice can be shown
     * again.
     */
    public void initItemSelected(int position) {
        mAdapter.setSelectedPosition(position);
    }

    public void setmCallBack(OnSelectedCallBack callBack) {
        mCallBack = callBack;
    }

    public interface OnSelectedCallBack {
        void onItemSelected(int position, String type, String content);
    }

    /**
     * Sets the alpha of the host Activity's whole window; this class never calls it, so the value
     * stays until a caller sets it back, e.g. to 1.0f after dismissal.
     */
    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = mContext.getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        mContext.getWindow().setAttributes(lp);
    }
}
