/*
 * Presenter with no members of its own; it only passes its ScanView to the BasePresenter
 * constructor.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.home.mvp.view.ScanView;

public class ScanPresenter extends BasePresenter<ScanView> {

    public ScanPresenter(ScanView mView) {
        super(mView);
    }
}
