/*
 * Shows a searchable list of stores the user can pick from, and returns the picked one to the host
 * activity. initEvents wires the listeners, then getLocation takes cached coordinates or asks the
 * AMap SDK for a fix, requesting permission if needed. The presenter then turns the coordinates
 * into a city code, and both outcomes of that lookup end in refresh, which loads merchants through
 * the presenter. Coordinates and city code live in fields shared by these steps and by
 * refreshListData. Search narrows the list already in the adapter, and the clear icon reloads it.
 */
package com.garmelor.customer.home.mvp.section;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.jakewharton.rxbinding2.view.RxView;
import com.jakewharton.rxbinding2.widget.RxTextView;
import com.orhanobut.logger.Logger;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.permission.EasyPermissionsEx;
import com.garmelor.basecore.permission.Permissions;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.RecycleViewDivider;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.adapter.SelectStoreAdapter;
import com.garmelor.customer.home.mvp.model.CarDetailBean;
import com.garmelor.customer.home.mvp.model.LoanBean;
import com.garmelor.customer.home.mvp.model.LocationBean;
import com.garmelor.customer.home.mvp.model.MerchantsListBean;
import com.garmelor.customer.home.mvp.presenter.CarDetailPresenter;
import com.garmelor.customer.home.mvp.view.CarDetailView;
import com.garmelor.customer.home.mvp.view.SelectStoreFragment;
import com.garmelor.customer.util.LocationUtil;
import com.garmelor.customer.util.ServiceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.List;

public class SelectStoreSection extends BaseSection<CarDetailPresenter> implements
    CarDetailView {
  private FrameLayout mLlStoreSearch;
  private EditText mEtStoreSearchInput;
  private ImageView mIvStoreSearchClear;
  private SwipeRefreshLayout mSwipeRefreshLayout;
  private RecyclerView mRecyclerView;
  private SelectStoreAdapter mSelectStoreAdapter;
  /**
   * Cast in the constructor, so a source that is not a SelectStoreFragment fails with
   * ClassCastException at construction.
   */
  private SelectStoreFragment mSource;
  /**
   * The empty string means "unknown"; refresh tests these with TextUtils.isEmpty rather than null.
   */
  private String mLongitude = "";// 实时经度
  private String mLatitude = ""; // 实时纬度
  /**
   * Filled by onGetLocationSuccess or refreshListData. While it stays empty, refresh can only load
   * when both coordinates are known.
   */
  private String mBizCityCode = "";

  public SelectStoreSection(Object source) {
    super(source);
    this.mSource = (SelectStoreFragment) source;
  }

  @Override
  public CarDetailPresenter onCreatePresenter() {
    return new CarDetailPresenter(this);
  }

  @Override
  protected void initViews() {

    mLlStoreSearch = (FrameLayout) findView(R.id.ll_store_search);
    mEtStoreSearchInput = (EditText) findView(R.id.et_store_search_input);
    mIvStoreSearchClear = (ImageView) findView(R.id.iv_store_search_clear);
    mLlStoreSearch.setVisibility(View.VISIBLE);

    mSwipeRefreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_layout);
    mRecyclerView = (RecyclerView) findView(R.id.recyclerView);

    mSwipeRefreshLayout.setColorSchemeColors(Color.rgb(57, 132, 255));
    mRecyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
    mRecyclerView.setBackgroundColor(mSource.getResources().getColor(R.color.white));

    mSelectStoreAdapter = new SelectStoreAdapter(getContext());
    mSelectStoreAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);
    mRecyclerView.setAdapter(mSelectStoreAdapter);
  }

  @Override
  protected void initEvents() {
    // Draws a 0.5dp divider in the E5E5E5 colour between rows.
    mRecyclerView.addItemDecoration(new RecycleViewDivider(
        getContext(), LinearLayoutManager.VERTICAL,
        DensityUtil.dp2px(getContext(), .5f),
        mSource.getResources().getColor(R.color.color_E5E5E5)
    ));

    mSelectStoreAdapter.setEnableLoadMore(false);
    // The layout-id form of setEmptyView inflates into the bound RecyclerView, so binding has to
    // come first.
    mSelectStoreAdapter.bindToRecyclerView(mRecyclerView);
    mSelectStoreAdapter.setEmptyView(R.layout.layout_empty);
    mSelectStoreAdapter.disableLoadMoreIfNotFullPage();
    mSelectStoreAdapter.openLoadAnimation(BaseQuickAdapter.SLIDEIN_LEFT);

    mSelectStoreAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
      @Override
      public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // 选择门店
        Intent intent = new Intent();
        // The caller reads the chosen store from this key; the adapter item is cast to
        // Serializable to travel in the Intent.
        intent.putExtra("selectedStoreData",
            (Serializable) mSelectStoreAdapter.getItem(position));
        // Setting RESULT_OK before finish lets the launching screen see the choice in its activity
        // result.
        mSource.getActivity().setResult(FragmentActivity.RESULT_OK, intent);
        mSource.getActivity().finish();
      }
    });

    mSelectStoreAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
      @Override
      public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
          case R.id.iv_store_phone:
            // The same telephone value is passed for both dialog arguments.
            ServiceUtil.showCallPhoneDialog(mSource.getContext(),
                mSelectStoreAdapter.getItem(position).telephone,
                mSelectStoreAdapter.getItem(position).telephone);
            break;
        }
      }
    });

    // Pull-to-refresh is turned off, so the spinner serves only as a first-load indicator until
    // onMerchantsSuccess or onMerchantsFailure clears it.
    mSwipeRefreshLayout.setEnabled(false);
    mSelectStoreAdapter.setEnableLoadMore(false);
    mSwipeRefreshLayout.setRefreshing(true);

    // 设置监听
    searchListener();

    // 获取定位城市
    getLocation();
  }

  private void searchListener(){
    addDisposable(RxTextView.textChanges(mEtStoreSearchInput)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<CharSequence>() {
          @Override
          public void accept(CharSequence charSequence) throws Exception {
            // INVISIBLE rather than GONE keeps the icon's space, so the input width does not jump
            // while typing.
            mIvStoreSearchClear.setVisibility(TextUtils.isEmpty(charSequence) ? View.INVISIBLE : View.VISIBLE);
          }
        }));

    mEtStoreSearchInput.setOnKeyListener(new View.OnKeyListener() {
      @Override
      public boolean onKey(View v, int keyCode, KeyEvent event) {
        // 判断是否点击了回车键
        if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
          //点击回车
          String searchData = mEtStoreSearchInput.getText().toString().trim();
          // Blank or whitespace-only input does nothing; the Enter press is still consumed below.
          if (!TextUtils.isEmpty(searchData)) {
            // 进行搜索，显示等待框
            showLoading();
            // The search runs over the adapter's current data, so a second search filters the
            // result of the first. For example, searching "A" and then "AB" never sees stores
            // dropped by "A" until the clear icon reloads the list.
            List<MerchantsListBean.DataBean> resultList = mPresenter.searchStore(mSelectStoreAdapter.getData(), searchData);
            hideLoading();
            // Clearing happens after searchStore has built resultList from that same list, so this
            // order must stay.
            mSelectStoreAdapter.getData().clear();
            mSelectStoreAdapter.setNewData(resultList);
            mSelectStoreAdapter.notifyDataSetChanged();
          }
          // Only key-down is consumed; the matching key-up falls through to return false.
          return true;
        }
        return false;
      }
    });

    addDisposable(RxView.clicks(mIvStoreSearchClear)
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe(new Consumer<Object>() {
          @Override
          public void accept(Object o) throws Exception {
            // 刷新列表数据
            refresh();
            // Emptying the text also fires the textChanges stream above, which hides the clear
            // icon again.
            mEtStoreSearchInput.setText("");
          }
        }));
  }
  /**
   * 定位
   */
  private void
  getLocation() {
    // 先从缓存池中取
    ACache aCache = ACache.get(getContext());
    // Same keys as the writes in the location callback, so a fix from an earlier run is reused
    // here.
    String longitude = aCache.getAsString("longitude_data");
    String latitude = aCache.getAsString("latitude_data");
    // Both values must be present; with them the SDK is skipped and the city lookup starts at
    // once.
    if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
      // 已经有经纬度，不用定位
      mLongitude = longitude;
      mLatitude = latitude;
      showLoading();
      // The answer arrives in onGetLocationSuccess or onGetLocationFailure, and each of them calls
      // refresh.
      mPresenter.getLocationCity(longitude, latitude);
      return;
    }

    if (EasyPermissionsEx.hasPermissions(mSource.getContext(), Permissions.LOCATION)) {
      LocationUtil.getInstance(getContext(), new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
          if (null != aMapLocation) {
            // An error code of 0 is the AMap SDK's success value; any other code is treated as a
            // failed fix.
            if (aMapLocation.getErrorCode() == 0) {
              ACache aCache = ACache.get(getContext());
              aCache.put("longitude_data", String.valueOf(aMapLocation.getLongitude()));
              aCache.put("latitude_data", String.valueOf(aMapLocation.getLatitude()));

              mLongitude = String.valueOf(aMapLocation.getLongitude());
              mLatitude = String.valueOf(aMapLocation.getLatitude());
              // 经纬度解析成城市编号
              if (!TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(mLatitude)) {
                showLoading();
                mPresenter.getLocationCity(mLongitude, mLatitude);
              } else {
                Toasty.warning(getContext(), mSource.getString(R.string.location_failure));
                refresh();
              }
            } else {
              Toasty.warning(getContext(), mSource.getString(R.string.location_failure));
              refresh();
            }
          } else {
            Toasty.warning(getContext(), mSource.getString(R.string.location_failure));
            refresh();
          }
          // Stopping after the first callback makes this a one-shot fix, whatever its outcome.
          LocationUtil.stopLocation();
          LocationUtil.destroyLocation();
        }
      });
    } else {
      if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, Permissions.LOCATION)) {
        // Request code 99 is not handled in onRequestPermissionsResult, so returning from settings
        // does not retry here.
        EasyPermissionsEx.goSettings2Permissions(mSource, mSource.getString(R.string.go_settings_rationale_locaiton),
            mSource.getString(R.string.to_setting), 99);
      } else {
        // Code 101 is handled in onRequestPermissionsResult, which calls getLocation again once
        // permission is granted.
        EasyPermissionsEx.requestPermissions(mSource,
            mSource.getString(R.string.message_permission_failed), 101, Permissions.LOCATION);
      }
    }
  }

  private void refresh() {
    // Loading needs either a city code or both coordinates. With code "" and longitude "", only
    // the warning shows. With code set and empty coordinates, the request still goes out.
    if (TextUtils.isEmpty(mBizCityCode) && (TextUtils.isEmpty(mLongitude) || TextUtils.isEmpty(mLatitude))){
      Toasty.warning(getContext(), mSource.getString(R.string.location_failure));
    } else {
      showLoading();
      // The "1,3,5" argument is passed to the presenter unchanged on every load.
      mPresenter.getMerchantsList(mLongitude, mLatitude, "1,3,5", mBizCityCode);
    }
  }

  /**
   * Replaces all three search inputs at once, empty values included, and reloads with them.
   */
  public void refreshListData(String longitude, String latitude, String bizCityCode) {
    mLongitude = longitude;
    mLatitude = latitude;
    mBizCityCode = bizCityCode;
    refresh();
  }

  @Override
  public void onMerchantsSuccess(MerchantsListBean result, boolean isLoadMore) {
    // The old rows are dropped first, so a reload never shows stale stores under a new result.
    mSelectStoreAdapter.setNewData(null);
    mSelectStoreAdapter.notifyDataSetChanged();

    hideLoading();
    // 成功或失败都要showLoading和hideLoading
    if (result.data != null && result.data.size() > 0){
      mSelectStoreAdapter.setNewData(result.data);
    } else {
      // A freshly inflated empty layout replaces the one set in initEvents whenever the result has
      // no stores.
      mSelectStoreAdapter.setEmptyView(View.inflate(getContext(), R.layout.layout_empty, null));
    }
    mSwipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onMerchantsFailure(String msg, boolean isLoadMore) {
    // 成功或失败都要showLoading和hideLoading
    hideLoading();
    Toasty.normal(getContext(), msg);
    mSwipeRefreshLayout.setRefreshing(false);
  }

  @Override
  public void onSuccess(CarDetailBean result) {

  }

  @Override
  public void onFailure(String msg) {

  }

  @Override
  public void onReservationNowSuccess(LoanBean bean) {

  }

  @Override
  public void onReservationNowFail(String msg) {

  }

  @Override
  public void onGetLocationSuccess(LocationBean locationBean) {
    hideLoading();
    if (null != locationBean.data) {
      // A null data block leaves mBizCityCode as it was, so refresh then falls back on the
      // coordinates.
      mSource.setRightText(locationBean.data.cityName);
      mBizCityCode = locationBean.data.cityNo;
    }
    refresh();
  }

  @Override
  public void onGetLocationFailure(String msg) {
    // 成功或失败都要showLoading和hideLoading
    hideLoading();
    Logger.e(msg);
    // A failed city lookup still loads merchants, using the coordinates alone if no code is set.
    refresh();
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);

    switch (requestCode) {
      // Request codes 18 and 101 are handled here; the request in getLocation() uses 101, so a
      // grant from that request calls getLocation() again in this method.
      case 18:
      case 101:
        // Only the first result is checked; an empty array, as on a cancelled dialog, goes to the
        // denied branch.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
          getLocation();
        } else {
          if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, permissions)) {
            EasyPermissionsEx.goSettings2Permissions(mSource, getContext().getString(R.string.go_settings_rationale_locaiton),
                getContext().getString(R.string.to_setting), 99);
          }
        }
        break;
    }
  }
}
