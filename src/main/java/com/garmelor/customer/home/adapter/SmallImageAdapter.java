/*
 * Shows ImageModel thumbnails with upload state. Each bind loads src through Glide with a grey
 * placeholder and makes the delete icon a child click target. It also drives a CoverProgressBar
 * from the item's progress value, where -1 switches to the retry icon.
 */
package com.garmelor.customer.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.use_car.mvp.model.ImageModel;
import com.garmelor.customer.view.progressbar.CoverProgressBar;

import java.util.List;

public class SmallImageAdapter extends BaseQuickAdapter<ImageModel, BaseViewHolder> {

    public SmallImageAdapter(@Nullable List<ImageModel> data) {
        super(R.layout.adapter_small_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageModel item) {
        helper.addOnClickListener(R.id.iv_delete);

        // The delete icon is visible for any type other than 0.
        helper.setGone(R.id.iv_delete, item.type != 0);

        ImageView imageView = helper.getView(R.id.siv_image);

        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.shape_e5e5e5_pressed);

        Glide.with(mContext)
                .load(item.src)
                .apply(options)
                .into(imageView);

        // progress == -1 is the only case that shows the retry icon, and the bar is then set to
        // 100 so it never gets -1. For example, progress 40 hides retry and sets the bar to 40.
        helper.setGone(R.id.iv_retry, item.progress == -1);

        if (item.progress != -1) {
            ((CoverProgressBar) helper.getView(R.id.cpb)).setProgress(item.progress);
        } else {
            ((CoverProgressBar) helper.getView(R.id.cpb)).setProgress(100);
        }


    }


}
