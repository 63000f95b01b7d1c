/*
 * Declares the callbacks HomePresenter uses to hand back results: one success and one failure
 * method for each of banners, headlines, popular brands and merchant-label cars. The advert
 * callbacks it also calls come from AdvertsView.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.customer.home.mvp.model.CarsRecommBrandBean;
import com.garmelor.customer.home.mvp.model.MerchantLabelCarBean;
import com.garmelor.customer.home.mvp.model.NewsBean;
import com.garmelor.customer.home.mvp.view.AdvertsView;

public interface HomeView extends AdvertsView {
    void onBannerSuccess(NewsBean newsBean);

    void onBannerFailure(String errorMessage);

    void onHeadlinesSuccess(NewsBean newsBean);

    void onHeadlinesFailure(String errorMessage);

    void onPopularBrandsSuccess(CarsRecommBrandBean carsRecommBrandBean);

    void onPopularBrandsFailure(String errorMessage);

    void onMerchantLabelCarSuccess(MerchantLabelCarBean merchantLabelCarBean);

    void onMerchantLabelCarFailure(String errorMessage);

}
