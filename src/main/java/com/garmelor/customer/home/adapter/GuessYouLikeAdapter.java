/*
 * Shows ad cover images in a two-column style: each image is resized to half of the screen width
 * less 48dp, with a height of 0.598 times that width, and center-cropped by Glide. The size is
 * computed once and reused for every row.
 */
package com.garmelor.customer.home.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.SongCheCircleDetailBean;

import java.util.List;

public class GuessYouLikeAdapter extends BaseQuickAdapter<SongCheCircleDetailBean.AdvertisementModel, BaseViewHolder> {
    /**
     * Zero until the first bind; after that these hold the pixel size shared by every row.
     */
    private int width;
    private int height;

    public GuessYouLikeAdapter(@Nullable List<SongCheCircleDetailBean.AdvertisementModel> data) {
        super(R.layout.item_guess_you_like, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SongCheCircleDetailBean.AdvertisementModel item) {
        // Worked case: a 1080px screen at density 3 gives 48dp = 144px, width (1080 - 144) / 2 =
        // 468, and height 468 * 0.598 = 279.864, cast down to 279.
        if (width == 0) {
            width = (ScreenUtils.getScreenWidth() - DensityUtil.dp2px(mContext, 48)) / 2;
            height = (int) (width * 0.598f);
        }
        ImageView imageView = (ImageView) helper.getView(R.id.siv);
        // override fixes the decoded size to width by height, and centerCrop fills it, cutting off
        // whatever falls outside.
        Glide.with(mContext).load(item.coverUrl)
                .apply(new RequestOptions().override(width, height).centerCrop()).into(imageView);
    }
}
