/*
 * Handles contract signing for an order: it shows a single-button warning dialog and submits the
 * sign request, passing the StringBean or the error message to the view.
 */
package com.garmelor.customer.me.mvp.presenter;

import android.app.Dialog;
import android.content.Context;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.view.SigningContractView;
import com.garmelor.customer.view.WarningDialog;

import java.util.HashMap;
import java.util.Map;

public class SigningContractPresenter extends BasePresenter<SigningContractView> {

    public SigningContractPresenter(SigningContractView view) {
        super(view);
    }

    /**
     * The dialog is built from getContext() rather than the context argument, and is marked not
     * cancelable, with OK as its only button.
     */
    public void showTipDialog(Context context, String title, String content) {
        new WarningDialog.Builder(getContext())
                .setTitleShow(true)
                .setTitle(title)
                .setContent(content)
                .setCancelable(false)
                .setPositiveButton(getContext().getResources().getString(R.string.ok))
                .setOnPositiveClickListener(new WarningDialog.Builder.OnPositiveClickListener() {
                    @Override
                    public void onPositiveClicked(Dialog dialog) {
                        // OK only dismisses the dialog; no view callback follows.
                        dialog.dismiss();
                    }
                })
                .create().show();
    }

    public void confirmSigning(String orderNo) {
        Map<String, String> map = new HashMap<>();
        // The order number is sent under the key loanNo, the same key the cancel request in
        // OtherHistoryOrderPresenter uses.
        map.put("loanNo", orderNo);

        addDisposable(RetrofitUtil.create(ServiceApi.class).loansLoanContractSign(map), new ICallBack<StringBean>() {
            @Override
            public void onSuccess(StringBean stringBean) {
                mView.onSuccess(stringBean);
            }

            @Override
            public void onFail(String e) {
                mView.onFailure(e);
            }
        });
    }
}
