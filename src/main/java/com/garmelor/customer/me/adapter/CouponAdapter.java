/*
 * Recycler adapter that inflates item_coupon_list for each CouponBean; passing null to the base
 * constructor makes the list start empty, and the given Context is kept in mContext.
 */
package com.garmelor.customer.me.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.model.CouponBean;

public class CouponAdapter extends BaseQuickAdapter<CouponBean, BaseViewHolder> {

    private Context mContext;

    public CouponAdapter(Context context) {
        super(R.layout.item_coupon_list, null);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponBean item) {

    }
}
