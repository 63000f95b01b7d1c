/*
 * Response type adding no fields beyond those inherited from BaseBean.
 */
package com.garmelor.customer.model;

import com.garmelor.basecore.http.BaseBean;

public class SigningContractBean extends BaseBean {
}
