/*
 * Binds each TagModel into a tag_tourist_forum row. It sets the label text and copies isSelected
 * onto the view's selected state.
 */
package com.garmelor.customer.home.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.TagModel;

import java.util.List;

public class TouristForumTagAdapterV2 extends BaseQuickAdapter<TagModel,BaseViewHolder> {

    public TouristForumTagAdapterV2(@Nullable List<TagModel> datas) {
        super(R.layout.tag_tourist_forum,datas);
    }

    @Override
    protected void convert(BaseViewHolder helper, TagModel item) {

        // The layout's root view must be a TextView, or this cast throws.
        TextView tv =  (TextView) helper.itemView;

        tv.setText(item.getLabelName());

        // Set on every bind so a recycled view never keeps the previous tag's selection.
        tv.setSelected(item.isSelected());
    }
}
