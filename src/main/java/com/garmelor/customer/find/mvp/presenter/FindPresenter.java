/*
 * Takes the view and passes it to BasePresenter, adding no state or behaviour of its own.
 */
package com.garmelor.customer.find.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.mvp.IController;

/**
 * Presenter of the web pages of the find tab; it adds nothing to BasePresenter.
 */
public class FindPresenter extends BasePresenter {

    public FindPresenter(IController.IView view) {
        super(view);
    }
}
