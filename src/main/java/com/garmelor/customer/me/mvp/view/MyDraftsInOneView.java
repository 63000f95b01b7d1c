/*
 * Two requests report here: loading drafts yields a DraftEntity list or an error, and removing a
 * draft answers with a position or an error message.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.DraftEntity;

import java.util.List;

/**
 * What the presenter reports back to the section that implements this view.
 */
public interface MyDraftsInOneView extends IController.IView {

    void onGetMyDraftsFailed(String msg);

    void onGetMyDraftsSuccess(List<DraftEntity> list);

    void onRemoveFailed(String msg);

    void onRemoveSuccess(int position);
}
