/*
 * Fills a grid of home-screen functions, each row showing a drawable resource as its icon and a
 * name in tv_car_name.
 */
package com.garmelor.customer.home.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.HomeFuncBean;

import java.util.List;

public class HomeFuncGridAdapter extends BaseQuickAdapter<HomeFuncBean, BaseViewHolder> {
    public HomeFuncGridAdapter(List<HomeFuncBean> data) {
        super(R.layout.item_home_func_grid, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, HomeFuncBean item) {
        // icon is a drawable resource id, set directly without Glide.
        helper.setImageResource(R.id.iv_icon, item.icon);
        helper.setText(R.id.tv_car_name, item.name);
    }
}
