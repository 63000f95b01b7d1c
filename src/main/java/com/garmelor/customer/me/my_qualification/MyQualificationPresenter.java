/*
 * Presenter for the qualification screen; it only holds the view and issues no requests.
 */
package com.garmelor.customer.me.my_qualification;

import com.garmelor.basecore.mvp.BasePresenter;

/**
 *
 * 描述:我的资质
 */

public class MyQualificationPresenter extends BasePresenter<MyQualificationView> {
    public MyQualificationPresenter(MyQualificationView view) {
        super(view);
    }
}
