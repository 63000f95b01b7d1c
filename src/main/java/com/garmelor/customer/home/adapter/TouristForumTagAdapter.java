/*
 * Flow-layout tag adapter that inflates a tag_tourist_forum TextView for each TagModel and shows
 * its label. It sets no count cap of its own.
 */
package com.garmelor.customer.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.TagModel;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

@Deprecated
public class TouristForumTagAdapter extends TagAdapter<TagModel> {
    private int selectedPosition = 0;
    private List<TagModel> mTagDatas;

    /**
     * Keeps its own reference to the same list handed to the base TagAdapter.
     */
    public TouristForumTagAdapter(List<TagModel> mTagDatas) {
        super(mTagDatas);
        this.mTagDatas = mTagDatas;
    }

    @Override
    public View getView(FlowLayout parent, int position, TagModel msg) {
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.tag_tourist_forum,
                parent, false);

        tv.setText(msg.getLabelName());

        return tv;
    }
}
