/*
 * Builds its children in code: a ViewPager filling the frame, a dot row centred at the bottom and
 * a bottom title bar. Setters store images, titles, loader and listener and return this for
 * chaining, but nothing shows until start() installs a new adapter over the current lists, builds
 * the dots and shows page 0. Auto play is one Runnable on a main-looper Handler that turns the
 * page and posts itself again while autoPlay is set; each path that posts it first removes it, so
 * at most one turn is pending. The pager's page-selected callback refreshes dots and title.
 */
package com.garmelor.basecore.widget.bannerView;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garmelor.basecore.widget.bannerView.listener.OnBannerListener;
import com.garmelor.basecore.widget.bannerView.loader.GlideImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Image carousel: one page per image, turned every few seconds while auto play runs (from start()
 * on) and paused while a finger is down. A tap reports the page's index to the OnBannerListener.
 * <p>
 * Styles (setBannerStyle): 1 a row of dots (the default), 3 the page's title with "n/total".
 */
public class Banner extends FrameLayout {

    /**
     * Only these two values are checked; any other style shows neither dots nor the title bar.
     */
    private static final int STYLE_CIRCLE_INDICATOR = 1;
    private static final int STYLE_NUM_INDICATOR_TITLE = 3;
    /**
     * Delay between page turns, in milliseconds.
     */
    private static final long DELAY_TIME = 3000;
    private static final int COLOR_DOT_SELECTED = 0xFFFFFFFF;
    /**
     * Half-transparent white.
     */
    private static final int COLOR_DOT_NORMAL = 0x88FFFFFF;

    /**
     * Any element type is kept as given and handed to the image loader; subclasses read it too.
     */
    protected List<?> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private GlideImageLoader imageLoader;
    private OnBannerListener listener;
    private int bannerStyle = STYLE_CIRCLE_INDICATOR;
    private boolean autoPlay;

    private final ViewPager viewPager;
    private final LinearLayout indicator;
    private final TextView titleView;
    /**
     * Bound to the main looper, so turnTask runs on the UI thread and may move the pager.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int dotSize;

    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            int count = images.size();
            // With 0 or 1 image the task ends without posting again, and auto play stays idle
            // until the next startAutoPlay.
            if (autoPlay && count > 1) {
                // Wraps round: with 4 images, page 3 goes to (3 + 1) % 4 = 0.
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count);
                handler.postDelayed(this, DELAY_TIME);
            }
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = getResources().getDisplayMetrics().density;
        // 6dp dots and a 10dp margin, rounded to pixels.
        dotSize = (int) (6 * density + 0.5f);
        int margin = (int) (10 * density + 0.5f);

        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        indicator = new LinearLayout(context);
        indicator.setOrientation(LinearLayout.HORIZONTAL);
        LayoutParams indicatorParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        indicatorParams.bottomMargin = margin;
        addView(indicator, indicatorParams);

        titleView = new TextView(context);
        titleView.setTextColor(0xFFFFFFFF);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        titleView.setBackgroundColor(0x66000000);
        titleView.setPadding(margin, margin / 2, margin, margin / 2);
        titleView.setSingleLine();
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        // Hidden until start() applies style 3.
        titleView.setVisibility(GONE);

        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showPosition(position);
            }
        });
    }

    public Banner setImages(List<?> images) {
        // A null list becomes empty; other lists are stored as given, and changes show only after
        // the next start().
        this.images = images == null ? new ArrayList<>() : images;
        return this;
    }

    public Banner setBannerTitles(List<String> titles) {
        this.titles = titles == null ? new ArrayList<String>() : titles;
        return this;
    }

    public Banner setImageLoader(GlideImageLoader imageLoader) {
        this.imageLoader = imageLoader;
        return this;
    }

    public Banner setOnBannerListener(OnBannerListener listener) {
        this.listener = listener;
        return this;
    }

    public void setBannerStyle(int bannerStyle) {
        this.bannerStyle = bannerStyle;
    }

    /**
     * Shows the images set so far from the first one and starts auto play.
     */
    public Banner start() {
        // A new adapter each time, so the page count matches the lists set so far.
        viewPager.setAdapter(new BannerPagerAdapter());
        indicator.removeAllViews();
        // Dots appear only for style 1 with at least two images.
        if (bannerStyle == STYLE_CIRCLE_INDICATOR && images.size() > 1) {
            for (int i = 0; i < images.size(); i++) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(dotSize, dotSize);
                params.leftMargin = dotSize / 2;
                params.rightMargin = dotSize / 2;
                indicator.addView(new View(getContext()), params);
            }
        }
        titleView.setVisibility(bannerStyle == STYLE_NUM_INDICATOR_TITLE ? VISIBLE : GONE);
        // Paints the first dot and the title directly for the page the new adapter starts on.
        showPosition(0);
        startAutoPlay();
        return this;
    }

    public void startAutoPlay() {
        autoPlay = true;
        // Removing first keeps repeated calls from queuing a second turn.
        handler.removeCallbacks(turnTask);
        handler.postDelayed(turnTask, DELAY_TIME);
    }

    public void stopAutoPlay() {
        autoPlay = false;
        handler.removeCallbacks(turnTask);
    }

    /**
     * Stops the timer for good; called when the host is destroyed.
     */
    public void releaseBanner() {
        autoPlay = false;
        // Clears every pending message of this handler, and the cleared flag stops a running turn
        // from posting again.
        handler.removeCallbacksAndMessages(null);
    }

    /**
     * The timer pauses while the user touches the banner and resumes after, if it was running.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While auto play is off, touches leave the timer alone.
        if (autoPlay) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) {
                handler.removeCallbacks(turnTask);
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                handler.removeCallbacks(turnTask);
                // After release the next turn waits a full delay.
                handler.postDelayed(turnTask, DELAY_TIME);
            }
        }
        // The event is always passed on; timer handling never consumes it.
        return super.dispatchTouchEvent(ev);
    }

    private void showPosition(int position) {
        for (int i = 0; i < indicator.getChildCount(); i++) {
            // Each dot is a plain View whose oval background is rebuilt in the right colour on
            // every call.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == position ? COLOR_DOT_SELECTED : COLOR_DOT_NORMAL);
            indicator.getChildAt(i).setBackground(dot);
        }
        if (bannerStyle == STYLE_NUM_INDICATOR_TITLE && !images.isEmpty()) {
            // A missing title becomes empty, e.g. page 1 of 3 images titled "A" shows "A  2/3".
            String title = position < titles.size() ? titles.get(position) : "";
            titleView.setText(title + "  " + (position + 1) + "/" + images.size());
        }
    }

    private class BannerPagerAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            if (imageLoader != null) {
                // Without a loader the page stays a blank ImageView.
                imageLoader.displayImage(getContext(), images.get(position), imageView);
            }
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Reports the page index fixed when the page was built.
                        listener.OnBannerClick(position);
                    }
                }
            });
            container.addView(imageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            return imageView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Page views are dropped rather than reused; instantiateItem always builds a new one.
            container.removeView((View) object);
        }
    }
}
