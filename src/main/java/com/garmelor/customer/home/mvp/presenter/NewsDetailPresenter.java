/*
 * Passes an IController.IView to the raw base presenter and defines nothing more.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.mvp.IController;

public class NewsDetailPresenter extends BasePresenter {
    public NewsDetailPresenter(IController.IView mView) {
        super(mView);
    }
}
