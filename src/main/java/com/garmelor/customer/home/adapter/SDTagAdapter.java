/*
 * Fills a flow layout with tag labels and caps how many are shown at maxCount. Each call to
 * getView inflates a new TextView and sets the tag's label name on it.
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

public class SDTagAdapter extends TagAdapter {
    private List<TagModel> list;
    /**
     * Upper bound on displayed tags; positions from maxCount on are never requested.
     */
    private int maxCount;

    public SDTagAdapter(List<TagModel> datas, int maxCount) {
        super(datas);
        this.list = datas;
        this.maxCount = maxCount;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_sd_tag,
                parent, false);
        tv.setText(list.get(position).getLabelName());
        return tv;
    }

    @Override
    public int getCount() {
        // Example: 12 tags with maxCount 8 give 8, while 5 tags give the base adapter's count.
        if (list.size() >= maxCount)
            return maxCount;
        else
            return super.getCount();
    }
}
