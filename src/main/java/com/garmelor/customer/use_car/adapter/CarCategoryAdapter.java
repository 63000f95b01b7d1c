/*
 * Binds category entries to item_car_category rows, showing each name and mirroring isSelected as
 * the row's selected state.
 */
package com.garmelor.customer.use_car.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.use_car.mvp.model.mock.CategoryModel;

import java.util.List;

/**
 * @des 车辆分类
 */
public class CarCategoryAdapter extends BaseQuickAdapter<CategoryModel.DataBean, BaseViewHolder> {
    public CarCategoryAdapter(@Nullable List<CategoryModel.DataBean> data) {
        super(R.layout.item_car_category, data);
    }

    /**
     * The row root is cast to TextView, so item_car_category's root must be one or binding throws
     * ClassCastException.
     */
    @Override
    protected void convert(BaseViewHolder helper, CategoryModel.DataBean dataBean) {
        ((TextView) helper.itemView).setText(dataBean.name);
        helper.itemView.setSelected(dataBean.isSelected);
    }
}
