/*
 * Presenter for the sell-car loan form. Before submitting, the view is expected to call
 * checkParams, which checks the form's fields in a fixed order and stops at the first problem with
 * a warning toast. applyLoansLoan then sends the values as a flat string map to the loan-apply
 * endpoint and reports through onSuccess or onFaiure. showTimePicker only hands the date picker
 * off to DateUtil.
 */
package com.garmelor.customer.home.mvp.presenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.util.DateUtil;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.AllEnumBean;
import com.garmelor.customer.home.mvp.model.CarsModelBean;
import com.garmelor.customer.home.mvp.model.LoanBean;
import com.garmelor.customer.home.mvp.model.RegionsBean;
import com.garmelor.customer.home.mvp.view.SellCarView;

import java.util.HashMap;
import java.util.Map;

public class SellCarPresenter extends BasePresenter<SellCarView> {
    public SellCarPresenter(SellCarView mView) {
        super(mView);
    }

    /**
     * Delegates to DateUtil.showTimePicker with its flag set to true, and the chosen time goes to
     * the caller's listener.
     */
    public void showTimePicker(Context context, OnTimeSelectListener onTimeSelectListener) {
        DateUtil.showTimePicker(context, true, onTimeSelectListener);
    }


    /**
     * Every argument is copied unchanged into the string map. mLongitude and mLatitude are sent
     * under the keys "longitude" and "latitude". No checks happen here; that is checkParams' job.
     */
    public void applyLoansLoan(String brandNo, String brandName, String seriesNo, String seriesName, String modelNo, String modelName, String carRegisterPlace
            , String carRegisterDate, String carPlateNo, String carColor, String carMileage, String carFrameNo, String carEngineNo, String applyAmt
            , String merchantNo, String mLongitude, String mLatitude) {
        Map<String, String> params = new HashMap<>();
        params.put("brandNo", brandNo);
        params.put("brandName", brandName);
        params.put("seriesNo", seriesNo);
        params.put("seriesName", seriesName);
        params.put("modelNo", modelNo);
        params.put("modelName", modelName);
        params.put("carRegisterPlace", carRegisterPlace);
        params.put("carRegisterDate", carRegisterDate);
        params.put("carPlateNo", carPlateNo);
        params.put("carColor", carColor);
        params.put("carMileage", carMileage);
        params.put("carFrameNo", carFrameNo);
        params.put("carEngineNo", carEngineNo);
        params.put("applyAmt", applyAmt);
        params.put("merchantNo", merchantNo);
        params.put("longitude", mLongitude);
        params.put("latitude", mLatitude);
        addDisposable(RetrofitUtil.create(ServiceApi.class).loansLoanApply(params), new ICallBack<LoanBean>() {
            @Override
            public void onSuccess(LoanBean loanBean) {
                mView.onSuccess(loanBean);
            }

            @Override
            public void onFail(String s) {
                mView.onFaiure(s);
            }
        });
    }

    /**
     * Returns true only when every check passes. Checks run top to bottom and return at the first
     * failure, so the user sees one warning at a time in form order. Toasts use the presenter's
     * getContext(), and the message text comes from mContext's resources.
     */
    public boolean checkParams(Activity mContext, CarsModelBean.DataBean.ResultListBean.GroupListBean selectedModel, RegionsBean.Province.CityBean selectCity
            , AllEnumBean.DataBean.ColorBean selectColor, String boardingDate, String plateNum, String drivingMileage, String frameNum
            , String engineNum, String expectPrice, String invitationCode, String mLongitude, String mLatitude) {
        // The selected model must carry all six brand, series and model numbers and names. A null
        // model or any empty field shows the brand-series prompt.
        if (selectedModel == null || TextUtils.isEmpty(selectedModel.brandNo) || TextUtils.isEmpty(selectedModel.brandName) || TextUtils.isEmpty(selectedModel.seriesName)
                || TextUtils.isEmpty(selectedModel.seriesNo) || TextUtils.isEmpty(selectedModel.modelNo) || TextUtils.isEmpty(selectedModel.modelName)) {
            Toasty.warning(getContext(), mContext.getString(R.string.please_select_brand_series));
            return false;
        }
        // The registration city needs both its id and its name.
        if (selectCity == null || TextUtils.isEmpty(selectCity.cityId) || TextUtils.isEmpty(selectCity.cityName)) {
            Toasty.warning(getContext(), mContext.getString(R.string.please_select_boarding_city));
            return false;
        }
        if (TextUtils.isEmpty(boardingDate)) {
            Toasty.warning(getContext(), mContext.getString(R.string.please_select_boarding_date));
            return false;
        }
        // A plate needs at least 5 characters: "AB12" is rejected and "AB123" passes.
        if (TextUtils.isEmpty(plateNum) || plateNum.length() < 5) {
            Toasty.warning(getContext(), mContext.getString(R.string.please_input_plate_num));
            return false;
        }
        if (TextUtils.isEmpty(frameNum)) {
            Toasty.warning(getContext(), mContext.getString(R.string.please_input_frame_number));
            return false;
        }
        if (TextUtils.isEmpty(engineNum)) {
            Toasty.warning(getContext(), mContext.getString(R.string.please_input_engine_number));
            return false;
        }
        // The colour must have both a value and a display name.
        if (selectColor == null || TextUtils.isEmpty(selectColor.value) || TextUtils.isEmpty(selectColor.displayName)) {
            Toasty.warning(getContext(), mContext.getString(R.string.please_select_car_color));
            return false;
        }
        if (TextUtils.isEmpty(drivingMileage)) {
            Toasty.warning(getContext(), mContext.getString(R.string.please_input_driving_mileage));
            return false;
        }
        // A lone "." is rejected, but only that exact string, so "12." passes.
        if (TextUtils.isEmpty(expectPrice) || ".".equals(expectPrice)) {
            Toasty.warning(getContext(), mContext.getString(R.string.please_input_expect_sell_price));
            return false;
        }
        if (TextUtils.isEmpty(invitationCode)) {
            Toasty.warning(getContext(), mContext.getString(R.string.please_input_invitation_code));
            return false;
        }
        // Empty coordinates show the location/permission message, because the location was not
        // obtained.
        if (TextUtils.isEmpty(mLongitude) || TextUtils.isEmpty(mLatitude)) {
            Toasty.warning(getContext(), mContext.getString(R.string.location_fail_check_premission));
            return false;
        }
        return true;
    }
}
