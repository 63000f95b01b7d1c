/*
 * Shows search history keywords, collapsed to at most nine rows and, once expanded, to at most
 * thirty. The caller switches the mode with setHasExpand and has to refresh the list itself,
 * because the setter does not notify.
 */
package com.garmelor.customer.home.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.KeywordEntity;

import java.util.List;

public class SearchHistoryAdapter extends BaseQuickAdapter<KeywordEntity, BaseViewHolder> {

    private boolean hasExpand = false;

    public SearchHistoryAdapter(@Nullable List<KeywordEntity> data) {
        super(R.layout.item_search_history_new, data);
    }

    public void setHasExpand(boolean hasExpand) {
        this.hasExpand = hasExpand;
    }

    public boolean isHasExpand() {
        return hasExpand;
    }


    @Override
    public int getItemCount() {
        // Example: 20 keywords give 9 rows collapsed and 20 expanded, and 40 keywords give 9 and
        // 30. Below the cap the base count is returned unchanged.
        return hasExpand ? (getData().size() < 30 ? super.getItemCount() : 30) : (getData().size() < 9 ? (getData().size() < 30 ? super.getItemCount() : 30) : 9);
    }

    @Override
    protected void convert(BaseViewHolder helper, KeywordEntity item) {
        // This cast holds only if the item layout's root view is a TextView.
        TextView itemView=(TextView)helper.itemView;
        itemView.setText(item.getKeyWord());
    }
}
