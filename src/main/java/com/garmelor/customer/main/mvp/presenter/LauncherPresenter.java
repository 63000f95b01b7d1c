/*
 * Drives the launcher screen's two network calls: the version-host lookup and the launch-image
 * lookup. Each builds a parameter map, hands the request and callback to addDisposable, and
 * forwards the result unchanged to the LauncherView. The version-host result goes to onSuccess or
 * onFailure, and the image result goes to onGuideSuccess or onGuideFailure.
 */
package com.garmelor.customer.main.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.main.mvp.model.GuidePagesBean;
import com.garmelor.customer.main.mvp.view.LauncherView;
import com.garmelor.customer.model.VersionHostBean;
import com.garmelor.customer.util.AppUtils;

import java.util.HashMap;
import java.util.Map;

public class LauncherPresenter extends BasePresenter<LauncherView> {

    public LauncherPresenter(LauncherView controller) {
        super(controller);
    }

    public void getVersionHost() {
        Map<String, String> params = new HashMap<>();
        // The version code is sent as a decimal string, so version code 12 goes out as "12".
        params.put("versionNo", String.valueOf(AppUtils.getVersionCode(getContext())));

        addDisposable(RetrofitUtil.create(ServiceApi.class).versionHost(params), new ICallBack<VersionHostBean>() {
            @Override
            public void onSuccess(VersionHostBean bean) {
                mView.onSuccess(bean);
            }

            @Override
            public void onFail(String error) {
                mView.onFailure(error);
            }
        });
    }


    /**
     * Uses the same guided endpoint as GuidePresenter. This works because LauncherView extends
     * GuideView, so the launcher view receives the guide callbacks too.
     */
    public void getLaunchImage(String location) {
        Map<String, String> params = new HashMap<>();
        params.put("location", location);

        addDisposable(
                RetrofitUtil.create(ServiceApi.class).guided(params), new ICallBack<GuidePagesBean>() {
                    @Override
                    public void onSuccess(GuidePagesBean bean) {
                        mView.onGuideSuccess(bean);
                    }

                    @Override
                    public void onFail(String error) {
                        mView.onGuideFailure(error);
                    }
                });
    }
}
