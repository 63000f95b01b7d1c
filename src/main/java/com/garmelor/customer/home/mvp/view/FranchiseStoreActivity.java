/*
 * Franchise store screen hosting a FranchiseStoreSection on the fragment_franchise_store layout
 * and acting as the reservation dialog's callback target, forwarding each request to that section.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.RegionsBean;
import com.garmelor.customer.home.mvp.section.FranchiseStoreSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.view.ReservationOrderDialog;

public class FranchiseStoreActivity extends BaseActivity implements ReservationOrderDialog.ReservationCallBack {

    private FranchiseStoreSection mSection;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_franchise_store;
    }


    @Override
    protected void addSections() {
        setTitle(getString(R.string.scw_brand_franchise_store));
        mSection = new FranchiseStoreSection(this);
        addSection(mSection);
    }

    /**
     * Passes merchant, city, expected price and payment method on unchanged; mSection is set in
     * addSections, so this relies on sections having been added first.
     */
    @Override
    public void onReservationCallBack(String merchantNo, RegionsBean.Province.CityBean city, String expectPrice,
                                      String paymentMethod) {
        //立即预约
        mSection.doReservationOrder(merchantNo, city, expectPrice, paymentMethod);
    }
}
