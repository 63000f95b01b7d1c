/*
 * Sends the ID check for a loan to the server and routes the result back to the view. The request
 * and its callback go to addDisposable. Each callback first checks isViewAttach, so a reply that
 * arrives after the screen has gone is dropped and never reaches a detached view.
 */
package com.garmelor.customer.me.user_idcard_input;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;

import java.util.Map;

public class QualificationAssessPresenter extends BasePresenter<QualificationAssessView> {

    public QualificationAssessPresenter(QualificationAssessView uiController) {
        super(uiController);
    }

    /**
     * 个人资质校验
     */
    public void loansCertCheck(Map<String, String> map) {
        // The map is sent as given; the section fills it with certNo and loanNo.
        addDisposable(RetrofitUtil.create(ServiceApi.class).loansCertCheck(map),
                new ICallBack<StringBean>() {
                    @Override
                    public void onSuccess(StringBean t) {
                        if (isViewAttach()) {
                            mView.onCertCheckSuccess(t);
                        }
                    }

                    @Override
                    public void onFail(String message) {
                        if (isViewAttach()) {
                            mView.onCertCheckFailure(message);
                        }
                    }
                });
    }
}
