/*
 * Shows coin ledger rows in item_my_coin, each with mark, time, coin amount and remaining balance.
 * onBindViewHolder lets the library bind first, then writes a fixed value into the header row's
 * coin view.
 */
package com.garmelor.customer.me.mvp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.model.MyCoinBean;

import java.util.List;

public class MyCoinAdapter extends BaseQuickAdapter<MyCoinBean.MyCoinModel,BaseViewHolder> {
    public MyCoinAdapter(@Nullable List<MyCoinBean.MyCoinModel> data) {
        super(R.layout.item_my_coin, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCoinBean.MyCoinModel item) {
        helper.setText(R.id.tv_mark,item.mark)
                .setText(R.id.tv_datetime,item.datetime)
                .setText(R.id.tv_coin,item.coin)
                .setText(R.id.tv_coin_left,item.coinLeft);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        super.onBindViewHolder(holder, positions);
        // 273 is the view type the list library gives added header rows. Because this runs after
        // super, the fixed text is the last value written to that view.
        int viewType = holder.getItemViewType();
        // header row
        if (viewType == 273) {
            holder.setText(R.id.tv_coin, "1000");
        }
    }
}
