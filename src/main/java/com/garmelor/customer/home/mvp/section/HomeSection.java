/*
 * Drives the home screen of the customer app as an MVP section bound to a HomeFragment, which it
 * reaches through BaseSection's findView and context helpers. initViews binds and configures the
 * views, then initEvents wires listeners and calls refresh, which fires one presenter request per
 * block: banner, two adverts, headlines, brands and labelled car models. Requests run
 * independently, so each HomeView success or failure callback fills or hides only its own block
 * and stops the loading and refresh indicators itself. Clicks open other screens, and RxBus events
 * with code "5" toggle the message red dot.
 */
package com.garmelor.customer.home.mvp.section;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.support.v4.widget.NestedScrollView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.ItemDecoration.GridSpacingItemDecoration;
import com.garmelor.basecore.widget.RecycleViewDivider;
import com.garmelor.basecore.widget.bannerView.Banner;
import com.garmelor.basecore.widget.bannerView.listener.OnBannerListener;
import com.garmelor.basecore.widget.bannerView.loader.GlideImageLoader;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.basecore.widget.textviewfliper.TextViewFlipper;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.FlipperAdapter;
import com.garmelor.customer.home.adapter.HomeFilterConditionAdapter;
import com.garmelor.customer.home.adapter.HomeFuncGridAdapter;
import com.garmelor.customer.home.adapter.MerchantLabelCarAdapter;
import com.garmelor.customer.home.mvp.model.AdvertsBean;
import com.garmelor.customer.home.mvp.model.CarsRecommBrandBean;
import com.garmelor.customer.home.mvp.model.HomeFuncBean;
import com.garmelor.customer.home.mvp.model.MerchantLabelCarBean;
import com.garmelor.customer.home.mvp.model.NewsBean;
import com.garmelor.customer.home.mvp.presenter.HomePresenter;
import com.garmelor.customer.home.mvp.presenter.HomeView;
import com.garmelor.customer.home.mvp.view.CarActivity;
import com.garmelor.customer.home.mvp.view.CarValuationFragment;
import com.garmelor.customer.home.mvp.view.HomeFragment;
import com.garmelor.customer.home.mvp.view.MessageNoticeActivity;
import com.garmelor.customer.home.mvp.view.NewsListActivity;
import com.garmelor.customer.home.mvp.view.SellCarActvity;
import com.garmelor.customer.main.mvp.view.FragmentShellActivity;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ServiceUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 首页
 */

public class HomeSection extends BaseSection<HomePresenter> implements View.OnClickListener, OnBannerListener, HomeView {

    private LinearLayout mLLHomeTopLayout;
    private TextView mTvHomeTopSearch;
    private LinearLayout mLLTopRedDot;
    private ImageView mIvHomeTopNew, mIvHomeTopRedDot;
    /**
     * Scroll distance in pixels over which the header background fades from transparent to opaque
     * in the scroll listener.
     */
    private int fadingHeight = 500;
    private SwipeRefreshLayout mHomeRefreshLayout;
    private NestedScrollView mHomeScrollview;
    /**
     * The owning fragment, used for resources, for starting activities and for the host activity
     * in the login check.
     */
    private HomeFragment mSource;
    //顶部Banner
    private Banner mViewBanner;
    //首页下方广告
    private ImageView mIVCarAD, mIVHomeBottomAdv;
    //新车
    private LinearLayout mLLNewCar;
    //二手车
    private LinearLayout mLLSecondHandCar;
    //首页功能区
    private RecyclerView mFucRecycleView;
    /**
     * Kept so onHeadlinesSuccess can reuse whatever adapter the flipper already holds instead of
     * replacing it.
     */
    private FlipperAdapter mFlipperAdapter;
    //顶部文本
    private TextViewFlipper mViewFlipperTopTip;
    //快讯标题
    private LinearLayout mLLHeadline;
    //查看更多
    private TextView mTvHeadlineMore;
    //常见品牌
    private RecyclerView mFilterConditionRecycleView;
    //包车出行
    private LinearLayout mLLHomeTravel;
    private RelativeLayout mRLHomeTravelRView;
    private RecyclerView mRecyclerViewHomeTravel;
    //超值SUV
    private LinearLayout mLLValueSUV;
    private RelativeLayout mRLValueSuvRView;
    private RecyclerView mRecyclerViewValueSUV;
    //查看更多车款
    private TextView mTvHomeAllModels;
    //在线咨询
    private TextView mTvHomeOnlineConsultation;
    //包车出行Bean
    private MerchantLabelCarBean.DataBean mHomeTravelBean;
    //超值SUVBean
    private MerchantLabelCarBean.DataBean mValueSUVBean;

    /**
     * Separate adapters for the two label sections; setMerchantLabelCarData feeds each from the
     * bean whose labelCode matches.
     */
    private MerchantLabelCarAdapter mHomeTravelCarAdapter;
    private MerchantLabelCarAdapter mValueSUVCarAdapter;

    private HomeFuncGridAdapter mGridAdapter;
    private HomeFilterConditionAdapter mFilterConditionAdapter;
    /**
     * Last non-empty banner response, whose data list is index-aligned with the banner images so
     * OnBannerClick can map a position back to its URL.
     */
    private NewsBean mNewsBean;
    /**
     * First entry of the last non-empty advert type "1" response; its url is opened when the top
     * advert image is clicked.
     */
    private AdvertsBean.DataBean mAdvertsBean;
    /**
     * Same as mAdvertsBean but for advert type "2", the bottom advert.
     */
    private AdvertsBean.DataBean mBottomAdvertsBean;

    /**
     * The cast throws ClassCastException if the section is created with anything but a
     * HomeFragment.
     */
    public HomeSection(Object source) {
        super(source);
        mSource = (HomeFragment) source;
    }

    @Override
    public HomePresenter onCreatePresenter() {
        // The presenter is handed this section as its HomeView, so its results come back through
        // the on...Success and on...Failure methods below.
        return new HomePresenter(this);
    }


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initViews() {
        mLLHomeTopLayout = findView(R.id.ll_home_top_layout);
        mTvHomeTopSearch = findView(R.id.tv_home_top_search);
        mLLTopRedDot = findView(R.id.ll_top_red_dot);
        mIvHomeTopNew = findView(R.id.iv_home_top_new);
        mIvHomeTopRedDot = findView(R.id.iv_home_top_red_dot);

        mHomeRefreshLayout = findView(R.id.refreshLayout_home);
        mHomeScrollview = findView(R.id.home_scrollview);
        mViewBanner = (Banner) findView(R.id.view_banner);
        mIVCarAD = (ImageView) findView(R.id.iv_home_adv);
        mIVHomeBottomAdv = (ImageView) findView(R.id.iv_home_bottom_adv);
        mLLNewCar = (LinearLayout) findView(R.id.ll_new_car);
        mLLSecondHandCar = (LinearLayout) findView(R.id.ll_second_hand_car);
        mFucRecycleView = (RecyclerView) findView(R.id.func_recycleview);
        // Inner RecyclerViews have nested scrolling turned off so the enclosing NestedScrollView
        // scrolls the whole page as one.
        mFucRecycleView.setNestedScrollingEnabled(false);
        initFuncRecycleview();
        mLLHeadline = (LinearLayout) findView(R.id.ll_headline);
        mViewFlipperTopTip = (TextViewFlipper) findView(R.id.vf_headline);
        mTvHeadlineMore = (TextView) findView(R.id.tv_headline_more);
        // The headline strip is always visible; it only shows content once onHeadlinesSuccess sets
        // the flipper adapter.
        mLLHeadline.setVisibility(View.VISIBLE);
        mFilterConditionRecycleView = findView(R.id.recyclerView_filter_condition);
        initPopularBrandsRecycleview();
        mLLHomeTravel = findView(R.id.ll_home_travel);
        mRLHomeTravelRView = findView(R.id.rl_home_travel_rview);
        mRecyclerViewHomeTravel = findView(R.id.recyclerView_home_travel);
        // Both label sections use a two-column grid with equal spacing taken from the margin_6
        // dimension.
        mRecyclerViewHomeTravel.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerViewHomeTravel.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(getContext(), mSource.getResources().getDimension(R.dimen.margin_6)), false));
        mLLValueSUV = findView(R.id.ll_value_suv);
        mRLValueSuvRView = findView(R.id.rl_value_suv_rview);
        mRecyclerViewValueSUV = findView(R.id.recyclerView_value_suv);
        mRecyclerViewValueSUV.setLayoutManager(new GridLayoutManager(getContext(), 2));
        mRecyclerViewValueSUV.addItemDecoration(new GridSpacingItemDecoration(2, DensityUtil.dp2px(getContext(), mSource.getResources().getDimension(R.dimen.margin_6)), false));
        mTvHomeAllModels = findView(R.id.tv_home_all_models);
        mTvHomeOnlineConsultation = findView(R.id.tv_home_online_consultation);
        // Each adapter is created empty and only gets items through setNewData once label data
        // arrives.
        mHomeTravelCarAdapter = new MerchantLabelCarAdapter(getContext());
        mHomeTravelCarAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        mRecyclerViewHomeTravel.setNestedScrollingEnabled(false);
        mRecyclerViewHomeTravel.setAdapter(mHomeTravelCarAdapter);
        mValueSUVCarAdapter = new MerchantLabelCarAdapter(getContext());
        mValueSUVCarAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_RIGHT);
        mRecyclerViewValueSUV.setNestedScrollingEnabled(false);
        mRecyclerViewValueSUV.setAdapter(mValueSUVCarAdapter);
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initEvents() {
        // View.setOnScrollChangeListener needs API 23, which is why these init methods carry
        // @RequiresApi(M).
        mHomeScrollview.setOnScrollChangeListener(new View.OnScrollChangeListener() {
            @Override
            public void onScrollChange(View view, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // At the top of the page the header is fully transparent, since alpha is 0.
                if (scrollY <= 0) {   //设置标题的背景颜色
                    mLLHomeTopLayout.setBackgroundColor(Color.argb(0, 0x90, 0x97, 0xa6));
                } else if (scrollY > 0 && scrollY <= fadingHeight) {   //滑动中，更新标题栏透明度渐变
                    // Alpha grows linearly with scroll: at scrollY 250 and fadingHeight 500, scale
                    // is 0.5 and alpha 127.5, cast to 127, so the header is about half opaque.
                    float scale = (float) scrollY / fadingHeight;
                    float alpha = (255 * scale);
                    mLLHomeTopLayout.setBackgroundColor(Color.argb((int) alpha, 0x39, 0x84, 0xff));
                } else {    //滑动超过渐变高度，设置标题颜色为指定的颜色
                    // Past fadingHeight the header stays at full alpha, using the same blue as the
                    // fade.
                    mLLHomeTopLayout.setBackgroundColor(Color.argb(255, 0x39, 0x84, 0xff));

                }
            }
        });
        mTvHomeTopSearch.setOnClickListener(this);
        mLLTopRedDot.setOnClickListener(this);
        mLLNewCar.setOnClickListener(this);
        mLLSecondHandCar.setOnClickListener(this);
        mIVCarAD.setOnClickListener(this);
        mIVHomeBottomAdv.setOnClickListener(this);

        //刷新控件
        mHomeRefreshLayout.setColorSchemeColors(Color.rgb(0x39, 0x84, 0xFF));
        // Pull-to-refresh reruns the same request set as the first load.
        mHomeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        // Shows the spinner before the initial refresh; whichever callback runs first turns it
        // off.
        mHomeRefreshLayout.setRefreshing(true);

        mTvHeadlineMore.setOnClickListener(this);
        mViewFlipperTopTip.setOnClickListener(this);

        mLLHomeTravel.setOnClickListener(this);
        mLLValueSUV.setOnClickListener(this);
        mTvHomeAllModels.setOnClickListener(this);
        mTvHomeOnlineConsultation.setOnClickListener(this);

        mFucRecycleView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Chooses the destination by the tag of the tapped function item; a tag with no
                // matching case does nothing.
                switch (mGridAdapter.getItem(position).tag) {
                    case "special_garage":
                        PageUtil.toScanActivity(null, mSource, "", false, 0);
                        break;
                    case "buy_car":
                        PageUtil.toCarListActivity(getContext(), "");
                        break;
                    case "sell_car":
                        startActivity(new Intent(getContext(), SellCarActvity.class));
                        break;
                    case "car_replacement":
                        Intent intent = FragmentShellActivity.createIntent(getContext(), CarValuationFragment.class, null);
                        startActivity(intent);
                        break;
                    case "use_car":
                        // This function only shows a "not yet online" toast instead of opening a
                        // screen.
                        Toasty.normal(getContext(), getContext().getString(R.string.not_yet_online));
                        break;
                }
            }
        });

        mFilterConditionRecycleView.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                Intent intent = new Intent(getContext(), CarActivity.class);
                // The brand item is passed whole as a Serializable extra, so the item type must
                // implement Serializable or this cast throws.
                intent.putExtra("brandData", (Serializable) mFilterConditionAdapter.getItem(position));
                mSource.startActivity(intent);
            }
        });

        mRecyclerViewHomeTravel.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Both label grids open the car detail screen using the tapped model's modelNo.
                PageUtil.toCarDetailActivity(getContext(), mHomeTravelCarAdapter.getItem(position).modelNo);
            }
        });

        mRecyclerViewValueSUV.addOnItemTouchListener(new OnItemClickListener() {
            @Override
            public void onSimpleItemClick(BaseQuickAdapter adapter, View view, int position) {
                PageUtil.toCarDetailActivity(getContext(), mValueSUVCarAdapter.getItem(position).modelNo);
            }
        });
        // Runs the first data load once all listeners are in place, so results can update views
        // that are already wired.
        refresh();
    }

    /**
     * RxBus subscriber: for code "5" the event data is read as a Boolean that shows or hides the
     * red dot on the message icon; other codes are ignored.
     */
    @Subscribe
    public void onPushMsgListener(RxEvent event) {
        if (event.getCode().equals("5")) {
            Boolean num = (Boolean) event.getData();
            mIvHomeTopRedDot.setVisibility(num ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Four-column grid with a 19dp white divider; fixed size is set because item changes do not
     * resize the RecyclerView itself.
     */
    public void initFuncRecycleview() {
        mFucRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mFucRecycleView.addItemDecoration(new RecycleViewDivider(getContext(), LinearLayoutManager.VERTICAL, DensityUtil.dp2px(getContext(), 19), Color.WHITE));
        mFucRecycleView.setHasFixedSize(true);
    }

    public void initPopularBrandsRecycleview() {
        mFilterConditionRecycleView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mFilterConditionRecycleView.setNestedScrollingEnabled(false);

    }

    /**
     * showLoading is balanced by the hideLoading calls in the callbacks and in initFuncData.
     */
    private void refresh() {
        showLoading();
        loadData();

    }

    /**
     * Issues all requests back to back without waiting for any of them; each block's callback
     * updates its block as it returns, in whatever order.
     */
    private void loadData() {
        getBannerData();
        getAdvertsData("1");
        getAdvertsData("2");
        getHeadlineData();
        initFuncData();
        initPopularBrandsData();
        initPopularCarModel();
        // The refresh indicator is turned off right after the requests are issued, and the
        // callbacks turn it off again as they complete.
        mHomeRefreshLayout.setRefreshing(false);
    }

    private void initPopularBrandsData() {
        mPresenter.getPopularBrandsData();
    }

    private void initPopularCarModel() {
        // Requests the labelled car models with the arguments 1, 10 and "1"; the reply lands in
        // onMerchantLabelCarSuccess or onMerchantLabelCarFailure.
        mPresenter.getMerchantLabelModel(1,10,"1");
    }

    //轮播图
    private void getBannerData() {
        // Asks for the banner items with arguments 1 and 6; the result arrives in onBannerSuccess
        // or onBannerFailure.
        mPresenter.getBanner(1, 6);
    }

    private void getAdvertsData(String advertType) {
        // The advert type travels with the request and comes back in the callback, which uses it
        // to pick the top ("1") or bottom ("2") image.
        mPresenter.getAdvertsData(advertType);
    }

    //快讯标题
    private void getHeadlineData() {
        mPresenter.getHomeHeadlines(1, 6);
    }

    /**
     * Builds a new adapter on every call, so each refresh replaces the brand grid's contents
     * instead of adding to them.
     */
    private void setPopularBrands(List<CarsRecommBrandBean.DataBean> list) {
        //常见品牌
        mFilterConditionRecycleView.setVisibility(View.VISIBLE);
        mFilterConditionAdapter = new HomeFilterConditionAdapter(getContext(), list);
        mFilterConditionRecycleView.setAdapter(mFilterConditionAdapter);
    }

    /**
     * 首页功能是否开启
     */
    public void initFuncData() {
        // Unlike the other blocks, the function grid data is taken from the presenter
        // synchronously, so the grid is filled or hidden before refresh returns.
        List<HomeFuncBean> mList = mPresenter.getGridFucsData();
        if (mList != null && mList.size() > 0) {
            mFucRecycleView.setVisibility(View.VISIBLE);
            mGridAdapter = new HomeFuncGridAdapter(mList);
            mFucRecycleView.setAdapter(mGridAdapter);
        } else {
            mFucRecycleView.setVisibility(View.GONE);
        }
        hideLoading();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flipper and banner animate only while the page is resumed and are stopped again in
        // onPause.
        if (mViewFlipperTopTip != null)
            mViewFlipperTopTip.startFlipping();
        mViewBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mViewFlipperTopTip != null)
            mViewFlipperTopTip.stopFlipping();
        mViewBanner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the banner's resources when the section is destroyed.
        if (mViewBanner != null)
            mViewBanner.releaseBanner();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_home_top_search:
                // The search bar opens the brand selection screen, flagged as coming from the home
                // page.
                Intent intent = new Intent(getContext(), CarActivity.class);
                intent.putExtra("isFromHomeToBrandSelect", true);
                startActivity(intent);
                break;
            case R.id.iv_home_adv:
                // Advert clicks open the stored URL only after a successful advert load with a
                // non-empty url; otherwise the tap does nothing.
                if (mAdvertsBean != null && !TextUtils.isEmpty(mAdvertsBean.url))
                    PageUtil.toNewsDetailActivity(getContext(), "", mAdvertsBean.url, "");
                break;
            case R.id.iv_home_bottom_adv:
                if (mBottomAdvertsBean != null && !TextUtils.isEmpty(mBottomAdvertsBean.url))
                    PageUtil.toNewsDetailActivity(getContext(), "", mBottomAdvertsBean.url, "");
                break;
            case R.id.tv_headline_more:
                startActivity(new Intent(getContext(), NewsListActivity.class));
                break;
            case R.id.ll_home_travel:
                // Opens the car list filtered by the labelNo of the bean saved by
                // setMerchantLabelCarData.
                PageUtil.toCarListActivity(getContext(), mHomeTravelBean.labelNo);
                break;
            case R.id.ll_value_suv:
                PageUtil.toCarListActivity(getContext(), mValueSUVBean.labelNo);
                break;
            case R.id.tv_home_all_models:
                PageUtil.toCarListActivity(getContext(), "");
                break;
            case R.id.tv_home_online_consultation:
                // Shows a call dialog with a fixed service number passed twice to the helper.
                ServiceUtil.showCallPhoneDialog(getContext(), "4001234567", "4001234567");
                break;
            case R.id.ll_top_red_dot:
                // The message screen opens only when doUserLogin returns true; it then posts a
                // code "5" event with false, the same shape onPushMsgListener reads to hide the
                // red dot.
                if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                    startActivity(new Intent(getContext(), MessageNoticeActivity.class));
                    RxBus.get().post(new RxEvent("5",false));
                }
                break;
        }
    }

    @Override
    public void OnBannerClick(int position) {
        // Banner positions index straight into mNewsBean.data because onBannerSuccess builds the
        // image list in the same order.
        if (!TextUtils.isEmpty(mNewsBean.data.get(position).url))
            PageUtil.toNewsDetailActivity(getContext(), "", mNewsBean.data.get(position).url, "");
    }


    @Override
    public void onBannerSuccess(NewsBean newsBean) {
        List<String> mImageList;
        // An empty or null banner list leaves the banner and mNewsBean as they were from any
        // earlier load.
        if (newsBean.data != null && newsBean.data.size() > 0) {
            mNewsBean = newsBean;
            mImageList = new ArrayList<>();
            for (NewsBean.DataBean dataBean : newsBean.data) {
                mImageList.add(dataBean.coverPhotoUrl);
            }
            // Registers this section as the banner click listener and starts playback with the new
            // images.
            mViewBanner
                    .setImages(mImageList)
                    .setImageLoader(new GlideImageLoader())
                    .setOnBannerListener(this)
                    .start();

        }
        //刷新控件返回成功
        mHomeRefreshLayout.setRefreshing(false);
        hideLoading();
    }

    @Override
    public void onBannerFailure(String err_Msg) {
        hideLoading();
        Toasty.error(getContext(), err_Msg);
        //刷新控件返回结束
        mHomeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onHeadlinesSuccess(NewsBean newsBean) {
        //头条提示
        if (newsBean.data != null && newsBean.data.size() > 0) {
            // Reuses the flipper's current adapter if it already has one, so a refresh only swaps
            // the data.
            mFlipperAdapter = (FlipperAdapter) mViewFlipperTopTip.getAdapter();
            if (mFlipperAdapter == null) {
                mFlipperAdapter = new FlipperAdapter(getContext());
            }
            mFlipperAdapter.setData(newsBean.data);
            mViewFlipperTopTip.setFlipperAdapter(mFlipperAdapter);
            mViewFlipperTopTip.startFlipping();
        }
        //刷新控件返回成功
        mHomeRefreshLayout.setRefreshing(false);
        hideLoading();

    }

    @Override
    public void onHeadlinesFailure(String err_Msg) {
        hideLoading();
        Toasty.error(getContext(), err_Msg);
        //刷新控件返回结束
        mHomeRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onPopularBrandsSuccess(CarsRecommBrandBean carsRecommBrandBean) {
        hideLoading();
        if (carsRecommBrandBean.data != null && carsRecommBrandBean.data.size() > 0) {
            // A non-empty brand response is cached under "cars_recommend_brand" before the
            // presenter reshapes it into the list the grid shows.
            ACache.get(getContext()).put("cars_recommend_brand", carsRecommBrandBean);
            setPopularBrands(mPresenter.getFilterConditionData(carsRecommBrandBean.data));
        } else {
            // An empty brand response hides the grid, and so does a failure in
            // onPopularBrandsFailure.
            mFilterConditionRecycleView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onPopularBrandsFailure(String err_Msg) {
        Toasty.error(getContext(),err_Msg);
        hideLoading();
        //刷新控件返回结束
        mHomeRefreshLayout.setRefreshing(false);
        mFilterConditionRecycleView.setVisibility(View.GONE);
    }

    @Override
    public void onMerchantLabelCarSuccess(MerchantLabelCarBean merchantLabelCarBean) {
        hideLoading();
        // Only a non-empty label list is processed; an empty or null list and a failure both hide
        // the two label sections.
        if (merchantLabelCarBean.data != null && merchantLabelCarBean.data.size() > 0) {
            //固定包车出行和超值SUV两个车型
            setMerchantLabelCarData(merchantLabelCarBean.data);
        } else {
            setHomeTravelAndSUVGone();
        }
    }

    @Override
    public void onMerchantLabelCarFailure(String err_Msg) {
        hideLoading();
        Toasty.error(getContext(), err_Msg);
        //刷新控件返回结束
        mHomeRefreshLayout.setRefreshing(false);
        setHomeTravelAndSUVGone();
    }

    /**
     * 包车出行和超值SUV，新添其他车型，只作展示不展开
     */
    private void setMerchantLabelCarData(List<MerchantLabelCarBean.DataBean> datas) {
        // The first two checks set visibility for both sections before the loop runs; the loop
        // then sets it again for every matching label it finds, so for a found label the loop's
        // result is what stays on screen.
        if (datas != null && datas.size() > 0) {
            //先重置显示
            if (datas.contains("338da77854004df6ae4bf55982bf245b")) {
                mRLHomeTravelRView.setVisibility(View.VISIBLE);
                mLLHomeTravel.setVisibility(View.VISIBLE);
            } else {
                mRLHomeTravelRView.setVisibility(View.GONE);
                mLLHomeTravel.setVisibility(View.GONE);
            }
            if (datas.contains("263ca0f1eb894704a34357632a162fba")) {
                mRLValueSuvRView.setVisibility(View.VISIBLE);
                mLLValueSUV.setVisibility(View.VISIBLE);
            } else {
                mRLValueSuvRView.setVisibility(View.GONE);
                mLLValueSUV.setVisibility(View.GONE);
            }
            // Each label is matched against two fixed label codes; labels with any other code are
            // skipped, and only a matching label with a non-empty car list shows its section.
            for (MerchantLabelCarBean.DataBean dataBean : datas) {
                switch (dataBean.labelCode) {
                    case "338da77854004df6ae4bf55982bf245b":
                        // Saved even when its list is empty, so the section's click handler reads
                        // the latest matching bean.
                        mHomeTravelBean = dataBean;
                        if (mHomeTravelBean.list != null && mHomeTravelBean.list.size() > 0) {
                            mRLHomeTravelRView.setVisibility(View.VISIBLE);
                            mLLHomeTravel.setVisibility(View.VISIBLE);
                            mHomeTravelCarAdapter.setNewData(mHomeTravelBean.list);
                        } else {
                            mRLHomeTravelRView.setVisibility(View.GONE);
                            mLLHomeTravel.setVisibility(View.GONE);
                        }
                        break;
                    case "263ca0f1eb894704a34357632a162fba":
                        mValueSUVBean = dataBean;
                        if (mValueSUVBean.list != null && mValueSUVBean.list.size() > 0) {
                            mValueSUVCarAdapter.setNewData(mValueSUVBean.list);
                            mRLValueSuvRView.setVisibility(View.VISIBLE);
                            mLLValueSUV.setVisibility(View.VISIBLE);
                        } else {
                            mRLValueSuvRView.setVisibility(View.GONE);
                            mLLValueSUV.setVisibility(View.GONE);
                        }
                        break;
                }
            }
        } else {
            setHomeTravelAndSUVGone();
        }
    }

    @Override
    public void onAdvertsSuccess(AdvertsBean advertsData, String advertType) {
        hideLoading();
        // Type "1" fills the upper car advert and "2" the lower one; only the first entry of each
        // response is shown.
        switch (advertType) {
            case "1":
                //车广告
                mIVCarAD.setVisibility(View.VISIBLE);
                if (advertsData.data != null && advertsData.data.size() > 0) {
                    mAdvertsBean = advertsData.data.get(0);
                    Glide.with(getContext())
                            .load(advertsData.data.get(0).imageUrl)
                            .apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed))
                            .into(mIVCarAD);
                } else {
                    // On an empty response mAdvertsBean keeps its value from any earlier load, so
                    // a click can still open that earlier URL.
                    Glide.with(getContext())
                            .load(R.mipmap.img_advertisement)
                            .apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed))
                            .into(mIVCarAD);
                }
                break;
            case "2":
                //车商广告
                mIVHomeBottomAdv.setVisibility(View.VISIBLE);
                if (advertsData.data != null && advertsData.data.size() > 0) {
                    mBottomAdvertsBean = advertsData.data.get(0);
                    Glide.with(getContext())
                            .load(advertsData.data.get(0).imageUrl)
                            .apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed))
                            .into(mIVHomeBottomAdv);
                } else {
                    // The lower slot falls back to a different bundled image than the upper one.
                    Glide.with(getContext())
                            .load(R.mipmap.img_balck)
                            .apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed))
                            .into(mIVHomeBottomAdv);
                }
                break;
        }
        //刷新控件返回成功
        mHomeRefreshLayout.setRefreshing(false);
    }


    @Override
    public void onAdvertsFailure(String err_Msg, String advertType) {
        hideLoading();
        Toasty.error(getContext(), err_Msg);
        // On failure only the slot of the failed advert type is hidden; the other slot is left as
        // it was.
        switch (advertType) {
            case "1":
                mIVCarAD.setVisibility(View.GONE);
                break;
            case "2":
                mIVHomeBottomAdv.setVisibility(View.GONE);
                break;
        }
        //刷新控件返回结束
        mHomeRefreshLayout.setRefreshing(false);
    }

    /**
     * 隐藏包车出行和超值SUV
     */
    private void setHomeTravelAndSUVGone() {
        // Hides both the header row and the grid container of each label section, so neither block
        // takes space on the page.
        mRLHomeTravelRView.setVisibility(View.GONE);
        mLLHomeTravel.setVisibility(View.GONE);
        mRLValueSuvRView.setVisibility(View.GONE);
        mLLValueSUV.setVisibility(View.GONE);
    }


}
