/*
 * Renders self-driving listings as cards, one per SelfDrivingModel, each bound in convert. A bind
 * sizes the cover image from the screen width and loads it with rounded top corners. It then fills
 * the star and comment counts, title, label and price, shows or hides a follow marker and attaches
 * up to four tags. Every field is set on each bind, so a recycled holder shows only the current
 * item.
 */
package com.garmelor.customer.home.adapter;

import android.support.annotation.Nullable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.RoundCornersTransformation;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.SelfDrivingBean;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class SelfDrivingAdapter extends BaseQuickAdapter<SelfDrivingBean.SelfDrivingModel, BaseViewHolder> {

    public SelfDrivingAdapter(@Nullable List<SelfDrivingBean.SelfDrivingModel> selfDrivingModelList) {
        super(R.layout.item_self_driving, selfDrivingModelList);
    }

    @Override
    protected void convert(BaseViewHolder helper, SelfDrivingBean.SelfDrivingModel item) {
        ImageView imageView = helper.getView(R.id.iv_album);

        //动态设置图片高度，宽度=（屏幕宽-左右边距*2），高度=（屏幕宽-左右边距*2）*0.62322944
        int height = (int) ((ScreenUtils.getScreenWidth() - DensityUtil.dp2px(mContext, 16f * 2)) * 0.62322944F);
        // With a 1080 px screen at 3x density, 32dp is 96 px, so the height is (1080 - 96) *
        // 0.62322944 = 613.26, truncated to 613 px; only the height is overridden.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = height;

        //圆角半径
        int roundCornerRadius = DensityUtil.dp2px(mContext, 5);
        // Only the top corners are rounded, with a 5dp radius converted to pixels for the current
        // screen.
        RoundCornersTransformation roundCornersTransformation = new RoundCornersTransformation(mContext, roundCornerRadius, RoundCornersTransformation.CornerType.TOP);

        Glide.with(mContext)
                .load(item.img)
                .apply(new RequestOptions()
                        .transform(roundCornersTransformation)//圆角图片，上面为圆角
                        .placeholder(R.drawable.shape_e5e5e5_pressed)//占位图
                )
                .into(imageView);

        //star,comment
        helper.setText(R.id.ctv_star, String.valueOf(item.starCount));
        helper.setText(R.id.ctv_comment, String.valueOf(item.commentCount));

        //title lable price
        helper.setText(R.id.tv_title, item.title);
        helper.setText(R.id.tv_label, item.lable);
        helper.setText(R.id.tv_price, item.price);

        //是否关注，相反的
        helper.setGone(R.id.iv_follow, !item.userInfoModel.hasWatched);

        //tag
        TagFlowLayout tagFlowLayout = helper.getView(R.id.tag_flow_layout);
        // A new SDTagAdapter is created on each bind with the item's tags and a display limit of
        // 4.
        tagFlowLayout.setAdapter(new SDTagAdapter(item.tags, 4));//标签list，展示的标签数量
    }
}
