/*
 * Shows each period option from the enum data as a single text row with its displayName, in the
 * same select-text item layout that the relationship list uses.
 */
package com.garmelor.customer.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.AllEnumBean;

import java.util.List;

public class PeriodsAdpater extends BaseQuickAdapter<AllEnumBean.DataBean.PeriodsBean, BaseViewHolder> {
    public PeriodsAdpater(@Nullable List<AllEnumBean.DataBean.PeriodsBean> data) {
        super(R.layout.item_select_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllEnumBean.DataBean.PeriodsBean item) {
        helper.setText(R.id.tv_item_text,item.displayName);
    }
}
