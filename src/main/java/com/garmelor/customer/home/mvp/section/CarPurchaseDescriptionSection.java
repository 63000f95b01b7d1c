/*
 * Shows the car purchase description as a web page: the section is bound to a
 * CarPurchaseDescriptionFragment, and once the base class has run its own event setup, it loads
 * the configured description URL into the inherited content view.
 */
package com.garmelor.customer.home.mvp.section;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garmelor.basecore.grobal.Config;
import com.garmelor.customer.home.mvp.view.CarPurchaseDescriptionFragment;
import com.garmelor.customer.webview.BaseWebSection;

public class CarPurchaseDescriptionSection extends BaseWebSection {
    private CarPurchaseDescriptionFragment mSource;

    public CarPurchaseDescriptionSection(Object v) {
        super(v);

        // The cast throws ClassCastException if the host passed in is any other type.
        mSource = (CarPurchaseDescriptionFragment) v;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // The page is requested here, after super.initEvents(), so the base class has finished its
        // own setup first.
        refresh();
    }

    private void refresh() {
        isShowDetailInfo(false);
        load(Config.Http.URL_BUY_CAR_DESCRIPTION, mContent);
    }
}
