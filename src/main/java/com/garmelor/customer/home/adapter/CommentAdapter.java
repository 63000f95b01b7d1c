/*
 * Binds one comment per row: the avatar, nickname, time, text, reply and like counts, a like icon,
 * a follow badge and a horizontal strip of attached images. The star, reply and follow views are
 * registered as child click targets, so the hosting screen handles those taps by view id. Tapping
 * an image in the strip opens PhotoViewerActivity with every image URL of that comment and the
 * tapped position. A single LinearDivider is shared by the image strips of all rows.
 */
package com.garmelor.customer.home.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.CustomTextView;
import com.garmelor.basecore.widget.divider.LinearDivider;
import com.garmelor.basecore.widget.glidetransform.GlideCircleTransform;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CommentBean;
import com.garmelor.customer.home.mvp.ui.PhotoViewerActivity;
import com.garmelor.customer.util.ResolveFieldUtils;

import java.util.ArrayList;
import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean.CommentModel, BaseViewHolder> {

    /**
     * Created on the first row that has images and then reused for every row, giving 5dp of
     * transparent horizontal spacing between images.
     */
    private LinearDivider divider;

    public CommentAdapter(@Nullable List<CommentBean.CommentModel> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean.CommentModel item) {
        // Registers these three views so their taps reach the child-click listener the host sets
        // on this adapter, which tells them apart by view id.
        helper.addOnClickListener(R.id.ctv_star)
                .addOnClickListener(R.id.ctv_replay)
                .addOnClickListener(R.id.ctv_follow);
        // With no avatar URL nothing is loaded and the avatar view is cleared, so a recycled row
        // does not keep the previous row's avatar.
        if (!TextUtils.isEmpty(item.avatarUri)) {
            Glide.with(mContext).load(item.avatarUri)
                    .apply(new RequestOptions().transform(new GlideCircleTransform())).into((ImageView) helper.getView(R.id.iv_avatar));
        } else {
            Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_avatar));
            ((ImageView) helper.getView(R.id.iv_avatar)).setImageDrawable(null);
        }
        helper.setText(R.id.tv_nickname, item.nickName)
                .setText(R.id.tv_datetime, item.commentTime)
                .setText(R.id.tv_content, item.comment)
                .setText(R.id.ctv_replay, item.replyNum)
                .setText(R.id.ctv_star, item.factThumbNum);
        // thumbFlag decides the icon: the liked one when castBoolean reads it as true, the
        // not-liked one otherwise.
        if (ResolveFieldUtils.getInstance().castBoolean(item.thumbFlag)) {
            ((CustomTextView) helper.getView(R.id.ctv_star)).setDrawableLeft(R.mipmap.ic_list_like);
        } else {
            ((CustomTextView) helper.getView(R.id.ctv_star)).setDrawableLeft(R.mipmap.ic_list_dislike);
        }
        TextView tv_follow = (TextView) helper.getView(R.id.ctv_follow);
        // The follow badge is hidden when the comment's author is the logged-in member, whose
        // number is read from MemberInfoSP.
        if (MemberInfoSP.userNo.getValue().equals(item.commentUserNo)) {
            tv_follow.setVisibility(View.GONE);
        } else {
            // Three states: attenFlag and attenToFlag both true shows mutual follow, attenFlag
            // alone shows followed, and anything else shows the blue follow prompt, so attenToFlag
            // alone falls into that last case.
            tv_follow.setVisibility(View.VISIBLE);
            //是否关注了该用户
            if (ResolveFieldUtils.getInstance().castBoolean(item.attenFlag) && ResolveFieldUtils.getInstance().castBoolean(item.attenToFlag)) {
                tv_follow.setText("互相关注");
                Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.ic_mutual_concern);
                drawable1.setBounds(0, 0, DensityUtil.dp2px(mContext, 2), 0);
                tv_follow.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                tv_follow.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
                tv_follow.setTextColor(mContext.getResources().getColor(R.color.color_313131));
            } else if (ResolveFieldUtils.getInstance().castBoolean(item.attenFlag)) {
                tv_follow.setText("已关注");
                Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.ic_pay_close_attention_to);
                drawable1.setBounds(0, 0, DensityUtil.dp2px(mContext, 2), 0);
                tv_follow.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                tv_follow.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
                tv_follow.setTextColor(mContext.getResources().getColor(R.color.color_313131));
            } else {
                tv_follow.setText("关注");
                Drawable drawable1 = mContext.getResources().getDrawable(R.mipmap.ic_list_follow);
                drawable1.setBounds(0, 0, DensityUtil.dp2px(mContext, 2), 0);
                tv_follow.setCompoundDrawablesWithIntrinsicBounds(drawable1, null, null, null);
                tv_follow.setBackgroundResource(R.drawable.shape_corner_2dp_stroke_9ac0ff_solid_wite);
                tv_follow.setTextColor(mContext.getResources().getColor(R.color.color_3984ff));
            }
        }
        //加载图片
        RecyclerView recyclerView = (RecyclerView) helper.getView(R.id.iv_images);
        // The strip is shown only when picUrl is non-null and has at least one URL.
        if (item.picUrl != null && item.picUrl.size() > 0) {
            recyclerView.setVisibility(View.VISIBLE);
            // A recycled strip already holds the decoration, so it is added only while the strip
            // has none; without this check spacing would pile up on each rebind.
            if (recyclerView.getItemDecorationCount() <= 0) {
                if (divider == null) {
                    divider = new LinearDivider(mContext, LinearLayoutManager.HORIZONTAL, R.color.transparent
                            , DensityUtil.dp2px(mContext, 5));
                }
                recyclerView.addItemDecoration(divider);
            }
            // Each bind builds a new ImageAdapter over this comment's URL list, so a reused strip
            // never shows another comment's images.
            ImageAdapter adapter = new ImageAdapter(item.picUrl);
            adapter.setOnItemClickListener((adapter1, view, position) -> {
                //点击图片预览图片
                Intent intent = new Intent(mContext, PhotoViewerActivity.class);
                ArrayList<String> imgs = new ArrayList<>();
                // Copies the URLs into an ArrayList because putStringArrayListExtra accepts only
                // that type.
                for (int i = 0, count = adapter.getData().size(); i < count; ++i) {
                    imgs.add(adapter.getData().get(i));
                }
                intent.putStringArrayListExtra("imgs", imgs);
                // The tapped position lets the viewer open on the image that was touched, for
                // example 2 for the third image.
                intent.putExtra("index", position);
                mContext.startActivity(intent);
            });
            // The layout manager is set again on every bind, together with the new adapter.
            recyclerView.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
            recyclerView.setAdapter(adapter);
        } else {
            // Hidden when there are no images, so a recycled row does not show an old strip.
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Shows one image per row for a comment's strip, loading each URL with Glide.
     */
    public static class ImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
        public ImageAdapter(@Nullable List<String> data) {
            super(R.layout.item_comment_images, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
            // The cast assumes the root view of item_comment_images is itself an ImageView.
            ImageView imageView = (ImageView) helper.itemView;
            Glide.with(mContext).load(item).into(imageView);
        }
    }
}
