/*
 * Presenter for the withholding agreement screen that drives two e-signature requests. esignSms
 * sends the identity number, mobile and name for the text message step, and esignSign submits the
 * code with the contract file and the signature placement. Both methods build a string map and
 * hand the call to addDisposable. They report to the view only while isViewAttach() returns true,
 * so a result that arrives after the view is detached is dropped.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.http.StringBean;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.me.mvp.view.WithholdingAgreementView;
import com.garmelor.customer.model.WithholdingAgreementSignBean;

import java.util.HashMap;
import java.util.Map;

/**
 * Description:代扣协议界面的控制器类
 */
public class WithholdingAgreementPresenter extends BasePresenter<WithholdingAgreementView> {

    public WithholdingAgreementPresenter(WithholdingAgreementView view) {
        super(view);
    }

    /**
     * Description:发短信
     *
     * @param idNo   身份证
     * @param mobile 手机号
     * @param name   姓名
     */
    public void esignSms(String idNo, String mobile, String name) {
        Map<String, String> params = new HashMap<>();
        params.put("idNo", idNo);
        params.put("mobile", mobile);
        params.put("name", name);
        addDisposable(RetrofitUtil.create(ServiceApi.class).esignSms(params), new ICallBack<StringBean>() {
            @Override
            public void onSuccess(StringBean response) {
                // The attachment check runs when the callback fires, not when the request is sent.
                if (isViewAttach()) {
                    mView.onSuccess(response);
                }

            }

            @Override
            public void onFail(String failMessage) {
                if (isViewAttach()) {
                    mView.onFailure(failMessage);
                }

            }
        });
    }

    /**
     * Description:签署
     *
     * @param code      验证码
     * @param mobile    手机号
     * @param accountId 唯一标识
     * @param filePath  合同文件路径
     * @param key       关键字
     * @param page      页数
     * @param positionX X轴位置
     * @param positionY Y轴位置
     * @param fileNo    文件编号
     */
    public void esignSign(String code, String mobile, String accountId, String filePath, String key,
                          String page, String positionX, String positionY, String fileNo) {
        // page, positionX and positionY are passed as strings exactly as given. Nothing here
        // parses them or checks their range, so the server receives whatever text the caller
        // supplies.
        Map<String, String> params = new HashMap<>();
        params.put("code", code);
        params.put("mobile", mobile);
        params.put("accountId", accountId);
        params.put("filePath", filePath);
        params.put("key", key);
        params.put("page", page);
        params.put("positionX", positionX);
        params.put("positionY", positionY);
        params.put("fileNo", fileNo);
        // Results go to onSignSuccess and onSignFailure, separate from the onSuccess and onFailure
        // pair used by esignSms, so the view can tell the two steps apart.
        addDisposable(RetrofitUtil.create(ServiceApi.class).esignSingle(params), new ICallBack<WithholdingAgreementSignBean>() {
            @Override
            public void onSuccess(WithholdingAgreementSignBean response) {
                if (isViewAttach()) {
                    mView.onSignSuccess(response);
                }

            }

            @Override
            public void onFail(String failMessage) {
                if (isViewAttach()) {
                    mView.onSignFailure(failMessage);
                }

            }
        });
    }
}
