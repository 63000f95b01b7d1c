/*
 * Three independent loads (banner, headlines and activities) each answer with a NewsBean on
 * success or a message on failure, so one part of the page can fail on its own.
 */
package com.garmelor.customer.use_car.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.NewsBean;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface RentOfDaysView extends IController.IView {

    void onActivitiesFailure(String msg);

    void onActivitiesSuccess(NewsBean data);

    void onBannerFailure(String msg);

    void onBannerSuccess(NewsBean data);

    void onHeadlinesFailure(String msg);

    void onHeadlinesSuccess(NewsBean data);
}
