/*
 * Stand-in for IndexableRecyclerView's adapter (me.yokeyword.indexablerv.IndexableAdapter): holds
 * the items as given to setDatas and makes the letter title rows and item rows IndexableLayout
 * shows.
 */
package me.yokeyword.indexablerv;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class IndexableAdapter<T extends IndexableEntity> {

    private List<T> items = new ArrayList<>();
    OnItemContentClickListener<T> onItemContentClickListener;
    IndexableLayout layout;

    public abstract RecyclerView.ViewHolder onCreateTitleViewHolder(ViewGroup parent);

    public abstract RecyclerView.ViewHolder onCreateContentViewHolder(ViewGroup parent);

    public abstract void onBindTitleViewHolder(RecyclerView.ViewHolder holder, String indexTitle);

    public abstract void onBindContentViewHolder(RecyclerView.ViewHolder holder, T entity);

    /**
     * Keeps the caller's list itself and rebuilds the rows at once through refresh, while the
     * library's adapter hands the items to the layout, which sorts them on a background thread.
     */
    public void setDatas(List<T> datas) {
        items = datas;
        if (layout != null) {
            layout.refresh();
        }
    }

    public List<T> getItems() {
        return items;
    }

    public void setOnItemContentClickListener(OnItemContentClickListener<T> listener) {
        onItemContentClickListener = listener;
    }

    public interface OnItemContentClickListener<T> {
        /**
         * originalPosition is the item's index in the list given to setDatas, currentPosition its
         * row in the shown list.
         */
        void onItemClick(View v, int originalPosition, int currentPosition, T entity);
    }
}
