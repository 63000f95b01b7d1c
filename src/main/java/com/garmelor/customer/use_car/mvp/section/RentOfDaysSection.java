/*
 * Runs the day-rental screen for its RentOfDaysFragment. It binds views and wires throttled clicks
 * to city choice, the pickup address, car choice, the news list and a date-range picker. It asks
 * its presenter for a banner, headlines and activities, and the presenter answers through the
 * RentOfDaysView callbacks, which fill the banner or one of two text flippers and then clear the
 * spinner and loading state. The banner and flippers start on resume and stop on stop. initEvents
 * uses fields that initViews sets and calls refresh at once, so initViews must run first.
 */
package com.garmelor.customer.use_car.mvp.section;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.bannerView.Banner;
import com.garmelor.basecore.widget.bannerView.listener.OnBannerListener;
import com.garmelor.basecore.widget.bannerView.loader.GlideImageLoader;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.basecore.widget.singledateandtimepicker.dialog.DoubleDateAndTimePickerDialog;
import com.garmelor.basecore.widget.textviewfliper.TextViewFlipper;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.FlipperAdapter;
import com.garmelor.customer.home.mvp.model.NewsBean;
import com.garmelor.customer.home.mvp.view.NewsListActivity;
import com.garmelor.customer.use_car.mvp.presenter.RentOfDaysPresenter;
import com.garmelor.customer.use_car.mvp.ui.ChooseCarActivity;
import com.garmelor.customer.use_car.mvp.ui.MapLocationActivity;
import com.garmelor.customer.use_car.mvp.ui.RentOfDaysFragment;
import com.garmelor.customer.use_car.mvp.ui.TestActivity;
import com.garmelor.customer.use_car.mvp.view.RentOfDaysView;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.SimpleDateFormatPickerUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * 租天车
 */
public class RentOfDaysSection extends BaseSection<RentOfDaysPresenter> implements RentOfDaysView {

    /**
     * Holds the constructor's source cast to RentOfDaysFragment; it supplies the Context for
     * intents and is the page handed to PageUtil. Any other source type throws ClassCastException
     * in the constructor.
     */
    RentOfDaysFragment mSource;

    private TextViewFlipper mViewFlipperTopTip;
    private FlipperAdapter mFlipperAdapter;

    private TextViewFlipper mTVFActivities;
    private FlipperAdapter mFAActivities;

    private LinearLayout mLLHeadline, mLLActivities;
    private TextView mTvHeadlineMore, mTVMore;
    private Banner banner;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Button btnGet;

    public RentOfDaysSection(Object source) {
        super(source);
        mSource = (RentOfDaysFragment) source;
    }

    @Override
    public RentOfDaysPresenter onCreatePresenter() {
        return new RentOfDaysPresenter(this);
    }

    @Override
    protected void initViews() {
        swipeRefreshLayout = findView(R.id.srl_rent_of_day);
        // Sets the pull-to-refresh spinner colour; the spinner itself is driven by refresh and the
        // six response callbacks.
        swipeRefreshLayout.setColorSchemeColors(Color.rgb(0x39, 0x84, 0xFF));

        mLLHeadline = findView(R.id.ll_headline);
        mLLActivities = findView(R.id.ll_activities);

        mViewFlipperTopTip = findView(R.id.vf_headline);
        mTVFActivities = findView(R.id.vf_activities);
        mTvHeadlineMore = findView(R.id.tv_headline_more);
        mTVMore = findView(R.id.tv_activities_more);

        // Only the headline row is forced visible here; the activities row keeps whatever
        // visibility the layout gives it.
        mLLHeadline.setVisibility(View.VISIBLE);

        btnGet = findView(R.id.btn_get);

        setupBanner();
    }

    @Override
    protected void initEvents() {
        // Each click stream uses throttleFirst, so only the first tap in each Config.Debounce
        // window acts, and addDisposable registers the subscription with the section. Request code
        // 8 goes to PageUtil with a null first argument.
        addDisposable(RxView.clicks(findView(R.id.tv_select_city)).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(o -> {
            PageUtil.toChooseCityActivity(null, mSource, 8);
        }));

        addDisposable(RxView.clicks(findView(R.id.btn_select_get_car_address)).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(o -> {
            // Request code 40 tells this result apart from the car-choice result, which uses 37.
            startActivityForResult(new Intent(mSource.getContext(), MapLocationActivity.class), 40);
        }));

        addDisposable(RxView.clicks(findView(R.id.btn_choose_return_car_address))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> {
                    startActivity(new Intent(mSource.getContext(), TestActivity.class));
                }));

        addDisposable(RxView.clicks(findView(R.id.btn_go_to_choice_car)).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(o -> {
            startActivityForResult(new Intent(mSource.getContext(), ChooseCarActivity.class), 37);
        }));

        // Unlike the other buttons, this listener has no throttle, so every tap starts
        // NewsListActivity.
        mTvHeadlineMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getContext(), NewsListActivity.class));
            }
        });

        addDisposable(RxView.clicks(mTVMore).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(o -> {
            startActivity(new Intent(getContext(), NewsListActivity.class));
        }));

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // The spinner is shown and the first load starts as soon as events are wired, so the
        // screen fills without a pull.
        swipeRefreshLayout.setRefreshing(true);
        refresh();

        addDisposable(RxView.clicks(findView(R.id.btn_get)).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(o -> {
            // The pattern gives month, day, weekday and hour:minute in the device locale. A new
            // formatter is built per click and captured by the listener below.
            SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日 E HH:mm", Locale.getDefault());
            SimpleDateFormatPickerUtil.getInstance().show(mSource.getContext(), new DoubleDateAndTimePickerDialog.Listener() {
                @Override
                public void onDateSelected(List<Date> dates) {
                    StringBuilder result = new StringBuilder();
                    // Each selected date gets its own line, so a two-date selection produces a
                    // two-line toast.
                    for (Date date : dates) {
                        result.append(formatter.format(date)).append("\n");
                    }
                    Toasty.success(mSource.getContext(), result.toString());

                }
            });
        }));
    }

    /**
     * Fires three independent requests. Every success and failure callback clears the spinner and
     * hides loading, so the first answer to arrive ends both while the other two may still be
     * pending.
     */
    private void refresh() {
        showLoading();
        getBanner();
        getHeadlineData();
        getActivities();
        // Keeps the spinner on when refresh is reached from a pull as well as from initEvents.
        swipeRefreshLayout.setRefreshing(true);
    }

    private void getBanner() {
        // Banner, headlines and activities all pass the same arguments (1, 6) to the presenter.
        mPresenter.getBanner(1, 6);
    }

    private void getHeadlineData() {
        mPresenter.getHomeHeadlines(1, 6);
    }

    private void getActivities() {
        mPresenter.getActivities(1, 6);
    }

    /**
     * Only looks the view up; images, loader and click listener are attached later in
     * onBannerSuccess.
     */
    private void setupBanner() {
        banner = findView(R.id.view_banner);

    }

    @Override
    public void onResume() {
        super.onResume();
        // Null checks keep these calls harmless if the views have not been bound yet.
        if (mViewFlipperTopTip != null) {
            mViewFlipperTopTip.startFlipping();
        }
        if (mTVFActivities != null) {
            mTVFActivities.startFlipping();
        }
        if (banner != null) {
            banner.startAutoPlay();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (mViewFlipperTopTip != null) {
            mViewFlipperTopTip.stopFlipping();
        }
        if (mTVFActivities != null) {
            mTVFActivities.stopFlipping();
        }
        if (banner != null) {
            banner.stopAutoPlay();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (banner != null) {
            // Pairs with startAutoPlay and stopAutoPlay above; after this the banner is not
            // restarted by this section.
            banner.releaseBanner();
        }
    }

    @Override
    public void onBannerSuccess(NewsBean data) {
        // A null or empty list leaves the banner as it was, but the spinner and loading state are
        // still cleared. A null data object would throw here.
        if (data.data != null && data.data.size() > 0) {

            List<String> imageList = new ArrayList<>();
            for (NewsBean.DataBean dataBean : data.data) {
                // One image per item, in response order; only coverPhotoUrl is read.
                imageList.add(dataBean.coverPhotoUrl);
            }
            //设置图片加载器
            banner.setImages(imageList)
                    .setImageLoader(new GlideImageLoader())
                    .setOnBannerListener(new OnBannerListener() {
                        // The handler body is empty, so taps on a banner image have no effect.
                        @Override
                        public void OnBannerClick(int position) {

                        }
                    })
                    .start();
        }

        swipeRefreshLayout.setRefreshing(false);
        hideLoading();
    }

    @Override
    public void onBannerFailure(String msg) {
        // The presenter's message is shown as-is in an error toast.
        hideLoading();
        Toasty.error(getContext(), msg);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onHeadlinesSuccess(NewsBean data) {
        if (data.data != null && data.data.size() > 0) {
            // Reuses the adapter already on the flipper so repeated refreshes feed one adapter.
            // The cast assumes any existing adapter is a FlipperAdapter.
            mFlipperAdapter = (FlipperAdapter) mViewFlipperTopTip.getAdapter();
            if (mFlipperAdapter == null) {
                mFlipperAdapter = new FlipperAdapter(getContext());
            }
            mFlipperAdapter.setData(data.data);
            mViewFlipperTopTip.setFlipperAdapter(mFlipperAdapter);
            mViewFlipperTopTip.startFlipping();
        }
        swipeRefreshLayout.setRefreshing(false);
        hideLoading();
    }

    @Override
    public void onHeadlinesFailure(String msg) {
        hideLoading();
        Toasty.error(getContext(), msg);
        swipeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onActivitiesSuccess(NewsBean data) {
        if (data.data != null && data.data.size() > 0) {
            // Same reuse scheme as the headlines, applied to the activities flipper and its own
            // adapter field.
            mFAActivities = (FlipperAdapter) mTVFActivities.getAdapter();
            if (mFAActivities == null) {
                mFAActivities = new FlipperAdapter(getContext());
            }
            mFAActivities.setData(data.data);
            mTVFActivities.setFlipperAdapter(mFAActivities);
            mTVFActivities.startFlipping();
        }
        swipeRefreshLayout.setRefreshing(false);
        hideLoading();
    }

    @Override
    public void onActivitiesFailure(String msg) {
        hideLoading();
        Toasty.error(getContext(), msg);
        swipeRefreshLayout.setRefreshing(false);
    }
}
