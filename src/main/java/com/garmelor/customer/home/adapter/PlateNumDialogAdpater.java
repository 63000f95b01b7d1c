/*
 * Lists plate-number city short names, with one text row per PlateNumBean showing its
 * cityShortName.
 */
package com.garmelor.customer.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.PlateNumBean;

import java.util.List;

public class PlateNumDialogAdpater extends BaseQuickAdapter<PlateNumBean, BaseViewHolder> {
    public PlateNumDialogAdpater(@Nullable List<PlateNumBean> data) {
        super(R.layout.item_plate_num, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PlateNumBean item) {
        helper.setText(R.id.tv_plate_short_name,item.cityShortName);
    }
}
