/*
 * Drives the main screen's bottom navigation: a radio group of four tabs moves a ViewPager of
 * presenter-supplied fragments, and each tab change posts a status bar color event on RxBus. On
 * creation it restores the selected tab from saved state, builds the pager, starts an app update
 * check and asks the presenter for adverts. The first advert image is then shown as a notice. The
 * events step first requests runtime permissions, then a one-shot location fix whose coordinates
 * are cached; permission results feed back into that location step. A throttled publish button
 * opens a popup that starts the article or video recording screens.
 */
package com.garmelor.customer.home.mvp.section;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.blankj.utilcode.util.LogUtils;
import com.hwangjr.rxbus.RxBus;
import com.jakewharton.rxbinding2.view.RxView;
import com.lxj.xpopup.XPopup;
import com.megvii.livenesslib.util.SharedUtil;
import com.orhanobut.logger.Logger;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.permission.EasyPermissionsEx;
import com.garmelor.basecore.permission.Permissions;
import com.garmelor.basecore.widget.NoScrollViewPager;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.AdvertsBean;
import com.garmelor.customer.home.mvp.model.RxStatusBar;
import com.garmelor.customer.home.mvp.presenter.BottomNavigationTabPresenter;
import com.garmelor.customer.home.mvp.ui.ImportantNoticeFragment;
import com.garmelor.customer.home.mvp.ui.PublishArticleActivity;
import com.garmelor.customer.home.mvp.ui.RecordActivity;
import com.garmelor.customer.home.mvp.view.AdvertsView;
import com.garmelor.customer.main.adapter.MainViewPagerAdapter;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.main.mvp.view.MainActivity;
import com.garmelor.customer.util.AppUtils;
import com.garmelor.customer.util.LocationUtil;
import com.garmelor.customer.util.updateUtil.UpdateUtil;
import com.garmelor.customer.view.PublishBottomDialog;
import com.garmelor.customer.view.PublishBottomPopupView;

import java.util.List;

public class BottomNavigationTabSection extends BaseSection<BottomNavigationTabPresenter> implements AdvertsView {
    NoScrollViewPager vpMain;
    RadioGroup rgNav;
    private MainActivity mSource;
    /**
     * Checked radio button id of the current tab, or -1 when none has been chosen; -1 gets the
     * same white status bar as rb1 and is what onSaveInstanceState writes when no tab was picked.
     */
    private int currId = -1;
    /**
     * Stays null until the user first cancels the update prompt, when the update callback creates
     * it.
     */
    private SharedUtil mSharedUtil;
    private ImageView ivPublish;
    private PublishBottomDialog publishBottomDialog;
    private XPopup xPopup;
    public BottomNavigationTabSection(Object source) {
        super(source);
        // The cast means any source other than a MainActivity fails here with a
        // ClassCastException.
        mSource = (MainActivity) source;
    }


    @Override
    public BottomNavigationTabPresenter onCreatePresenter() {
        return new BottomNavigationTabPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the saved tab before initUI lets it move the pager to that tab and pick its
        // status bar color; without a bundle currId stays -1.
        if (savedInstanceState != null)
            currId = savedInstanceState.getInt("currId", -1);
        // initUI uses vpMain and rgNav, so initViews must already have found them.
        initUI();
        initUpdate();
        // The answer comes back through onAdvertsSuccess or onAdvertsFailure.
        getAdvertsData("5");
    }

    private void getAdvertsData(String positionCd) {
        mPresenter.getAdvertsData(positionCd);
    }

    @Override
    protected void initViews() {
        vpMain = (NoScrollViewPager) findView(R.id.vp_main);
        rgNav = (RadioGroup) findView(R.id.rg_nav);
        ivPublish = (ImageView) findView(R.id.iv_publish);
    }

    @Override
    protected void initEvents() {
        // These run back to back, so on a first launch both the broad permission request and the
        // location request (101) can be issued here.
        dynamicGetAuthority();//动态申请权限
        initLocation();
        addDisposable(RxView.clicks(ivPublish)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> {
                    showPublishDialog2();
                }));

    }


    private void showPublishDialog() {
        publishBottomDialog = PublishBottomDialog.newInstance();
        publishBottomDialog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {
                    case R.id.tv_songche_circle:
                        publishBottomDialog.dismiss();
                        intent = new Intent(mSource, PublishArticleActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_short_video:
                        publishBottomDialog.dismiss();
                        intent = new Intent(mSource, RecordActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_tourist_forum:
                        publishBottomDialog.dismiss();
                        intent = new Intent(mSource, PublishArticleActivity.class);
                        intent.putExtra("isTF",true);
                        startActivity(intent);

                        break;
                }
            }


        });

        FragmentManager supportFragmentManager = mSource.getSupportFragmentManager();
        if (supportFragmentManager != null) {
            FragmentTransaction beginTransaction = supportFragmentManager.beginTransaction();
            beginTransaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
            publishBottomDialog.show(beginTransaction, "dfFreeDialog");
        }
    }

    private void showPublishDialog2() {
        // A new popup is built on every call; ids other than the three handled ones are ignored,
        // and the tourist forum entry opens PublishArticleActivity with isTF set to true.
        PublishBottomPopupView publishBottomPopupView = new PublishBottomPopupView(getContext());
        publishBottomPopupView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent;
                switch (v.getId()) {

                    case R.id.tv_songche_circle:
                        LogUtils.d("颂车圈");
                        intent = new Intent(mSource, PublishArticleActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_short_video:
                        intent = new Intent(mSource, RecordActivity.class);
                        startActivity(intent);
                        break;
                    case R.id.tv_tourist_forum:
                        intent = new Intent(mSource, PublishArticleActivity.class);
                        intent.putExtra("isTF",true);
                        startActivity(intent);
                        break;
                }
            }


        });
        // Nothing here dismisses the popup after an activity is started.
        XPopup.get(getContext()).asCustom(publishBottomPopupView).show();

    }

    /**
     * 检测版本更新
     */
    private void initUpdate() {
        UpdateUtil updateUtil = new UpdateUtil(getContext());
        // Only the cancel callback does anything; the other three are empty.
        updateUtil.setUpdataCallBackListener(new UpdateUtil.UpdataCallBackListener() {
            @Override
            public void onClickCancle(boolean isForce) {
                // The version code saved below comes from AppUtils at the moment of cancelling.
                mSharedUtil = new SharedUtil(getContext());
                //点击不更新时保存当前版本号，避免继续提示
                mSharedUtil.saveIntValue("updateversion",AppUtils.getVersionCode(getContext()));
            }


            @Override
            public void onClickOK(boolean isForce) {
                //点击立即更新按钮

            }

            @Override
            public void onNoUpdata(String message) {
                //已是最新版

            }

            @Override
            public void onDissmiss(boolean isForce) {
                //点击消失
            }
        });

        // The listener is set before excute, so every callback is in place when the check reports
        // back.
        updateUtil.excute();

    }


    private void initUI() {
        List<BaseFragment> fragments = mPresenter.getMainViewPagerFragments();
        // Pages up to four positions from the current one are kept, so the four tab pages
        // (positions 0 to 3) are not torn down when another tab is shown.
        vpMain.setOffscreenPageLimit(4);
        // getContext() is cast to BaseActivity for its fragment manager, so the section's context
        // must be such an activity.
        vpMain.setAdapter(new MainViewPagerAdapter(((BaseActivity) getContext()).getSupportFragmentManager(), fragments));
        rgNav.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                // Re-checking the tab already shown is ignored, so no duplicate status bar event
                // is posted; with currId restored as rb3, a check event for rb3 returns here.
                if (currId == i) {
                    return;
                }

                currId = i;

                notifyStatusBarColorChanged();
                // Buttons rb1 to rb4 map to pages 0 to 3; any other id still updates currId and
                // the color but leaves the page unchanged.
                switch (i) {
                    case R.id.rb1:
                        vpMain.setCurrentItem(0);
                        break;

                    case R.id.rb2:
                        vpMain.setCurrentItem(1);
                        break;

                    case R.id.rb3:
                        vpMain.setCurrentItem(2);
                        break;

                    case R.id.rb4:
                        vpMain.setCurrentItem(3);
                        break;

                    default:
                        break;
                }
            }
        });
        // Replays the same id-to-page mapping for a tab restored in onCreate, since setting currId
        // alone does not move the pager.
        if (currId != -1) {
            switch (currId) {
                case R.id.rb1:
                    vpMain.setCurrentItem(0);
                    break;

                case R.id.rb2:
                    vpMain.setCurrentItem(1);
                    break;

                case R.id.rb3:
                    vpMain.setCurrentItem(2);
                    break;

                case R.id.rb4:
                    vpMain.setCurrentItem(3);
                    break;

                default:
                    break;
            }
        }

        // Posted even with no restored tab, so the bar starts white.
        notifyStatusBarColorChanged();
    }

    private void notifyStatusBarColorChanged() {
        // Subscribers get the tag update_status_bar_color with a color resource: white for the
        // first tab or no tab, color_3984ff for every other tab.
        if (currId == R.id.rb1 || currId == -1)
            RxBus.get().post(new RxEvent("update_status_bar_color", new RxStatusBar(R.color.white)));
        else
            RxBus.get().post(new RxEvent("update_status_bar_color", new RxStatusBar(R.color.color_3984ff)));
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Same key and -1 default that onCreate reads back.
        outState.putInt("currId", currId);
    }
    //动态领取对应权限
    private void dynamicGetAuthority() {
        // 先判断有没有权限
        if (!EasyPermissionsEx.hasPermissions(getContext(), Permissions.REQUEST_PERMISSIONS)) {
            // 请求权限
            EasyPermissionsEx.requestPermissions(mSource,
                    getContext().getString(R.string.message_permission_failed),
                    REQUEST_CODE_PERMISSION_MULTI,
                    Permissions.REQUEST_PERMISSIONS);
        }
    }

    /**
     * Results that carry this code are handled below. This request and the location request (101)
     * rerun initLocation once the location permission is granted.
     */
    public static final int REQUEST_CODE_PERMISSION_MULTI = 100;
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only grantResults[0] is checked; when it is not granted and any requested permission
            // is permanently denied, the user is sent to settings with request code 99.
            case REQUEST_CODE_PERMISSION_MULTI:
                // 权限请求结果
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // 已授予权限，无需处理
                } else if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, permissions)) {
                    // 弹出dialog跳转到权限设置界面
                    EasyPermissionsEx.goSettings2Permissions(mSource,
                            getContext().getString(R.string.go_settings_rationale),
                            getContext().getString(R.string.to_setting),
                            99);
                }
                // This request holds the location permission too, and the location request (101)
                // made while it is open is cancelled, so a grant here also reruns initLocation.
            case 101:
                // The grant check guards the rerun: initLocation without the permission would ask
                // again, raising a new request right after the last one was answered.
                if (EasyPermissionsEx.hasPermissions(mSource, Permissions.LOCATION)) {
                    initLocation();
                }
                break;
            default:
                break;
        }
    }
    /**
     * Either starts a single location fix or asks for the location permission; when asked with
     * code 101, the answer returns to onRequestPermissionsResult, which calls this again once it
     * is granted.
     */
    private void initLocation() {
        //dynamic permissions：获取定位权限
        if (EasyPermissionsEx.hasPermissions(mSource, Permissions.LOCATION)) {
            //初始化定位
            LocationUtil.getInstance(getContext(), new AMapLocationListener() {
                @Override
                public void onLocationChanged(AMapLocation aMapLocation) {
                    if (aMapLocation != null){
                        // Only error code 0 caches the fix; the doubles go through String.valueOf,
                        // so a longitude of 121.47 is stored as "121.47" under longitude_data.
                        if (aMapLocation.getErrorCode() == 0) {
                            // 定位成功，缓存经纬度
                            ACache cache = ACache.get(mSource);
                            cache.put("longitude_data",String.valueOf(aMapLocation.getLongitude()));
                            cache.put("latitude_data",String.valueOf(aMapLocation.getLatitude()));
                        }
                    }
                    // Stopping and destroying after the first callback, success or not, makes this
                    // a one-shot fix; a null or failed location leaves the cache untouched.
                    LocationUtil.stopLocation();
                    LocationUtil.destroyLocation();
                }
            });
        } else {
            // A permanently denied location permission goes to the settings dialog (code 99)
            // instead of a new request.
            if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, Permissions.LOCATION)) {
                EasyPermissionsEx.goSettings2Permissions(mSource,
                        mSource.getString(R.string.go_settings_rationale_locaiton),
                        mSource.getString(R.string.to_setting),
                        99);
            } else {
                EasyPermissionsEx.requestPermissions(mSource,
                        mSource.getString(R.string.message_permission_failed),
                        101,
                        Permissions.LOCATION);
            }
        }

    }


    @Override
    public void onAdvertsSuccess(AdvertsBean getAdvertsBean, String message) {
       //重要公告只展示一张图片
        if (getAdvertsBean != null && getAdvertsBean.data != null && getAdvertsBean.data.size()>0){
            // A null bean, null data or empty list shows nothing.
            ImportantNoticeFragment.showFragment(mSource,getAdvertsBean.data.get(0).imageUrl);
        }
    }

    @Override
    public void onAdvertsFailure(String msg, String code) {
        // Failures are only logged; no notice is shown and nothing is retried.
        Logger.d(msg);
    }
}
