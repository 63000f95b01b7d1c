/*
 * Supplies headline views to a text flipper widget. setData stores the news list, and getCount
 * reports its size, or 0 while no list is set. getView reuses or inflates an item_headline view,
 * shows the title at that position and opens the news detail page for that item's url when tapped.
 */
package com.garmelor.customer.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.garmelor.basecore.widget.textviewfliper.BaseFlipperAdapter;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.NewsBean;
import com.garmelor.customer.util.PageUtil;

import java.util.List;

public class FlipperAdapter extends BaseFlipperAdapter {

    private List<NewsBean.DataBean> mData;
    private Context mContext;

    public FlipperAdapter(Context context) {
        this.mData = mData;
        this.mContext = context;
    }

    /**
     * Only the reference is kept; getView reads the list each time it runs, so later changes to it
     * show in later views.
     */
    public void setData(List<NewsBean.DataBean> data) {
        this.mData = data;
    }

    @Override
    public int getCount() {
        return mData == null ? 0 : mData.size();
    }

    @Override
    public View getView(View view, int position) {
        // A view handed back by the widget is reused, and only a missing view is inflated.
        if (view == null) {
            view = View.inflate(mContext, R.layout.item_headline, null);
        }
        TextView tv = (TextView) view.findViewById(R.id.tv_headline_title);
        tv.setText(mData.get(position).title);
        // The listener is set again on every call, so a reused view opens the news item at its
        // current position.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(mContext!=null) {
                    // Only the url is passed; the other two arguments are empty strings.
                    PageUtil.toNewsDetailActivity(mContext, "", mData.get(position).url, "");
                }
            }
        });
        return view;
    }
}
