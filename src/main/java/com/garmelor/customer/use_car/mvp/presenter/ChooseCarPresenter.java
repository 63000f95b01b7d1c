/*
 * Builds the category list and the car result list in memory, hands each to the view, and tracks
 * which category row is selected. loadResult reports the previous and the new selection to the
 * view before storing the new one. This lets the view clear the old highlight and set the new one
 * in a single call.
 */
package com.garmelor.customer.use_car.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.home.mvp.model.CarBean;
import com.garmelor.customer.use_car.mvp.model.TwoItemTypeModel;
import com.garmelor.customer.use_car.mvp.model.mock.CategoryListModel;
import com.garmelor.customer.use_car.mvp.model.mock.CategoryModel;
import com.garmelor.customer.use_car.mvp.model.mock.CompanyModel;
import com.garmelor.customer.use_car.mvp.view.ChooseCarView;

import java.util.ArrayList;
import java.util.List;

public class ChooseCarPresenter extends BasePresenter<ChooseCarView> {
    /**
     * Index of the selected category row, or -1 when none has been selected yet; the section
     * restores it from saved state through setCurrPosition.
     */
    private int currPosition;

    public ChooseCarPresenter(ChooseCarView view) {
        super(view);
        currPosition = -1;
    }

    public int getCurrPosition() {
        return currPosition;
    }

    public void setCurrPosition(int currPosition) {
        this.currPosition = currPosition;
    }

    /**
     * Rows come in groups of four, one car row of type 1 followed by three company rows of type 2,
     * repeated ten times for 40 rows. Each label starts with the position, so different categories
     * give different text; position 2 gives car labels starting with 2 and company labels ending
     * in _0 to _2.
     */
    public void loadResult(int position) {
        List<TwoItemTypeModel<CarBean.DataBean, CompanyModel.DataBean>> list = new ArrayList<>();

        for (int i = 0; i < 10; i++) {

            CarBean.DataBean dataBean = new CarBean.DataBean();
            dataBean.brandName = position + "奔驰GL" + i;
            list.add(new TwoItemTypeModel(dataBean, null, 1));

            for (int j = 0; j < 3; j++) {
                CompanyModel.DataBean company = new CompanyModel.DataBean();
                company.name = position + "万庆租车" + i + "_" + j;
                list.add(new TwoItemTypeModel(null, company, 2));
            }

        }


        mView.onGetResultDataSuccess(list);

        // The old value is passed first, so this call must run before currPosition is overwritten;
        // on the first load the old value is -1.
        mView.notifyItemSelected(currPosition, position);
        currPosition = position;
    }

    /**
     * Thirty categories with ids 0 to 29 and matching names; the list is created on the first add.
     */
    public void loadCategory() {
        CategoryListModel categoryListModel = new CategoryListModel();
        for (int i = 0; i < 30; i++) {
            CategoryModel.DataBean dataBean = new CategoryModel.DataBean();
            dataBean.id = i;
            dataBean.name = "类型" + i;
            if (categoryListModel.data == null) {
                categoryListModel.data = new ArrayList<>();
            }
            categoryListModel.data.add(dataBean);
        }

        mView.onGetCategoryDataSuccess(categoryListModel);
    }

}
