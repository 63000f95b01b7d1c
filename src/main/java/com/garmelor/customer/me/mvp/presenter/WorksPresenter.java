/*
 * Presenter for the my-works screen that only binds WorksView to the base presenter and sends no
 * requests.
 */
package com.garmelor.customer.me.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.me.mvp.view.WorksView;

/**
 * Description:我的作品界面的控制器类
 */
public class WorksPresenter extends BasePresenter<WorksView> {

    public WorksPresenter(WorksView view) {
        super(view);
    }
}
