/*
 * Runs the quick car valuation form: frame number (VIN), plate prefix and number, registration
 * date and registration city. A photo of the driving licence can be taken with the camera (request
 * 20, after a permission check) or picked from the gallery (request 21). That image is sent to OCR
 * through CarValuationPresenter, and a successful result fills the form and shows a thumbnail. The
 * city comes back from a chooser under request 8. isClick keeps the Next button's enabled state in
 * step with the form. Next runs checkParams and then asks for a fast assessment; when that
 * succeeds, the result is cached and an EvaluateReportFragment is pushed. sdCardPath is the state
 * shared between image capture, the OCR call and the thumbnail.
 */
package com.garmelor.customer.home.mvp.section;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.method.DigitsKeyListener;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnTimeSelectListener;
import com.bumptech.glide.Glide;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.util.DateUtil;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.basecore.widget.oneLineItem.OneLineItemView;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarFastAssessBean;
import com.garmelor.customer.home.mvp.model.DrivingLicenseBean;
import com.garmelor.customer.home.mvp.model.RegionsBean;
import com.garmelor.customer.home.mvp.presenter.CarValuationPresenter;
import com.garmelor.customer.home.mvp.view.CarValuationFragment;
import com.garmelor.customer.home.mvp.view.CarValuationView;
import com.garmelor.customer.home.mvp.view.EvaluateReportFragment;
import com.garmelor.customer.main.mvp.view.FragmentShellActivity;
import com.garmelor.customer.util.CheckFolderUtil;
import com.garmelor.customer.util.MatisseUtil;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.UpperCaseTransformUtil;
import com.garmelor.customer.view.PhotoDialog;
import com.garmelor.customer.view.PlateNumDialog;
import com.zhihu.matisse.Matisse;

import org.apache.commons.lang.StringUtils;

import java.io.File;
import java.util.Date;
import java.util.List;

public class CarValuationSection extends BaseSection<CarValuationPresenter> implements CarValuationView, View.OnClickListener {

    private CarValuationFragment mSource;
    private ImageView mIvCarLicenceImage;
    private OneLineItemView mItemCarFrameNum;
    private TextView mTvPlateAbbreviation;
    private OneLineItemView mItemCarItemBoardingDate;
    private OneLineItemView mItemCarItemBoardingCity;
    private TextView mTvCarValuationNext;
    /**
     * mCityBean stays null until a city comes back under request 8; checkParams refuses to submit
     * without it.
     */
    private RegionsBean.Province.CityBean mCityBean;
    private EditText mEtPlateNum;
    /**
     * sdCardPath holds the path of the latest licence image. It is set before the camera starts,
     * or from the gallery result, and is read again to show the thumbnail after OCR succeeds.
     */
    private String sdCardPath = "";

    public CarValuationSection(Object v) {
        super(v);

        mSource = (CarValuationFragment) v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results do nothing, so a path chosen for a cancelled capture is
        // never sent to OCR.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }

        switch (requestCode) {
            //相机拍照图片地址
            case 20:
                // The camera writes to the file named before launch, so the returned data intent
                // is not read here.
                carOcrLicence(sdCardPath);
                break;
            //相册选择图片
            case 21:
                // Only the first selected path is used, and the result must hold at least one path
                // for get(0) to succeed.
                List<String> paths = Matisse.obtainPathResult(data);
                sdCardPath = paths.get(0);
                carOcrLicence(paths.get(0));
                break;
            // 选择上牌城市
            case 8:
                if (data != null) {
                    // After a city is picked, its name is shown and the Next button's state is
                    // checked again.
                    mCityBean = (RegionsBean.Province.CityBean) data.getSerializableExtra("city");
                    mItemCarItemBoardingCity.setRightText(mCityBean.cityName);
                    isClick();
                }
                break;
            default:
                break;
        }
    }

    @Override
    public CarValuationPresenter onCreatePresenter() {
        return new CarValuationPresenter(this);
    }

    @Override
    protected void initViews() {
        mIvCarLicenceImage = findView(R.id.iv_car_licence_image);
        mItemCarFrameNum = findView(R.id.item_car_frame_num);
        mTvPlateAbbreviation = findView(R.id.tv_plate_abbreviation);
        mEtPlateNum = findView(R.id.et_plate_num);
        mItemCarItemBoardingDate = findView(R.id.item_car_item_boarding_date);
        mItemCarItemBoardingCity = findView(R.id.item_car_item_boarding_city);
        mTvCarValuationNext = findView(R.id.tv_car_valuation_next);

        mItemCarFrameNum.initItemWithEditNoIcon(mSource.getResources().getString(R.string.frame_number), true, mSource.getResources().getString(R.string.please_input), "", false);
        mItemCarFrameNum.showDivider(true, true);
        // The frame number is capped at 17 characters, and only the keys listed in the
        // input_num_character string resource are accepted.
        mItemCarFrameNum.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(17)});
        mItemCarFrameNum.getEditText().setTransformationMethod(new UpperCaseTransformUtil());
        mItemCarFrameNum.getEditText().setKeyListener(DigitsKeyListener.getInstance(mSource.getString(R.string.input_num_character)));
        mEtPlateNum.setTransformationMethod(new UpperCaseTransformUtil());
        mItemCarItemBoardingDate.init(0, mSource.getResources().getString(R.string.boarding_date));
        mItemCarItemBoardingCity.init(0, mSource.getResources().getString(R.string.boarding_city));
    }

    @Override
    protected void initEvents() {
        mIvCarLicenceImage.setOnClickListener(this);
        mTvPlateAbbreviation.setOnClickListener(this);
        mItemCarItemBoardingDate.setOnClickListener(this);
        mItemCarItemBoardingCity.setOnClickListener(this);
        mTvCarValuationNext.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_car_licence_image:
                showDialog();
                break;
            case R.id.item_car_item_boarding_date:
                DateUtil.showTimePicker(getContext(), true, new OnTimeSelectListener() {
                    @Override
                    public void onTimeSelect(Date date, View v) {
                        // The date is stored as yyyy-MM-dd text, the same shape that checkParams
                        // and the OCR path write into this field.
                        mItemCarItemBoardingDate.setRightText(DateUtil.dateToSimpleString(date, "yyyy-MM-dd"));
                        isClick();
                    }
                });
                break;
            case R.id.item_car_item_boarding_city:
                // Request code 8 is the case that onActivityResult handles for the chosen city.
                PageUtil.toChooseCityActivity(null, mSource, 8);
                break;
            case R.id.tv_car_valuation_next:
                carFastAssess();
                break;
            case R.id.tv_plate_abbreviation:
                new PlateNumDialog(mSource.getActivity(), mTvPlateAbbreviation);
                break;
        }
    }

    /**
     * Enables Next only when the plate, date and city are all filled. It is run after a city or a
     * date is chosen and after OCR fills the fields.
     */
    public void isClick() {
        // The prefix and the trimmed number are joined and checked as one string, so a filled
        // prefix with an empty number field still counts as filled. The frame number is not
        // checked here; only checkParams checks it.
        if (!TextUtils.isEmpty(mTvPlateAbbreviation.getText() + mEtPlateNum.getText().toString().trim()) && !TextUtils.isEmpty(mItemCarItemBoardingDate.getRightTextView().getText())
                && !TextUtils.isEmpty(mItemCarItemBoardingCity.getRightTextView().getText())
                ) {
            mTvCarValuationNext.setEnabled(true);
        } else {
            mTvCarValuationNext.setEnabled(false);
        }
    }

    //    弹窗拍照、相册图片
    private void showDialog() {
        new PhotoDialog(mSource.getActivity(), new PhotoDialog.ItemClickCallBack() {
            @Override
            public void fromGallery() {
                // Request code 21 is handled in onActivityResult through Matisse.obtainPathResult.
                MatisseUtil.selectPics(CarValuationSection.this, getContext(), 1, 21);

            }

            @Override
            public void takeAPhoto() {
                // The camera is never opened directly from the dialog; it goes through the
                // permission check first.
                requestCameraPermission();
            }

            @Override
            public void cancel() {
            }

        });
    }

    //相机拍照图片
    private void takeAPhoto() {
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            // The file name comes from the current time in milliseconds. The path is stored before
            // the camera starts so that case 20 of onActivityResult can find the image.
            sdCardPath = CheckFolderUtil.getPath("image") + File.separator + System.currentTimeMillis() + ".png";
            File file = new File(sdCardPath);
            Uri uri;
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                //如果在Android7.0以上,使用FileProvider获取Uri
                uri = FileProvider.getUriForFile(mSource.getContext(), "com.garmelor.customer.fileprovider", file);
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            } else {
                //否则使用Uri.fromFile(file)方法获取Uri
                uri = Uri.fromFile(file);
            }
            intent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            // Request code 20 is the case that onActivityResult sends to OCR.
            startActivityForResult(intent, 20);
        } catch (Exception e) {
            // Any exception while building the path or URI, or while starting the camera, ends in
            // this warning instead of a crash.
            Toasty.warning(getContext(), getContext().getResources().getString(R.string.open_camera_fail_tip));
        }
    }

    //  请求打开相机权限
    private void requestCameraPermission() {
        // Runtime permissions only exist from Android M on; below that, the camera opens straight
        // away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // If any one of the three permissions is missing, all three are requested together
            // under code 20, which onRequestPermissionsResult checks.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE)
                    != PackageManager.PERMISSION_GRANTED) {
                mSource.requestPermissions(new String[]{
                        Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}, 20);
            } else {
                takeAPhoto();
            }
        } else {
            takeAPhoto();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 20) {
            // Every entry must be granted for the camera to open; an empty results array, as when
            // the request is interrupted, leaves this true.
            boolean grantResult = true;
            for (int i : grantResults) {
                if (i != PackageManager.PERMISSION_GRANTED) {
                    grantResult = false;
                }
            }
            if (grantResult) {
                takeAPhoto();
            } else {
                Toasty.warning(getContext(), getContext().getResources().getString(R.string.open_camera_fail_tip));
            }
        }
    }

    //车辆行驶证OCR识别
    private void carOcrLicence(String sdCardPath) {
        showLoading();
        // The presenter answers through onIdentificatSuccess or onIdentificatFailure, and both of
        // them hide the loading indicator.
        mPresenter.doCarOcrLicence(sdCardPath);
    }

    //闪估
    private void carFastAssess() {
        String date = mItemCarItemBoardingDate.getRightTextView().getText().toString();
        // The plate is the prefix text followed by the trimmed number, the same joined string that
        // isClick tests.
        String cardNum = mTvPlateAbbreviation.getText().toString() + mEtPlateNum.getText().toString().trim();
        String VINCode = mItemCarFrameNum.getEditContent().toString().trim();
        if (checkParams(date, cardNum, VINCode)) {
            showLoading();
            // checkParams has already confirmed that mCityBean and its id and name are present.
            mPresenter.carFastAssess(VINCode, date, mCityBean.cityId, mCityBean.cityName, cardNum);
        }
    }

    private boolean checkParams(String date, String cardNum, String VINCode) {
        // The checks run in the order city, date, plate, VIN; the first one that fails shows its
        // warning and stops, so only one warning is shown at a time.
        if (mCityBean == null
                || TextUtils.isEmpty(mCityBean.cityId)
                || TextUtils.isEmpty(mCityBean.cityName)) {
            Toasty.warning(getContext(), mSource.getString(R.string.please_select_boarding_city));
            return false;
        } else if (TextUtils.isEmpty(date)) {
            Toasty.warning(getContext(), mSource.getString(R.string.please_select_boarding_date));
            return false;
        } else if (TextUtils.isEmpty(cardNum) || !TextUtils.isEmpty(cardNum) && cardNum.length() < 5) {
            Toasty.warning(getContext(), mSource.getString(R.string.please_input_plate_num));
            return false;
        } else if (TextUtils.isEmpty(VINCode)) {
            Toasty.warning(getContext(), mSource.getString(R.string.please_input_frame_number));
            return false;
        }
        return true;
    }

    //OCR车辆行驶证识别成功
    @Override
    public void onIdentificatSuccess(DrivingLicenseBean drivingLicenseBean) {
        hideLoading();
        // If data is null, the loading indicator is hidden, but the form and thumbnail are left
        // unchanged.
        if (drivingLicenseBean.data != null) {
            // The vin is written into the frame-number field exactly as returned.
            mItemCarFrameNum.setEditContent(drivingLicenseBean.data.vin);
            // The plate is split into its first character (the prefix shown in its own view) and
            // the rest; an empty or null plateNum leaves both as they are.
            String plateNum = drivingLicenseBean.data.plateNum;
            if (!TextUtils.isEmpty(plateNum)) {
                mTvPlateAbbreviation.setText(plateNum.substring(0, 1));
                mEtPlateNum.setText(plateNum.substring(1));
            }
            // At most the first 10 characters of the date are kept, matching the yyyy-MM-dd format
            // the date picker produces.
            mItemCarItemBoardingDate.setRightText(StringUtils.left(drivingLicenseBean.data.registerDate, 10));
            isClick();
            // The thumbnail is the same image that was sent to OCR, loaded by Glide with a 0.2
            // thumbnail request.
            Glide.with(mSource).load(sdCardPath).thumbnail(0.2f).into(mIvCarLicenceImage);
        }
    }

    //OCR车辆行驶证识别失败
    @Override
    public void onIdentificatFailure(String errorMsg) {
        hideLoading();
        // On failure the form and image are left as they were, and only the error is shown.
        Toasty.error(getContext(), errorMsg);
    }

    //闪估成功
    @Override
    public void onFastAssessSuccess(CarFastAssessBean carFastAssessBeen) {
        hideLoading();
        // The report only opens when the result list is non-empty; otherwise nothing happens apart
        // from hiding the loading indicator.
        if (carFastAssessBeen.data != null && carFastAssessBeen.data.resultList != null && carFastAssessBeen.data.resultList.size() > 0) {
            // The whole bean is cached under "carFastAssessData", while the fragment's arguments
            // carry only its data part under the same key.
            ACache.get(getContext()).put("carFastAssessData", carFastAssessBeen);
            Bundle bundle = new Bundle();
            bundle.putSerializable("carFastAssessData", carFastAssessBeen.data);
            // The report is pushed onto the host's back stack, which needs the hosting activity to
            // be a FragmentShellActivity for the cast to succeed.
            EvaluateReportFragment fragment = new EvaluateReportFragment();
            fragment.setArguments(bundle);
            ((FragmentShellActivity) mSource.getActivity()).pushFragmentToBackStack(fragment);
        }
    }

    //闪估失败
    @Override
    public void onFastAssessFailure(String errorMsg) {
        // A failed assessment leaves the form filled in, so the user can tap Next again.
        hideLoading();
        Toasty.error(getContext(), errorMsg);
    }
}
