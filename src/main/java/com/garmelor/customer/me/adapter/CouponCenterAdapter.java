/*
 * Recycler adapter that inflates item_coupon_center_list for each CouponCenterBean; passing null
 * data to the base constructor makes the list start empty until items are supplied.
 */
package com.garmelor.customer.me.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.model.CouponCenterBean;

public class CouponCenterAdapter extends BaseQuickAdapter<CouponCenterBean, BaseViewHolder> {

    private Context mContext;

    public CouponCenterAdapter(Context context) {
        super(R.layout.item_coupon_center_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, CouponCenterBean item) {

    }
}
