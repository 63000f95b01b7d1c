/*
 * Presenter for the car service screen, bound to a UseCarView; it only passes the view to
 * BasePresenter.
 */
package com.garmelor.customer.use_car.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.use_car.mvp.view.UseCarView;

/**
 * Description: 用车服务 P层
 */
public class UseCarPresenter extends BasePresenter<UseCarView> {


    public UseCarPresenter(UseCarView view) {
        super(view);
    }
}
