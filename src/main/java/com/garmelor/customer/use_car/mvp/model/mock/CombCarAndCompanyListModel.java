/*
 * List response whose entries each pair one car record with a nested store list model of its own.
 */
package com.garmelor.customer.use_car.mvp.model.mock;

import com.garmelor.customer.home.mvp.model.CarBean;
import com.garmelor.customer.me.comm_refresh_list.BaseListBean;

/**
 * des: 门店
 **/
public class CombCarAndCompanyListModel extends BaseListBean<CombCarAndCompanyListModel.DataBean>{
    public static class DataBean {
        public CarBean.DataBean car;
        public CompanyListModel companyListModel;
    }
}
