/*
 * Holds no logic of its own; the constructor only passes any IController.IView to a raw
 * BasePresenter.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.mvp.IController;

public class ThirdFinancePresenter extends BasePresenter {
    public ThirdFinancePresenter(IController.IView view) {
        super(view);
    }
}
