/*
 * Lists car models in the same item_car_series row layout used for series, showing only each
 * model's full name. The group header is always hidden and no image is loaded.
 */
package com.garmelor.customer.home.adapter;

import android.content.Context;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarsModelBean;

/**
 * 车型
 */
public class CarsModelAdapter extends BaseQuickAdapter<CarsModelBean.DataBean.ResultListBean.GroupListBean, BaseViewHolder> {

    private Context mContext;

    public CarsModelAdapter(Context context) {
        super(R.layout.item_car_series);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarsModelBean.DataBean.ResultListBean.GroupListBean data) {
        // The shared layout carries a header text, and hiding it on every bind keeps recycled rows
        // from showing one.
        helper.setGone(R.id.tv_group_name, false);
        helper.setText(R.id.tv_car_name, data.modelFullName);
    }
}
