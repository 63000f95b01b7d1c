/*
 * Binds car-series entries to item_car_series rows. Each row loads the series image with a grey
 * placeholder and sets the series name. A group-name header is shown above a row only where a
 * group starts: at position 0, or when the row's seriesGroupName differs from the previous row's.
 * Entries of one group must sit next to each other, or that group gets more than one header.
 */
package com.garmelor.customer.home.adapter;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarSeriesBean;

/**
 * 车系
 */
public class CarSeriesAdapter extends BaseQuickAdapter<CarSeriesBean.DataBean.ResultListBean.GroupListBean, BaseViewHolder> {

    private Context mContext;

    public CarSeriesAdapter(Context context) {
        super(R.layout.item_car_series);
        mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, CarSeriesBean.DataBean.ResultListBean.GroupListBean data) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.shape_e5e5e5_pressed);
        Glide.with(mContext)
                .load(data.seriesImg)
                .apply(options)
                .into((ImageView) helper.getView(R.id.iv_car_icon));
        helper.setText(R.id.tv_car_name, data.seriesName);
        // The position indexes getData() directly. For example, groups A, A, B give headers at
        // positions 0 and 2, and none at 1.
        int position = helper.getPosition();
        if (position == 0) {
            helper.setVisible(R.id.tv_group_name, true);
            helper.setText(R.id.tv_group_name, data.seriesGroupName);
        } else {
            String categoryNameCurr = getData().get(helper.getPosition()).seriesGroupName;
            String categoryNameBefore = getData().get(helper.getPosition() - 1).seriesGroupName;
            // The current row's seriesGroupName must be non-null, since equals is called on it.
            if (!categoryNameCurr.equals(categoryNameBefore)) {
                helper.setVisible(R.id.tv_group_name, true);
                helper.setText(R.id.tv_group_name, data.seriesGroupName);
            } else {
                // Gone rather than invisible, so rows inside a group take no header space. Rows
                // are recycled, so every branch has to set the header's visibility.
                helper.setGone(R.id.tv_group_name, false);
            }
        }
    }
}
