/*
 * Drives a home feed of mixed rows, where each MultiItemObjModel is drawn with the layout
 * registered for its item type. convert dispatches on that type to a handler, which casts getObj()
 * to the bean that type implies: NewsBean for banner and headlines, CategoryBean for the staggered
 * grid, and SelfDrivingBean.SelfDrivingModel or CategoryBean.CategoryModel for the two card kinds.
 * Clicks from child views, banner pages and items of the nested grid all go to this adapter's one
 * OnItemChildClickListener. The hosting screen tells them apart by the adapter and view it
 * receives. The banner height is measured once and kept in a field for later binds.
 */
package com.garmelor.customer.home.adapter;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.basecore.ui.NoAlphaItemAnimator;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.CustomTextView;
import com.garmelor.basecore.widget.RoundCornersTransformation;
import com.garmelor.basecore.widget.StaggeredSpaceItemDecoration;
import com.garmelor.basecore.widget.bannerView.BannerAutoStartAndDetach;
import com.garmelor.basecore.widget.bannerView.listener.OnBannerListener;
import com.garmelor.basecore.widget.bannerView.loader.GlideImageLoader;
import com.garmelor.basecore.widget.glidetransform.GlideCircleTransform;
import com.garmelor.basecore.widget.roundview.ViewStyleSetter;
import com.garmelor.basecore.widget.textviewfliper.TextViewFlipperAutoStartAndStop;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CategoryBean;
import com.garmelor.customer.home.mvp.model.MultiItemObjModel;
import com.garmelor.customer.home.mvp.model.NewsBean;
import com.garmelor.customer.home.mvp.model.SelfDrivingBean;
import com.garmelor.customer.util.ResolveFieldUtils;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Home feed mixing five row kinds; the types passed to addItemType must match
 * MultiItemObjModel.getItemType values.
 */
public class ChoicenessAdapter extends BaseMultiItemQuickAdapter<MultiItemObjModel, BaseViewHolder> {

    /**
     * Banner height in pixels. 0 means not yet measured; the first layout pass sets it and later
     * binds reuse it.
     */
    private int bannerHeight;

    public ChoicenessAdapter(List<MultiItemObjModel> dataList) {
        super(dataList);
        addItemType(MultiItemObjModel.ITEM_TYPE_BANNER, R.layout.item_banner);                      // 轮播图banner
        addItemType(MultiItemObjModel.ITEM_TYPE_NEWS, R.layout.item_news_with_roundcorner);       // 新闻头条滚动
        addItemType(MultiItemObjModel.ITEM_TYPE_STAGGERED, R.layout.item_just_recyclerview);           // 瀑布流
        addItemType(MultiItemObjModel.ITEM_TYPE_SELF_DRIVING, R.layout.item_self_driving);
        addItemType(MultiItemObjModel.ITEM_TYPE_TOURIST_FORUM, R.layout.item_tourist_forum);
    }

    @Override
    protected void convert(BaseViewHolder helper, MultiItemObjModel objModel) {
        // 注册子控件点击事件
        helper.addOnClickListener(R.id.tv_headline_more).addOnClickListener(R.id.iv_avatar).addOnClickListener(R.id.tv_nickname);
        // Every row kind registers the same set of child ids, and taps on them reach the adapter's
        // OnItemChildClickListener.
        helper.addOnClickListener(R.id.ctv_star).addOnClickListener(R.id.ctv_comment).addOnClickListener(R.id.iv_list_share)
                .addOnClickListener(R.id.ctv_follow);
        // Each case casts getObj() to a different bean, so an object that does not match its item
        // type throws ClassCastException here or in the handler.
        switch (objModel.getItemType()) {
            case MultiItemObjModel.ITEM_TYPE_BANNER:   // 配置轮播图Banner
                handleBanner(helper, (NewsBean) objModel.getObj());
                break;
            case MultiItemObjModel.ITEM_TYPE_NEWS:   // 加载新闻数据
                NewsBean bean1 = (NewsBean) objModel.getObj();
                TextViewFlipperAutoStartAndStop vf = (TextViewFlipperAutoStartAndStop) helper.getView(R.id.vf_headline);
                // A new FlipperAdapter is built on each bind, so the flipper shows bean1.data as
                // it stands at bind time.
                FlipperAdapter adapter = new FlipperAdapter(mContext);
                adapter.setData(bean1.data);
                vf.setFlipperAdapter(adapter);
                break;
            case MultiItemObjModel.ITEM_TYPE_STAGGERED:
                handleStaggered(helper, objModel);
                break;
            case MultiItemObjModel.ITEM_TYPE_SELF_DRIVING:
                handleSelfDriving(helper, objModel);
                break;
            case MultiItemObjModel.ITEM_TYPE_TOURIST_FORUM:
                handleTouristForum(helper, objModel);
                break;
        }
    }

    private void handleBanner(final BaseViewHolder helper, NewsBean newsBean) {
        List<String> images = new ArrayList<>();
        // newsBean.data must be non-null. An empty list gives a banner with no images.
        for (NewsBean.DataBean bean : newsBean.data) {
            images.add(bean.coverPhotoUrl);
        }
        final BannerAutoStartAndDetach banner = helper.getView(R.id.view_banner);
        // Banner的高度根据比例
        if (bannerHeight == 0) {
            // The banner's width is unknown until layout, so the first bind waits for a global
            // layout pass. Later binds apply the stored bannerHeight at once.
            banner.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    // Height is width times 0.42492917. For example, a 1080 px wide banner gets
                    // (int) 458.92 = 458 px.
                    bannerHeight = (int) (banner.getMeasuredWidth() * 0.42492917f);
                    banner.getLayoutParams().height = bannerHeight;
                    banner.requestLayout();
                    // Removing the listener makes the measurement run once. Otherwise every later
                    // layout pass would set the height again and request another layout.
                    banner.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                }
            });
        } else {
            banner.getLayoutParams().height = bannerHeight;
            banner.requestLayout();
        }
        banner.setBannerStyle(1);
        banner.setImages(images).setImageLoader(new GlideImageLoader()).setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                if(getOnItemChildClickListener()!= null){
                    // Banner page clicks arrive as child clicks with a null adapter, the banner
                    // view and the page index as position. A listener must not assume the adapter
                    // argument is set.
                    getOnItemChildClickListener().onItemChildClick(null,banner,position);
                }
            }
        });
        ViewStyleSetter styleSetter = new ViewStyleSetter(banner);
        // From Lollipop on, the corners are rounded through ViewStyleSetter with 5 dp converted to
        // pixels. Older versions use the banner's own setCorner, which is passed 5 as given.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            styleSetter.setRound(DensityUtil.dp2px(mContext, 5));
        } else {
            banner.setCorner(5);
        }
        // start() runs on every bind, after the images, loader and click listener are in place.
        banner.start();
    }

    private void handleSelfDriving(BaseViewHolder helper, MultiItemObjModel objModel) {
        // convert already routes only self-driving rows here; this returns early for any other
        // type.
        if (objModel.getItemType() != MultiItemObjModel.ITEM_TYPE_SELF_DRIVING) return;
        SelfDrivingBean.SelfDrivingModel model = (SelfDrivingBean.SelfDrivingModel) objModel.getObj();

        ImageView imageView = helper.getView(R.id.iv_album);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Album height is 0.62322944 of the screen width less 32 dp. For example, a 1080 px screen
        // at density 3 gives (1080 - 96) * 0.62322944 = 613 px.
        params.height = (int) ((ScreenUtils.getScreenWidth() - DensityUtil.dp2px(mContext, 32)) * 0.62322944f);
        // Only the top corners are rounded, by 5 dp.
        RoundCornersTransformation roundCornersTransformation = new RoundCornersTransformation(
                mContext, DensityUtil.dp2px(mContext, 5), RoundCornersTransformation.CornerType.TOP);
        RequestOptions options = new RequestOptions()
                .transform(roundCornersTransformation)
                .placeholder(R.drawable.shape_e5e5e5_pressed);
        Glide.with(mContext)
                .load(model.img)
                .apply(options)
                .into(imageView);
        // Concatenating with "" turns the counts into text. If they are ints, passing them
        // directly would select the string-resource overload of setText.
        helper.setText(R.id.ctv_star, model.starCount + "");
        helper.setText(R.id.ctv_comment, model.commentCount + "");
        helper.setText(R.id.tv_title, model.title);
        helper.setText(R.id.tv_label, model.lable);
        helper.setText(R.id.tv_price, model.price);
        // iv_follow is shown only when the author's hasWatched is false. userInfoModel must be
        // non-null.
        helper.setGone(R.id.iv_follow, !model.userInfoModel.hasWatched);

        TagFlowLayout tagFlowLayout = helper.getView(R.id.tag_flow_layout);
        SDTagAdapter adapter = new SDTagAdapter(model.tags, 4);
        tagFlowLayout.setAdapter(adapter);
    }

    private void handleTouristForum(BaseViewHolder helper, MultiItemObjModel objModel) {
        CategoryBean.CategoryModel model = (CategoryBean.CategoryModel) objModel.getObj();
        ImageView imageView = helper.getView(R.id.iv_album);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        // Same album sizing as the self-driving card: screen width less 32 dp, times 0.62322944.
        params.height = (int) ((ScreenUtils.getScreenWidth() - DensityUtil.dp2px(mContext, 32)) * 0.62322944f);
        CustomTextView ctv_star = helper.getView(R.id.ctv_star);
        // The thumb flag picks the liked or the unliked icon for the star counter.
        if (ResolveFieldUtils.getInstance().castBoolean(model.thumbFlag)) {
            ctv_star.setDrawableLeft(R.mipmap.ic_list_like);
        } else {
            ctv_star.setDrawableLeft(R.mipmap.ic_list_dislike);
        }
        RoundCornersTransformation roundCornersTransformation = new RoundCornersTransformation(
                mContext, DensityUtil.dp2px(mContext, 5), RoundCornersTransformation.CornerType.TOP);
        // With no cover URL any pending load is cleared and the image is emptied.
        if (!TextUtils.isEmpty(model.coverPic)) {
            // skipMemoryCache(false) keeps the memory cache in use, and dontAnimate drops the
            // transition when a recycled row gets a new image.
            RequestOptions options = new RequestOptions().skipMemoryCache(false).dontAnimate().transform(roundCornersTransformation);
            Glide.with(mContext).load(model.coverPic).apply(options).into(imageView);
        } else {
            Glide.with(mContext).clear(imageView);
            imageView.setImageDrawable(null);
        }
        helper.setText(R.id.ctv_star, String.valueOf(model.factThumbNum));
        helper.setText(R.id.ctv_comment, String.valueOf(model.commentNum));
        helper.setText(R.id.tv_label, model.title);
        // When playNum cannot be cast to a long, castLong returns null and the visited text shows
        // 0.
        String format = String.format(mContext.getResources().getString(R.string.count_visited),
                ResolveFieldUtils.getInstance().castLong(model.playNum) == null ?
                        0L : ResolveFieldUtils.getInstance().castLong(model.playNum));
        helper.setText(R.id.tv_visited, format);

        // An empty publisherHead falls back to the default head image; both are cropped to a
        // circle.
        if (!TextUtils.isEmpty(model.publisherHead)) {
            Glide.with(mContext).load(model.publisherHead).apply(new RequestOptions().transform(new GlideCircleTransform())).into((ImageView) helper.getView(R.id.iv_avatar));
        } else {
            Glide.with(mContext).load(R.mipmap.img_default_head).apply(new RequestOptions().transform(new GlideCircleTransform())).into((ImageView) helper.getView(R.id.iv_avatar));
        }
        helper.setText(R.id.tv_nickname, model.publisherName);

        TagFlowLayout tagFlowLayout = helper.getView(R.id.tag_flow_layout);
        TFTagAdapter tagAdapter = new TFTagAdapter(model.labelVOList, 4);
        tagFlowLayout.setAdapter(tagAdapter);

        TextView tvFollow = helper.getView(R.id.ctv_follow);
        // The follow button is hidden on the viewer's own posts, found by comparing publisher with
        // the stored userNo. publisher must be non-null.
        if (model.publisher.equals(MemberInfoSP.userNo.getValue())) {
            tvFollow.setVisibility(View.GONE);
        } else {
            tvFollow.setVisibility(View.VISIBLE);
            // There are three states. Both flags true means mutual follow; only attentHimFlag true
            // means followed; anything else means follow. So attentIFlag alone still shows the
            // plain follow state.
            if (ResolveFieldUtils.getInstance().castBoolean(model.attentIFlag) && ResolveFieldUtils.getInstance().castBoolean(model.attentHimFlag)) {
                tvFollow.setText("互相关注");
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_mutual_concern);
                drawable.setBounds(0, 0, DensityUtil.dp2px(mContext, 2), 0);
                tvFollow.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tvFollow.setBackgroundResource(R.drawable.shape_r2_stroke_d2d2d2_solid_ffffff);
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.color_313131));
            } else if (ResolveFieldUtils.getInstance().castBoolean(model.attentHimFlag)) {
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
                tvFollow.setBackgroundResource(R.drawable.shape_corner_2dp_stroke_9ac0ff_solid_wite);
                tvFollow.setTextColor(mContext.getResources().getColor(R.color.color_3984ff));
            }
        }


    }

    /**
     * 瀑布流处理
     */
    private void handleStaggered(BaseViewHolder helper, MultiItemObjModel objModel) {
        CategoryBean categoryBean = ((CategoryBean) objModel.getObj());
        // The staggered row's layout is itself a RecyclerView, so itemView is cast directly. A new
        // layout manager and adapter are set on each bind.
        final RecyclerView recyclerView = (RecyclerView) helper.itemView;
        recyclerView.setItemAnimator(new NoAlphaItemAnimator());
        StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        StaggeredSpaceItemDecoration itemDecoration = new StaggeredSpaceItemDecoration(2, DensityUtil.dp2px(mContext, 5));
        // The decoration is added only when none is present. A recycled row would otherwise stack
        // more spacing on every bind.
        if (recyclerView.getItemDecorationCount() <= 0) {
            recyclerView.addItemDecoration(itemDecoration);
        }
        if (recyclerView.getItemAnimator() != null) {
            // A zero change duration makes item changes redraw at once, with no change animation.
            recyclerView.getItemAnimator().setChangeDuration(0);
        }
        // With nested scrolling off, the outer feed does the scrolling for this two-column grid.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(gridLayoutManager);
        final HomeStaggeredAdapter headlineAdapter = new HomeStaggeredAdapter(categoryBean.data);
        // Grid item clicks are forwarded as child clicks with the inner adapter, the whole inner
        // RecyclerView as the view, and the position within the grid.
        headlineAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (ChoicenessAdapter.this.getOnItemChildClickListener() != null) {
                    ChoicenessAdapter.this.getOnItemChildClickListener().onItemChildClick(headlineAdapter, recyclerView, position);
                }
            }
        });
        // Child clicks inside the grid are forwarded with the inner adapter and the actual clicked
        // view, so listeners can tell them apart from item clicks.
        headlineAdapter.setOnItemChildClickListener(new OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                if (ChoicenessAdapter.this.getOnItemChildClickListener() != null) {
                    ChoicenessAdapter.this.getOnItemChildClickListener().onItemChildClick(headlineAdapter, view, position);
                }
            }
        });
        recyclerView.setAdapter(headlineAdapter);
    }
}
