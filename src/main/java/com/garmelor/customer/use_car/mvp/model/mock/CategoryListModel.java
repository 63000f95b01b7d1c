package com.garmelor.customer.use_car.mvp.model.mock;

import com.garmelor.customer.me.comm_refresh_list.BaseListBean;

/**
 * @des 车辆分类列表
 */
public class CategoryListModel extends BaseListBean<CategoryModel.DataBean> {
}
