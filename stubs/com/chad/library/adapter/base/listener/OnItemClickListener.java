// Stand-in for BaseRecyclerViewAdapterHelper (com.chad.library, 2.9.x API), which no registry
// serves for the support library. Written from the app's callers: only the members they use.
package com.chad.library.adapter.base.listener;

import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;

/**
 * Added with RecyclerView.addOnItemTouchListener: a tap on an item row of the RecyclerView's
 * BaseQuickAdapter calls onSimpleItemClick with the row's data position. Touches still reach the
 * rows.
 */
public abstract class OnItemClickListener implements RecyclerView.OnItemTouchListener {

    private GestureDetector gestureDetector;
    private RecyclerView recyclerView;

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        recyclerView = rv;
        if (gestureDetector == null) {
            gestureDetector = new GestureDetector(rv.getContext(), new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent event) {
                    View child = recyclerView.findChildViewUnder(event.getX(), event.getY());
                    if (child != null && recyclerView.getAdapter() instanceof BaseQuickAdapter) {
                        BaseQuickAdapter adapter = (BaseQuickAdapter) recyclerView.getAdapter();
                        LinearLayout header = adapter.getHeaderLayout();
                        int headers = header != null && header.getChildCount() > 0 ? 1 : 0;
                        int position = recyclerView.getChildLayoutPosition(child) - headers;
                        if (position >= 0 && position < adapter.getData().size()) {
                            // This also fires when the tap lands on a child registered with
                            // addOnClickListener; the library's listener reports that tap as a
                            // child click instead.
                            onSimpleItemClick(adapter, child, position);
                        }
                    }
                    return false;
                }
            });
        }
        gestureDetector.onTouchEvent(e);
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    public abstract void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position);
}
