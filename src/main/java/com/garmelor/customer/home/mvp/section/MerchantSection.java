/*
 * Runs the merchant screen inside MerchantActivity: a tab layout tied to a pager that cannot be
 * swiped, whose adapter is built with coordinates. At start it looks up coordinates and asks the
 * presenter for merchant info by the "merchantNo" extra. Coordinates come from ACache, else from a
 * one-time AMap fix that is cached on success, else from a permission request that retries the
 * lookup once it is granted. Once a lookup ends, the pager is bound, with empty strings when no
 * location was obtained. A missing merchant or a failed request ends the screen.
 */
package com.garmelor.customer.home.mvp.section;

import android.content.pm.PackageManager;
import android.support.annotation.IdRes;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.flyco.tablayout.SlidingTabLayout;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.permission.EasyPermissionsEx;
import com.garmelor.basecore.permission.Permissions;
import com.garmelor.basecore.widget.NoScrollViewPager;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.MerchantAdapter;
import com.garmelor.customer.home.mvp.model.MerchantInfoBean;
import com.garmelor.customer.home.mvp.presenter.MerchantPresenter;
import com.garmelor.customer.home.mvp.view.MerchantActivity;
import com.garmelor.customer.home.mvp.view.MerchantView;
import com.garmelor.customer.util.LocationUtil;

public class MerchantSection extends BaseSection<MerchantPresenter> implements MerchantView {

    private SlidingTabLayout mTabLayout;
    private NoScrollViewPager mVpViewpager;
    private MerchantActivity mSource;
    private MerchantAdapter mMerchantAdapter;

    public MerchantSection(Object source) {
        super(source);
        this.mSource = (MerchantActivity) source;
    }

    @Override
    public MerchantPresenter onCreatePresenter() {
        return new MerchantPresenter(this);
    }

    @Override
    protected void initViews() {
        mTabLayout = (SlidingTabLayout) findView(R.id.tab_layout);
        mVpViewpager = (NoScrollViewPager) findView(R.id.vp_viewpager);
    }

    @Override
    protected void initEvents() {
        getLocation();
        mPresenter.getMemberInfo(getIntent().getStringExtra("merchantNo"));
    }

    /**
     * Each call creates a new MerchantAdapter with the given coordinates and replaces the pager's
     * adapter. Ids of zero skip binding entirely, though every caller passes real ids.
     */
    private void bingViewPagerWithTab(@IdRes int viewpagerId, @IdRes int tabLayoutId, String longitude, String latitude) {
        if (viewpagerId == 0 || tabLayoutId == 0) return;

        mMerchantAdapter = new MerchantAdapter(mSource, mSource.getSupportFragmentManager(), longitude, latitude);
        mVpViewpager.setAdapter(mMerchantAdapter);
        mTabLayout.setViewPager(mVpViewpager);
        // Swiping is turned off, so pages change only through the tab layout.
        mVpViewpager.setNoScroll(true);
        mVpViewpager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
    }

    private void getLocation() {
        ACache aCache = ACache.get(mSource);
        String longitude = aCache.getAsString("longitude_data");
        String latitude = aCache.getAsString("latitude_data");

        // Cached coordinates skip both the permission check and the location request.
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            bingViewPagerWithTab(R.id.vp_viewpager, R.id.tab_layout, longitude, latitude);
        } else {
            if (EasyPermissionsEx.hasPermissions(getContext(), Permissions.LOCATION)) {//已授权
                LocationUtil.getInstance(getContext(), new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        String longitude = "";
                        String latitude = "";

                        if (aMapLocation != null) {
                            // An error code of 0 marks a successful fix; the coordinates are
                            // cached as strings so later screens can skip locating.
                            if (aMapLocation.getErrorCode() == 0) {
                                //保存经纬度
                                ACache aCache = ACache.get(mSource);
                                aCache.put("longitude_data", String.valueOf(aMapLocation.getLongitude()));
                                aCache.put("latitude_data", String.valueOf(aMapLocation.getLatitude()));

                                longitude = String.valueOf(aMapLocation.getLongitude());
                                latitude = String.valueOf(aMapLocation.getLatitude());

                                if (TextUtils.isEmpty(longitude) || TextUtils.isEmpty(latitude)) {
                                    Toasty.warning(getContext(), mSource.getString(R.string.location_failure));
                                }
                            } else {
                                Toasty.warning(getContext(), mSource.getString(R.string.location_failure));
                            }
                        } else {
                            Toasty.warning(getContext(), mSource.getString(R.string.location_failure));
                        }
                        // The pager is bound whatever the outcome, then location is stopped and
                        // destroyed so each call produces a single fix.
                        bingViewPagerWithTab(R.id.vp_viewpager, R.id.tab_layout, longitude, latitude);
                        LocationUtil.stopLocation();
                        LocationUtil.destroyLocation();
                    }
                });
            } else if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, Permissions.LOCATION)) {
                // Request code 99 is not handled in onRequestPermissionsResult below, so the tabs
                // are built at once without a location instead of waiting for the settings screen.
                EasyPermissionsEx.goSettings2Permissions(mSource, mSource.getString(R.string.go_settings_rationale_locaiton),
                        mSource.getString(R.string.to_setting), 99);
                bingViewPagerWithTab(R.id.vp_viewpager, R.id.tab_layout, "", "");
            } else {
                // Permission requests go out with code 18, which the result handler below reacts to.
                EasyPermissionsEx.requestPermissions(mSource, mSource.getString(R.string.message_permission_failed),
                        18, Permissions.LOCATION);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only code 18 is handled; a grant calls getLocation again, a permanent denial sends
            // the user to the settings screen, and any denial builds the tabs without a location.
            case 18:
                // Only the first grant result is checked, which fits the single permission group
                // requested.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {//权限申请成功
                    getLocation();
                } else if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, permissions)) {
                    EasyPermissionsEx.goSettings2Permissions(mSource, getContext().getString(R.string.go_settings_rationale), getContext().getString(R.string.to_setting), 99);
                    bingViewPagerWithTab(R.id.vp_viewpager, R.id.tab_layout, "", "");
                } else {
                    bingViewPagerWithTab(R.id.vp_viewpager, R.id.tab_layout, "", "");
                }
                break;
        }
    }

    @Override
    public void onSuccess(MerchantInfoBean response) {
        // A null response, null data or empty merchantNo is treated as an unknown merchant: an
        // error toast, then the screen closes.
        if (response == null || response.data == null || TextUtils.isEmpty(response.data.merchantNo)) {
            Toasty.error(getContext(), mSource.getString(R.string.merchant_does_not_exist));
            finish();
        } else {
            // The title uses corpName when present, otherwise the generic merchant string.
            if (!TextUtils.isEmpty(response.data.corpName)) {
                mSource.setTitle(response.data.corpName);
            } else {
                mSource.setTitle(mSource.getString(R.string.merchant));
            }
        }
    }

    @Override
    public void onFailure(String msg) {
        // Any request failure shows its message and closes the screen, because the page cannot
        // show a merchant without its info.
        Toasty.error(getContext(), msg);
        finish();
    }

}
