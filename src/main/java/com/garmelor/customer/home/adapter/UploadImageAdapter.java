/*
 * Lists upload slots from ImageModel items. Type 0 is the add slot, which shows ic_add_to_photo
 * centred with no delete icon or progress bar. Any other type loads src center-cropped with a
 * placeholder and shows a delete child click target. It also shows a CoverProgressBar whose -1
 * value switches to the retry icon.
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

public class UploadImageAdapter extends BaseQuickAdapter<ImageModel, BaseViewHolder> {

    private int count;

    private int width = -1;

    public UploadImageAdapter(@Nullable List<ImageModel> list, int count) {
        super(R.layout.adapter_upload_image, list);
        this.count = count;
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageModel item) {
        helper.addOnClickListener(R.id.iv_delete);

        // The delete icon and the progress bar share the type != 0 rule, so the add slot shows
        // neither.
        helper.setGone(R.id.iv_delete, item.type != 0);

        helper.setGone(R.id.cpb, item.type != 0);

        ImageView imageView = helper.getView(R.id.siv_image);

        // A fresh options object is built on each bind. The add icon gets centerInside, and photos
        // get centerCrop plus the grey placeholder.
        RequestOptions options = new RequestOptions();
        if (item.type == 0) {
            Glide.with(mContext)
                    .load(R.mipmap.ic_add_to_photo)
                    .apply(options.centerInside())
                    .into(imageView);
        } else {
            options.centerCrop()
                    .placeholder(R.drawable.shape_e5e5e5_pressed);
            Glide.with(mContext)
                    .load(item.src)
                    .apply(options)
                    .into(imageView);
        }

        // -1 shows retry and sets the bar to 100, while any other value is shown as is. For type 0
        // the bar is hidden but is still set.
        helper.setGone(R.id.iv_retry, item.progress == -1);

        if (item.progress != -1) {
            ((CoverProgressBar) helper.getView(R.id.cpb)).setProgress(item.progress);
        } else {
            ((CoverProgressBar) helper.getView(R.id.cpb)).setProgress(100);
        }


    }


}
