/*
 * Carries the results of three separate loads (categories, brand filter, and the car or company
 * results), each with its own success callback and a failure callback taking a message;
 * notifyItemSelected passes two list positions.
 */
package com.garmelor.customer.use_car.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.CarBean;
import com.garmelor.customer.use_car.mvp.model.TwoItemTypeModel;
import com.garmelor.customer.use_car.mvp.model.mock.CategoryListModel;
import com.garmelor.customer.use_car.mvp.model.mock.CompanyModel;
import com.garmelor.customer.use_car.mvp.model.mock.FilterBrand;

import java.util.List;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface ChooseCarView extends IController.IView {

    void notifyItemSelected(int currPosition, int position);

    void onGetCategoryDataSuccess(CategoryListModel categoryListModel);

    void onGetCategoryDateFailed(String errMsg);

    void onGetFilterBrandDataFailed(String errMsg);

    void onGetFilterBrandDataSuccess(FilterBrand filterBrand);

    void onGetResultDataFailed(String errMsg);

    /**
     * Each element holds a car or a company, told apart by its item type, so one list can mix both
     * kinds of row.
     */
    void onGetResultDataSuccess(List<TwoItemTypeModel<CarBean.DataBean, CompanyModel.DataBean>> data);
}
