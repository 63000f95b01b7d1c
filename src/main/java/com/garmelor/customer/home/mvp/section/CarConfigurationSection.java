/*
 * Shows a car model's configuration as a web page: the section is built with a model number, and
 * once event setup runs it turns the detail info off and loads URL_CAR_CONFIGURATION into mContent
 * with that number as the modelNo query parameter.
 */
package com.garmelor.customer.home.mvp.section;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garmelor.basecore.grobal.Config;
import com.garmelor.customer.find.mvp.presenter.FindPresenter;
import com.garmelor.customer.home.mvp.view.CarConfigurationFragment;
import com.garmelor.customer.webview.BaseWebSection;

public class CarConfigurationSection extends BaseWebSection {
    private CarConfigurationFragment mSource;
    private String mModelNo = "";

    public CarConfigurationSection(Object source,String modelNo) {
        super(source);
        mSource = (CarConfigurationFragment) source;
        mModelNo = modelNo;
    }

    @Override
    public FindPresenter onCreatePresenter() {
        return new FindPresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {
        super.initEvents();
        // Runs after the base class's own event setup, so the first load comes last.
        refresh();

    }

    private void refresh() {
        isShowDetailInfo(false);
        // The model number is appended as it is; an empty one gives a bare "?modelNo=".
        load(Config.Http.URL_CAR_CONFIGURATION + "?modelNo=" + mModelNo, mContent);

    }


}
