/*
 * Presenter for CreditAuthView with no behaviour beyond BasePresenter's.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.BasePresenter;

public class CreditAuthPresenter extends BasePresenter<CreditAuthView> {

    public CreditAuthPresenter(CreditAuthView view) {
        super(view);
    }
}
