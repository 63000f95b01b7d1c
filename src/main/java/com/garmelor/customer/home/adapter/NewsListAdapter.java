/*
 * Binds news entries to rows that show a cover photo, loaded through Glide with a grey
 * placeholder, and the news title. Starts with no data, and items are supplied later through the
 * base adapter.
 */
package com.garmelor.customer.home.adapter;

import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.NewsBean;

public class NewsListAdapter extends BaseQuickAdapter<NewsBean.DataBean, BaseViewHolder> {

    public NewsListAdapter() {
        super(R.layout.item_news_list, null);
    }

    @Override
    protected void convert(BaseViewHolder helper, NewsBean.DataBean item) {
        Glide.with(mContext).load(item.coverPhotoUrl).apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed)).into((ImageView) helper.getView(R.id.iv_news_img));
        helper.setText(R.id.tv_news_name, item.title);
    }
}
