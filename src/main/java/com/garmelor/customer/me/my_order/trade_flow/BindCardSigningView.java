/*
 * Callback contract between BindCardSigningPresenter and BindCardSigningSection. Each of the five
 * requests has a success method, which receives the parsed response bean, and a failure method,
 * which receives an error string to show. The section implements every method and matches each one
 * to a loading dialog or swipe spinner it started.
 */
package com.garmelor.customer.me.my_order.trade_flow;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.ContractSigningBean;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.model.WithholdAgreementBean;

public interface BindCardSigningView extends IController.IView{

    /**
     * Receives the whole response. The implementer checks its data field for null before using it.
     */
    void onLoanFinancingSuccess(LoanOrderBean loanOrderBean);

    void onLoanFinancingFailure(String errString);


    void onWithholdAgreementSuccess(WithholdAgreementBean agreementBean);

    void onWithholdAgreementFailure(String errString);



    void bindRepayBankCardSucc(BaseBean baseBean);

    void bindRepayBankCardFail(String errString);

    /**************************************************************
     ******************** 替换还款账户 ************************
     *************************************************************/
    void updateRepayAccountSucc(BaseBean baseBean);

    void updateRepayAccountFail(String errString);

    /**************************************************************
     ******************** 查看签约合同 ************************
     *************************************************************/
    void onSignSuccess(ContractSigningBean data);

    void onSignFailure(String errString);
}
