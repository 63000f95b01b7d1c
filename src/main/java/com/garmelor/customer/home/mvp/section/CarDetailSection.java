/*
 * Drives a car detail screen for a CarDetailActivity. It works out the user's coordinates, asks
 * CarDetailPresenter for the matching city, then loads the car's details and a page of nearby
 * stores. The presenter's callbacks fill the banner, the price texts, the tab pages and the store
 * list. Coordinates come from an ACache entry or, failing that, from a one-shot location fix once
 * the location permission is held. When a location cannot be had, the code falls back to refresh
 * so the car still loads. mCarBean, mLocation and the coordinate strings are state that later
 * actions read, and reservations need all of them. mPaymentMethod carries the chosen payment mode
 * from doReservationOrder to its success callback.
 */
package com.garmelor.customer.home.mvp.section;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.flyco.tablayout.SegmentTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.orhanobut.logger.Logger;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.permission.EasyPermissionsEx;
import com.garmelor.basecore.permission.Permissions;
import com.garmelor.basecore.widget.AdaptiveViewPager;
import com.garmelor.basecore.widget.bannerView.Banner;
import com.garmelor.basecore.widget.bannerView.listener.OnBannerListener;
import com.garmelor.basecore.widget.bannerView.loader.GlideImageLoader;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.CarDetailTabAdapter;
import com.garmelor.customer.home.adapter.FranchiseStoreAdapter;
import com.garmelor.customer.home.mvp.model.CarDetailBean;
import com.garmelor.customer.home.mvp.model.LoanBean;
import com.garmelor.customer.home.mvp.model.LocationBean;
import com.garmelor.customer.home.mvp.model.MerchantsListBean;
import com.garmelor.customer.home.mvp.model.RegionsBean;
import com.garmelor.customer.home.mvp.presenter.CarDetailPresenter;
import com.garmelor.customer.home.mvp.view.CarDetailActivity;
import com.garmelor.customer.home.mvp.view.CarDetailView;
import com.garmelor.customer.home.mvp.view.FranchiseStoreActivity;
import com.garmelor.customer.me.mvp.ui.OtherOrderActivity;
import com.garmelor.customer.model.UserInfoBean;
import com.garmelor.customer.util.LocationUtil;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.view.ReservationOrderDialog;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CarDetailView so the presenter made in onCreatePresenter can report its results back
 * here; the section also handles its own view clicks and banner clicks.
 */
public class CarDetailSection extends BaseSection<CarDetailPresenter> implements CarDetailView, View.OnClickListener, OnBannerListener {
    private Banner mCarDetailBanner;
    private TextView mTvCarDetailName;
    private TextView mTvCarDetailGuidePrice;
    private TextView mTvDetailMerchantQuotePrice;
    private TextView mTvCarDetailCollect;
    private TextView mTvCarDetailOnlineConsultation;
    private TextView mTvReservationNow;
    private SegmentTabLayout mSegmetTabLayout;
    private AdaptiveViewPager mViewPager;
    private LinearLayout mLlFranchiseStore;
    private RecyclerView mRecycViewFranchiseStore;

    /**
     * The owning activity, cast from the constructor's source; a source of any other type fails
     * that cast with a ClassCastException.
     */
    private CarDetailActivity mSource;
    /**
     * Set only in onSuccess, and only when the response carries data; it stays null until then,
     * and the reservation and store-list actions check it or pass it along.
     */
    private CarDetailBean.DataBean mCarBean;
    private SwipeRefreshLayout mCarDetailRefreshLayout;
    private FranchiseStoreAdapter mStoreAdapter;
    /**
     * Kept as strings, with an empty string meaning no coordinates yet; refresh and checkParams
     * treat either one being empty as having no location.
     */
    private String mLongitude = "";
    private String mLatitude = "";
    /**
     * Assigned only in onGetLocationSuccess and only when its data is non-null, so any code that
     * sees it non-null can read data.
     */
    private LocationBean mLocation;
    /**
     * The latest reservation dialog; onActivityResult writes the picked store or city into it, so
     * it must be the instance the user is filling in.
     */
    private ReservationOrderDialog mDialog;
    private CarDetailTabAdapter mCarDetailTabAdapter;
    /**
     * Remembers the payment method passed to doReservationOrder so onReservationNowSuccess can
     * pick the next screen; "-1" marks the other-loan path.
     */
    private String mPaymentMethod = "";

    public CarDetailSection(Object source) {
        super(source);
        mSource = (CarDetailActivity) source;
    }

    @Override
    public CarDetailPresenter onCreatePresenter() {
        return new CarDetailPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the dialog untouched.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // Request code 9 returns a store under selectedStoreData and code 8 returns a city
            // under city; both need a live dialog and non-null result data.
            case 9:
                if (mDialog != null && data != null) {
                    mDialog.setFranchiseStoreData((MerchantsListBean.DataBean) data.getSerializableExtra("selectedStoreData"));
                }
                break;
            case 8:
                if (mDialog != null && data != null) {
                    RegionsBean.Province.CityBean city = (RegionsBean.Province.CityBean) data.getSerializableExtra("city");
                    mDialog.setCityData(city);
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected void initViews() {
        mCarDetailRefreshLayout = findView(R.id.refreshLayout_car_detail);
        mCarDetailBanner = findView(R.id.car_detail_banner);
        mCarDetailBanner.setBannerStyle(3);
        mTvCarDetailName = findView(R.id.tv_car_detail_name);
        mTvCarDetailGuidePrice = findView(R.id.tv_car_detail_guide_price);
        mTvDetailMerchantQuotePrice = findView(R.id.tv_detail_merchant_quote_price);
        mTvCarDetailCollect = findView(R.id.tv_car_detail_collect);
        mTvCarDetailOnlineConsultation = findView(R.id.tv_car_detail_online_consultation);
        mTvReservationNow = findView(R.id.tv_confirm);
        mSegmetTabLayout = findView(R.id.segmet_tab_layout);
        mViewPager = findView(R.id.view_pager);

        mLlFranchiseStore = findView(R.id.ll_franchise_store);
        mRecycViewFranchiseStore = findView(R.id.recycView_franchise_store);

    }

    @Override
    protected void initEvents() {
        mCarDetailRefreshLayout.setColorSchemeColors(Color.rgb(0x39, 0x84, 0xff));
        mCarDetailRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // A tab's position is used directly as the pager's page index in bingViewPagerWithTab, so
        // this array's order must match the tab adapter's pages.
        mSegmetTabLayout.setTabData(mSource.getResources().getStringArray(R.array.car_detail_tab));

        mStoreAdapter = new FranchiseStoreAdapter(mSource);
        mStoreAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        // Nested scrolling is off so the store list does not scroll on its own inside its parent.
        mRecycViewFranchiseStore.setNestedScrollingEnabled(false);
        mRecycViewFranchiseStore.setAdapter(mStoreAdapter);
        mRecycViewFranchiseStore.setLayoutManager(new LinearLayoutManager(getContext()));

        // The spinner shows from the start; the car-detail and store callbacks turn it off.
        mCarDetailRefreshLayout.setRefreshing(true);

        mLlFranchiseStore.setOnClickListener(this);
        mTvReservationNow.setOnClickListener(this);
        mTvCarDetailCollect.setOnClickListener(this);
        mTvCarDetailOnlineConsultation.setOnClickListener(this);

        mStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.tv_reservation_to_store:
                        // When doUserLogin returns false, no dialog is created for this tap.
                        if (!ServiceUtil.doUserLogin(mSource)) {
                            break;
                        }
                        // The dialog is prefilled from the tapped store: its name, merchant number,
                        // channel type and business city. The user does not have to pick them again.
                        mDialog = new ReservationOrderDialog(mSource);
                        MerchantsListBean.DataBean bean = new MerchantsListBean.DataBean();
                        bean.corpName = mStoreAdapter.getItem(position).corpName;
                        bean.merchantNo = mStoreAdapter.getItem(position).merchantNo;
                        bean.channelType = mStoreAdapter.getItem(position).channelType;
                        mDialog.setFranchiseStoreData(bean);
                        RegionsBean.Province.CityBean cityBean = new RegionsBean.Province.CityBean();
                        cityBean.cityId = mStoreAdapter.getItem(position).bizCityCode;
                        cityBean.cityName = mStoreAdapter.getItem(position).bizCityName;
                        mDialog.setCityData(cityBean);
                        break;

                    default:
                        break;
                }
            }
        });

        //获取地理位置信息、城市信息
        getLocation();
    }

    @Override
    public void onResume() {
        super.onResume();
        mCarDetailBanner.startAutoPlay();
    }

    @Override
    public void onPause() {
        super.onPause();
        mCarDetailBanner.stopAutoPlay();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCarDetailBanner != null) {
            mCarDetailBanner.releaseBanner();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.ll_franchise_store:
                // Reuses the intent from getIntent, extras included, and points it at the store
                // list; mCarBean is null until the detail has loaded, so car_id may be null.
                Intent intent = getIntent();
                intent.setClass(mSource, FranchiseStoreActivity.class);
                intent.putExtra("car_id", mCarBean);
                startActivity(intent);
                break;

            case R.id.tv_confirm:
                // A reservation needs the car detail, so a tip is shown before it loads; this
                // dialog starts empty, unlike the one opened per store.
                if (null != mCarBean) {
                    if (!ServiceUtil.doUserLogin(mSource)) {
                        break;
                    }
                    mDialog = new ReservationOrderDialog(mSource);
                } else {
                    Toasty.warning(getContext(), mSource.getString(R.string.reservation_tip));
                }
                break;

            case R.id.tv_car_detail_collect:
                Toasty.normal(getContext(), getContext().getString(R.string.not_yet_online));
                break;

            case R.id.tv_car_detail_online_consultation:
                ServiceUtil.showCallPhoneDialog(getContext(),"4001234567","4001234567");
                break;
            default:
                break;
        }
    }

    /**
     * Finds coordinates in three steps: cached values from ACache, then the permission check, then
     * a single location fix. Cached coordinates skip both the permission check and the fix.
     */
    private void getLocation() {
        final ACache aCache = ACache.get(mSource);
        String longitude = aCache.getAsString("longitude_data");
        String latitude = aCache.getAsString("latitude_data");
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            mLongitude = longitude;
            mLatitude = latitude;
            showLoading();
            // The city lookup reports to onGetLocationSuccess or onGetLocationFailure, and both of
            // them call refresh.
            mPresenter.getLocationCity(mLongitude, mLatitude);
        } else {
            if (!EasyPermissionsEx.hasPermissions(mSource, Permissions.LOCATION)) {
                // If the permission is not permanently denied, it is requested with code 18. If
                // it is, the user is sent to settings with code 99 and the car loads without a
                // location.
                if (!EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, Permissions.LOCATION)) {
                    EasyPermissionsEx.requestPermissions(mSource,
                        mSource.getString(R.string.message_permission_failed),
                        18, Permissions.LOCATION);
                } else {
                    EasyPermissionsEx.goSettings2Permissions(mSource,
                        mSource.getString(R.string.go_settings_rationale_locaiton),
                        mSource.getString(R.string.to_setting),
                        99);
                    refresh();
                }
                // Returns without refresh while the permission request is pending;
                // onRequestPermissionsResult picks the flow up again.
                return;
            }
            showLoading();

            Toasty.warning(mSource, mSource.getString(R.string.get_location_data));
            LocationUtil.getInstance(getContext(), new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    // The loading indicator shown before the request is hidden first, whatever the
                    // outcome.
                    hideLoading();
                    if (aMapLocation != null) {
                        if (aMapLocation.getErrorCode() == 0) {
                            ACache aCache = ACache.get(mSource);
                            // Stored under the same keys read at the top of getLocation, so later
                            // visits skip the location fix.
                            aCache.put("longitude_data", String.valueOf(aMapLocation.getLongitude()));
                            aCache.put("latitude_data", String.valueOf(aMapLocation.getLatitude()));

                            mLongitude = String.valueOf(aMapLocation.getLongitude());
                            mLatitude = String.valueOf(aMapLocation.getLatitude());

                            if (!TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(mLatitude)) {
                                showLoading();
                                mPresenter.getLocationCity(mLongitude, mLatitude);
                            } else {
                                Toasty.warning(mSource, mSource.getString(R.string.location_failure));
                                refresh();
                            }
                        } else {
                            Toasty.warning(mSource, mSource.getString(R.string.location_failure));
                            refresh();
                        }
                    } else {
                        Toasty.warning(mSource, mSource.getString(R.string.location_failure));
                        refresh();
                    }
                    // The listener is one-shot: after the first callback, location updates stop
                    // and the client is released.
                    LocationUtil.stopLocation();
                    LocationUtil.destroyLocation();
                }
            });

        }
    }

    /**
     * Loads the car by the modelNo intent extra and, when coordinates exist, the first page of
     * nearby stores. An empty modelNo stops both requests.
     */
    private void refresh() {
        String modelNo = getIntent().getStringExtra("modelNo");
        if (TextUtils.isEmpty(modelNo)) {
            Toasty.warning(getContext(), mSource.getString(R.string.model_no_cannot_be_empty));
            return;
        }
        showLoading();
        mPresenter.getCarDetail(modelNo);
        if (!TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(mLatitude)) {
            String cityNo = "";
            // cityNo stays empty until the city lookup succeeds; mLocation is only ever set with
            // non-null data, so data.cityNo can be read safely here.
            if (mLocation != null) {
                cityNo = mLocation.data.cityNo;
            }
            mPresenter.getMerchantsPage(1, 2, mLongitude, mLatitude, "4,5", "30", modelNo, cityNo, false);
        } else {
            Toasty.warning(mSource, mSource.getString(R.string.location_failure));
        }
    }

    /**
     * Builds the tab pages for the given detail, which is null after a failed load. Swiping is
     * off, so pages change only through tab selection, and each selection resizes the pager to fit
     * the selected page.
     */
    private void bingViewPagerWithTab(CarDetailBean.DataBean carDetailDta) {

        mCarDetailTabAdapter = new CarDetailTabAdapter(mSource, mSource.getSupportFragmentManager(), mViewPager, carDetailDta);
        mViewPager.setAdapter(mCarDetailTabAdapter);
        // A limit of 3 keeps the neighbouring pages alive instead of recreating them on every tab
        // switch.
        mViewPager.setOffscreenPageLimit(3);
        mViewPager.setNoScroll(true);

        mSegmetTabLayout.setOnTabSelectListener(new OnTabSelectListener() {
            @Override
            public void onTabSelect(int position) {
                mViewPager.setCurrentItem(position);
            }

            @Override
            public void onTabReselect(int position) {

            }
        });

        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                mViewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Starts on the first tab and sizes the pager to it here, since ViewPager does not call
        // onPageSelected for the page that is already current.
        mViewPager.setCurrentItem(0);
        mViewPager.resetHeight(0);
    }

    /**
     * Public entry point for submitting a reservation with the chosen merchant, city, expected
     * price and payment method. Province code and name come from mLocation when it is present, and
     * the mobile number from the cached user_info; each is empty otherwise.
     */
    public void doReservationOrder(String merchantNo, RegionsBean.Province.CityBean city, String expectPrice, String paymentMethod) {
        mPaymentMethod = paymentMethod;

        UserInfoBean.UserData userData = (UserInfoBean.UserData) ACache.get(getContext()).getAsObject("user_info");
        String mobile = userData == null ? "" : userData.getMobile();
        String provinceCode = "";
        String provinceName = "";
        if (mLocation != null && mLocation.data != null) {
            provinceCode = mLocation.data.provinceNo;
        }
        if (mLocation != null && mLocation.data != null) {
            provinceName = mLocation.data.provinceName;
        }
        if (null != mCarBean) {
            // checkParams must pass before loading shows; it requires a successful city lookup and
            // both coordinates.
            if (!checkParams()) {
                return;
            }
            showLoading();
            // Payment method "-1" goes to addOtherLoan with an empty amount; any other value, an
            // empty one included, goes to reservationNow with the formatted price. In both
            // branches city must be non-null.
            if (!TextUtils.isEmpty(paymentMethod) && paymentMethod.equals("-1")) {
                mPresenter.addOtherLoan(
                    mCarBean.brandNo, mCarBean.brandName, mCarBean.seriesNo, mCarBean.seriesName,
                    mCarBean.modelNo, mCarBean.modelName, city.cityId, city.cityName, merchantNo,
                    mLongitude, mLatitude, "1", "",provinceCode, provinceName,mobile, paymentMethod
                );

            } else {
                // The ".00" pattern keeps two decimals, so an expectPrice of "12.5" becomes
                // "12.50" and "100" becomes "100.00". A value parseFloat cannot read throws before
                // any request is sent.
                DecimalFormat df = new DecimalFormat(".00");
                String applyAmt = df.format(Float.parseFloat(expectPrice));
                mPresenter.reservationNow(
                    mCarBean.brandNo, mCarBean.brandName, mCarBean.seriesNo, mCarBean.seriesName,
                    mCarBean.modelNo, mCarBean.modelName, city.cityId, city.cityName, merchantNo,
                    mLongitude, mLatitude, "1", applyAmt, provinceCode, provinceName,mobile
                );
            }
        } else {
            Toasty.warning(getContext(), mSource.getString(R.string.reservation_tip));
        }
    }

    /**
     * Returns false, with a toast, when the city lookup has not succeeded or either coordinate is
     * empty.
     */
    private boolean checkParams() {
        if (mLocation == null || TextUtils.isEmpty(mLongitude) || TextUtils.isEmpty(mLatitude)) {
            Toasty.warning(getContext(), mSource.getString(R.string.please_get_location_info));
            return false;
        }
        return true;
    }

    @Override
    public void OnBannerClick(int position) {

    }

    /**
     * Fills the screen from a detail response. A response without data leaves the previous car,
     * banner and tabs as they were, but still stops the refresh spinner.
     */
    @Override
    public void onSuccess(CarDetailBean carDetailData) {
        hideLoading();
        if (carDetailData.data != null) {
            mCarBean = carDetailData.data;
            // Adding one title per image keeps the two lists the same length: three gallery images
            // give three copies of the banner title. An empty or missing gallery falls back to the
            // single model image.
            List<String> images = new ArrayList<>();
            List<String> title = new ArrayList<>();
            if (carDetailData.data.imgeList != null && carDetailData.data.imgeList.size() > 0) {
                for (CarDetailBean.DataBean.ImgeListBean imgeListBean : carDetailData.data.imgeList) {
                    images.add(imgeListBean.imageUrl);
                    title.add(mSource.getString(R.string.car_detail_banner_title));
                }
            } else {
                images.add(carDetailData.data.modelImg);
                title.add(mSource.getString(R.string.car_detail_banner_title));
            }
            /* 设置banner */
            mCarDetailBanner.setImages(images)
                .setBannerTitles(title)
                .setImageLoader(new GlideImageLoader())
                .setOnBannerListener(this)
                .start();

            setDetailData(carDetailData.data);
            bingViewPagerWithTab(carDetailData.data);
        }

        mCarDetailRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onFailure(String msg) {
        hideLoading();
        Toasty.error(mSource, msg);
        mCarDetailRefreshLayout.setRefreshing(false);
        // The tabs are still bound on failure, with a null detail.
        bingViewPagerWithTab(null);
    }

    @Override
    public void onReservationNowSuccess(LoanBean loanBean) {
        hideLoading();
        // The stored payment method decides the next screen: the other-loan path opens the
        // other-order list, and the normal path opens the order for the returned loan number.
        if (!TextUtils.isEmpty(mPaymentMethod) && mPaymentMethod.equals("-1")) {
            startActivity(new Intent(mSource, OtherOrderActivity.class));
        } else {
            if (loanBean.data != null) {
                PageUtil.toBuySellOrderActivity(getContext(), loanBean.data.loanNo, "1");
            }
        }
    }

    @Override
    public void onReservationNowFail(String msg) {
        hideLoading();
        Toasty.error(mSource, msg);
    }

    @Override
    public void onMerchantsSuccess(MerchantsListBean merchantsListData, boolean isLoadMore) {
        hideLoading();
        if (merchantsListData.data != null) {
            // Replaces the store list rather than appending to it, whatever isLoadMore says.
            mStoreAdapter.setNewData(merchantsListData.data);
        }

        mCarDetailRefreshLayout.setRefreshing(false);
    }

    @Override
    public void onMerchantsFailure(String msg, boolean isLoadMore) {
        hideLoading();
        Toasty.error(getContext(), msg);
        mCarDetailRefreshLayout.setRefreshing(false);
    }

    private void setDetailData(CarDetailBean.DataBean carDetailData) {
        mTvCarDetailName.setText(carDetailData.fullName);
        mTvCarDetailGuidePrice.setText(mSource.getString(R.string.factory_guide_price, carDetailData.referprice));
        mTvDetailMerchantQuotePrice.setText(mSource.getString(R.string.merchant_quote_price, carDetailData.price));
    }

    @Override
    public void onGetLocationSuccess(LocationBean locationBean) {
        // A response without data leaves mLocation unchanged, but the car still loads through
        // refresh.
        if (locationBean.data != null) {
            mLocation = locationBean;
        }
        hideLoading();
        refresh();
    }

    @Override
    public void onGetLocationFailure(String msg) {
        Logger.d(msg);
        hideLoading();
        refresh();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 18 triggers a retry here. getLocation requests the permission
            // with this code.
            case 18: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //授权成功，获取数据
                    getLocation();
                } else if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, permissions)) {
                    // This is the same fallback as in getLocation: a permanent denial sends the
                    // user to settings with code 99 and loads the car without a location.
                    EasyPermissionsEx.goSettings2Permissions(mSource,
                        getContext().getString(R.string.go_settings_rationale_locaiton),
                        getContext().getString(R.string.to_setting),
                        99);
                    refresh();
                } else {
                    refresh();
                }
                break;
            }

            default:
                break;
        }
    }
}
