/*
 * Stand-in for IndexableRecyclerView's layout (me.yokeyword.indexablerv.IndexableLayout): a
 * RecyclerView showing the header adapters' rows, then the adapter's items grouped under a title
 * row per initial letter of their pinyin (A to Z, then # for the rest), with an index bar on the
 * right whose touch scrolls to a group and shows its letter in the centre overlay.
 */
package me.yokeyword.indexablerv;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.GradientDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.github.promeg.pinyinhelper.Pinyin;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Unlike the library's layout, this stub pins no sticky title row at the top while the list
 * scrolls; titles only scroll past as ordinary rows.
 */
public class IndexableLayout extends FrameLayout {

    /** Items keep their order within a letter group; any other mode sorts them by full pinyin. */
    public static final int MODE_FAST = 0;
    /**
     * The library exposes MODE_ALL_LETTERS as a public constant, while here it is private, so
     * other code reaches that mode only through setFastCompare(false) or by passing 1 to
     * setCompareMode.
     */
    private static final int MODE_ALL_LETTERS = 1;

    private static final int TYPE_TITLE = Integer.MIN_VALUE;
    private static final int TYPE_CONTENT = Integer.MIN_VALUE + 1;

    private final RecyclerView recyclerView;
    private final IndexBar indexBar;
    private final List<IndexableHeaderAdapter> headers = new ArrayList<>();
    private final List<Row> rows = new ArrayList<>();
    private final List<String> indexes = new ArrayList<>();
    private final List<Integer> indexRows = new ArrayList<>();
    private IndexableAdapter adapter;
    private TextView overlayView;
    private int compareMode = MODE_FAST;

    public IndexableLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(new RowAdapter());
        addView(recyclerView, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        indexBar = new IndexBar(context);
        addView(indexBar, new LayoutParams(dp(24), ViewGroup.LayoutParams.MATCH_PARENT, Gravity.END));
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        recyclerView.setLayoutManager(layoutManager);
    }

    public RecyclerView getRecyclerView() {
        return recyclerView;
    }

    public <T extends IndexableEntity> void setAdapter(IndexableAdapter<T> adapter) {
        this.adapter = adapter;
        adapter.layout = this;
        refresh();
    }

    public void addHeaderAdapter(IndexableHeaderAdapter headerAdapter) {
        headers.add(headerAdapter);
        refresh();
    }

    public void setFastCompare(boolean fastCompare) {
        setCompareMode(fastCompare ? MODE_FAST : MODE_ALL_LETTERS);
    }

    public void setCompareMode(int mode) {
        compareMode = mode;
        refresh();
    }

    /** Adds the letter overlay, a square in the middle of the layout, shown while the bar is touched. */
    public void setOverlayStyle_Center() {
        if (overlayView != null) {
            return;
        }
        overlayView = new TextView(getContext());
        overlayView.setGravity(Gravity.CENTER);
        overlayView.setTextColor(0xFF333333);
        overlayView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 28);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xFFDCDCDC);
        background.setCornerRadius(dp(8));
        overlayView.setBackground(background);
        overlayView.setVisibility(GONE);
        addView(overlayView, new LayoutParams(dp(64), dp(64), Gravity.CENTER));
    }

    public TextView getOverlayView() {
        return overlayView;
    }

    /** Rebuilds the rows and the index bar from the headers and the adapter's items. */
    @SuppressWarnings("unchecked")
    void refresh() {
        // The pinyin conversion, grouping, sorting and row rebuild all run on the calling thread
        // before it returns, whereas the library does this work on a background thread and posts
        // the result back to the main thread.
        rows.clear();
        indexes.clear();
        indexRows.clear();
        for (IndexableHeaderAdapter header : headers) {
            if (header.index != null && !header.index.isEmpty()) {
                indexes.add(header.index);
                indexRows.add(rows.size());
            }
            if (header.indexTitle != null) {
                rows.add(new Row(TYPE_TITLE, header.indexTitle, null, -1));
            }
            for (int i = 0; header.datas != null && i < header.datas.size(); i++) {
                rows.add(new Row(header.getItemViewType(), null, header.datas.get(i), -1));
            }
        }
        List<IndexableEntity> items = adapter == null ? null : adapter.getItems();
        if (items != null) {
            final String[] pinyins = new String[items.size()];
            Map<String, List<Integer>> groups = new TreeMap<>((a, b) ->
                    a.equals(b) ? 0 : "#".equals(a) ? 1 : "#".equals(b) ? -1 : a.compareTo(b));
            for (int i = 0; i < items.size(); i++) {
                IndexableEntity entity = items.get(i);
                String field = entity.getFieldIndexBy();
                pinyins[i] = field == null ? "" : Pinyin.toPinyin(field.trim(), "");
                entity.setFieldPinyinIndexBy(pinyins[i]);
                char initial = pinyins[i].isEmpty() ? '#' : Character.toUpperCase(pinyins[i].charAt(0));
                String letter = initial >= 'A' && initial <= 'Z' ? String.valueOf(initial) : "#";
                List<Integer> group = groups.get(letter);
                if (group == null) {
                    group = new ArrayList<>();
                    groups.put(letter, group);
                }
                group.add(i);
            }
            for (Map.Entry<String, List<Integer>> group : groups.entrySet()) {
                if (compareMode != MODE_FAST) {
                    Collections.sort(group.getValue(), (a, b) -> pinyins[a].compareTo(pinyins[b]));
                }
                indexes.add(group.getKey());
                indexRows.add(rows.size());
                rows.add(new Row(TYPE_TITLE, group.getKey(), null, -1));
                for (int position : group.getValue()) {
                    rows.add(new Row(TYPE_CONTENT, null, items.get(position), position));
                }
            }
        }
        recyclerView.getAdapter().notifyDataSetChanged();
        indexBar.invalidate();
    }

    private int dp(float value) {
        return (int) (value * getResources().getDisplayMetrics().density);
    }

    private static class Row {
        final int type;
        final String title;
        final Object entity;
        final int originalPosition;

        Row(int type, String title, Object entity, int originalPosition) {
            this.type = type;
            this.title = title;
            this.entity = entity;
            this.originalPosition = originalPosition;
        }
    }

    @SuppressWarnings("unchecked")
    private class RowAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemCount() {
            return rows.size();
        }

        @Override
        public int getItemViewType(int position) {
            return rows.get(position).type;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_TITLE) {
                return adapter.onCreateTitleViewHolder(parent);
            }
            if (viewType == TYPE_CONTENT) {
                return adapter.onCreateContentViewHolder(parent);
            }
            for (IndexableHeaderAdapter header : headers) {
                if (header.getItemViewType() == viewType) {
                    return header.onCreateContentViewHolder(parent);
                }
            }
            throw new IllegalStateException("no header adapter of view type " + viewType);
        }

        @Override
        public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
            final Row row = rows.get(position);
            if (row.type == TYPE_TITLE) {
                adapter.onBindTitleViewHolder(holder, row.title);
            } else if (row.type == TYPE_CONTENT) {
                adapter.onBindContentViewHolder(holder, (IndexableEntity) row.entity);
                holder.itemView.setOnClickListener(v -> {
                    if (adapter.onItemContentClickListener != null) {
                        adapter.onItemContentClickListener.onItemClick(v, row.originalPosition,
                                holder.getAdapterPosition(), row.entity);
                    }
                });
            } else {
                for (IndexableHeaderAdapter header : headers) {
                    if (header.getItemViewType() == row.type) {
                        header.onBindContentViewHolder(holder, row.entity);
                        break;
                    }
                }
            }
        }
    }

    /** The column of index letters; touching a letter scrolls its group to the top. */
    private class IndexBar extends View {

        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        IndexBar(Context context) {
            super(context);
            paint.setColor(0xFF666666);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12, getResources().getDisplayMetrics()));
        }

        private float cellHeight() {
            return indexes.isEmpty() ? 0 : Math.min(getHeight() / (float) indexes.size(), dp(18));
        }

        private float top() {
            return (getHeight() - cellHeight() * indexes.size()) / 2;
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float cell = cellHeight();
            for (int i = 0; i < indexes.size(); i++) {
                float baseline = top() + cell * i + (cell - paint.ascent() - paint.descent()) / 2;
                canvas.drawText(indexes.get(i), getWidth() / 2f, baseline, paint);
            }
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (indexes.isEmpty()) {
                return false;
            }
            if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                if (overlayView != null) {
                    overlayView.setVisibility(GONE);
                }
                return true;
            }
            int index = (int) ((event.getY() - top()) / cellHeight());
            index = Math.max(0, Math.min(indexes.size() - 1, index));
            if (overlayView != null) {
                overlayView.setText(indexes.get(index));
                overlayView.setVisibility(VISIBLE);
            }
            RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            if (layoutManager instanceof LinearLayoutManager) {
                ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(indexRows.get(index), 0);
            } else {
                recyclerView.scrollToPosition(indexRows.get(index));
            }
            return true;
        }
    }
}
