/*
 * Binds a list of OrderTypeBean rows through BaseQuickAdapter, writing each row's orderType text
 * into tv_order_type of the layout passed to the constructor.
 */
package com.garmelor.customer.me.mvp.section;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.model.OrderTypeBean;

import java.util.List;

public class OrderTypeAdapter extends BaseQuickAdapter<OrderTypeBean, BaseViewHolder> {


    public OrderTypeAdapter(int layoutResId, @Nullable List<OrderTypeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, OrderTypeBean item) {
        helper.setText(R.id.tv_order_type,item.orderType);
    }
}
