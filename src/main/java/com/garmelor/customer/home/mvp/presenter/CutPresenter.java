/*
 * Presenter for the cut view that only binds it to BasePresenter and sends no requests.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.home.mvp.view.CutView;

public class CutPresenter extends BasePresenter<CutView> {

    public CutPresenter(CutView view) {
        super(view);
    }
}
