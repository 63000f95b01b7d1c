/*
 * Keeps a tab row in step with a ViewPager. setViewPager builds one TextView per adapter title
 * inside a horizontal LinearLayout and registers pageListener on the pager. Pager scroll callbacks
 * store the current position and fractional offset, scroll the strip and request a redraw, and
 * onDraw reads those two fields to place the indicator. A page selection recolours the tabs, and
 * every pager callback is then passed on to the optional delegate. The tabs come from the adapter
 * only when setViewPager runs, so the pager needs its adapter first.
 */
package com.garmelor.basecore.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Scrollable row of tabs, one per page title of a ViewPager, with a line under the selected tab
 * that follows the pager's scrolling. Tapping a tab reports it to the DelegateClickListener and
 * selects its page.
 */
public class PagerSlidingTabStrip extends HorizontalScrollView {

    /**
     * ARGB colours: text of the selected tab, text of the other tabs, and the indicator line.
     */
    private static final int COLOR_SELECTED = 0xFF333333;
    private static final int COLOR_NORMAL = 0xFF999999;
    private static final int COLOR_INDICATOR = 0xFFFF3939;

    public interface DelegateClickListener {
        void onTabClicked(View view, int position);
    }

    private final LinearLayout tabsContainer;
    private final Paint indicatorPaint;
    private final int indicatorHeight;
    private final int tabPadding;

    private ViewPager pager;
    private ViewPager.OnPageChangeListener delegatePageListener;
    private DelegateClickListener delegateClickListener;
    /**
     * Page index and its fraction towards the next page, from the last onPageScrolled; onDraw
     * places the indicator from these two.
     */
    private int currentPosition;
    private float currentPositionOffset;

    /**
     * Kept as one instance so setViewPager can detach it from a previous pager before attaching it
     * to a new one.
     */
    private final ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            currentPosition = position;
            currentPositionOffset = positionOffset;
            scrollToTab(position, positionOffset);
            // Needed even when scrollTo leaves the scroll unchanged, for example clamped at 0,
            // because the indicator moves with currentPositionOffset.
            invalidate();
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
            }
        }

        @Override
        public void onPageSelected(int position) {
            // Only text colours change here; the indicator position comes from onPageScrolled.
            updateTabColors(position);
            if (delegatePageListener != null) {
                delegatePageListener.onPageSelected(position);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
            if (delegatePageListener != null) {
                delegatePageListener.onPageScrollStateChanged(state);
            }
        }
    };

    public PagerSlidingTabStrip(Context context) {
        this(context, null);
    }

    public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With fillViewport the tab row is at least as wide as the strip, so the tab weights can
        // share out spare width.
        setFillViewport(true);
        // Turns drawing back on for this container, so that onDraw runs and paints the indicator.
        setWillNotDraw(false);
        setHorizontalScrollBarEnabled(false);
        float density = getResources().getDisplayMetrics().density;
        // Rounds dp to px: at density 3, 2dp gives (int) 6.5 = 6 px and 12dp gives 36 px.
        indicatorHeight = (int) (2 * density + 0.5f);
        tabPadding = (int) (12 * density + 0.5f);
        indicatorPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        indicatorPaint.setColor(COLOR_INDICATOR);
        tabsContainer = new LinearLayout(context);
        tabsContainer.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabsContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Builds the tabs from the pager's adapter; call it again after the titles change.
     */
    public void setViewPager(ViewPager pager) {
        // Unhooks the earlier pager so it no longer drives this strip.
        if (this.pager != null) {
            this.pager.removeOnPageChangeListener(pageListener);
        }
        this.pager = pager;
        // pager must not be null; it is dereferenced at once.
        pager.addOnPageChangeListener(pageListener);
        tabsContainer.removeAllViews();
        PagerAdapter adapter = pager.getAdapter();
        // With no adapter, count is 0 and the strip is left without tabs.
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addTab(i, adapter.getPageTitle(i));
        }
        currentPosition = pager.getCurrentItem();
        currentPositionOffset = 0f;
        updateTabColors(currentPosition);
        // Tab widths are known only after layout, so scrolling to the current tab waits until the
        // next message on the UI thread.
        post(new Runnable() {
            @Override
            public void run() {
                scrollToTab(currentPosition, 0f);
                invalidate();
            }
        });
    }

    /**
     * Receives the pager's page changes after the strip has handled them.
     */
    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.delegatePageListener = listener;
    }

    public void setDelegateClickListener(DelegateClickListener delegateClickListener) {
        this.delegateClickListener = delegateClickListener;
    }

    private void addTab(final int position, CharSequence title) {
        TextView tab = new TextView(getContext());
        tab.setText(title);
        tab.setGravity(Gravity.CENTER);
        tab.setSingleLine();
        tab.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
        tab.setPadding(tabPadding, 0, tabPadding, 0);
        // The delegate hears of the click before the page changes; position is fixed when the tab
        // is built.
        tab.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegateClickListener != null) {
                    delegateClickListener.onTabClicked(v, position);
                }
                if (pager != null) {
                    pager.setCurrentItem(position);
                }
            }
        });
        // Wrap width with weight 1: when the tabs fit, spare width is shared equally; otherwise
        // each tab keeps its text width and the strip scrolls.
        tabsContainer.addView(tab, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.MATCH_PARENT, 1f));
    }

    private void updateTabColors(int selected) {
        for (int i = 0; i < tabsContainer.getChildCount(); i++) {
            ((TextView) tabsContainer.getChildAt(i)).setTextColor(i == selected ? COLOR_SELECTED : COLOR_NORMAL);
        }
    }

    /**
     * Keeps the selected tab near the left edge, one tab's padding in.
     */
    private void scrollToTab(int position, float offset) {
        // Null for a position with no tab, such as before any tabs are built; the scroll is then
        // skipped.
        View tab = tabsContainer.getChildAt(position);
        if (tab == null) {
            return;
        }
        // Example: tab left 300, width 200, offset 0.5, padding 36 gives 300 + 100 - 36 = 364; the
        // first tab gives -36, clamped to 0 below.
        int scrollX = tab.getLeft() + (int) (offset * tab.getWidth()) - tabPadding;
        scrollTo(Math.max(0, scrollX), 0);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // No tab at currentPosition means no indicator is drawn.
        View tab = tabsContainer.getChildAt(currentPosition);
        if (tab == null) {
            return;
        }
        float left = tab.getLeft();
        float right = tab.getRight();
        // Between two pages the line slides from one tab towards the next.
        View next = tabsContainer.getChildAt(currentPosition + 1);
        if (currentPositionOffset > 0f && next != null) {
            // Linear blend, e.g. offset 0.25 with the tab at 0..200 and the next at 200..500 gives
            // left 50 and right 275.
            left = currentPositionOffset * next.getLeft() + (1f - currentPositionOffset) * left;
            right = currentPositionOffset * next.getRight() + (1f - currentPositionOffset) * right;
        }
        // Each end is pulled in by the tab padding, so the line spans the text area rather than
        // the whole tab.
        float inset = tabPadding;
        int height = getHeight();
        canvas.drawRect(left + inset, height - indicatorHeight, right - inset, height, indicatorPaint);
    }
}
