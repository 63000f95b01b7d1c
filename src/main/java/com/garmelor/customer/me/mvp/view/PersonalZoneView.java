/*
 * Results for the personal page: follow callbacks carry the selected state, plus the item id on
 * success, and statistics arrive as a StatisticsBean. Drafts have only a success callback with the
 * list, and no failure callback.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.DraftEntity;
import com.garmelor.customer.me.mvp.model.StatisticsBean;

import java.util.List;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface PersonalZoneView extends IController.IView {

    void onFollowFailed(boolean selected, String errorMsg);

    void onFollowSuccess(boolean selected, String itemId);

    void onGetDraftSuccess(List<DraftEntity> list);

    void onGetStatisticsFailed(String message);

    void onGetStatisticsSuccess(StatisticsBean statisticsBean);
}
