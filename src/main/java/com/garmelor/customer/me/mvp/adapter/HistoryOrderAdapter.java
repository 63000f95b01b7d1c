/*
 * Binds history order rows into the item_histoty_order layout through the list library's convert
 * callback, which runs once for each row it shows. The order type fixed at construction picks the
 * tag image for every row. Each row's car names, apply time and status come from its data bean.
 * The status line is formatted from a resource, then set again with the part from index 5 onward
 * coloured. The cancel button is shown or hidden by the numeric loan status.
 */
package com.garmelor.customer.me.mvp.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.basecore.BaseApp;
import com.garmelor.customer.R;
import com.garmelor.customer.model.HistoryOrderBean;

public class HistoryOrderAdapter extends BaseQuickAdapter<HistoryOrderBean.DataBean, BaseViewHolder> {

    /**
     * Hides the base adapter's own context field, so every resource lookup in convert uses the
     * context passed to the constructor.
     */
    private Context mContext;
    /**
     * Compared as a string in convert: "1" and "2" each load a tag image, and any other non-null
     * value leaves the tag view untouched; null would make the switch throw.
     */
    private String mOrderType = "";

    public HistoryOrderAdapter(Context context, String orderType) {
        // Passing null data starts the adapter with no rows.
        super(R.layout.item_histoty_order, null);
        this.mContext = context;
        this.mOrderType = orderType;

    }

    @Override
    protected void convert(BaseViewHolder helper, HistoryOrderBean.DataBean data) {
        switch (mOrderType) {
            case "1":
                Glide.with(BaseApp.getContext()).load(R.mipmap.ic_order_tag_buy_car).into((ImageView) helper.getView(R.id.iv_order_tag));
                break;
            case "2":
                Glide.with(BaseApp.getContext()).load(R.mipmap.ic_order_tag_sell_car).into((ImageView) helper.getView(R.id.iv_order_tag));
                break;
        }
        helper.setText(R.id.tv_car_series, data.carTypeName);
        helper.setText(R.id.tv_car_model, data.carModelName);
        helper.setText(R.id.tv_time,mContext.getResources().getString(R.string.order_time,data.applyTime));
        String statusStr = mContext.getResources().getString(R.string.order_status,data.loanStatusName);
        helper.setText(R.id.tv_order_status,statusStr);
        // The builder copies the text just set, which equals statusStr. The span runs from index 5
        // to its end, so the formatted string must be at least five characters long or setSpan
        // throws.
        SpannableStringBuilder stringBuilder = new SpannableStringBuilder(((TextView) helper.getView(R.id.tv_order_status)).getText().toString());
        stringBuilder.setSpan(new ForegroundColorSpan(mContext.getResources().getColor(R.color.color_ffc939)),5,statusStr.length(),Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        ((TextView) helper.getView(R.id.tv_order_status)).setText(stringBuilder);
        // loanStatus must parse as an integer. setGone with true keeps the cancel button visible,
        // so a status of 30 shows it and 31 hides it.
        if (Integer.valueOf(data.loanStatus) <= 30) {
            helper.setGone(R.id.tv_order_cancel, true);
        } else {
            helper.setGone(R.id.tv_order_cancel, false);
        }
        // Registers the cancel button as a child click target, so taps reach the adapter's
        // child-click listener.
        helper.addOnClickListener(R.id.tv_order_cancel);
    }
}
