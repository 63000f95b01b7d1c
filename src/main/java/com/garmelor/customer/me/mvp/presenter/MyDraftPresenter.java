/*
 * Presenter for MyDraftView that only hands the view to BasePresenter and adds no requests or
 * logic.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.me.mvp.view.MyDraftView;

public class MyDraftPresenter extends BasePresenter<MyDraftView> {

    public MyDraftPresenter(MyDraftView view) {
        super(view);
    }
}
