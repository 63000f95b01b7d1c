/*
 * Binds a GuessYouLikeListView to the base presenter without adding any requests, fields or
 * behavior of its own.
 */
package com.garmelor.customer.home.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.home.mvp.view.GuessYouLikeListView;

public class GuessYouLikeListPresenter extends BasePresenter<GuessYouLikeListView> {
    public GuessYouLikeListPresenter(GuessYouLikeListView mView) {
        super(mView);
    }
}
