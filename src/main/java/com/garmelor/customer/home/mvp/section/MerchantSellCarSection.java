/*
 * Drives a merchant's sell-car form: it binds the form rows, sets their input rules, and sends
 * each click to a picker, dialog or submission. Model and city picks made in other screens come
 * back through onActivityResult under request codes 1 and 8, which keep the chosen beans in
 * fields. The date, plate prefix and color are written straight into their text views and read
 * back as text at submit time. On submit, once login is confirmed, the values are gathered,
 * checked by the presenter's checkParams, and only then sent. The presenter then calls onSuccess
 * or onFaiure, and both hide the loading indicator.
 */
package com.garmelor.customer.home.mvp.section;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.util.DateUtil;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.basecore.widget.oneLineItem.OneLineItemView;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.AllEnumBean;
import com.garmelor.customer.home.mvp.model.CarsModelBean;
import com.garmelor.customer.home.mvp.model.LoanBean;
import com.garmelor.customer.home.mvp.model.RegionsBean;
import com.garmelor.customer.home.mvp.presenter.SellCarPresenter;
import com.garmelor.customer.home.mvp.view.MerchantSellCarFragment;
import com.garmelor.customer.home.mvp.view.SellCarView;
import com.garmelor.customer.util.DecimalWatcher;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.util.UpperCaseTransformUtil;
import com.garmelor.customer.view.ColorDialog;
import com.garmelor.customer.view.PlateNumDialog;

import java.text.DecimalFormat;
import java.util.Date;
import java.util.List;

/**
 * Bound to a MerchantSellCarFragment, it serves as the presenter's SellCarView callback target and
 * as the single click listener for every form row it registers.
 */
public class MerchantSellCarSection extends BaseSection<SellCarPresenter> implements SellCarView, View.OnClickListener {

    private TextView mTvPlateAbbreviation;
    private TextView mTvSellCarSubmit;
    private EditText mEtPlateNum;
    /**
     * Both coordinates start as empty strings, are replaced by the constructor, and are passed
     * unchanged to validation and submission.
     */
    private String mLongitude = "";
    private String mLatitude = "";
    /**
     * Read from the host intent's "merchantNo" extra in initViews and shown read-only in the store
     * code row.
     */
    private String mStoreCode;
    private OneLineItemView mItemStoreCode;
    private OneLineItemView mItemBrandSeries;
    private OneLineItemView mItemBoardingCity;
    private OneLineItemView mItemBoardingDate;
    private OneLineItemView mItemFrameNumber;
    private OneLineItemView mItemEngineNumber;
    private OneLineItemView mItemCarColor;
    private OneLineItemView mItemDrivingMileage;
    private OneLineItemView mItemExpectSellPrice;
    private MerchantSellCarFragment mSource;
    /**
     * Stays null until a model is picked; it is passed to checkParams as it is.
     */
    private CarsModelBean.DataBean.ResultListBean.GroupListBean mModelBean;
    private RegionsBean.Province.CityBean mCityBean;
    /**
     * Set only as a side effect of getColorCode, so it reflects the last color matched at submit
     * time.
     */
    private AllEnumBean.DataBean.ColorBean mColorBean;

    public MerchantSellCarSection(Object object, String mLongitude, String mLatitude) {
        super(object);
        // The source must be a MerchantSellCarFragment, or this cast throws a ClassCastException.
        mSource = (MerchantSellCarFragment) object;
        this.mLongitude = mLongitude;
        this.mLatitude = mLatitude;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request codes match the ones passed in onClick: 1 for the model picker and 8 for the
        // city picker. A null intent leaves the previous choice and its text unchanged.
        switch (requestCode) {
            case 1://车品牌
                if (data != null) {
                    // The model arrives under the "car_id" extra. Only its full name is shown, but
                    // the whole bean is kept because submission needs its brand, series and model
                    // numbers and names.
                    mModelBean = (CarsModelBean.DataBean.ResultListBean.GroupListBean) data.getSerializableExtra("car_id");
                    mItemBrandSeries.setRightText(mModelBean.modelFullName);
                }
                break;
            case 8:
                if (data != null) {
                    mCityBean = (RegionsBean.Province.CityBean) data.getSerializableExtra("city");
                    mItemBoardingCity.setRightText(mCityBean.cityName);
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
        // The store code is read here and then displayed by initEvents through mItemStoreCode.
        mStoreCode = getIntent().getStringExtra("merchantNo");
        mItemStoreCode = (OneLineItemView) findView(R.id.item_store_code);
        mItemBrandSeries = (OneLineItemView) findView(R.id.item_brand_series);
        mItemBoardingCity = (OneLineItemView) findView(R.id.item_boarding_city);
        mItemBoardingDate = (OneLineItemView) findView(R.id.item_boarding_date);
        mTvPlateAbbreviation = (TextView) findView(R.id.tv_plate_abbreviation);
        mEtPlateNum = (EditText) findView(R.id.et_plate_num);
        mItemFrameNumber = (OneLineItemView) findView(R.id.item_frame_number);
        mItemEngineNumber = (OneLineItemView) findView(R.id.item_engine_number);
        mItemCarColor = (OneLineItemView) findView(R.id.item_car_color);
        mItemDrivingMileage = (OneLineItemView) findView(R.id.item_driving_mileage);
        mItemExpectSellPrice = (OneLineItemView) findView(R.id.item_expect_sell_price);
        mTvSellCarSubmit = (TextView) findView(R.id.tv_sell_car_submit);
    }

    @Override
    protected void initEvents() {
        mItemStoreCode.initMine(0, mSource.getResources().getString(R.string.store_code), mStoreCode, false);
        mItemBrandSeries.initMine(0, mSource.getResources().getString(R.string.brand_series), mSource.getResources().getString(R.string.please_select_brand_series), true);
        mItemBoardingCity.init(0, mSource.getResources().getString(R.string.boarding_city));
        mItemBoardingDate.init(0, mSource.getResources().getString(R.string.boarding_date));
        mItemFrameNumber.initItemWithEditNoIcon(mSource.getResources().getString(R.string.frame_number), true,mSource.getResources().getString(R.string.please_input), "",false);
        // The frame number is capped at 17 characters. The uppercase transformation changes only
        // what is displayed, so the text sent keeps the case the user typed.
        mItemFrameNumber.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
        mItemFrameNumber.getEditText().setTransformationMethod(new UpperCaseTransformUtil());
        // Typed characters are limited to the set given in the input_num_character string
        // resource.
        mItemFrameNumber.getEditText().setKeyListener(DigitsKeyListener.getInstance(mSource.getString(R.string.input_num_character)));
        mItemEngineNumber.initItemWithEditNoIcon(mSource.getResources().getString(R.string.engine_number), true, mSource.getResources().getString(R.string.please_input), "", false);
        mItemEngineNumber.getEditText().setTransformationMethod(new UpperCaseTransformUtil());
        mItemEngineNumber.getEditText().setKeyListener(DigitsKeyListener.getInstance(mSource.getString(R.string.input_num_character)));
        mItemCarColor.init(0, mSource.getResources().getString(R.string.car_color));
        mItemDrivingMileage.initItemWithEditNoIcon(mSource.getResources().getString(R.string.mileage), true, mSource.getResources().getString(R.string.please_input), "", false);
        mItemDrivingMileage.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mItemDrivingMileage.getEditText().addTextChangedListener(new DecimalWatcher(3, 1));
        mItemExpectSellPrice.initItemWithEditNoIcon(mSource.getResources().getString(R.string.expect_sell_price), true, mSource.getResources().getString(R.string.please_input),
                "", false);
        // The price field has a decimal input type but no watcher. Its text is later parsed with
        // Float.parseFloat in applyLoansLoan.
        mItemExpectSellPrice.getEditText().setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        mEtPlateNum.setTransformationMethod(new UpperCaseTransformUtil());
        mItemBrandSeries.setOnClickListener(this);
        mItemBoardingCity.setOnClickListener(this);
        mItemBoardingDate.setOnClickListener(this);
        mTvPlateAbbreviation.setOnClickListener(this);
        mItemCarColor.setOnClickListener(this);
        mItemFrameNumber.setOnClickListener(this);
        mTvSellCarSubmit.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.item_brand_series:
                // through the fragment, so that the picked model comes back to this tab's onActivityResult
                PageUtil.toBrandSelectActivity(mSource, "select_model", true, 1);
                break;
            case R.id.item_boarding_city:
                // The picked city returns to onActivityResult with request code 8.
                PageUtil.toChooseCityActivity(null, mSource, 8);
                break;
            case R.id.item_boarding_date:
                mPresenter.showTimePicker(getContext(), new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // Only this yyyy-MM-dd text is kept, and submission reads the date back
                        // from the row's text.
                        mItemBoardingDate.setRightText(DateUtil.dateToSimpleString(date, "yyyy-MM-dd"));
                    }
                });
                break;
            case R.id.tv_plate_abbreviation:
                // The plate prefix is read from mTvPlateAbbreviation's text at submit time, so
                // whatever this dialog leaves there becomes the start of the plate number.
                new PlateNumDialog(mSource.getActivity(), mTvPlateAbbreviation);
                break;
            case R.id.item_car_color:
                // The color is kept only as the displayed name. It is mapped back to a code by
                // getColorCode when the form is submitted.
                new ColorDialog(mSource.getActivity(), mItemCarColor.getRightTextView());
                break;
            case R.id.tv_sell_car_submit:
                // Submission goes ahead only when doUserLogin returns true.
                if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                    applyLoansLoan();
                }
                break;
            default:
                break;
        }
    }

    /**
     * 校验并提交卖车申请
     */
    private void applyLoansLoan() {
        String boardingDate = mItemBoardingDate.getRightTextView().getText().toString();
        // The prefix is joined to the trimmed number without trimming the prefix itself: prefix
        // "A" and typed " 12345 " give "A12345".
        String plateNum = mTvPlateAbbreviation.getText().toString() + mEtPlateNum.getText().toString().trim();
        String colorName = mItemCarColor.getRightTextView().getText().toString();
        // This call must come before checkParams because it is what sets mColorBean. An unmatched
        // name yields "" and leaves mColorBean at its earlier value.
        String colorCode = getColorCode(colorName);
        String drivingMileage = mItemDrivingMileage.getEditContent().toString().trim();
        String frameNumber = mItemFrameNumber.getEditContent().toString().trim();
        String engineNumber = mItemEngineNumber.getEditContent().toString().trim();
        String expectSellPrice = mItemExpectSellPrice.getEditContent().toString().trim();
        String storeCode = mStoreCode;

        boolean checkPass = mPresenter.checkParams(mSource.getActivity(), mModelBean, mCityBean, mColorBean, boardingDate, plateNum, drivingMileage, frameNumber, engineNumber, expectSellPrice, storeCode, mLongitude, mLatitude);
        if (checkPass) {
            // The loading indicator is shown only after validation passes. It is hidden again in
            // onSuccess or onFaiure.
            showLoading();
            // The pattern ".00" always gives exactly two fraction digits and requires no integer
            // digit. For example, 1234.5 becomes "1234.50" and 0.5 becomes ".50". Float.parseFloat
            // throws on text that is not a number, so this step relies on checkParams having
            // passed.
            DecimalFormat decimalFormat = new DecimalFormat(".00");
            expectSellPrice = decimalFormat.format(Float.parseFloat(expectSellPrice));
            mPresenter.applyLoansLoan(mModelBean.brandNo, mModelBean.brandName, mModelBean.seriesNo, mModelBean.seriesName, mModelBean.modelNo, mModelBean.modelName, mCityBean.cityId, boardingDate, plateNum, colorCode, drivingMileage, frameNumber, engineNumber, expectSellPrice, storeCode, mLongitude, mLatitude);
        }
    }

    /**
     * 通过颜色名称得到颜色编号
     *
     * @param colorName 颜色名称
     * @return 颜色编号
     */
    private String getColorCode(String colorName) {
        // The lookup uses the cached enum data under "allEnumData". A missing cache, a null or
        // empty color list, an empty name, or no match all lead to the "" at the end.
        Object allEnumData = ACache.get(mSource.getActivity()).getAsObject("allEnumData");
        if (allEnumData != null) {
            AllEnumBean allEnumBean = (AllEnumBean) allEnumData;
            if (allEnumBean.data != null && allEnumBean.data.color != null && allEnumBean.data.color.size() > 0) {
                List<AllEnumBean.DataBean.ColorBean> color = allEnumBean.data.color;
                for (AllEnumBean.DataBean.ColorBean colorBean : color) {
                    // The first entry whose displayName equals the shown name is used.
                    if (!TextUtils.isEmpty(colorName) && colorName.equals(colorBean.displayName)) {
                        mColorBean = colorBean;
                        return colorBean.value;
                    }
                }
            }
        }
        return "";
    }

    @Override
    public void onSuccess(LoanBean loanBean) {
        hideLoading();
        // If data is null, nothing follows beyond hiding the loading indicator, and the form stays
        // open.
        if (loanBean.data != null) {
            //跳转到所交订单界面
            setResult(Activity.RESULT_OK);
            PageUtil.toBuySellOrderActivity(getContext(), loanBean.data.loanNo, "2");
            finish();
        }
    }

    @Override
    public void onFaiure(String message) {
        hideLoading();
        // The message is shown as an error toast, and the form keeps its input so the user can
        // retry.
        Toasty.error(getContext(), message);
    }
}
