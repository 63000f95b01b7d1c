/*
 * Plain holder for one order type code; unlike the reply beans, it does not extend BaseBean.
 */
package com.garmelor.customer.model;

public class OrderTypeBean {

    // 订单类型，type[N-新车,S_O-二手车-租行合同,S_T-二手车-租行分离,K-车抵贷]
    public String orderType;
}
