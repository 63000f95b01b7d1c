/*
 * Binds each GridModel to one grid cell of the item layout passed to the constructor. The model's
 * image resource goes into iv_image and its title into tv_title.
 */
package com.garmelor.customer.car_life.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.car_life.mvp.model.GridModel;

import java.util.List;

public class CarLifeAdapter  extends BaseQuickAdapter<GridModel, BaseViewHolder> {

    public CarLifeAdapter(int layoutResId, @Nullable List<GridModel> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GridModel item) {
        helper.setImageResource(R.id.iv_image,item.imageRes);
        helper.setText(R.id.tv_title,item.title);

    }
}
