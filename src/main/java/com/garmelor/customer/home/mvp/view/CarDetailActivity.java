/*
 * Car detail screen hosting a CarDetailSection and acting as the reservation dialog's callback
 * target, forwarding each reservation request to that section.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.RegionsBean;
import com.garmelor.customer.home.mvp.section.CarDetailSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.view.ReservationOrderDialog;

public class CarDetailActivity extends BaseActivity implements ReservationOrderDialog.ReservationCallBack {

    private CarDetailSection mSection;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_car_detail;
    }

    @Override
    protected void addSections() {
        setTitle(getString(R.string.car_detail));
        mSection = new CarDetailSection(this);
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
