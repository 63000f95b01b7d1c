// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, 2.9.x API), which no registry
// serves for the support library. Written from the app's callers: only the members they use.
package com.chad.library.adapter.base.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The load-more row of adapters that set none: one line of text per status, built in code.
 */
public class SimpleLoadMoreView extends LoadMoreView {

    private final int loadingViewId = View.generateViewId();
    private final int loadFailViewId = View.generateViewId();
    private final int loadEndViewId = View.generateViewId();

    @Override
    public View createView(ViewGroup parent) {
        Context context = parent.getContext();
        FrameLayout row = new FrameLayout(context);
        row.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                (int) (40 * context.getResources().getDisplayMetrics().density)));
        row.addView(line(context, loadingViewId, "正在加载…"));
        row.addView(line(context, loadFailViewId, "加载失败，点击重试"));
        row.addView(line(context, loadEndViewId, "没有更多了"));
        return row;
    }

    private static TextView line(Context context, int id, String text) {
        TextView view = new TextView(context);
        view.setId(id);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        return view;
    }

    @Override
    public int getLayoutId() {
        // Returns 0 here, where the library's SimpleLoadMoreView returns its load-more layout
        // resource for the adapter to inflate; this stub builds its row in createView instead.
        return 0;
    }

    @Override
    protected int getLoadingViewId() {
        return loadingViewId;
    }

    @Override
    protected int getLoadFailViewId() {
        return loadFailViewId;
    }

    @Override
    protected int getLoadEndViewId() {
        return loadEndViewId;
    }
}
