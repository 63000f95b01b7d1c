/*
 * Drives a form for offering a car for sale: it binds the form's views, sets input limits on each
 * field, and stores the choices that come back from other screens in member fields. The brand and
 * model, the city and a scanned invitation code come back through onActivityResult under the same
 * request codes used to launch them (1, 8 and 17). The colour arrives through setCarColor.
 * Coordinates are read once at setup, either from the cache or from a single location fix, and
 * permission requests loop back through onRequestPermissionsResult. On submit, after a login
 * check, the presenter validates the form and then sends it, and its callbacks either open the
 * order page or show the error.
 */
package com.garmelor.customer.home.mvp.section;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.permission.EasyPermissionsEx;
import com.garmelor.basecore.permission.Permissions;
import com.garmelor.basecore.util.DateUtil;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.basecore.widget.oneLineItem.OneLineItemView;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.AllEnumBean;
import com.garmelor.customer.home.mvp.model.CarsModelBean;
import com.garmelor.customer.home.mvp.model.LoanBean;
import com.garmelor.customer.home.mvp.model.RegionsBean;
import com.garmelor.customer.home.mvp.presenter.SellCarPresenter;
import com.garmelor.customer.home.mvp.view.SellCarActvity;
import com.garmelor.customer.home.mvp.view.SellCarView;
import com.garmelor.customer.util.DecimalWatcher;
import com.garmelor.customer.util.LocationUtil;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.util.TextUtil;
import com.garmelor.customer.util.UpperCaseTransformUtil;
import com.garmelor.customer.view.ColorDialog;
import com.garmelor.customer.view.PlateNumDialog;

import java.text.DecimalFormat;
import java.util.Date;

/**
 * Serves both as the view the presenter reports to and as the one click listener shared by all the
 * tappable rows of the form.
 */
public class SellCarSection extends BaseSection<SellCarPresenter> implements SellCarView, View.OnClickListener {

    private OneLineItemView mItemBrandSeries;
    private OneLineItemView mItemBoardingCity;
    private OneLineItemView mItemBoardingDate;
    private TextView mTvPlateAbbreviation;
    private EditText mEtPlateNum;
    private OneLineItemView mItemFrameNumber;
    private OneLineItemView mItemEngineNumber;
    private OneLineItemView mItemCarColor;
    private OneLineItemView mItemDrivingMileage;
    private OneLineItemView mItemExpectSellPrice;
    private OneLineItemView mItemInvitationCode;
    private TextView mTvSellCarSubmit;

    /**
     * Host activity, cast from the constructor argument; it supplies resources, toasts, navigation
     * and the permission context.
     */
    private SellCarActvity mSource;
    /**
     * Null until the brand screen returns a choice; its brand, series and model numbers and names
     * are all sent on submit.
     */
    private CarsModelBean.DataBean.ResultListBean.GroupListBean mModelBean;
    /**
     * Null until the city picker returns; only its cityId is sent.
     */
    private RegionsBean.Province.CityBean mCityBean;
    /**
     * Set only through setCarColor; its value field is what gets submitted.
     */
    private AllEnumBean.DataBean.ColorBean mColorBean;
    /**
     * Kept as strings and empty until the cache or a location fix fills them; they are passed to
     * the presenter's check and request as they are.
     */
    private String mLongitude = "";
    private String mLatitude = "";

    public SellCarSection(Object source) {
        super(source);
        // Because of this cast, the section can only be created with a SellCarActvity as its
        // source; any other object throws ClassCastException here.
        mSource = (SellCarActvity)source;
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code matches the one used when its screen was launched; a result is applied
        // whenever data is non-null.
        switch (requestCode) {
            case 1://选择车辆型号
                if (data != null) {
                    // The chosen model arrives as a Serializable extra under "car_id" and replaces
                    // any earlier choice.
                    mModelBean = (CarsModelBean.DataBean.ResultListBean.GroupListBean) data.getSerializableExtra("car_id");
                    mItemBrandSeries.setRightText(mModelBean.modelFullName);
                }
                break;
            case 8://选择城市
                if (data != null) {
                    mCityBean = (RegionsBean.Province.CityBean)data.getSerializableExtra("city");
                    mItemBoardingCity.setRightText(mCityBean.cityName);
                }
                break;
            case 17://扫描二维码的返回结果
                    if(data != null){
                        String result = data.getExtras().getString("result_string");
                        // Only an all-digit scan fills the invitation field, which matches that
                        // field's numeric keyboard; anything else leaves the field unchanged and
                        // shows a warning.
                        if (TextUtil.isDigit(result)) {//只是数字
                            mItemInvitationCode.setEditContent(result);
                        }else {
                            Toasty.warning(getContext(), mSource.getString(R.string.invalid_qr_code));
                        }
                    }
                break;
        }
    }

    @Override
    public SellCarPresenter onCreatePresenter() {
        return new SellCarPresenter(this);
    }

    @Override
    protected void initViews() {
        mItemBrandSeries = findView(R.id.item_brand_series);
        mItemBoardingCity = findView(R.id.item_boarding_city);
        mItemBoardingDate = findView(R.id.item_boarding_date);
        mTvPlateAbbreviation = findView(R.id.tv_plate_abbreviation);
        mEtPlateNum = findView(R.id.et_plate_num);
        mItemFrameNumber = findView(R.id.item_frame_number);
        mItemEngineNumber = findView(R.id.item_engine_number);
        mItemCarColor = findView(R.id.item_car_color);
        mItemDrivingMileage = findView(R.id.item_driving_mileage);
        mItemExpectSellPrice = findView(R.id.item_expect_sell_price);
        mItemInvitationCode = findView(R.id.item_invitation_code);
        mTvSellCarSubmit = findView(R.id.tv_sell_car_submit);
    }

    @Override
    protected void initEvents() {

        mItemBrandSeries.initMine(0, mSource.getResources().getString(R.string.brand_series),
                mSource.getResources().getString(R.string.please_select_brand_series), true);

        mItemBoardingCity.init(0, mSource.getResources().getString(R.string.boarding_city));//上牌城市

        mItemBoardingDate.init(0, mSource.getResources().getString(R.string.boarding_date));//上牌日期

        mItemFrameNumber.initItemWithEditNoIcon(mSource.getResources().getString(R.string.frame_number),
                true,
                mSource.getResources().getString(R.string.please_input), "", false);
        // Caps the frame number at 17 characters, while the key listener limits typed characters
        // to those listed in the input_num_character string.
        mItemFrameNumber.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
        // A TransformationMethod only changes how text is displayed, so the EditText keeps the
        // text in whatever case was typed, and that is the text submit reads.
        mItemFrameNumber.getEditText().setTransformationMethod(new UpperCaseTransformUtil());
        mItemFrameNumber.getEditText().setKeyListener(DigitsKeyListener.getInstance(mSource.getString(R.string.input_num_character)));

        mItemEngineNumber.initItemWithEditNoIcon(mSource.getResources().getString(R.string.engine_number),
                true,
                mSource.getResources().getString(R.string.please_input), "", false);
        mItemEngineNumber.getEditText().setTransformationMethod(new UpperCaseTransformUtil());
        mItemEngineNumber.getEditText().setKeyListener(DigitsKeyListener.getInstance(mSource.getString(R.string.input_num_character)));

        mItemCarColor.init(0, mSource.getResources().getString(R.string.car_color));

        mItemDrivingMileage.initItemWithEditNoIcon(mSource.getResources().getString(R.string.mileage),
                true,
                mSource.getResources().getString(R.string.please_input), "", false);
        mItemDrivingMileage.getEditText().addTextChangedListener(new DecimalWatcher(3,1));//限制输入框为3位整数，1位小数
        // Brings up a numeric keyboard with a decimal point; the watcher above enforces the digit
        // counts.
        mItemDrivingMileage.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        mItemExpectSellPrice.initItemWithEditNoIcon(mSource.getResources().getString(R.string.expect_sell_price),
                true,
                mSource.getResources().getString(R.string.please_input), "", false);
        // The price field has no decimal watcher, so its precision is only normalised at submit
        // time.
        mItemExpectSellPrice.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);


        mItemInvitationCode.initItemWithEditNoIcon(mSource.getResources().getString(R.string.invitation_code),
                true,
                mSource.getResources().getString(R.string.please_input), "", true);
        // Digits-only keyboard, the same rule a scanned code must meet before it is accepted.
        mItemInvitationCode.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER);
        mItemInvitationCode.setIvRightIcon(R.mipmap.ic_blue_scan);
        mItemInvitationCode.getIvRightIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 17 routes the scan result back to onActivityResult.
                PageUtil.toScanActivity(mSource,null,
                        "scan_for_result",true,17);
            }
        });

        mEtPlateNum.setTransformationMethod(new UpperCaseTransformUtil());//转大写


        // All rows share this section as their listener, and onClick tells them apart by view id.
        mItemBrandSeries.setOnClickListener(this);
        mItemBoardingCity.setOnClickListener(this);
        mItemBoardingDate.setOnClickListener(this);
        mTvPlateAbbreviation.setOnClickListener(this);
        mItemCarColor.setOnClickListener(this);
        mItemFrameNumber.setOnClickListener(this);
        mTvSellCarSubmit.setOnClickListener(this);

        // Location is requested once at setup so that coordinates are normally ready by the time
        // the user submits.
        getLocation();

    }

    /**
     * 首先本地获取经纬度，如果本地获取失败则通过高德地图获取
     */
    private void getLocation() {
        // Coordinates cached from an earlier fix are reused only when both are non-empty;
        // otherwise a fresh fix is requested.
        ACache mACache = ACache.get(mSource);
        String longitude = mACache.getAsString("longitude_data");
        String latitude = mACache.getAsString("latitude_data");
        if (!TextUtils.isEmpty(longitude) && !TextUtils.isEmpty(latitude)) {
            mLongitude = longitude;
            mLatitude = latitude;
        }else {
            if (EasyPermissionsEx.hasPermissions(mSource,
                    Permissions.LOCATION)) {//定位权限
                // The listener handles the first callback and then stops and destroys the location
                // client, so this takes a single fix rather than tracking.
                LocationUtil.getInstance(getContext(), new AMapLocationListener() {
                    @Override
                    public void onLocationChanged(AMapLocation aMapLocation) {
                        if (aMapLocation != null) {
                            if (aMapLocation.getErrorCode() == 0) {
                                //定位成功回调信息，设置相关消息
                                ACache mACache = ACache.get(mSource);
                                // Caching the fix lets later calls of getLocation skip the
                                // location client entirely.
                                mACache.put("longitude_data", String.valueOf(aMapLocation.getLongitude()));
                                mACache.put("latitude_data", String.valueOf(aMapLocation.getLatitude()));

                                mLongitude = String.valueOf(aMapLocation.getLongitude());//经度
                                mLatitude = String.valueOf(aMapLocation.getLatitude());//纬度

                                if (TextUtils.isEmpty(mLongitude) || TextUtils.isEmpty(mLatitude)) {
                                    Toasty.warning(mSource, mSource.getString(R.string.location_failure));
                                }

                            } else {
                                Toasty.warning(mSource, mSource.getString(R.string.location_failure));
                            }
                        } else {
                            Toasty.warning(mSource, mSource.getString(R.string.location_failure));
                        }
                        // Reached after success and after every failure branch alike.
                        LocationUtil.stopLocation();
                        LocationUtil.destroyLocation();
                    }
                });
            } else {
                //权限的询问操作
                //是否已经永久拒绝的判断，弹出对话框，引导用户进行设置
                if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, Permissions.LOCATION)) {
                    // A permanent denial means the system prompt can no longer appear, so the user
                    // is sent to settings with code 99; otherwise a normal request is made with
                    // code 18, and its answer arrives in onRequestPermissionsResult.
                    EasyPermissionsEx.goSettings2Permissions(mSource, mSource.getString(R.string.go_settings_rationale_locaiton), mSource.getString(R.string.to_setting), 99);
                } else {
                    EasyPermissionsEx.requestPermissions(
                            mSource, mSource.getString(R.string.message_permission_failed), 18, Permissions.LOCATION);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.item_brand_series:
                // Request code 1 returns the chosen model to onActivityResult.
                PageUtil.toBrandSelectActivity(mSource, "select_model", true, 1);//选择车辆型号
                break;
            case R.id.item_boarding_city:
                PageUtil.toChooseCityActivity(mSource, null, 8);//选择城市
                break;
            case R.id.item_boarding_date:
                mPresenter.showTimePicker(getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only the formatted yyyy-MM-dd text is kept; submit later reads the date
                        // back from this TextView.
                        mItemBoardingDate.setRightText(DateUtil.dateToSimpleString(date, "yyyy-MM-dd"));
                    }
                });
                break;

            case R.id.tv_plate_abbreviation:
                new PlateNumDialog(mSource,mTvPlateAbbreviation);
                break;
            case R.id.item_car_color:
                // The dialog receives the colour row's right-hand TextView; mColorBean is set
                // separately through setCarColor.
                new ColorDialog(mSource,mItemCarColor.getRightTextView());
                break;
            case R.id.tv_sell_car_submit:
                // Submission only goes ahead when doUserLogin returns true.
                if (ServiceUtil.doUserLogin(mSource)) {
                    applyLoansLoan();
                }
                break;
        }
    }

    /**
     * 设置车辆颜色
     */
    public void setCarColor(AllEnumBean.DataBean.ColorBean colorBean) {
        // Keeps the bean so its value can be sent on submit, and shows its display name on the
        // row.
        mColorBean = colorBean;
        mItemCarColor.setRightText(colorBean.displayName);
    }


    /**
     * 申请售车
     */
    private void applyLoansLoan() {
        // The date is read from the row's text, so it is whatever the picker last wrote, or
        // whatever the row shows if no date was picked.
        String boardingDate = mItemBoardingDate.getRightTextView().getText().toString();//上牌日期
        // The plate is the abbreviation text followed by the trimmed number; for example, "A" and
        // " 12345 " give "A12345".
        String plateNum = mTvPlateAbbreviation.getText().toString() + mEtPlateNum.getText().toString().trim();//原车牌号
        String mile = mItemDrivingMileage.getEditContent().toString().trim();//行驶里程
        String frameNum = mItemFrameNumber.getEditContent().toString().trim();//车架号
        String engineNum = mItemEngineNumber.getEditContent().toString().trim();//发动机号
        String expectSellPrice = mItemExpectSellPrice.getEditContent().toString().trim();//期望价格
        String recommendCode = mItemInvitationCode.getEditContent().toString().trim();//邀请码


        // The lines below dereference mModelBean, mCityBean and mColorBean and parse the price, so
        // they rely on this check rejecting missing selections and non-numeric prices.
        boolean checkPass = mPresenter.checkParams(mSource, mModelBean, mCityBean, mColorBean,
                boardingDate, plateNum, mile, frameNum, engineNum, expectSellPrice, recommendCode, mLongitude, mLatitude);
        if(checkPass){
            // showLoading is matched by hideLoading in both presenter callbacks.
            showLoading();
            // The ".00" pattern always gives two fraction digits; for example, 12.3 becomes
            // "12.30" and 8 becomes "8.00".
            DecimalFormat df=new DecimalFormat(".00");
            float price = Float.parseFloat(expectSellPrice);
            expectSellPrice = df.format(price);
            mPresenter.applyLoansLoan(mModelBean.brandNo, mModelBean.brandName,
                    mModelBean.seriesNo, mModelBean.seriesName, mModelBean.modelNo, mModelBean.modelName,
                    mCityBean.cityId, boardingDate, plateNum, mColorBean.value, mile, frameNum,
                    engineNum, expectSellPrice, recommendCode, mLongitude, mLatitude);
        }
    }


    @Override
    public void onSuccess(LoanBean loanBean) {
        hideLoading();
        if (loanBean.data != null) {
            // Opens the order page with the returned loan number and type "2", then closes the
            // form; when data is null the form stays open and no message is shown.
            PageUtil.toBuySellOrderActivity(getContext(),loanBean.data.loanNo,"2");
            finish();
        }
    }

    @Override
    public void onFaiure(String message) {
        // Ends the loading state that submit started, then shows the server's message.
        hideLoading();
        Toasty.error(getContext(), message);
    }

    /**
     * EasyPermissions 处理
     * 系统权限管理页面的参数设置 已拒绝权限的返回操作
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case 18://定位权限
                // Once the permission is granted, getLocation runs again, finds the permission and
                // takes a fix.
                if (grantResults.length> 0 && grantResults[0]== PackageManager.PERMISSION_GRANTED) {
                    getLocation();
                } else {

                    // A denial that is now permanent leads to the settings prompt; a plain denial
                    // leaves the coordinates empty.
                    if (EasyPermissionsEx.somePermissionPermanentlyDenied(mSource, permissions)) {
                        EasyPermissionsEx.goSettings2Permissions(mSource,
                                getContext().getString(R.string.go_settings_rationale_locaiton), getContext().getString(R.string.to_setting), 99);
                    }
                }
                break;
        }
    }
}
