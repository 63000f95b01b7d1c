/*
 * Binds each content card of a two-column staggered list: cover image, view or play count, like
 * and comment counts, title, publisher avatar and name, and a follow button. Card height depends
 * on the content kind, so the column width is measured on the first bind and cached in a field.
 * Taps on the like, comment, follow, share, avatar and nickname views are registered as child
 * clicks, so the host reacts to them through the adapter's child-click listener.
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
import com.garmelor.basecore.widget.RoundCornersTransformation;
import com.garmelor.basecore.widget.glidetransform.GlideCircleTransform;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.util.ResolveFieldUtils;

import java.util.List;

public class HomeStaggeredAdapter extends BaseQuickAdapter<CategoryBean.CategoryModel, BaseViewHolder> {
	/**
	 * Column width in pixels, left at zero until the first bind measures it; later binds reuse it
	 * without measuring again.
	 */
	private int width;

	public HomeStaggeredAdapter(@Nullable List<CategoryBean.CategoryModel> data) {
		super(R.layout.item_staggered, data);
	}

	@Override
	protected void convert(BaseViewHolder helper, CategoryBean.CategoryModel item) {
		helper.addOnClickListener(R.id.ctv_star);
		helper.addOnClickListener(R.id.ctv_comment);
		helper.addOnClickListener(R.id.ctv_follow);
		helper.addOnClickListener(R.id.iv_list_share);
		helper.addOnClickListener(R.id.iv_avatar);
		helper.addOnClickListener(R.id.tv_nickname);
		// Example: on a 1080 px wide screen where dp2px(22) returns 66, the width is (1080 - 66 -
		// 22) / 2 = 496.
		if (width == 0)
			width = (mContext.getResources().getDisplayMetrics().widthPixels - DensityUtil.dp2px(mContext, 22) - 22) / 2;
		ImageView image = helper.getView(R.id.iv_album);
		// The count label is shown only when playNum is present and castLong can read it as a
		// number; otherwise it is hidden.
		if (item.playNum == null || ResolveFieldUtils.getInstance().castLong(item.playNum) == null) {
			helper.setGone(R.id.tv_visited_or_play, false);
		} else {
			helper.setGone(R.id.tv_visited_or_play, true);
		}
		// Kind "2" gets a cover close to square and the visited wording, while kind "3" gets a
		// taller cover, the video badge and the play wording. Example with a 496 px column:
		// (int)(496 * 1.0058479) = 498 px for kind "2" and (int)(496 * 1.502924) = 745 px for kind
		// "3".
		if ("2".equals(item.relationContentFlag)) {//图文
			image.getLayoutParams().height = (int) (width * 1.0058479F);
			helper.setGone(R.id.iv_video, false);
			if (ResolveFieldUtils.getInstance().castLong(item.playNum) != null)
				helper.setText(R.id.tv_visited_or_play, String.format(mContext.getResources().getString(R.string.count_visited), ResolveFieldUtils.getInstance().castLong(item.playNum)));
		} else if ("3".equals(item.relationContentFlag)) {//视频
			image.getLayoutParams().height = (int) (width * 1.502924F);
			helper.setGone(R.id.iv_video, true);
			if (ResolveFieldUtils.getInstance().castLong(item.playNum) != null)
				helper.setText(R.id.tv_visited_or_play, String.format(mContext.getResources().getString(R.string.count_play), String.valueOf(item.playNum)));
		} else {
			helper.setGone(R.id.iv_video, false);
		}
		CustomTextView ctvStar = helper.getView(R.id.ctv_star);
		// Both branches set an icon, so a recycled card never keeps the previous item's like
		// state.
		if (ResolveFieldUtils.getInstance().castBoolean(item.thumbFlag)) {
			ctvStar.setDrawableLeft(R.mipmap.ic_list_like);
		} else {
			ctvStar.setDrawableLeft(R.mipmap.ic_list_dislike);
		}

		// Only the top corners are rounded, by 5 dp, and dontAnimate shows the cover without
		// Glide's transition.
		RoundCornersTransformation transformation = new RoundCornersTransformation(mContext, DensityUtil.dp2px(mContext, 5), RoundCornersTransformation.CornerType.TOP);
		Glide.with(mContext)
				.load(item.coverPic)
				.apply(new RequestOptions().dontAnimate().transform(transformation))
				.into(image);
		helper.setText(R.id.ctv_star, String.valueOf(item.factThumbNum));
		helper.setText(R.id.ctv_comment, String.valueOf(item.commentNum));
		helper.setText(R.id.tv_label, item.title);
		// A missing avatar URL falls back to the bundled default head image, which is still
		// cropped to a circle.
		if (!TextUtils.isEmpty(item.publisherHead)) {
			Glide.with(mContext)
					.load(item.publisherHead)
					.apply(new RequestOptions()
							.transform(new GlideCircleTransform()))
					.into((ImageView) helper.getView(R.id.iv_avatar));
		} else {
			Glide.with(mContext)
					.load(R.mipmap.img_default_head)
					.apply(new RequestOptions()
							.transform(new GlideCircleTransform()))
					.into((ImageView) helper.getView(R.id.iv_avatar));
		}
		helper.setText(R.id.tv_nickname, item.publisherName);
		TextView ctvFollow = helper.getView(R.id.ctv_follow);
		// The follow button is hidden on the signed-in user's own cards, found by comparing
		// publisher with the stored user number.
		if (item.publisher.equals(MemberInfoSP.userNo.getValue())) {
			ctvFollow.setVisibility(View.GONE);
		} else {
			ctvFollow.setVisibility(View.VISIBLE);
			//用于判断登录用户关注状态  true 已关注 false 未关注
			if (ResolveFieldUtils.getInstance().castBoolean(item.attentIFlag) && ResolveFieldUtils.getInstance().castBoolean(item.attentHimFlag)) {
				ctvFollow.setText("互相关注");
				Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_mutual_concern);
				drawable.setBounds(0, 0, DensityUtil.dp2px(mContext, 2), 0);
				ctvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
				ctvFollow.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
				ctvFollow.setTextColor(mContext.getResources().getColor(R.color.color_313131));
			} else if (ResolveFieldUtils.getInstance().castBoolean(item.attentHimFlag)) {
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
