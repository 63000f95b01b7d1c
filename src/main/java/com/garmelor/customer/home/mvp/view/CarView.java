package com.garmelor.customer.home.mvp.view;

import com.garmelor.customer.home.mvp.model.CarBean;

/**
 * Extends the advert callbacks, so a car list screen also handles its banners.
 */
public interface CarView extends AdvertsView {
    /**
     * isLoadMore tells the view whether the result replaces the list or adds to it.
     */
    void onSuccess(CarBean result, boolean isLoadMore);

    void onFailure(String failureMsg, boolean isLoadMore);
}
