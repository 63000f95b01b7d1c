package com.garmelor.customer.home.mvp.view;

import android.graphics.Bitmap;

import com.garmelor.basecore.http.BaseBean;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.home.mvp.model.DraftEntity;

/**
 * When EXIF reading fails, the draft is returned with an error message so the caller can still handle the draft.
 */
public interface PublishVideoView extends IController.IView {

    void onQueryDraftSuccess(DraftEntity draft);

    void onQueryDraftFailed(String errorMsg);

    void onSaveToDraftSuccess();

    void onSaveToDraftFailed(String errorMsg);

    void onPublishSuccess(BaseBean response);

    void onPublishFailed(String errorMsg);

    void onResolveExifSuccess(DraftEntity draft, Bitmap frame);

    void onResolveExifFailed(DraftEntity draft, String errorMsg);
}
