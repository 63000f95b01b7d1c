/*
 * Builds and shows, at construction, a bottom-anchored dialog that collects a store, a pickup
 * city, a payment method and an expected price, then hands them to the hosting activity through
 * ReservationCallBack. The store and city rows start picker screens for results with codes 9 and
 * 8, and setFranchiseStoreData and setCityData take the chosen values; choosing a store also fills
 * in its city. The payment row opens PaymentMethodDialog, whose answer returns through
 * onPaymentMethodCallBack. mPaymentMethod decides whether the price row is shown and whether
 * checkParams requires a price.
 */
package com.garmelor.customer.view;

import android.app.Dialog;
import android.content.Intent;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.TextView;

import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.basecore.widget.oneLineItem.OneLineItemView;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.MerchantsListBean;
import com.garmelor.customer.home.mvp.model.RegionsBean;
import com.garmelor.customer.home.mvp.view.SelectStoreFragment;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.main.mvp.view.FragmentShellActivity;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ServiceUtil;

/**
 * 预约下单弹窗
 */
public class ReservationOrderDialog implements View.OnClickListener, PaymentMethodDialog.PaymentMethodCallBack {

    private OneLineItemView mItemFranchiseStore;
    private OneLineItemView mItemGetCarCity;
    private OneLineItemView mItemPaymentMethod;
    private OneLineItemView mItemExpectBuyPrice;

    private TextView mTVReservationNow;

    private Dialog mDialog;
    private BaseActivity mActivity;
    private MerchantsListBean.DataBean mStoreBean;
    private RegionsBean.Province.CityBean mCityBean;
    private ReservationCallBack mCallBack;

    /**
     * Starts as "1", so a price is required until another method is chosen; setPaymentMethod maps
     * only "1" and "-1" to a label and price-row visibility.
     */
    private String mPaymentMethod = "1"; // 支付方式 1贷款 -1其他支付方式

    public ReservationOrderDialog(BaseActivity activity){
        this.mActivity=activity;
        // The activity must also implement ReservationCallBack, otherwise this cast throws
        // ClassCastException before the dialog is built.
        this.mCallBack=(ReservationCallBack) activity;
        initDialog();
    }

    private void initDialog() {
        mDialog = new Dialog(mActivity, R.style.bottom_dialog_style);
        View rootView = LayoutInflater.from(mActivity).inflate(R.layout.layout_reservation_order_dialog, null);

        Display d = mActivity.getWindowManager().getDefaultDisplay();
        Window dialogWindow = mDialog.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        // The width is the full display width, so the bottom-gravity dialog spans the screen,
        // while the height follows the content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(d.getWidth(), ViewGroup.LayoutParams.WRAP_CONTENT);
        mDialog.setContentView(rootView, lp);

        initView(rootView);

        // show() comes last, so the rows are bound and their listeners set before the user can
        // touch them.
        mDialog.show();
    }

    private void initView(View rootView) {
        mItemFranchiseStore = (OneLineItemView) rootView.findViewById(R.id.item_franchise_store);
        mItemGetCarCity = (OneLineItemView) rootView.findViewById(R.id.item_get_car_city);
        mItemPaymentMethod = (OneLineItemView) rootView.findViewById(R.id.item_payment_method);
        mItemExpectBuyPrice = (OneLineItemView) rootView.findViewById(R.id.item_expect_buy_price);
        mTVReservationNow = (TextView) rootView.findViewById(R.id.tv_reservation_now);

        mItemFranchiseStore.initMine(0, mActivity.getResources().getString(R.string.brand_franchise_store), "", true);
        mItemFranchiseStore.showDivider(true,true);
        // Only the first four characters of the city label string are shown; the string must be at
        // least four characters long or substring throws.
        mItemGetCarCity.initMine(0, mActivity.getResources().getString(R.string.get_car_city).substring(0,4), "", true);
        mItemPaymentMethod.initMine(0, ServiceUtil.replaceSensitiveWords(mActivity,mActivity.getResources().getString(R.string.payment_method)), "", true);
        mItemExpectBuyPrice.initItemWithEditNoIcon(mActivity.getResources().getString(R.string.expect_buy_price),
                true,
                mActivity.getResources().getString(R.string.please_input),
                "",
                false);
        // Limits input to digits and a decimal point; a lone "." can still be typed, and
        // checkParams rejects it.
        mItemExpectBuyPrice.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        mItemFranchiseStore.setOnClickListener(this);
        mItemGetCarCity.setOnClickListener(this);
        mItemPaymentMethod.setOnClickListener(this);
    mTVReservationNow.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.item_franchise_store:
                Intent intent = FragmentShellActivity.createIntent(mActivity, SelectStoreFragment.class, null);
                // Code 9 marks the store picker's result, apart from the city picker's code 8
                // below.
                mActivity.startActivityForResult(intent, 9);
                break;
            case R.id.item_get_car_city:
                PageUtil.toChooseCityActivity(mActivity,null, 8);
                break;
            case R.id.item_payment_method:
                // The new dialog gets this object as its PaymentMethodCallBack, so the choice
                // comes back through onPaymentMethodCallBack.
                new PaymentMethodDialog(mActivity,this);
                break;
            case R.id.tv_reservation_now:
                // The dialog closes only when validation passes; on failure a warning toast is
                // shown and the dialog stays open.
                if (checkParams(mItemExpectBuyPrice.getEditContent().trim())){
                    onReservationClick();
                    mDialog.dismiss();
                }
                break;
        }
    }

    public void setFranchiseStoreData(MerchantsListBean.DataBean bean){
        mStoreBean = bean;
        if (mStoreBean != null){
            mItemFranchiseStore.setRightText(mStoreBean.corpName);
            // 设置完门店之后，自动赋值取车城市
            RegionsBean.Province.CityBean cityBean = new RegionsBean.Province.CityBean();
            cityBean.cityId = bean.bizCityCode;
            cityBean.cityName = bean.bizCityName;
            setCityData(cityBean);

            // Only channel type "5" lets the user change the payment method; any other store
            // disables the row, hides its arrow and forces loan ("1"), so a price is required
            // again.
            if("5".equals(mStoreBean.channelType)) {
                mItemPaymentMethod.setEnabled(true);
                mItemPaymentMethod.getIvRightIcon().setVisibility(View.VISIBLE);
            }else {
                mItemPaymentMethod.setEnabled(false);
                mItemPaymentMethod.getIvRightIcon().setVisibility(View.GONE);
                mItemExpectBuyPrice.setVisibility(View.VISIBLE);
                mPaymentMethod = "1";
            }
            // Refreshes the label and price row for the current method, including a "-1" kept from
            // earlier on a channel "5" store.
            setPaymentMethod();
        }
    }

    /**
     * A null bean clears the stored city but leaves the row's text as it was.
     */
    public void setCityData(RegionsBean.Province.CityBean bean){
        mCityBean = bean;
        if (mCityBean != null){
            mItemGetCarCity.setRightText(mCityBean.cityName);
        }
    }

    public void onReservationClick() {
        String expectPrice = mItemExpectBuyPrice.getEditContent().trim();
        // In onClick this runs only after checkParams has confirmed that mStoreBean and mCityBean
        // are set.
        mCallBack.onReservationCallBack(mStoreBean.merchantNo, mCityBean, expectPrice, mPaymentMethod);
    }

    /**
     * Checks the city, then the store, then the price, stopping at the first gap with one warning
     * toast. A price is needed when the method is empty or "1"; with "-1" the hidden price row is
     * ignored, so "-1" with an empty price passes.
     */
    private boolean checkParams(String expectPrice) {
        if (mCityBean == null || TextUtils.isEmpty(mCityBean.cityId) || TextUtils.isEmpty(mCityBean.cityName)){
            Toasty.warning(mActivity,mActivity.getString(R.string.please_select_get_car_city));
            return false;
        }
        if (mStoreBean == null || TextUtils.isEmpty(mStoreBean.merchantNo) || TextUtils.isEmpty(mStoreBean.corpName)){
            Toasty.warning(mActivity,mActivity.getString(R.string.please_select_store));
            return false;
        }
        if (TextUtils.isEmpty(mPaymentMethod) || mPaymentMethod.equals("1")){
            if (TextUtils.isEmpty(expectPrice) || ".".equals(expectPrice)){
                Toasty.warning(mActivity,mActivity.getString(R.string.please_input_expect_buy_price));
                return false;
            }
        }
        return true;
    }

    public interface ReservationCallBack{
        void onReservationCallBack(String merchantNo, RegionsBean.Province.CityBean mCityBean, String expectPrice, String mPaymentMethod);
    }

    @Override
    public void onPaymentMethodCallBack(String paymentMethod) {
        // Stores the code chosen in PaymentMethodDialog, and setPaymentMethod then updates the row
        // text and price visibility to match.
        mPaymentMethod = paymentMethod;
        setPaymentMethod();
    }

    private void setPaymentMethod() {
        // A code other than "1" or "-1" leaves the price row as it was and shows an empty label.
        String payName = "";
        switch (mPaymentMethod) {
            case "1":
                payName = mActivity.getResources().getString(R.string.songc_loan);
                mItemExpectBuyPrice.setVisibility(View.VISIBLE);
                break;
            case "-1":
                payName = mActivity.getResources().getString(R.string.other);
                mItemExpectBuyPrice.setVisibility(View.GONE);
                break;
            default:
                break;
        }
        mItemPaymentMethod.setRightText(ServiceUtil.replaceSensitiveWords(mActivity,payName));
    }

}
