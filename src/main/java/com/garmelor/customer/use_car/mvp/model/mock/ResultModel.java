package com.garmelor.customer.use_car.mvp.model.mock;

import com.garmelor.basecore.http.BaseBean;

/** 
 * @des 检测结果
 */
public class ResultModel extends BaseBean {
}
