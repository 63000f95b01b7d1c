/*
 * Response model adding no fields beyond those of BaseBean.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

public class PreBindingBankCardBean extends BaseBean {

}
