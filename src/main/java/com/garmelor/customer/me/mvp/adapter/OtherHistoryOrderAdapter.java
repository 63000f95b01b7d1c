/*
 * Binds history order rows like HistoryOrderAdapter but without an order type. The tag view is
 * kept visible with no image loaded into it. The status line is coloured from index 5 onward, and
 * the cancel button is shown only for low loan statuses.
 */
package com.garmelor.customer.me.mvp.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.model.HistoryOrderBean;

public class OtherHistoryOrderAdapter extends BaseQuickAdapter<HistoryOrderBean.DataBean, BaseViewHolder> {

    private Context mContext;

    public OtherHistoryOrderAdapter(Context context) {
        super(R.layout.item_histoty_order, null);
        this.mContext = context;

    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryOrderBean.DataBean data) {
        // setGone with true keeps the tag view visible.
        helper.setGone(R.id.iv_order_tag, true);
        helper.setText(R.id.tv_car_series, data.carTypeName);
        helper.setText(R.id.tv_car_model, data.carModelName);
        helper.setText(R.id.tv_time,mContext.getResources().getString(R.string.order_time,data.applyTime));
        String statusStr = mContext.getResources().getString(R.string.order_status,data.loanStatusName);
        helper.setText(R.id.tv_order_status, statusStr);
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(((TextView) helper.getView(R.id.tv_order_status)).getText().toString());
        // Spans index 5 to the end of statusStr, so the formatted status must be at least five
        // characters long or setSpan throws.
        stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffc939)), 5, statusStr.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) helper.getView(R.id.tv_order_status)).setText(stringBuilder);
        // loanStatus must parse as an integer: status 1 shows the cancel button and status 2 hides
        // it.
        if (Integer.valueOf(data.loanStatus) <= 1) {
            helper.setGone(R.id.tv_order_cancel, true);
        } else {
            helper.setGone(R.id.tv_order_cancel, false);
        }
        // The cancel button becomes a child click target for the adapter's child-click listener.
        helper.addOnClickListener(R.id.tv_order_cancel);
    }
}
