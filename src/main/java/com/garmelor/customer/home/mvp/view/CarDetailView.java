package com.garmelor.customer.home.mvp.view;

import com.garmelor.customer.home.mvp.model.CarDetailBean;
import com.garmelor.customer.home.mvp.model.LoanBean;
import com.garmelor.customer.home.mvp.model.MerchantsListBean;

/**
 * Adds detail, reservation and merchant callbacks to the store-selection view.
 */
public interface CarDetailView extends SelectStoreView{
    void onSuccess(CarDetailBean result);

    void onFailure(String failureMsg);

    void onReservationNowSuccess(LoanBean result);

    void onReservationNowFail(String loanFailureMsg);

    /**
     * isLoadMore is passed through unchanged so the view can tell whether to replace its merchant
     * list or add to it.
     */
    void onMerchantsSuccess(MerchantsListBean result, boolean isLoadMore);

    void onMerchantsFailure(String failureMsg, boolean isLoadMore);
}
