/*
 * Supplies rows to an indexed brand list: title rows carry an index title, and content rows show a
 * brand logo and name. The indexing library decides which kind of row goes where and calls the
 * matching create and bind methods. This class only inflates the two layouts and fills them in.
 */
package com.garmelor.customer.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarBrandBean;

import me.yokeyword.indexablerv.IndexableAdapter;

/**
 * 索引 适配器
 */
public class BrandsAdapter extends IndexableAdapter<CarBrandBean.DataBean.ResultListBean.GroupListBean> {
    private LayoutInflater mInflater;
    private Context mContext;

    public BrandsAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        mContext = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_index_contact, parent, false);
        return new IndexVH(view);
    }

    @Override
    public RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent) {
        View view = mInflater.inflate(R.layout.item_brand, parent, false);
        return new ContentVH(view);
    }

    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        // indexTitle is the group title that the library passes for the entries that follow it.
        IndexVH vh = (IndexVH) holder;
        vh.tv.setText(indexTitle);
    }

    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, CarBrandBean.DataBean.ResultListBean.GroupListBean entity) {
        ContentVH vh = (ContentVH) holder;
        // The icon is made visible on every bind, so a recycled row always shows it whatever state
        // it held before.
        vh.ivCarIcon.setVisibility(View.VISIBLE);
        // The logo loads into the recycled icon with a placeholder drawable that shows while
        // loading, so a row never keeps the previous brand's logo on screen.
        Glide.with(mContext)
                .load(entity.logo)
                .apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed))
                .into(vh.ivCarIcon);
        vh.tvName.setText(entity.brandName);
    }

    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;

        public IndexVH(View itemView) {
            super(itemView);
            tv = (TextView) itemView.findViewById(R.id.tv_index);
        }
    }

    private class ContentVH extends RecyclerView.ViewHolder {
        ImageView ivCarIcon;
        TextView tvName;

        public ContentVH(View itemView) {
            super(itemView);
            ivCarIcon = (ImageView) itemView.findViewById(R.id.iv_car_brand_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_brand_name);
        }
    }
}
