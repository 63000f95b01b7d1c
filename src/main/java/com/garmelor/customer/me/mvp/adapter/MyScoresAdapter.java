/*
 * Shows score history rows in item_my_scores, filling each row's mark, time and score text views
 * from its model in convert.
 */
package com.garmelor.customer.me.mvp.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.model.MyScoreBean;

import java.util.List;

public class MyScoresAdapter extends BaseQuickAdapter<MyScoreBean.MyScoreModel,BaseViewHolder> {
    public MyScoresAdapter(@Nullable List<MyScoreBean.MyScoreModel> data) {
        super(R.layout.item_my_scores, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyScoreBean.MyScoreModel item) {

        helper.setText(R.id.tv_mark,item.mark)
                .setText(R.id.tv_datetime,item.datetime)
                .setText(R.id.tv_scores,item.score);
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, int positions) {
        // The library's own binding runs first and calls convert for data rows.
        super.onBindViewHolder(holder, positions);
        holder.getItemViewType();

    }
}
