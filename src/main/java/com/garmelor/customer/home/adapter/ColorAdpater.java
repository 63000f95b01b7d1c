/*
 * Lists color options as plain text rows in item_select_text, writing each option's displayName
 * into tv_item_text. BaseQuickAdapter handles inflation and view reuse, and calls convert once for
 * each row it binds.
 */
package com.garmelor.customer.home.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.AllEnumBean;

import java.util.List;

public class ColorAdpater extends BaseQuickAdapter<AllEnumBean.DataBean.ColorBean, BaseViewHolder> {


    public ColorAdpater(@Nullable List<AllEnumBean.DataBean.ColorBean> data) {
        super(R.layout.item_select_text, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AllEnumBean.DataBean.ColorBean item) {
        helper.setText(R.id.tv_item_text, item.displayName);
    }
}
