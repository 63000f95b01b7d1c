/*
 * Drives a purchase-reservation form with five inputs. The store code comes from the "merchantNo"
 * extra, a model from a brand screen (request 1), a city from a city screen (request 8), the
 * new/old type from a dialog, and the expected price from an edit field. Coordinates passed to the
 * constructor start a presenter location lookup whose result is kept in mLocation. On submit,
 * after a login check, checkParams validates all inputs and the location. The price is then
 * formatted and sent with everything else to reservationNow, whose success opens the order page
 * and finishes with RESULT_OK, while failure shows a toast.
 */
package com.garmelor.customer.home.mvp.section;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.orhanobut.logger.Logger;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.basecore.widget.oneLineItem.OneLineItemView;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarDetailBean;
import com.garmelor.customer.home.mvp.model.CarNewOldEnum;
import com.garmelor.customer.home.mvp.model.CarsModelBean;
import com.garmelor.customer.home.mvp.model.LoanBean;
import com.garmelor.customer.home.mvp.model.LocationBean;
import com.garmelor.customer.home.mvp.model.MerchantsListBean;
import com.garmelor.customer.home.mvp.model.RegionsBean;
import com.garmelor.customer.home.mvp.presenter.MerchantBuyCarPresenter;
import com.garmelor.customer.home.mvp.view.CarDetailView;
import com.garmelor.customer.home.mvp.view.MerchantBuyCarFragment;
import com.garmelor.customer.model.UserInfoBean;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.PhoneUtil;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.view.CarNewOldDialog;

import java.text.DecimalFormat;

public class MerchantBuyCarSection extends BaseSection<MerchantBuyCarPresenter> implements CarDetailView, View.OnClickListener {

    private MerchantBuyCarFragment mSource;
    private OneLineItemView mItemStoreCode;
    private OneLineItemView mItemBrandSeries;
    private OneLineItemView mItemGetCarCity;
    private OneLineItemView mItemCarType;
    private OneLineItemView mItemExpectBuyPrice;
    private TextView mTvBuyCarSubmit;
    private String mStoreCode;
    /**
     * Set by the constructor, and may be null or empty; TextUtils.isEmpty treats both as missing.
     */
    private String mLongitude = "";
    private String mLatitude = "";
    /**
     * Stays null until a location lookup returns data; checkParams refuses to submit while it is
     * null.
     */
    private LocationBean mLocation;
    /**
     * Null until request 1 returns a selection; checkParams rejects null or any empty brand,
     * series or model field.
     */
    private CarsModelBean.DataBean.ResultListBean.GroupListBean mModelBean;
    private RegionsBean.Province.CityBean mCityBean;

    public MerchantBuyCarSection(Object source, String longitude, String latitude) {
        super(source);
        this.mSource = (MerchantBuyCarFragment) source;
        this.mLongitude = longitude;
        this.mLatitude = latitude;
    }

    @Override
    public MerchantBuyCarPresenter onCreatePresenter() {
        return new MerchantBuyCarPresenter(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so any result that carries data replaces the current
        // selection.
        switch (requestCode) {
            case 1:
                // With no data, the earlier selection and its displayed text are kept.
                if (data != null) {
                    mModelBean = (CarsModelBean.DataBean.ResultListBean.GroupListBean) data.getSerializableExtra("car_id");
                    mItemBrandSeries.setRightText(mModelBean.modelFullName);
                }
                break;
            case 8:
                if (data != null) {
                    mCityBean = (RegionsBean.Province.CityBean) data.getSerializableExtra("city");
                    mItemGetCarCity.setRightText(mCityBean.cityName);
                }
                break;
        }
    }

    @Override
    protected void initViews() {
        mStoreCode = getIntent().getStringExtra("merchantNo");
        mItemStoreCode = (OneLineItemView) findView(R.id.item_store_code);
        mItemBrandSeries = (OneLineItemView) findView(R.id.item_brand_series);
        mItemGetCarCity = (OneLineItemView) findView(R.id.item_get_car_city);
        mItemCarType = (OneLineItemView) findView(R.id.item_car_type);
        mItemExpectBuyPrice = (OneLineItemView) findView(R.id.item_expect_buy_price);
        mTvBuyCarSubmit = (TextView) findView(R.id.tv_buy_car_submit);
    }

    @Override
    protected void initEvents() {
        mItemStoreCode.initMine(0, mSource.getResources().getString(R.string.store_code), mStoreCode, false);
        mItemBrandSeries.initMine(0, mSource.getResources().getString(R.string.brand_series), mSource.getResources().getString(R.string.please_select_brand_series), true);
        // substring(0,4) keeps the first four characters of the label, so that string resource
        // must be at least four characters long or this throws StringIndexOutOfBoundsException.
        mItemGetCarCity.init(0, mSource.getResources().getString(R.string.get_car_city).substring(0,4));
        mItemCarType.init(0, mSource.getResources().getString(R.string.car_type));
        mItemExpectBuyPrice.initItemWithEditNoIcon(mSource.getResources().getString(R.string.expect_buy_price), true, mSource.getResources().getString(R.string.please_input), "", false);
        // Limits input to digits and a decimal point, but "." alone can still be entered, which
        // checkParams rejects before it is parsed.
        mItemExpectBuyPrice.getEditText().setInputType(InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_CLASS_NUMBER);

        mItemBrandSeries.setOnClickListener(this);
        mItemGetCarCity.setOnClickListener(this);
        mItemCarType.setOnClickListener(this);
        mItemExpectBuyPrice.setOnClickListener(this);
        mTvBuyCarSubmit.setOnClickListener(this);

        // The lookup runs only when both coordinates are present; otherwise mLocation stays null
        // and every submission stops at the location warning.
        if (!TextUtils.isEmpty(mLongitude) && !TextUtils.isEmpty(mLatitude)) {
            mPresenter.getLocationCity(mLongitude, mLatitude);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_brand_series:
                PageUtil.toBrandSelectActivity(mSource, "select_model", true, 1);
                break;
            case R.id.item_get_car_city:
                PageUtil.toChooseCityActivity(null, mSource, 8);
                break;
            case R.id.item_car_type:
                // The dialog gets the item's right text view, and applyBuyCar later reads the car
                // type from that same view's text.
                CarNewOldDialog carNewOldDialog = new CarNewOldDialog(mSource.getActivity(), mItemCarType.getRightTextView());
                break;
            case R.id.tv_buy_car_submit:
                // applyBuyCar runs only when doUserLogin returns true.
                if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                    applyBuyCar();
                }
                break;
        }
    }

    private void applyBuyCar() {
        String CarNewOldType = mItemCarType.getRightTextView().getText().toString();
        String key = CarNewOldEnum.getKey(CarNewOldType);
        String expectBuyPrice = mItemExpectBuyPrice.getEditContent().toString().trim();
        // The cache must hold a UserInfoBean.UserData under "user_info", or the cast or the
        // getMobile call fails.
        String phoneNumber = ((UserInfoBean.UserData) ACache.get(getContext()).getAsObject("user_info")).getMobile();

        // Province fields fall back to "" when the location or its data is missing.
        String provinceNo = mLocation != null && mLocation.data != null ? mLocation.data.provinceNo : "";
        String provinceName = mLocation != null && mLocation.data != null ? mLocation.data.provinceName : "";
        // checkParams shows its own warning on failure, so the loading indicator only appears for
        // a request that is actually sent.
        if (checkParams(mStoreCode, CarNewOldType, expectBuyPrice, phoneNumber)) {
            showLoading();
            // Pattern ".00" gives exactly two decimals and no forced integer digit: "12.5" becomes
            // "12.50" and "0.5" becomes ".50".
            String buyPriceFormat = new DecimalFormat(".00").format(Float.parseFloat(expectBuyPrice));
            // mModelBean and mCityBean are known to be non-null here because checkParams passed.
            mPresenter.reservationNow(mModelBean.brandNo, mModelBean.brandName, mModelBean.seriesNo,
                    mModelBean.seriesName, mModelBean.modelNo, mModelBean.modelName,
                    mCityBean.cityId, mCityBean.cityName, mStoreCode, mLongitude, mLatitude, key, buyPriceFormat,
                    provinceNo, provinceName, phoneNumber);
        }
    }

    @Override
    public void onSuccess(CarDetailBean response) {

    }

    @Override
    public void onFailure(String msg) {

    }

    @Override
    public void onMerchantsSuccess(MerchantsListBean response, boolean isLoadMore) {

    }

    @Override
    public void onMerchantsFailure(String msg, boolean isLoadMore) {

    }

    @Override
    public void onReservationNowSuccess(LoanBean response) {
        hideLoading();
        // Loading is hidden either way, but the page changes only when data is present; otherwise
        // the form stays open with no message.
        if (response.data != null) {
            setResult(Activity.RESULT_OK);
            PageUtil.toBuySellOrderActivity(getContext(), response.data.loanNo, "1");
            finish();
        }
    }

    @Override
    public void onReservationNowFail(String msg) {
        hideLoading();
        Toasty.error(mSource.getActivity(), msg);
    }

    @Override
    public void onGetLocationSuccess(LocationBean response) {
        // A response without data is ignored, so any earlier mLocation is kept.
        if (response.data != null) {
            mLocation = response;
        }
    }

    @Override
    public void onGetLocationFailure(String msg) {
        Logger.d(msg);
    }

    /**
     * Checks run in a fixed order and stop at the first failure, showing only that warning. Model,
     * city, store code, car type, price, location and phone number must all pass.
     */
    private boolean checkParams(String storeCode, String carType,
                                String expectBuyPrice, String phoneNumber) {
        if (mModelBean == null || TextUtils.isEmpty(mModelBean.brandNo)
                || TextUtils.isEmpty(mModelBean.brandName)
                || TextUtils.isEmpty(mModelBean.seriesName)
                || TextUtils.isEmpty(mModelBean.seriesNo)
                || TextUtils.isEmpty(mModelBean.modelNo)
                || TextUtils.isEmpty(mModelBean.modelName)) {
            Toasty.warning(getContext(), mSource.getString(R.string.please_select_brand_series));
            return false;
        }
        if (mCityBean == null || TextUtils.isEmpty(mCityBean.cityId)
                || TextUtils.isEmpty(mCityBean.cityName)) {
            Toasty.warning(getContext(), mSource.getString(R.string.please_select_boarding_city));
            return false;
        }
        if (TextUtils.isEmpty(storeCode)) {
            Toasty.warning(getContext(), mSource.getString(R.string.please_get_boarding_date));
            return false;
        }
        if (TextUtils.isEmpty(carType)) {
            Toasty.warning(getContext(), mSource.getString(R.string.please_select_car_type));
            return false;
        }
        // A lone "." is refused here because Float.parseFloat(".") in applyBuyCar would throw.
        if (TextUtils.isEmpty(expectBuyPrice) || ".".equals(expectBuyPrice)) {
            Toasty.warning(getContext(), mSource.getString(R.string.please_input_expect_buy_price));
            return false;
        }
        // Both the lookup result and the constructor coordinates are required, since both are sent
        // with the reservation.
        if (mLocation == null || TextUtils.isEmpty(mLongitude) || TextUtils.isEmpty(mLatitude)) {
            Toasty.warning(getContext(), mSource.getString(R.string.please_get_location_info));
            return false;
        }
        if (!PhoneUtil.isMobile(phoneNumber)) {
            Toasty.warning(getContext(), mSource.getString(R.string.phone_number_is_illegal));
            return false;
        }
        return true;
    }

}
