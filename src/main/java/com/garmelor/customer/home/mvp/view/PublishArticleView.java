package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.DraftEntity;
import com.garmelor.customer.home.mvp.model.TagBean;

/**
 * The long id on saving a draft lets the caller refer to that draft later; isTf goes with the
 * publish response.
 */
public interface PublishArticleView extends IController.IView {

    void onQueryDraftSuccess(DraftEntity draft);

    void onQueryDraftFailed(String errorMsg);

    void onSaveToDraftSuccess(long id);

    void onSaveToDraftFailed(String errorMsg);

    void onPublishSuccess(BaseBean response, boolean isTf);

    void onPublishFailed(String errorMsg);

    void getTagsSuccess(TagBean tagBean);

    void getTagsFailed(String errorMsg);
}
