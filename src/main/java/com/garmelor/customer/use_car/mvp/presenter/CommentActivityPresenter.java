/*
 * Presenter for the comment screen; uploadImage turns the image list into File objects and skips
 * any entry whose src is null or empty, since TextUtils.isEmpty covers both cases.
 */
package com.garmelor.customer.use_car.mvp.presenter;

import android.text.TextUtils;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.use_car.mvp.model.ImageModel;
import com.garmelor.customer.use_car.mvp.view.CommentActivityView;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class CommentActivityPresenter extends BasePresenter<CommentActivityView> {

    public CommentActivityPresenter(CommentActivityView view) {
        super(view);
    }


    public void uploadImage(BaseSection section, List<ImageModel> data) {
        List<File> images = new ArrayList<>();
        for (ImageModel image : data) {
            if (TextUtils.isEmpty(image.src)) {
                continue;
            }
            images.add(new File(image.src));
        }

    }
}
