/*
 * Presenter that loads the car series for a brand: it sends the brand number through addDisposable
 * and forwards the resulting CarSeriesBean or error message to the CarSeriesView.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.CarSeriesBean;
import com.garmelor.customer.home.mvp.view.CarSeriesView;

import java.util.HashMap;
import java.util.Map;

/**
 * - 车系列表数据
 */
public class CarSeriesPresenter extends BasePresenter<CarSeriesView> {
  public CarSeriesPresenter(CarSeriesView view) {
    super(view);
  }

  /**
   * The brand number is the only parameter; its success and failure replies go to separate view
   * methods.
   */
  public void getCarsSeries(String brandNo) {//品牌brandNo

    Map<String, String> params = new HashMap<>();
    params.put("brandNo", brandNo);
    addDisposable(RetrofitUtil.create(ServiceApi.class).carsSeries(params), new ICallBack<CarSeriesBean>() {
      @Override
      public void onSuccess(CarSeriesBean data) {
        mView.onSuccess(data);
      }

      @Override
      public void onFail(String errMsg) {
        mView.onFailure(errMsg);
      }
    });
  }
}
