/*
 * Shows the car-life web page. On initEvents it hides the detail info and loads
 * Config.Http.URL_CAR_LIFE into mContent, with CarLifePresenter as its presenter and itself as
 * that presenter's view.
 */
package com.garmelor.customer.car_life.mvp.section;

import com.garmelor.basecore.grobal.Config;
import com.garmelor.customer.car_life.mvp.presenter.CarLifePresenter;
import com.garmelor.customer.car_life.mvp.view.CarLifeView;
import com.garmelor.customer.webview.BaseWebSection;

public class CarLifeSection extends BaseWebSection<CarLifePresenter> implements CarLifeView {

    public CarLifeSection(Object host) {
        super(host);
    }

    @Override
    public CarLifePresenter onCreatePresenter() {
        return new CarLifePresenter(this);
    }

    @Override
    protected void initEvents() {
        // The base events are wired first, and then the page is loaded once.
        super.initEvents();
        refresh();
    }

    private void refresh() {
        isShowDetailInfo(false);
        load(Config.Http.URL_CAR_LIFE,mContent);
    }


}
