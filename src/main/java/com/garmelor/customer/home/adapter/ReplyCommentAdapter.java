/*
 * Binds one reply in a comment thread: avatar, nickname, time, text, like count and icon, and a
 * follow button whose look reflects the follow flags. Like and follow taps are registered as child
 * clicks, so the host reacts through the adapter's child-click listener. Holders are recycled
 * between replies, so each branch sets both states of every view it touches.
 */
package com.garmelor.customer.home.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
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
import com.garmelor.basecore.widget.glidetransform.GlideCircleTransform;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.ReplyCommentBean;
import com.garmelor.customer.util.ResolveFieldUtils;

import java.util.List;

public class ReplyCommentAdapter extends BaseQuickAdapter<ReplyCommentBean.ReplyCommentModel, BaseViewHolder> {

	public ReplyCommentAdapter(@Nullable List<ReplyCommentBean.ReplyCommentModel> data) {
		super(R.layout.item_reply_comment, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, ReplyCommentBean.ReplyCommentModel item) {
		helper.addOnClickListener(R.id.ctv_star).addOnClickListener(R.id.ctv_follow);
		// With an empty avatar URI the recycled view's previous image is cleared.
		if (!TextUtils.isEmpty(item.avatarUri))
			Glide.with(mContext)
					.load(item.avatarUri)

					.apply(new RequestOptions()
							.transform(new GlideCircleTransform()))
					.into((ImageView) helper.getView(R.id.iv_avatar));
		else {
			// Clearing the Glide target cancels any load still running from the holder's previous
			// reply, so a late image cannot land on this one.
			Glide.with(mContext).clear((ImageView) helper.getView(R.id.iv_avatar));
			((ImageView) helper.getView(R.id.iv_avatar)).setImageDrawable(null);
		}
		// Each setter returns the holder, which lets the four text fields be set in one chain.
		helper.setText(R.id.tv_nickname, item.nickName)
				.setText(R.id.tv_datetime, item.replyTime)
				.setText(R.id.tv_content, item.replyComment)
				.setText(R.id.ctv_star, item.factThumbNum);
		// castBoolean turns thumbFlag into the liked or unliked icon.
		if (ResolveFieldUtils.getInstance().castBoolean(item.thumbFlag)) {
			((CustomTextView) helper.getView(R.id.ctv_star)).setDrawableLeft(R.mipmap.ic_list_like);
		} else {
			((CustomTextView) helper.getView(R.id.ctv_star)).setDrawableLeft(R.mipmap.ic_list_dislike);
		}
		// Own replies hide the button, and replies from others show it with one of three looks.
		TextView ctvFollow = helper.getView(R.id.ctv_follow);
		if (MemberInfoSP.userNo.getValue().equals(item.replyUserNo)) {//用户id与登陆id相同为自己
			ctvFollow.setVisibility(View.GONE);
		} else {
			ctvFollow.setVisibility(View.VISIBLE);
			//用于判断登录用户关注状态  true 已关注 false 未关注
			if (ResolveFieldUtils.getInstance().castBoolean(item.attenFlag) && ResolveFieldUtils.getInstance().castBoolean(item.attenToFlag)) {
				ctvFollow.setText("互相关注");
				// Each look sets text, icon, background and text colour together, so nothing from
				// a previously bound reply remains.
				Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_mutual_concern);
				drawable.setBounds(0, 0, DensityUtil.dp2px(mContext, 2), 0);
				ctvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				ctvFollow.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
				ctvFollow.setTextColor(mContext.getResources().getColor(R.color.color_313131));
			} else if (ResolveFieldUtils.getInstance().castBoolean(item.attenFlag)) {
				ctvFollow.setText("已关注");
				Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_pay_close_attention_to);
				drawable.setBounds(0, 0, DensityUtil.dp2px(mContext, 2), 0);
				ctvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				ctvFollow.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
				ctvFollow.setTextColor(mContext.getResources().getColor(R.color.color_313131));
			} else {
				ctvFollow.setText("关注");
				Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_list_follow);
				drawable.setBounds(0, 0, DensityUtil.dp2px(mContext, 2), 0);
				ctvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				ctvFollow.setBackgroundResource(R.drawable.shape_corner_2dp_stroke_9ac0ff_solid_wite);
				ctvFollow.setTextColor(mContext.getResources().getColor(R.color.color_3984ff));
			}
		}
	}
}
