package com.garmelor.customer.use_car.mvp.model.mock;

import com.garmelor.customer.me.comm_refresh_list.BaseListBean;

/**
 * des: 门店
 **/
public class CompanyListModel extends BaseListBean<CompanyModel.DataBean>{
}
