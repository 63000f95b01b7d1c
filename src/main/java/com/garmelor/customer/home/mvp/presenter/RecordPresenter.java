/*
 * Presenter with no members of its own; it only passes its RecordView to the BasePresenter
 * constructor.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.home.mvp.view.RecordView;

public class RecordPresenter extends BasePresenter<RecordView> {

    public RecordPresenter(RecordView mView) {
        super(mView);
    }
}
