/*
 * Presenter that loads the car models of a series: it sends the series number through
 * addDisposable and forwards the resulting CarsModelBean or error message to the CarsModelView.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.CarsModelBean;
import com.garmelor.customer.home.mvp.view.CarsModelView;

import java.util.HashMap;
import java.util.Map;

public class CarsModelPresenter extends BasePresenter<CarsModelView> {
	public CarsModelPresenter(CarsModelView view) {
		super(view);
	}

	/**
	 * The series number is the only parameter; success and failure go to separate view methods.
	 */
	public void getCarsModel(String seriesNo) {
		Map<String, String> params = new HashMap<>();
		params.put("seriesNo", seriesNo);
		addDisposable(RetrofitUtil.create(ServiceApi.class).carsModel(params), new ICallBack<CarsModelBean>() {
			@Override
			public void onSuccess(CarsModelBean data) {
				mView.onSuccess(data);
			}

			@Override
			public void onFail(String errMsg) {
				mView.onFailure(errMsg);
			}
		});
	}

}
