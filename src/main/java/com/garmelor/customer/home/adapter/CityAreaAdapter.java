/*
 * Builds an alphabet-indexed city list for the IndexableAdapter library, which asks for two kinds
 * of rows: index headers and city entries. Header rows inflate item_index_contact and show the
 * index string; city rows inflate item_brand and show the city's cityName. Each bind method casts
 * its holder to the type made by the matching create method, so the two must keep returning
 * IndexVH and ContentVH.
 */
package com.garmelor.customer.home.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.RegionsBean;

import me.yokeyword.indexablerv.IndexableAdapter;

public class CityAreaAdapter extends IndexableAdapter<RegionsBean.Province.CityBean> {

    private LayoutInflater mInflater;
    private Context mContext;

    public CityAreaAdapter(Context context) {
        mInflater = LayoutInflater.from(context);
        this.mContext = context;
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

    /**
     * The cast is valid only because the library passes here the holders that
     * onCreateTitleViewHolder returned.
     */
    @Override
    public void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle) {
        ((IndexVH) holder).tv.setText(indexTitle);
    }

    /**
     * Only cityName is shown; the index letter each city sits under is worked out by the library,
     * not here.
     */
    @Override
    public void onBindContentViewHolder(RecyclerView.ViewHolder holder, RegionsBean.Province.CityBean entity) {
        ((ContentVH) holder).tvName.setText(entity.cityName);
    }

    /**
     * Reuses the brand row layout, so the city name goes into the view with id tv_brand_name.
     */
    private class ContentVH extends RecyclerView.ViewHolder {
        TextView tvName;
        public ContentVH(View itemView) {
            super(itemView);
            tvName = itemView.findViewById(R.id.tv_brand_name);
        }
    }

    /**
     * Holds the header text view, found once at creation so each bind only has to set its text.
     */
    private class IndexVH extends RecyclerView.ViewHolder {
        TextView tv;
        public IndexVH(View itemView) {
            super(itemView);
            tv = itemView.findViewById(R.id.tv_index);
        }
    }
}
