/*
 * Binds each repayment bill in the list to one row: amount, due date, period number and a coloured
 * status. Amount and date text pass through ServiceUtil.replaceSensitiveWords before display, and
 * the status text and colour are chosen from statusCode.
 */
package com.garmelor.customer.me.my_order.bill_detail;

import android.content.Context;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.model.BillBean;
import com.garmelor.customer.util.ServiceUtil;

import java.util.List;

public class BillDetailAdapter extends BaseQuickAdapter<BillBean.DataBean, BaseViewHolder> {

    private Context mContext;

    public BillDetailAdapter(Context context, int layoutId, @Nullable List<BillBean.DataBean> data) {
        super(layoutId, data);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder holder, BillBean.DataBean item) {
        holder.setText(R.id.tv_repay_money, ServiceUtil.replaceSensitiveWords(mContext,mContext.getResources().getString(R.string.repayment_amount,item.collectTotalAmt)));
        // The date is optional; when present it must be at least ten characters, since only its
        // first ten are shown, and an empty value leaves the date view as it was.
        if (!TextUtils.isEmpty(item.collectRepayDate)){
            holder.setText(R.id.tv_repay_date,ServiceUtil.replaceSensitiveWords(mContext,mContext.getResources().getString(R.string.repayment_date,item.collectRepayDate.substring(0, 10))));
        }
        holder.setText(R.id.tv_repay_period, mContext.getResources().getString(R.string.number_of_periods,item.collectTerm));
        String statusText = "";
        // An empty statusCode means the bill is shown as repaid, in grey.
        if (TextUtils.isEmpty(item.statusCode)){
            statusText = mContext.getResources().getString(R.string.repaid);
            holder.setTextColor(R.id.tv_repay_status, mContext.getResources().getColor(R.color.color_A0A0A0));
        }else {
            // Codes 1 and 3 show the server's collectRepayStatus text, 2 shows the overdue-days
            // string built from dueDays, and any other code leaves the text empty without changing
            // its colour.
            switch (item.statusCode) {
                case "1":
                    holder.setTextColor(R.id.tv_repay_status, mContext.getResources().getColor(R.color.color_ffc939));
                    statusText = item.collectRepayStatus;
                    break;
                case "2": // 已逾期
                    holder.setTextColor(R.id.tv_repay_status, mContext.getResources().getColor(R.color.color_ff3939));
                    statusText = mContext.getResources().getString(R.string.overdue_days, item.dueDays);
                    break;
                case "3":
                    holder.setTextColor(R.id.tv_repay_status, mContext.getResources().getColor(R.color.color_A0A0A0));
                    statusText = item.collectRepayStatus;
                    break;
            }
        }

        holder.setText(R.id.tv_repay_status,statusText);
    }
}
