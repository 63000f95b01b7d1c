/*
 * Opens a bottom sheet listing the relative entries passed to the constructor. On a tap, it writes
 * the entry's display name into the given TextView, passes the entry to the hosting activity
 * through OnItemClickCallBack, then closes. The constructor stores the list and shows the dialog
 * at once, so the list must be ready before construction. The activity must implement
 * OnItemClickCallBack, because the constructor casts it to that interface.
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
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.RelationShipAdapter;
import com.garmelor.customer.home.mvp.model.AllEnumBean;

import java.util.List;

public class RelationShipDialog {

    private Activity mContext;
    private Dialog mDialog;
    private RecyclerView mRecViewSelectText;
    private RelationShipAdapter mRelationShipAdapter;
    private OnItemClickCallBack mCallBack;
    private TextView mRelationShipColor;
    private List<AllEnumBean.DataBean.RelativeBean> mRelativeList;

    public RelationShipDialog(Activity mContext, TextView mRelationShipColor, List<AllEnumBean.DataBean.RelativeBean> list) {

        this.mContext = mContext;
        this.mRelationShipColor = mRelationShipColor;
        // Throws ClassCastException when the activity does not implement OnItemClickCallBack.
        mCallBack = (OnItemClickCallBack) mContext;
        // The stored list is passed straight to the adapter in initView, which shows its entries
        // as rows in list order.
        mRelativeList = list;
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mContext, R.style.bottom_dialog_style);
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_select_text, null);

        Display display = mContext.getWindowManager().getDefaultDisplay();
        mDialog.getWindow().setGravity(Gravity.BOTTOM);   //此处可以设置dialog显示的位置
        int width = display.getWidth();
        int height = display.getHeight() / 2;

        // Uses the full display width, and the height wraps the list content.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(view, params);

        initView(view);

        mDialog.show();
    }

    private void initView(View view) {
            mRecViewSelectText = (RecyclerView) view.findViewById(R.id.recView_select_text);
            mRelationShipAdapter = new RelationShipAdapter(mRelativeList);
            mRecViewSelectText.setLayoutManager(new LinearLayoutManager(mContext));
            mRecViewSelectText.setHasFixedSize(true);
            mRecViewSelectText.setAdapter(mRelationShipAdapter);

            mRecViewSelectText.addOnItemTouchListener(new OnItemClickListener() {
                @Override
                public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                    // The label and the callback both use the entry at the tapped adapter
                    // position, and dismissal comes last so both happen before the sheet closes.
                    mRelationShipColor.setText(mRelationShipAdapter.getItem(position).displayName);
                    if (mCallBack !=null){
                        mCallBack.setSelectedText(mRelationShipAdapter.getItem(position));
                    }
                    mDialog.dismiss();
                }

            });
    }

    public interface OnItemClickCallBack {
        void setSelectedText(AllEnumBean.DataBean.RelativeBean relative);
    }

}
