/*
 * Drives a screen that lists stores for one car model. It first finds a longitude and latitude,
 * either from the two ACache entries when both are present or from a single location fix taken
 * once the location permission is granted. It then asks the presenter for the matching province
 * and loads stores in pages of ten into a pull-to-refresh list with load-more. Each step ends in a
 * presenter callback from CarDetailView: getLocation leads to onGetLocationSuccess or
 * onGetLocationFailure, both of which call refresh, and refresh's results arrive in
 * onMerchantsSuccess or onMerchantsFailure. A row's reservation button opens a
 * ReservationOrderDialog filled from that row, and doReservationOrder places the order using the
 * shared mCarBean, mLocation and coordinate fields.
 */
package com.garmelor.customer.home.mvp.section;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.orhanobut.logger.Logger;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.permission.EasyPermissionsEx;
import com.garmelor.basecore.permission.Permissions;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.FranchiseStoreAdapter;
import com.garmelor.customer.home.mvp.model.CarDetailBean;
import com.garmelor.customer.home.mvp.model.LoanBean;
import com.garmelor.customer.home.mvp.model.LocationBean;
import com.garmelor.customer.home.mvp.model.MerchantsListBean;
import com.garmelor.customer.home.mvp.model.RegionsBean;
import com.garmelor.customer.home.mvp.presenter.CarDetailPresenter;
import com.garmelor.customer.home.mvp.view.CarDetailView;
import com.garmelor.customer.home.mvp.view.FranchiseStoreActivity;
import com.garmelor.customer.me.mvp.ui.OtherOrderActivity;
import com.garmelor.customer.model.UserInfoBean;
import com.garmelor.customer.util.LocationUtil;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.view.ReservationOrderDialog;
import com.garmelor.customer.view.SongCheLoadMoreView;

import java.text.DecimalFormat;

public class FranchiseStoreSection extends BaseSection<CarDetailPresenter> implements CarDetailView {

    /**
     * Host activity, cast in the constructor, so building this section with any other source type
     * throws ClassCastException.
     */
    private FranchiseStoreActivity mSource;
    private SwipeRefreshLayout mSwipeRefreshLayout;
    private RecyclerView mRecyclerView;
    private FranchiseStoreAdapter mFranchiseStoreAdapter;
    private static final int PAGE_SIZE = 10;
    /**
     * One-based page number: refresh resets it to 1, each load-more adds one, and a failed
     * load-more takes that step back.
     */
    private int pageIndex = 1;
    /**
     * Total store count from the last successful page response, compared with PAGE_SIZE and
     * pageIndex to decide whether load-more goes on.
     */
    private int listTotal;

    /**
     * Empty strings until a location is known; refresh sends whatever is held here, so a list
     * loaded without a fix sends empty coordinates.
     */
    private String mLongitude = "";//经度
    private String mLatitude = "";//纬度

    /**
     * Replaced on every reservation tap and kept so onActivityResult can push city and store picks
     * into the latest dialog; null before the first tap.
     */
    private ReservationOrderDialog mDialog = null;//预定Dialog

    /**
     * Supplies the brand, series and model fields of both order requests, so doReservationOrder
     * relies on initViews having read it.
     */
    private CarDetailBean.DataBean mCarBean;

    /**
     * Saved by doReservationOrder because onReservationNowSuccess receives only the LoanBean and
     * must still know which kind of order it answers.
     */
    private String mPaymentMethod = "";//支付方式


    /**
     * Replaced only when the province lookup returns data; while it is null, doReservationOrder
     * sends an empty province id and name.
     */
    private LocationBean mLocation;//定位后的返回数据

    public FranchiseStoreSection(Object source) {
        super(source);
        mSource = (FranchiseStoreActivity) source;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes are ignored when no dialog has been opened yet or when the returned Intent is
        // null.
        switch (requestCode){
            case 8://从预定到店页面选择城市
                if(mDialog != null && data != null) {
                    RegionsBean.Province.CityBean cityBean = (RegionsBean.Province.CityBean) data.getSerializableExtra("city");
                    mDialog.setCityData(cityBean);
                }
                break;
            case 9://从预定到店页面选择门店
                if(mDialog != null && data != null){
                    MerchantsListBean.DataBean datasBean = (MerchantsListBean.DataBean) data.getSerializableExtra("selectedStoreData");
                    mDialog.setFranchiseStoreData(datasBean);
                }
                break;
            default:break;
        }
    }

    @Override
    public CarDetailPresenter onCreatePresenter() {
        return new CarDetailPresenter(this);
    }

    @Override
    protected void initViews() {
        // The "car_id" extra carries a whole serialized CarDetailBean.DataBean, not an id; when
        // the extra is absent, mCarBean stays null.
        mCarBean = (CarDetailBean.DataBean) getIntent().getSerializableExtra("car_id");
        mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
        mRecyclerView = (RecyclerView) findView(R.id.recyclerView);

        mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());

        mRecyclerView.setLayoutManager(linearLayoutManager);
        mFranchiseStoreAdapter = new FranchiseStoreAdapter(mSource);
        mFranchiseStoreAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
    }


    @Override
    protected void initEvents() {
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull always reloads from page one.
                refresh(false);
            }
        });

        // Load-more starts off; bindToRecyclerView comes before disableLoadMoreIfNotFullPage,
        // which checks the bound RecyclerView and keeps load-more off while the rows do not fill
        // it.
        mFranchiseStoreAdapter.setEnableLoadMore(false);
        mFranchiseStoreAdapter.bindToRecyclerView(mRecyclerView);
        mFranchiseStoreAdapter.setLoadMoreView(new SongCheLoadMoreView());
        mFranchiseStoreAdapter.disableLoadMoreIfNotFullPage();
        mFranchiseStoreAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
        mFranchiseStoreAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Each scroll to the end asks for the next page.
                refresh(true);
            }
        }, mRecyclerView);

        mFranchiseStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // Only the reservation button is handled, and it does nothing unless
                // ServiceUtil.doUserLogin returns true. The dialog gets new merchant and city
                // objects that copy just the store name, merchant number, channel type and
                // business city code and name of the tapped row.
                switch (view.getId()) {
                    case R.id.tv_reservation_to_store://预定到店
                        if (ServiceUtil.doUserLogin(mSource)) {
                            mDialog = new ReservationOrderDialog(mSource);
                            MerchantsListBean.DataBean merchantsData = new MerchantsListBean.DataBean();
                            merchantsData.corpName = mFranchiseStoreAdapter.getItem(position).corpName;
                            merchantsData.merchantNo = mFranchiseStoreAdapter.getItem(position).merchantNo;
                            merchantsData.channelType = mFranchiseStoreAdapter.getItem(position).channelType;
                            mDialog.setFranchiseStoreData(merchantsData);
                            RegionsBean.Province.CityBean cityBean = new RegionsBean.Province.CityBean();
                            cityBean.cityId = mFranchiseStoreAdapter.getItem(position).bizCityCode;
                            cityBean.cityName = mFranchiseStoreAdapter.getItem(position).bizCityName;
                            mDialog.setCityData(cityBean);
                        }
                        break;
                }
            }
        });
        mRecyclerView.setAdapter(mFranchiseStoreAdapter);
        // The spinner shows from the start; the first list load is started by whichever path
        // getLocation takes, not here.
        mSwipeRefreshLayout.setRefreshing(true);

        getLocation();
    }

    /**
     * 定位
     */
    private void getLocation() {
        //将获取的城市和经纬度的数据缓存到本地
        ACache aCache = ACache.get(mSource);
        // The cache is used only when both coordinates are non-empty; if either is missing, a
        // fresh fix is taken.
        String mLongitudeASCache = aCache.getAsString("longitude_data");
        String mLatitudeASCache = aCache.getAsString("latitude_data");
        //如果以前有定位过，直接取出来使用
        if (!TextUtils.isEmpty(mLongitudeASCache) && !TextUtils.isEmpty(mLatitudeASCache)) {
            mLongitude = mLongitudeASCache;
            mLatitude = mLatitudeASCache;
            //显示加载框
            showLoading();
            //查询当前位置的省和城市对应的ID和名字
            mPresenter.getLocationCity(mLongitudeASCache, mLatitudeASCache);
        }else{
            // Without cached coordinates there are three paths. With permission, a fix is
            // requested. If the permission was permanently denied, the settings prompt is shown
            // and the list loads at once. Otherwise the permission is requested with code 18, and
            // the list waits for onRequestPermissionsResult.
            if (EasyPermissionsEx.hasPermissions(mSource, Permissions.LOCATION)) {
                LocationUtil.getInstance(getContext(), new AMapLocationListener() {

                    @Override
                    public void onLocationChanged(AMapLocation amapLocation) {
                        // Each failed fix warns and loads the list anyway with the coordinates
                        // currently held, so the page still fills without a location.
                        if (amapLocation != null) {
                            if (amapLocation.getErrorCode() == 0) {
                                ACache aCache = ACache.get(mSource);
                                // The fix is cached, so later visits take the cached path and skip
                                // locating.
                                aCache.put("longitude_data", String.valueOf(amapLocation.getLongitude()));
                                aCache.put("latitude_data", String.valueOf(amapLocation.getLatitude()));
                                mLongitude = String.valueOf(amapLocation.getLongitude());
                                mLatitude = String.valueOf(amapLocation.getLatitude());
                                if (!TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(mLatitude)) {
                                    //显示加载框
                                    showLoading();
                                    //查询当前位置的省和城市对应的ID和名字
                                    mPresenter.getLocationCity(mLongitude, mLatitude);
                                } else {
                                    Toasty.warning(getContext(), mSource.getString(R.string.location_failure));
                                    refresh(false);
                                }
                            } else {
                                Toasty.warning(getContext(), mSource.getString(R.string.location_failure));
                                refresh(false);
                            }
                        } else {
                            Toasty.warning(getContext(), mSource.getString(R.string.location_failure));
                            refresh(false);
                        }
                        //停止定位
                        LocationUtil.stopLocation();
                        //销毁定位
                        LocationUtil.destroyLocation();
                    }
                });
            } else if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, Permissions.LOCATION)) {
                // 跳转到系统设置权限页面
                EasyPermissionsEx.goSettings2Permissions(mSource,mSource.getString(R.string.go_settings_rationale_locaiton), mSource.getString(R.string.to_setting), 99);
                // The list loads at once instead of waiting for the user to return from settings.
                refresh(false);
            } else {
                // 动态申请权限
                EasyPermissionsEx.requestPermissions(mSource, mSource.getString(R.string.message_permission_failed), 18, Permissions.LOCATION);
            }
        }
    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onSuccess(CarDetailBean carDetailBean) {

    }

    /**
     * Loads one page of stores for the "modelNo" intent extra; when the extra is empty, it only
     * warns and returns, leaving pageIndex unchanged.
     */
    private void refresh(boolean isLoadMore) {

        String modelNo = getIntent().getStringExtra("modelNo");
        if(TextUtils.isEmpty(modelNo)){
            Toasty.warning(getContext(),mSource.getString(R.string.model_no_cannot_be_empty));
            return;
        }
        // A fresh load resets to page 1 and disables load-more until results arrive. Load-more
        // advances the page before the request, so after a first load, the third scroll to the end
        // requests page 4.
        if (!isLoadMore) {
            pageIndex = 1;
            mFranchiseStoreAdapter.setEnableLoadMore(false);
        } else {
            pageIndex++;
        }
        showLoading();
        // isLoadMore goes to the presenter so it can be handed back to onMerchantsSuccess or
        // onMerchantsFailure.
        mPresenter.getMerchantsPage(pageIndex, PAGE_SIZE, mLongitude, mLatitude, "4,5", "", modelNo, "", isLoadMore);

    }

    /**
     * Called by the booking dialog. paymentMethod "-1" creates an other-channel loan with no
     * amount; any other value books a reservation with expectPrice formatted to two decimals.
     */
    public void doReservationOrder(String merchantNo, RegionsBean.Province.CityBean city, String expectPrice,String paymentMethod) {

        mPaymentMethod = paymentMethod;
        //用户手机号
        UserInfoBean.UserData userData = (UserInfoBean.UserData) ACache.get(getContext()).getAsObject("user_info");
        // The phone number comes from the user record cached under "user_info".
        String phoneNum = userData.getMobile();

        // The province id and name both come from the lookup kept in mLocation, and each falls
        // back to an empty string.
        String provinceId = "";
        if(mLocation != null && mLocation.data != null){
            provinceId = mLocation.data.provinceNo;
        }
        String provinceName = "";
        if(mLocation != null && mLocation.data != null){
            provinceName = mLocation.data.provinceName;
        }

        showLoading();
        // Both requests send the same car, city, merchant and coordinate fields with "1"; only the
        // other-channel request also passes paymentMethod.
        if(!TextUtils.isEmpty(paymentMethod) && paymentMethod.equals("-1")){//其他渠道
            //创建其他渠道借款的借款单
            mPresenter.addOtherLoan( mCarBean.brandNo, mCarBean.brandName, mCarBean.seriesNo, mCarBean.seriesName,
                    mCarBean.modelNo, mCarBean.modelName, city.cityId, city.cityName,
                    merchantNo, mLongitude, mLatitude, "1", "", provinceId, provinceName, phoneNum, paymentMethod);
        }else {
            // The ".00" pattern keeps exactly two decimals and has no minimum integer digit, so
            // "12345" becomes "12345.00" and "0.5" becomes ".50".
            DecimalFormat df = new DecimalFormat(".00");
            // Float.parseFloat throws on a null or non-numeric expectPrice, so a normal payment
            // method needs a numeric amount.
            String applyAmt = df.format(Float.parseFloat(expectPrice));
            mPresenter.reservationNow(mCarBean.brandNo, mCarBean.brandName, mCarBean.seriesNo, mCarBean.seriesName,
                    mCarBean.modelNo, mCarBean.modelName, city.cityId, city.cityName,
                    merchantNo, mLongitude, mLatitude, "1", applyAmt, provinceId, provinceName, phoneNum);
        }
    }

    @Override
    public void onReservationNowSuccess(LoanBean data) {
        hideLoading();
        // "-1" opens the other-channel order list and leaves this screen open. Any other method
        // opens the buy order page for the new loanNo and closes this screen, but only when the
        // response carries data.
        if (!TextUtils.isEmpty(mPaymentMethod) && mPaymentMethod.equals("-1")) {//-1 其他，跳转到其他渠道的借款单列表
            startActivity(new Intent(mSource, OtherOrderActivity.class));
        }else{
            //预定成功跳转到买车订单页面
            if(data.data != null) {
                PageUtil.toBuySellOrderActivity(getContext(), data.data.loanNo, "1");
                finish();
            }
        }
    }

    @Override
    public void onReservationNowFail(String message) {
        hideLoading();
        // A failed order only shows the server message; the dialog and the list are left as they
        // are.
        Toasty.error(mSource, message);
    }

    @Override
    public void onMerchantsSuccess(MerchantsListBean merchantsListBean, boolean isLoadMore) {
        // The count arrives as a string and is read leniently, as PageUtil.handleAdapter does; null
        // or unreadable text counts as zero.
        Long count = ResolveFieldUtils.getInstance().castLong(merchantsListBean.count);
        listTotal = count == null ? 0 : count.intValue();

        hideLoading();
        // A zero total clears the list and shows the empty view.
        if (listTotal <= 0) {
            mFranchiseStoreAdapter.setNewData(null);
            // A new empty view is inflated on every empty response.
            mFranchiseStoreAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty, null));
        } else {
            if (!isLoadMore) {
                mFranchiseStoreAdapter.setNewData(merchantsListBean.data);
            } else {
                // The page is added; load-more goes on while PageUtil reports more pages and is
                // ended otherwise.
                mFranchiseStoreAdapter.addData(merchantsListBean.data);
                if (PageUtil.hasMorePage(listTotal, PAGE_SIZE, pageIndex)) {
                    mFranchiseStoreAdapter.loadMoreComplete();
                } else {
                    // isLoadMore is always true in this branch, so false is passed and the
                    // end-of-list footer stays visible.
                    mFranchiseStoreAdapter.loadMoreEnd(!isLoadMore);
                }
            }
        }
        // The spinner is stopped on every success path, empty or not.
        mSwipeRefreshLayout.setRefreshing(false);

    }

    @Override
    public void onMerchantsFailure(String msg, boolean isLoadMore) {
        hideLoading();
        Toasty.normal(getContext(), msg);
        // A failed load-more steps pageIndex back so the retry requests the same page, and it
        // re-enables load-more. A failed first load only stops the spinner.
        if (isLoadMore) {
            pageIndex--;
            mFranchiseStoreAdapter.loadMoreFail();
            mFranchiseStoreAdapter.setEnableLoadMore(true);
        } else {
            mSwipeRefreshLayout.setRefreshing(false);
        }
    }


    @Override
    public void onGetLocationSuccess(LocationBean locationBean) {
        // A response without data keeps any earlier mLocation; either way, the list loads next.
        if(locationBean.data != null){
            mLocation = locationBean;
        }
        hideLoading();
        refresh(false);
    }

    @Override
    public void onGetLocationFailure(String msg) {
        // A failed lookup is only logged, and the list still loads.
        Logger.d(msg);
        hideLoading();
        refresh(false);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only code 18, the location permission request, is handled here.
            case 18://定位
                // When the permission is granted, getLocation runs again and now takes the
                // permission path. When it is permanently denied, the settings prompt with code 99
                // is shown. In both denied cases, the list loads with the coordinates still empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                } else if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, permissions)) {
                    // 获得权限失败,判断用户是否勾选了"不再提醒",并弹框提示用户
                    EasyPermissionsEx.goSettings2Permissions(
                            mSource,
                            getContext().getString(R.string.go_settings_rationale_locaiton),
                            getContext().getString(R.string.to_setting),
                            99);
                    refresh(false);
                } else {
                    refresh(false);
                }
                break;
        }
    }

}
