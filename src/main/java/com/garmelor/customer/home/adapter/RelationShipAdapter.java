/*
 * Shows each relative type from the enum data as a text row with its displayName, using the same
 * select-text layout as the periods list.
 */
package com.garmelor.customer.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.AllEnumBean;

import java.util.List;

public class RelationShipAdapter extends BaseQuickAdapter<AllEnumBean.DataBean.RelativeBean,BaseViewHolder >{
    public RelationShipAdapter(@Nullable List<AllEnumBean.DataBean.RelativeBean> data) {
        super(R.layout.item_select_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllEnumBean.DataBean.RelativeBean item) {
        helper.setText(R.id.tv_item_text,item.displayName);
    }
}
