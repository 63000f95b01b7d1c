/*
 * Flow-layout tag adapter that inflates one item_tf_tag TextView per TagModel, shows its label and
 * caps the number of tags shown at maxCount.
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

public class TFTagAdapter extends TagAdapter {
    private List<TagModel> list;
    /**
     * Upper bound on shown tags; TouristForumAdapter passes 4.
     */
    private int maxCount;

    public TFTagAdapter(List<TagModel> datas, int maxCount) {
        super(datas);
        list = datas;
        this.maxCount = maxCount;
    }

    @Override
    public View getView(FlowLayout parent, int position, Object o) {
        TextView tv = (TextView) LayoutInflater.from(parent.getContext()).inflate(R.layout.item_tf_tag,
                parent, false);

        TagModel msg = list.get(position);
        tv.setText(msg.getLabelName());

        return tv;
    }

    @Override
    public int getCount() {
        // A null list gives 0 views. With 6 tags and maxCount 4 this returns 4, so getView only
        // sees positions 0 to 3. With 2 tags the base count of 2 is used.
        if (list == null) {
            return 0;
        } else if (list.size() >= maxCount) {
            return maxCount;
        } else {
            return super.getCount();
        }
    }
}
