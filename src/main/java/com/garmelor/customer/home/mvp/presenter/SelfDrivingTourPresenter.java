/*
 * Presenter bound to a SelfDrivingTourView through the BasePresenter constructor. It exposes a tag
 * query and a paged list query that take a tag number and a page size.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.home.mvp.view.SelfDrivingTourView;

public class SelfDrivingTourPresenter extends BasePresenter<SelfDrivingTourView> {

    public SelfDrivingTourPresenter(SelfDrivingTourView mView) {
        super(mView);
    }

    public void getTags() {
        // TODO: 查询自驾游标签
    }

    public void getData(String tagNo, int pageSize) {
        // TODO: 查询自驾游列表
    }
}
