/*
 * Lists stores for selection, showing corpName and an address made by joining province, district
 * and road with no separators. The phone icon is registered as a child click, so the host handles
 * it through the child-click listener.
 */
package com.garmelor.customer.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.MerchantsListBean;

public class SelectStoreAdapter extends BaseQuickAdapter<MerchantsListBean.DataBean, BaseViewHolder> {

    private Context mContext;

    public SelectStoreAdapter(Context context) {
        super(R.layout.item_select_store, null);
        this.mContext = context;
    }

    @Override
    protected void convert(final BaseViewHolder helper, MerchantsListBean.DataBean item) {

        helper.setText(R.id.tv_store_name, item.corpName);
        helper.setText(R.id.tv_store_address, item.bizProvinceName + item.bizDistrictName + item.bizRoadAddr);
        helper.addOnClickListener(R.id.iv_store_phone);

    }

}
