/*
 * Wraps five ServiceApi calls for the bind-card and signing screen. Each method builds an
 * Observable through RetrofitUtil and hands it to addDisposable with an ICallBack. The callback
 * forwards the result to the matching success or failure method of BindCardSigningView. Three
 * methods take a parameter map built by the caller, and two build the map themselves. The first
 * four methods forward only while isViewAttach() is true. signContract forwards without that
 * check.
 */
package com.garmelor.customer.me.my_order.trade_flow;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.model.ContractSigningBean;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.model.WithholdAgreementBean;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.Observable;

public class BindCardSigningPresenter extends BasePresenter<BindCardSigningView> {

    public BindCardSigningPresenter(BindCardSigningView view) {
        super(view);
    }

    /**
     * Loads the loan order for the loanNo in param. BindCardSigningSection.refresh is the caller,
     * and the result reaches onLoanFinancingSuccess, which renders the screen.
     */
    public void loanFinancingBank(Map<String, String> param) {
        Observable<LoanOrderBean> observable = RetrofitUtil.create(ServiceApi.class).loanFinancingBank(param);
        addDisposable(observable, new ICallBack<LoanOrderBean>() {
            @Override
            public void onSuccess(LoanOrderBean baseBean) {
                if (isViewAttach()) {
                    mView.onLoanFinancingSuccess(baseBean);
                }
            }

            @Override
            public void onFail(String errString) {
                if (isViewAttach()) {
                    mView.onLoanFinancingFailure(errString);
                }
            }
        });
    }

    /**
     * Fetches the withholding-agreement data. The map always holds loanNo and holds acctNo,
     * acctName and bankName only when a card has been chosen. On success the section keeps the
     * bean and its url for the agreement page.
     */
    public void loansWithholdAgreement(Map<String, String> param) {
        Observable<WithholdAgreementBean> observable = RetrofitUtil.create(ServiceApi.class).loansWithholdAgreement(param);
        addDisposable(observable, new ICallBack<WithholdAgreementBean>() {
            @Override
            public void onSuccess(WithholdAgreementBean baseBean) {
                if (isViewAttach()) {
                    mView.onWithholdAgreementSuccess(baseBean);
                }
            }

            @Override
            public void onFail(String errString) {
                if (isViewAttach()) {
                    mView.onWithholdAgreementFailure(errString);
                }
            }
        });
    }

    /**
     * 绑定还款卡
     */
    public void bindRepayBankCard(Map<String, String> param) {
        // Sends loanNo and acctNo to loansLoanBind. On success the section opens the bind result
        // page and closes itself.
        Observable<BaseBean> observable = RetrofitUtil.create(ServiceApi.class)
                .loansLoanBind(param);
        addDisposable(observable, new ICallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    mView.bindRepayBankCardSucc(baseBean);
                }
            }

            @Override
            public void onFail(String errString) {
                if (isViewAttach()) {
                    mView.bindRepayBankCardFail(errString);
                }
            }
        });
    }

    /**
     * Builds the request map here instead of taking one from the caller. withholdAgreement carries
     * the agreement result URL that the section received as an RxBus "34" event. A null argument
     * is stored as a null value, which HashMap permits.
     */
    public void loansUpdaterepayAccount(String loanNo, String acctNo, String withholdAgreement) {
        Map<String, String> param = new HashMap<>();
        param.put("loanNo", loanNo);
        param.put("acctNo", acctNo);
        param.put("withholdAgreement", withholdAgreement);
        Observable<BaseBean> observable = RetrofitUtil.create(ServiceApi.class).loansUpdaterepayAccount(param);
        addDisposable(observable, new ICallBack<BaseBean>() {
            @Override
            public void onSuccess(BaseBean baseBean) {
                if (isViewAttach()) {
                    mView.updateRepayAccountSucc(baseBean);
                }
            }

            @Override
            public void onFail(String errString) {
                if (isViewAttach()) {
                    mView.updateRepayAccountFail(errString);
                }
            }
        });
    }

    /**
     * Requests the capital contract using only loanNo. On success the returned bean is passed on
     * to SigningContractActivity by the section.
     */
    public void signContract(String loanNo) {
        Map<String, String> param = new HashMap<>();
        param.put("loanNo", loanNo);
        Observable<ContractSigningBean> observable = RetrofitUtil.create(ServiceApi.class).loansLoanContractCapital(param);
        addDisposable(observable, new ICallBack<ContractSigningBean>() {
            @Override
            public void onSuccess(ContractSigningBean baseBean) {
                mView.onSignSuccess(baseBean);
            }

            @Override
            public void onFail(String errString) {
                mView.onSignFailure(errString);
            }
        });
    }
}
