package com.garmelor.customer.use_car.mvp.model.mock;

import com.garmelor.basecore.http.BaseBean;

/**
 * @des 品牌列表筛选
 */
public class FilterBrand extends BaseBean {
}
