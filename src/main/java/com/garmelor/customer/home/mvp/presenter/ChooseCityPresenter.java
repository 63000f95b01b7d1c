/*
 * Turns a longitude and latitude into an address by sending them as lng and lat, then passes the
 * LocationBean or the error message to the ChooseCityView.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.model.LocationBean;
import com.garmelor.customer.home.mvp.section.ChooseCityView;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:选择城市
 */

public class ChooseCityPresenter extends BasePresenter<ChooseCityView> {
    public ChooseCityPresenter(ChooseCityView iView) {
        super(iView);
    }

    /**
     * 获取地址
     *
     * @param Lon_x
     * @param Lat_y
     */
    public void getLocationCity(String Lon_x, String Lat_y) {
        // Coordinates are sent as the strings given, with no parsing or range check, so the caller
        // must supply the format the service expects.
        Map<String, String> map = new HashMap<>();
        map.put("lng", Lon_x);
        map.put("lat", Lat_y);
        addDisposable(RetrofitUtil.create(ServiceApi.class).getAddress(map), new ICallBack<LocationBean>() {
            @Override
            public void onSuccess(LocationBean locationBean) {
                mView.onSuccess(locationBean);
            }

            @Override
            public void onFail(String errorMsg) {
                mView.onFailure(errorMsg);
            }
        });
    }
}
