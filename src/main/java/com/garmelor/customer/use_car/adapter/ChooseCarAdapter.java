/*
 * Renders one list mixing car rows and store rows from two-type wrapper items, each type inflating
 * its own layout and filling a single name text.
 */
package com.garmelor.customer.use_car.adapter;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarBean;
import com.garmelor.customer.use_car.mvp.model.TwoItemTypeModel;
import com.garmelor.customer.use_car.mvp.model.mock.CompanyModel;

import java.util.List;

/**
 * @des 门店选车适配器
 */
public class ChooseCarAdapter extends BaseMultiItemQuickAdapter<TwoItemTypeModel<CarBean.DataBean, CompanyModel.DataBean>, BaseViewHolder> {

    public ChooseCarAdapter(List<TwoItemTypeModel<CarBean.DataBean, CompanyModel.DataBean>> data) {
        super(data);
        // 1: 车辆, 2: 门店
        addItemType(1, R.layout.item_choose_car_car);
        addItemType(2, R.layout.item_choose_car_company);
    }

    @Override
    protected void convert(BaseViewHolder helper, TwoItemTypeModel<CarBean.DataBean, CompanyModel.DataBean> item) {
        // Type 1 reads the car from getT() for its brand name, type 2 the store from getK() for
        // its name; any other type leaves the row unbound, as there is no default case.
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_car_name, item.getT().brandName);
                break;
            case 2:
                helper.setText(R.id.tv_company_name, item.getK().name);
                break;
        }
    }
}
