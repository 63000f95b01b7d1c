/*
 * Binds feed items into cards of a two-column staggered grid. Each card has a cover image whose
 * height follows the cover's aspect ratio, a title, like and comment counts, the publisher's
 * avatar and name, a play or visit count, and a follow button that shows the follow state. convert
 * runs for each bound card. On first use it caches the signed-in user's number from the ACache
 * entry user_info and the column width, and later cards reuse both. Taps on child views are
 * registered here and handled by whatever listens for item-child clicks on this adapter.
 */
package com.garmelor.customer.home.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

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

import java.util.List;

public class ArticleAndShortVideoStaggeredAdapter extends BaseQuickAdapter<CategoryBean.CategoryModel, BaseViewHolder> {

    /**
     * Column width in pixels. It stays zero until the first convert computes it from the screen
     * width.
     */
    private int width;
    private String categoryNo;
    private int fromType;   //来源类型（0表示不显示删除按钮）
    private String myUserNo = "-1";    //站内我的用户id

    public ArticleAndShortVideoStaggeredAdapter(@Nullable List<CategoryBean.CategoryModel> data, int fromType, String categoryNo) {
        super(R.layout.item_staggered, data);
        this.categoryNo = categoryNo;
        this.fromType = fromType;
    }

    @Override
    protected void convert(BaseViewHolder helper, CategoryBean.CategoryModel item) {
        // The sentinel "-1" triggers one cache read. If no user_info is stored, myUserNo becomes
        // null, which no longer matches the sentinel, so the lookup is not retried and the delete
        // icon stays hidden.
        if ("-1".equals(myUserNo)) {
            UserInfoBean.UserData userInfoSP = (UserInfoBean.UserData) ACache.get(BaseApp.getContext()).getAsObject("user_info");
            myUserNo = userInfoSP == null ? null : userInfoSP.getUserNo();
        }
        // Registering these ids sends taps on them to the adapter's item-child click listener
        // instead of the card's own click.
        helper
                .addOnClickListener(R.id.ctv_star)
                .addOnClickListener(R.id.ctv_comment)
                .addOnClickListener(R.id.iv_list_share)
                .addOnClickListener(R.id.ctv_follow);
        helper
                .addOnClickListener(R.id.iv_avatar)
                .addOnClickListener(R.id.tv_nickname)
                .addOnClickListener(R.id.iv_delete);
        // setGone(id, true) shows the view. The delete icon appears only when fromType is non-zero
        // and the item's publisher equals the cached user number; fromType 0 always hides it.
        helper.setGone(R.id.iv_delete, fromType == 0 ? false : item.publisher.equals(myUserNo));

        // 动态设置高度 -- begin
        if (width == 0) {
            int pics_padding = DensityUtil.dp2px(mContext, 22);
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            // Half of the screen width after taking off 22dp and another 22 pixels. A 1080px
            // screen at density 3 gives (1080 - 66 - 22) / 2 = 496px per column.
            width = (dm.widthPixels - pics_padding - 22) / 2;
        }


        ImageView imageView = helper.getView(R.id.iv_album);
        Long coverWidth = ResolveFieldUtils.getInstance().castLong(item.coverWidth);
        Long coverHeight = ResolveFieldUtils.getInstance().castLong(item.coverHeight);
        // Missing or zero cover dimensions fall back to a square image box, which also keeps the
        // ratio below from dividing by zero.
        if (coverWidth == null
                || coverHeight == null
                || coverWidth == 0
                || coverHeight == 0) {
            imageView.getLayoutParams().height = width;
        } else {
            ViewGroup.LayoutParams params = imageView.getLayoutParams();
            // The height is the column width divided by the cover's width-to-height ratio, then
            // scaled by 0.7. An 800x600 cover in a 496px column gives 496 / 1.333 * 0.7 ≈ 260px.
            float h = (float) coverWidth / coverHeight;
            params.height = (int) (width / h * 0.7);
        }
        //--end

        if (ResolveFieldUtils.getInstance().castLong(item.playNum) != null) {
            helper.setGone(R.id.tv_visited_or_play, true);
        } else {
            helper.setGone(R.id.tv_visited_or_play, false);
        }

        // Category ca100018 shows the video badge and formats the count with the count_play
        // string. Every other category hides the badge and uses count_visited.
        if ("ca100018".equals(categoryNo)) {
            helper.setGone(R.id.iv_video, true);
            if (ResolveFieldUtils.getInstance().castLong(item.playNum) != null) {
                helper.setText(R.id.tv_visited_or_play, String.format(mContext.getResources().getString(R.string.count_play), String.valueOf(item.playNum)));
            }
        } else {
            helper.setGone(R.id.iv_video, false);
            if (ResolveFieldUtils.getInstance().castLong(item.playNum) != null) {
                helper.setText(R.id.tv_visited_or_play, String.format(mContext.getResources().getString(R.string.count_visited), ResolveFieldUtils.getInstance().castLong(item.playNum)));
            }
        }

        CustomTextView mCtvStar = helper.getView(R.id.ctv_star);
        if (ResolveFieldUtils.getInstance().castBoolean(item.thumbFlag)) {
            mCtvStar.setDrawableLeft(R.mipmap.ic_list_like);
        } else {
            mCtvStar.setDrawableLeft(R.mipmap.ic_list_dislike);
        }

//        图片圆角
        RoundCornersTransformation mRoundCornersTransformation = new RoundCornersTransformation(mContext, DensityUtil.dp2px(mContext, 5), RoundCornersTransformation.CornerType.TOP);
        // Covers load with a placeholder drawable and 5dp corners rounded on the top edge only.
        // dontAnimate skips Glide's fade when the image arrives.
        Glide.with(mContext)
                .load(item.coverPic)
                .apply(new RequestOptions().dontAnimate().transform(mRoundCornersTransformation).placeholder(R.drawable.shape_e5e5e5_pressed))
                .into((ImageView) helper.getView(R.id.iv_album));
        helper.setText(R.id.ctv_star, String.valueOf(item.factThumbNum));
        helper.setText(R.id.ctv_comment, String.valueOf(item.commentNum));
        helper.setText(R.id.tv_label, item.title);
        // Avatars are cropped to circles. An empty or null publisherHead loads the bundled default
        // head instead, so a recycled card never keeps another user's avatar.
        if (!TextUtils.isEmpty(item.publisherHead)) {
            Glide.with(mContext).load(item.publisherHead).apply(new RequestOptions().transform(new GlideCircleTransform())).into((ImageView) helper.getView(R.id.iv_avatar));
        } else {
            Glide.with(mContext).load(R.mipmap.img_default_head).apply(new RequestOptions().transform(new GlideCircleTransform())).into((ImageView) helper.getView(R.id.iv_avatar));
        }
        helper.setText(R.id.tv_nickname, item.publisherName);

        TextView mTvFollow = helper.getView(R.id.ctv_follow);
        // The follow button is hidden on the signed-in member's own posts. This check uses
        // MemberInfoSP, not the user_info cache that the delete icon uses.
        if (item.publisher.equals(MemberInfoSP.userNo.getValue())) {
            mTvFollow.setVisibility(View.GONE);
        } else {
            mTvFollow.setVisibility(View.VISIBLE);

            // There are three states. Both flags true shows mutual follow, attentHimFlag alone
            // shows already followed, and anything else, attentIFlag alone included, shows the
            // blue-bordered follow button.
            if (ResolveFieldUtils.getInstance().castBoolean(item.attentIFlag) && ResolveFieldUtils.getInstance().castBoolean(item.attentHimFlag)) {
                mTvFollow.setText("互相关注");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_mutual_concern);
                drawable.setBounds(0, 0, DensityUtil.dp2px(mContext, 2), 0);//第一0是距左边距离，第二0是距上边距离
                mTvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                mTvFollow.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
                mTvFollow.setTextColor(mContext.getResources().getColor(R.color.color_313131));
            } else if (ResolveFieldUtils.getInstance().castBoolean(item.attentHimFlag)) {
                mTvFollow.setText("已关注");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_pay_close_attention_to);
                drawable.setBounds(0, 0, DensityUtil.dp2px(mContext, 2), 0);//第一0是距左边距离，第二0是距上边距离
                mTvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                mTvFollow.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
                mTvFollow.setTextColor(mContext.getResources().getColor(R.color.color_313131));
            } else {
                mTvFollow.setText("关注");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_list_follow);
                drawable.setBounds(0, 0, DensityUtil.dp2px(mContext, 2), 0);//第一0是距左边距离，第二0是距上边距离
                mTvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                mTvFollow.setBackgroundResource(R.drawable.shape_corner_2dp_stroke_9ac0ff_solid_wite);
                mTvFollow.setTextColor(mContext.getResources().getColor(R.color.color_3984ff));
            }
        }
    }
}
