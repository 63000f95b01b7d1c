/*
 * Builds the adapter that shows a list of strings as tags in a TagFlowLayout, with one inflated
 * item view per entry, and attaches it to the layout.
 */
package com.garmelor.customer.home.mvp.presenter;

import android.view.View;
import android.widget.TextView;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.R;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class DealerCarSearchPresenter extends BasePresenter {

    public DealerCarSearchPresenter(IController.IView mView) {
        super(mView);
    }

    /**
     * Returns the adapter it attached so the caller keeps a handle to it. The same datas list
     * feeds both the adapter and each item's text.
     */
    public TagAdapter<String> initFlowLayout(final TagFlowLayout tagFlowLayout, final List<String> datas) {
        TagAdapter<String> tagAdapter = new TagAdapter<String>(datas) {
            @Override
            public View getView(FlowLayout parent, int position, final String s) {

                // Each call inflates a fresh view with no parent and fills its tv_key text from
                // datas at the given position.
                View viewItem = View.inflate(getContext(), R.layout.item_search_history, null);
                ((TextView) viewItem.findViewById(R.id.tv_key)).setText(datas.get(position));

                return viewItem;
            }
        };
        tagFlowLayout.setAdapter(tagAdapter);

        return tagAdapter;
    }

}
