/*
 * Binds forum post cards from CategoryModel items. Each bind registers seven child click targets
 * and fills the cover, counts, title, visit counter, avatar, nickname and tags. It also sets the
 * like icon and a three-state follow button. The delete icon depends on fromType and on myUserNo,
 * which is read from the ACache "user_info" object on the first bind and then kept for the
 * adapter's lifetime. Follow visibility instead compares the publisher with MemberInfoSP.userNo.
 */
package com.garmelor.customer.home.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.basecore.BaseApp;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.CustomTextView;
import com.garmelor.basecore.widget.RoundCornersTransformation;
import com.garmelor.basecore.widget.glidetransform.GlideCircleTransform;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.model.UserInfoBean;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.List;

public class TouristForumAdapter extends BaseQuickAdapter<CategoryBean.CategoryModel, BaseViewHolder> {

    /**
     * "-1" means not yet read. The first bind replaces it with the cached user's number, or with
     * null when no user_info is cached. After that the lookup is never repeated, because "-1" no
     * longer matches.
     */
    private String myUserNo = "-1";

    /**
     * Only a nonzero value lets the delete icon appear, and then only on the current user's own
     * posts; 0 always hides it.
     */
    private int fromType;

    public TouristForumAdapter(@Nullable List<CategoryBean.CategoryModel> categoryModelList, int fromType) {
        super(R.layout.item_tourist_forum, categoryModelList);
        this.fromType = fromType;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean.CategoryModel item) {
        // These seven views are reported through the base adapter's item-child click listener,
        // which the host tells apart by view id.
        helper.addOnClickListener(R.id.ctv_star);
        helper.addOnClickListener(R.id.ctv_comment);
        helper.addOnClickListener(R.id.iv_list_share);
        helper.addOnClickListener(R.id.ctv_follow);
        helper.addOnClickListener(R.id.iv_avatar);
        helper.addOnClickListener(R.id.tv_nickname);
        helper.addOnClickListener(R.id.iv_delete);

        if ("-1".equals(myUserNo)) {
            UserInfoBean.UserData userData = (UserInfoBean.UserData) ACache.get(BaseApp.getContext()).getAsObject("user_info");

            myUserNo = null == userData ? null : userData.getUserNo();
        }

        // item.publisher must be non-null because equals is called on it; when myUserNo is null
        // the test is false and delete stays hidden.
        helper.setGone(R.id.iv_delete, fromType != 0 && item.publisher.equals(myUserNo));

        ImageView imageView = helper.getView(R.id.iv_album);

        //动态设置图片高度，宽度=（屏幕宽-左右边距*2），高度=（屏幕宽-左右边距*2）*0.62322944
        int height = (int) ((ScreenUtils.getScreenWidth() - DensityUtil.dp2px(mContext, 16f * 2)) * 0.62322944F);
        // With a 1080 px screen at 3x density: (1080 - 96) * 0.62322944 gives 613 px of height;
        // only the height is overridden.
        ViewGroup.LayoutParams layoutParams = imageView.getLayoutParams();
        layoutParams.height = height;

        //圆角半径
        int roundCornerRadius = DensityUtil.dp2px(mContext, 5);
        // Only the top corners are rounded, with a 5dp radius.
        RoundCornersTransformation roundCornersTransformation = new RoundCornersTransformation(mContext, roundCornerRadius, RoundCornersTransformation.CornerType.TOP);

        RequestOptions options = new RequestOptions()
                .transform(roundCornersTransformation)//圆角图片，上面为圆角
                .placeholder(R.drawable.shape_e5e5e5_pressed);

        Glide.with(mContext)
                .load(item.coverPic)
                .apply(options)
                .into(imageView);
        //star,comment
        helper.setText(R.id.ctv_star, String.valueOf(item.factThumbNum));
        helper.setText(R.id.ctv_comment, String.valueOf(item.commentNum));

        //title
        helper.setText(R.id.tv_label, item.title);
        //count visited

        if (ResolveFieldUtils.getInstance().castLong(item.playNum) == null) {
            // The counter is hidden when castLong returns null for playNum; otherwise it is shown
            // with that value formatted into count_visited.
            helper.setGone(R.id.tv_visited, false);
        } else {
            helper.setGone(R.id.tv_visited, true);
            helper.setText(R.id.tv_visited, String.format(mContext.getResources().getString(R.string.count_visited),
                    ResolveFieldUtils.getInstance().castLong(item.playNum)));
        }

        //avatar
        if (!TextUtils.isEmpty(item.publisherHead)) {
            // TextUtils.isEmpty covers both null and "", and either case falls back to
            // img_default_head. Both paths use the same circle transform.
            Glide.with(mContext)
                    .load(item.publisherHead)
                    .apply(new RequestOptions().transform(new GlideCircleTransform()))
                    .into((ImageView) helper.getView(R.id.iv_avatar));
        } else {
            Glide.with(mContext)
                    .load(R.mipmap.img_default_head)
                    .apply(new RequestOptions().transform(new GlideCircleTransform()))

                    .into((ImageView) helper.getView(R.id.iv_avatar));
        }

        //nick name
        helper.setText(R.id.tv_nickname, item.publisherName);

        //tag
        TagFlowLayout tagFlowLayout = helper.getView(R.id.tag_flow_layout);
        // TFTagAdapter caps the shown labels at 4.
        tagFlowLayout.setAdapter(new TFTagAdapter(item.labelVOList, 4));//标签list，展示的标签数量

        //点赞
        CustomTextView tvStar = helper.getView(R.id.ctv_star);
        // castBoolean of thumbFlag picks the filled or the empty like icon on each bind, so
        // recycled rows never keep a stale state.
        if (ResolveFieldUtils.getInstance().castBoolean(item.thumbFlag))
            tvStar.setDrawableLeft(R.mipmap.ic_list_like);
        else
            tvStar.setDrawableLeft(R.mipmap.ic_list_dislike);

        //关注
        TextView tvFollow = helper.getView(R.id.ctv_follow);
        // This check uses MemberInfoSP.userNo rather than myUserNo, hiding the follow button on
        // the viewer's own posts.
        if (item.publisher.equals(MemberInfoSP.userNo.getValue())) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
            // Mutual follow must be tested first because it also needs attentHimFlag. Both true
            // gives 互相关注, attentHimFlag alone gives 已关注, and attentHimFlag false gives 关注 whatever
            // attentIFlag is.
            if (ResolveFieldUtils.getInstance().castBoolean(item.attentIFlag)
                    && ResolveFieldUtils.getInstance().castBoolean(item.attentHimFlag)) {
                tvFollow.setText("互相关注");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_mutual_concern);
                drawable.setBounds(0, 0, DensityUtil.dp2px(mContext, 2), 0);
                tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvFollow.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.color_313131));
            } else if (ResolveFieldUtils.getInstance().castBoolean(item.attentHimFlag)) {
                tvFollow.setText("已关注");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_pay_close_attention_to);
                drawable.setBounds(0, 0, DensityUtil.dp2px(mContext, 2), 0);
                tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvFollow.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.color_313131));
            } else {
                tvFollow.setText("关注");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_list_follow);
                drawable.setBounds(0, 0, DensityUtil.dp2px(mContext, 2), 0);
                tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                // The unfollowed state uses the blue stroke and 3984ff text, while the other two
                // states share the grey stroke and 313131 text.
                tvFollow.setBackgroundResource(R.drawable.shape_corner_2dp_stroke_9ac0ff_solid_wite);
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.color_3984ff));
            }
        }

    }
}
