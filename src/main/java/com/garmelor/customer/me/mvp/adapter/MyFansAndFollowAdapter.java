/*
 * Binds follower and following rows: a circular avatar, the nickname and a follow button. The
 * button's text, left icon, background and text colour are chosen from the two flags attenFlag and
 * attenToFlag, each read through ResolveFieldUtils.castBoolean. Taps on the button go to the
 * adapter's child-click listener.
 */
package com.garmelor.customer.me.mvp.adapter;

import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.glidetransform.GlideCircleTransform;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.model.MyFansAndFollowBean;
import com.garmelor.customer.util.ResolveFieldUtils;

import java.util.List;

public class MyFansAndFollowAdapter extends BaseQuickAdapter<MyFansAndFollowBean.MyFansAndFollowModel,BaseViewHolder> {
    public MyFansAndFollowAdapter(@Nullable List<MyFansAndFollowBean.MyFansAndFollowModel> data) {
        super(R.layout.item_fans_or_follow, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyFansAndFollowBean.MyFansAndFollowModel item) {
        helper.addOnClickListener(R.id.tv_follow);
        ImageView iv_avatar = helper.getView(R.id.iv_avatar);
        // With no avatar URI the view goes back to the default head, so a recycled view does not keep
        // the previous avatar.
        if (TextUtils.isEmpty(item.avatarUri) == false) {
            // The circle transform crops the loaded avatar to a round shape.
            Glide.with(mContext).load(item.avatarUri)
                    .apply(new RequestOptions().transform(new GlideCircleTransform()))
                    .into(iv_avatar);

        } else {
            // Clearing cancels any pending load for this view, so a late result cannot replace the
            // default head set next.
            Glide.with(mContext).clear(iv_avatar);
            iv_avatar.setImageResource(R.mipmap.img_default_head);
        }
        helper.setText(R.id.tv_nickname,item.nickName);
        TextView tv_follow_or_not = helper.getView(R.id.tv_follow);
        // Both flags true gives the mutual-follow label, only attenFlag gives the followed label,
        // and only attenToFlag gives the plain follow label. When neither is true no branch runs,
        // and the button keeps what the layout or a previously bound row left on it.
        if(ResolveFieldUtils.getInstance().castBoolean(item.attenFlag) && ResolveFieldUtils.getInstance().castBoolean(item.attenToFlag)){
            //互相关注
            tv_follow_or_not.setText("互相关注");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_mutual_concern);
            drawable.setBounds(0,0, DensityUtil.dp2px(mContext,2f),0);
            // The icon goes to the left of the text, and the other three sides stay empty.
            tv_follow_or_not.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            // The mutual and followed states share the grey-stroked white background and
            // color_313131 text.
            tv_follow_or_not.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
            tv_follow_or_not.setTextColor(mContext.getResources().getColor(R.color.color_313131));
        }else if(ResolveFieldUtils.getInstance().castBoolean(item.attenFlag)){
            //已关注
            tv_follow_or_not.setText("已关注");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_pay_close_attention_to);
            drawable.setBounds(0,0, DensityUtil.dp2px(mContext,2f),0);
            tv_follow_or_not.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            tv_follow_or_not.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
            tv_follow_or_not.setTextColor(mContext.getResources().getColor(R.color.color_313131));
        }else if(ResolveFieldUtils.getInstance().castBoolean(item.attenToFlag)){
            //未关注
            tv_follow_or_not.setText("关注");
            Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_list_follow);
            drawable.setBounds(0,0, DensityUtil.dp2px(mContext,2f),0);
            tv_follow_or_not.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);
            // The follow-only state uses its own stroked background and color_3984ff text.
            tv_follow_or_not.setBackgroundResource(R.drawable.shape_corner_2dp_stroke_9ac0ff_solid_wite);
            tv_follow_or_not.setTextColor(mContext.getResources().getColor(R.color.color_3984ff));
        }
    }
}
