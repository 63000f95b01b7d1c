/*
 * Shows ImageModel entries, loading each src with Glide into siv_image over a placeholder
 * drawable.
 */
package com.garmelor.customer.use_car.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.customer.R;
import com.garmelor.customer.use_car.mvp.model.ImageModel;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<ImageModel, BaseViewHolder> {

    public ImageAdapter(@Nullable List<ImageModel> data) {
        super(R.layout.adapter_image, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ImageModel item) {
        // Registers the delete icon for child-click callbacks, so taps reach the adapter's
        // item-child click listener.
        helper.addOnClickListener(R.id.iv_delete);
        // The delete icon is visible for every type except TYPE_ADD: type 1 shows it, type 0 hides
        // it.
        helper.setGone(R.id.iv_delete, item.type != ImageModel.TYPE_ADD);
        Glide.with(mContext).load(item.src).apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed))
                .into((ImageView) helper.getView(R.id.siv_image));
    }

}
