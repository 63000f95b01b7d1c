/*
 * Callbacks that the contract-signing presenter calls with the result of its request: the returned
 * bean on success, or the error message on failure.
 */
package com.garmelor.customer.me.my_order.trade_flow;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.model.ContractSigningBean;

/**
 *
 * 描    述：交易流程签署合同
 */
public interface TradeFlowSignView extends IController.IView{
    void onSignSuccess(ContractSigningBean contractSigningBean);//签署成功
    void onSignFailure(String error);//签署失败
}
