package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.mvp.IController;

/**
 * Raw BasePresenter, so mView is not typed to any particular view.
 */
public class InputBankCardInfoPresenter extends BasePresenter {

    public InputBankCardInfoPresenter(IController.IView iView) {
        super(iView);
    }
}
