/*
 * Fetches the other-loan order for the view with an empty parameter map, and offers a helper that
 * enables or disables the order's contact, cancel and submit buttons together.
 */
package com.garmelor.customer.me.mvp.presenter;

import android.widget.TextView;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.view.OtherOrderView;
import com.garmelor.customer.model.LoanOrderBean;

import java.util.HashMap;

public class OtherOrderPresenter extends BasePresenter<OtherOrderView> {

    public OtherOrderPresenter(OtherOrderView view) {
        super(view);
    }

    public void getOtherOrder() {

        // Sent empty; the endpoint gets no parameters from this presenter.
        HashMap<String, String> map = new HashMap<>();

        addDisposable(RetrofitUtil.create(ServiceApi.class).otherloan(map), new ICallBack<LoanOrderBean>() {
            @Override
            public void onSuccess(LoanOrderBean bean) {
                mView.onOtherOrderSuccess(bean);
            }

            @Override
            public void onFail(String e) {
                mView.onOtherOrderFailure(e);
            }
        });

    }

    /**
     * Null buttons are skipped, so a layout that lacks one of them can still call this and have
     * the same enable flag applied to the rest.
     */
    public void enable(TextView contactBtn, TextView cancelBtn, TextView submitBtn, boolean enable) {
        if (contactBtn != null) {
            contactBtn.setEnabled(enable);
        }
        if (cancelBtn != null) {
            cancelBtn.setEnabled(enable);
        }
        if (submitBtn != null) {
            submitBtn.setEnabled(enable);
        }
    }

}
