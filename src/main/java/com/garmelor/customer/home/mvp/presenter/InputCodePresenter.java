/*
 * Wraps an IController.IView in the raw base presenter, adding no behavior.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.mvp.IController;

public class InputCodePresenter extends BasePresenter {
    public InputCodePresenter(IController.IView mView) {
        super(mView);
    }
}
