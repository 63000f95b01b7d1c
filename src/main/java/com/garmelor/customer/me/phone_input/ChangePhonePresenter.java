/*
 * Presenter for the phone-change screen; it holds the view and makes no requests.
 */
package com.garmelor.customer.me.phone_input;

import com.garmelor.basecore.mvp.BasePresenter;

public class ChangePhonePresenter extends BasePresenter<ChangePhoneView> {
    public ChangePhonePresenter(ChangePhoneView view) {
        super(view);
    }
}
