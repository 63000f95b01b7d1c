/*
 * Presenter for the bank-card screen; it only hands the section, as its view, to BasePresenter and
 * adds no logic.
 */
package com.garmelor.customer.me.user_bankid_input;

import com.garmelor.basecore.mvp.BasePresenter;

public class UserBankIdInputPresenter extends BasePresenter<UserBankIdInputView> {

    public UserBankIdInputPresenter(UserBankIdInputView uiController) {
        super(uiController);
    }

}
