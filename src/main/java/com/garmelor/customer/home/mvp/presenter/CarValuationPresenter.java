/*
 * Presenter for car valuation: it sends a driving licence photo for recognition, requests a quick
 * valuation from vehicle and registration details, and shows a dialog leading to the app settings
 * when a permission is missing. Requests go through addDisposable, with callbacks that forward
 * results and errors to the CarValuationView.
 */
package com.garmelor.customer.home.mvp.presenter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.util.ActivityUtil;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.CarFastAssessBean;
import com.garmelor.customer.home.mvp.model.DrivingLicenseBean;
import com.garmelor.customer.home.mvp.view.CarValuationView;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 车辆估值
 */

public class CarValuationPresenter extends BasePresenter<CarValuationView> {

	public CarValuationPresenter(CarValuationView view) {
		super(view);
	}

	//提示缺少权限对话框
	public void showMissingPermissionDialog(String message) {
		// getContext() must be an Activity, or the cast in the positive button throws. The dialog
		// cannot be dismissed by back or outside taps, so the user has to choose settings or
		// cancel; cancel has no listener and only closes the dialog.
		new AlertDialog.Builder(getContext())
				.setTitle("")
				.setMessage(message)
				.setPositiveButton(getContext().getResources().getString(R.string.to_setting), new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// 启动系统设置界面
						ActivityUtil.startAppSettings((Activity) getContext());
					}
				})
				.setNegativeButton(getContext().getResources().getString(R.string.cancel), null)
				.setCancelable(false)
				.show();
	}

	/**
	 * 车辆行驶证识别
	 *
	 * @param path
	 */
	public void doCarOcrLicence(final String path) {
		// Sends the image at path as a multipart form part named "file", under its own file name,
		// alongside a config body of "{}". Callbacks reach the view only while it is still
		// attached, so a reply arriving after the screen is gone is dropped.
		File file = new File(path);
		RequestBody config = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "{}");
		List<MultipartBody.Part> sendfile = new ArrayList<>();
		RequestBody imageBody = RequestBody.create(MediaType.parse("multipart/form-data"), file);
		MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), imageBody);
		sendfile.add(part);
		addDisposable(RetrofitUtil.create(ServiceApi.class)
				.carOcrLicence(config, sendfile), new ICallBack<DrivingLicenseBean>() {
			@Override
			public void onSuccess(DrivingLicenseBean data) {
				if (isViewAttach()) mView.onIdentificatSuccess(data);
			}

			@Override
			public void onFail(String errMsg) {
				if (isViewAttach()) mView.onIdentificatFailure(errMsg);
			}
		});
	}

	/**
	 * 车辆快速估值
	 */
	public void carFastAssess(String vin, String firstregtime, String areaId, String city, String plateNum) {
		// Sends the VIN, first registration time, area, city and plate number as given; unlike the
		// recognition request, these callbacks do not check that the view is still attached.
		Map<String, String> params = new HashMap<>();
		params.put("vin", vin);
		params.put("firstregtime", firstregtime);
		params.put("areaId", areaId);
		params.put("city", city);
		params.put("plateNum", plateNum);
		addDisposable(RetrofitUtil.create(ServiceApi.class).carFastAssess(params),
				new ICallBack<CarFastAssessBean>() {
					@Override
					public void onSuccess(CarFastAssessBean data) {
						mView.onFastAssessSuccess(data);
					}

					@Override
					public void onFail(String errMsg) {
						mView.onFastAssessFailure(errMsg);
					}
				});
	}

}
