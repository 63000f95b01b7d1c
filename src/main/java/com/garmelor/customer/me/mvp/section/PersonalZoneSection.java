/*
 * Runs a profile screen in one of two modes: the signed-in user's own profile when the launching
 * intent carries no "user_code", or another user's profile when it does. The constructor reads
 * every starting value from the intent. onCreate asks the presenter for statistics and the local
 * draft list, initViews builds the three-tab pager and the header, and initEvents wires throttled
 * click handlers. Presenter callbacks fill in the counts. The follow button flips at once on a
 * click, is reverted by onFollowFailed, and is confirmed through a "follow" RxBus event that
 * onFollowSuccess posts and updateItem applies.
 */
package com.garmelor.customer.me.mvp.section;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.ToastUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.basecore.widget.PagerSlidingTabStrip;
import com.garmelor.basecore.widget.glidetransform.GlideCircleTransform;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.application.SongCheApp;
import com.garmelor.customer.home.mvp.model.DraftEntity;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.me.mvp.model.StatisticsBean;
import com.garmelor.customer.me.mvp.presenter.PersonalZonePresenter;
import com.garmelor.customer.me.mvp.ui.MyCollectActivity;
import com.garmelor.customer.me.mvp.ui.MyDraftActivity;
import com.garmelor.customer.me.mvp.ui.MyFansAndFollowActivity;
import com.garmelor.customer.me.mvp.ui.PersonalZoneActivity;
import com.garmelor.customer.me.mvp.ui.ShortVideoOfPersonalFragment;
import com.garmelor.customer.me.mvp.ui.SongCheCircleOfPersonalFragment;
import com.garmelor.customer.me.mvp.ui.StarActivity;
import com.garmelor.customer.me.mvp.ui.TouristForumOfPersonalFragment;
import com.garmelor.customer.me.mvp.view.PersonalZoneView;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.model.RxCategoryModel;
import com.garmelor.customer.use_car.adapter.HomePageAdapter;
import com.garmelor.customer.util.ServiceUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 个人主页
 */

public class PersonalZoneSection extends BaseSection<PersonalZonePresenter> implements PersonalZoneView {

    /**
     * The host activity, cast once. It supplies the fragment manager, the application's DAO
     * session and the context passed to login checks.
     */
    private PersonalZoneActivity mSource;
    /**
     * Starts as the counts passed in the intent and is replaced by fetched data. While null, the
     * count views are left as they are. In own-profile mode, whether it was passed also picks the
     * header button's label.
     */
    private StatisticsBean.StatisticsModel mStatisticsModel;

    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private ViewPager mViewPager;
    /**
     * Filled in initViews in the same order as titleList (circle, short video, forum), because the
     * adapter pairs fragments and titles by index.
     */
    private List<BaseFragment> fragmentList = new ArrayList<>();
    private List<String> titleList = Arrays.asList(getResource().getString(R.string.songche_circle), getResource().getString(R.string.short_video), getResource().getString(R.string.tourist_forum));

    private String userNum;  // 他人主页的用户编号,为空时是本人主页

    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvFollowCount;
    private TextView tvFansCount;
    private TextView tvStarCount;
    private TextView tvCollectCount;
    private TextView tvDraftCount;
    private TextView tvBackToMy;
    private TextView tvWorkTitle;

    private boolean followHim;   // 我是否关注了他
    private boolean followMe;  // 他是否关注了我
    private String nickname;  // 他的昵称
    private String avatar;  // 他的头像

    /**
     * RxBus接收数据 更新关注/取关 item
     *
     * @param event RxCategoryModel
     */
    @Subscribe
    public void updateItem(RxEvent<RxCategoryModel> event) {
        // The generic type is not checked at runtime, so any RxEvent can reach this method; this
        // test drops events that carry another payload.
        if (!(event.getData() instanceof RxCategoryModel)) return;
        // Follow events for this page's user, also those posted by onFollowSuccess here, redraw the
        // button with the confirmed state.
        if (event.getCode().equals("follow") && TextUtils.equals(userNum, event.getData().getFollowUserNo())) {
            followHim = event.getData().isFollow();
            renderFollow(followHim);
        }
    }

    /**
     * A missing boolean extra reads as false and a missing string as null, so an intent without
     * "user_code" leaves userNum null and selects own-profile mode.
     */
    public PersonalZoneSection(Object source) {
        super(source);
        mSource = (PersonalZoneActivity) source;
        userNum = getIntent().getStringExtra("user_code");
        followHim = getIntent().getBooleanExtra("follow_him", false);
        followMe = getIntent().getBooleanExtra("follow_me", false);
        nickname = getIntent().getStringExtra("user_nickname");
        avatar = getIntent().getStringExtra("user_avatar");
        mStatisticsModel = getIntent().getParcelableExtra("statisticsModel");
    }

    @Override
    public PersonalZonePresenter onCreatePresenter() {
        return new PersonalZonePresenter(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Asks for statistics under the signed-in user's number from MemberInfoSP on the own
        // profile, and under the viewed user's number otherwise.
        mPresenter.getStatistics(TextUtils.isEmpty(userNum) ? MemberInfoSP.userNo.getValue() : userNum);
        // Shows any counts passed in the intent straight away, before the request returns and
        // onGetStatisticsSuccess redraws them.
        renderStatistics();
        // The draft count comes from the app's local DAO session rather than the statistics
        // request.
        mPresenter.getDraft(((SongCheApp) mSource.getApplication()).getDaoSession());
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findView(R.id.view_pager);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findView(R.id.tabs);
        // Each tab fragment gets userNum, which is null on the own profile, together with its own
        // fixed category code.
        fragmentList.add(SongCheCircleOfPersonalFragment.newInstance(1, "ca100017", userNum, null));
        fragmentList.add(ShortVideoOfPersonalFragment.newInstance(1, "ca100018", userNum, null));
        fragmentList.add(TouristForumOfPersonalFragment.newInstance(1, "ca100020", userNum, null, false));
        mViewPager.setAdapter(new HomePageAdapter(mSource.getSupportFragmentManager(), fragmentList, titleList));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
        // 主页头部信息
        ivAvatar = (ImageView) findView(R.id.img_head);
        tvNickname = (TextView) findView(R.id.tv_nickname);
        tvFollowCount = (TextView) findView(R.id.tv_follow_count);
        tvFansCount = (TextView) findView(R.id.tv_fans_count);
        tvStarCount = (TextView) findView(R.id.tv_star_count);
        tvCollectCount = (TextView) findView(R.id.tv_collect_count);
        tvDraftCount = (TextView) findView(R.id.tv_draft_count);
        tvBackToMy = (TextView) findView(R.id.tv_back_to_my);
        tvWorkTitle = (TextView) findView(R.id.tv_work_title);

        // Own profile: the header button acts as a back button. It reads "back" when no statistics
        // came with the intent and "back to personal zone" when they did, and it carries no icon.
        if (TextUtils.isEmpty(userNum)) {
            if (mStatisticsModel == null) {
                tvBackToMy.setText(getResource().getString(R.string.back));
            } else {
                tvBackToMy.setText(getContext().getResources().getString(R.string.back_to_personal_zone));
            }
            tvBackToMy.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);  // 0:左,1:上2:右,3:下
            // The header shows the cached member_info. If that is absent, the login flow starts
            // and the section finishes. The return stops the rest of setup from dereferencing a
            // null member.
            MemberInfoBean member = (MemberInfoBean) ACache.get(getContext()).getAsObject("member_info");
            if (member == null) {
                ServiceUtil.doUserLogin(getContext());
                finish();
                return;
            }
            // The avatar is loaded with a circular crop only when its URI is non-empty; otherwise
            // the layout's image stays in place.
            if (!TextUtils.isEmpty(member.data.avatarUri)) {
                Glide.with(getContext())
                        .load(member.data.avatarUri)
                        .apply(new RequestOptions().transform(new GlideCircleTransform()))
                        .into(ivAvatar);
            }
            tvNickname.setText(member.data.nickName);
            // The collect and draft entries are shown only on the own profile; the other-user
            // branch hides them.
            findView(R.id.ll_my_collect).setVisibility(View.VISIBLE);
            findView(R.id.ll_draft).setVisibility(View.VISIBLE);
            tvWorkTitle.setText(getContext().getResources().getString(R.string.my_works));
        } else {
            // Other user's profile: the name and avatar come from the intent extras, and the
            // header button becomes the follow toggle drawn by renderFollow.
            if (!TextUtils.isEmpty(avatar)) {
                Glide.with(getContext())
                        .load(avatar)
                        .apply(new RequestOptions().transform(new GlideCircleTransform()))
                        .into(ivAvatar);
            }
            tvNickname.setText(nickname);
            renderFollow(followHim);
            findView(R.id.ll_my_collect).setVisibility(View.GONE);
            findView(R.id.ll_draft).setVisibility(View.GONE);
            tvWorkTitle.setText(getContext().getResources().getString(R.string.his_or_her_works));
        }
    }

    @Override
    protected void initEvents() {
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // throttleFirst lets only the first click through in each debounce window, so a fast
        // double tap cannot toggle the follow state twice or open two screens.
        addDisposable(RxView.clicks(tvBackToMy).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(aVoid -> {
            if (TextUtils.isEmpty(userNum)) {
                // On the own profile the button finishes the screen, but only when
                // ServiceUtil.doUserLogin returns true.
                if (ServiceUtil.doUserLogin(mSource)) {
                    finish();
                }
            } else {
                // 关注/取消关注
                followHim = !followHim;
                mPresenter.follow(userNum, followHim);
                renderFollow(followHim);
            }
        }));
        // Each entry opens its screen only when doUserLogin returns true. "user_code" is added
        // only on another user's profile, so the opened screen lists that user's data instead of
        // the signed-in user's.
        addDisposable(RxView.clicks(findView(R.id.ll_my_collect)).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(aVoid -> {
            if (ServiceUtil.doUserLogin(mSource)) {
                Intent intent = new Intent(mSource, MyCollectActivity.class);
                if (!TextUtils.isEmpty(userNum)) {
                    intent.putExtra("user_code", userNum);
                }
                startActivity(intent);
            }
        }));
        addDisposable(RxView.clicks(findView(R.id.ll_my_star)).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(aVoid -> {
            if (ServiceUtil.doUserLogin(mSource)) {
                Intent intent = new Intent(getContext(), StarActivity.class);
                if (!TextUtils.isEmpty(userNum)) {
                    intent.putExtra("user_code", userNum);
                }
                startActivity(intent);
            }
        }));
        addDisposable(RxView.clicks(findView(R.id.ll_draft)).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(aVoid -> {
            if (ServiceUtil.doUserLogin(mSource)) {
                // Drafts are local to the signed-in user, so no user number is passed.
                startActivity(new Intent(getContext(), MyDraftActivity.class));
            }
        }));
        addDisposable(RxView.clicks(findView(R.id.ll_follow)).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(aVoid -> {
            if (ServiceUtil.doUserLogin(mSource)) {
                // Following and fans open the same activity; the "fansOrFollow" extra selects
                // which list it shows.
                Intent intent = new Intent(getContext(), MyFansAndFollowActivity.class);
                intent.putExtra("fansOrFollow", "follow");
                if (!TextUtils.isEmpty(userNum)) {
                    intent.putExtra("user_code", userNum);
                }
                startActivity(intent);
            }
        }));
        addDisposable(RxView.clicks(findView(R.id.ll_fans)).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(aVoid -> {
            if (ServiceUtil.doUserLogin(mSource)) {
                Intent intent = new Intent(getContext(), MyFansAndFollowActivity.class);
                intent.putExtra("fansOrFollow", "fans");
                if (!TextUtils.isEmpty(userNum)) {
                    intent.putExtra("user_code", userNum);
                }
                startActivity(intent);
            }
        }));
    }

    /**
     * 渲染关注/取关
     *
     * @param b 是否已关注
     */
    private void renderFollow(boolean b) {
        // Three states: followed and followMe gives the mutual label and icon; followed alone
        // gives the followed label; not followed gives the follow string and icon. followMe comes
        // only from the intent and does not change here, so a new follow shows as mutual only if
        // the other user already followed back at launch.
        if (b && followMe) {
            tvBackToMy.setText("互相关注");
            Drawable drawableLeft = getContext().getResources().getDrawable(R.mipmap.ic_mutual_concern_white);
            drawableLeft.setBounds(0, 0, DensityUtil.dp2px(getContext(), 2), 0);
            tvBackToMy.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);

        } else if (b) {
            tvBackToMy.setText("已关注");
            Drawable drawableLeft = getContext().getResources().getDrawable(R.mipmap.ic_pay_close_attention_to_white);
            drawableLeft.setBounds(0, 0, DensityUtil.dp2px(getContext(), 2), 0);
            tvBackToMy.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        } else {
            tvBackToMy.setText(getContext().getResources().getString(R.string.follow));
            Drawable drawableLeft = getContext().getResources().getDrawable(R.mipmap.ic_follow);
            drawableLeft.setBounds(0, 0, DensityUtil.dp2px(getContext(), 2), 0);
            tvBackToMy.setCompoundDrawablesWithIntrinsicBounds(drawableLeft, null, null, null);
        }
    }

    /**
     * 获取个人中心统计信息 成功
     */
    @Override
    public void onGetStatisticsSuccess(StatisticsBean statisticsBean) {
        // Fetched data replaces any counts passed in the intent.
        mStatisticsModel = statisticsBean.data;
        renderStatistics();
        if (TextUtils.isEmpty(userNum)) {
            // Other users' counts are not posted, so subscribers waiting for a StatisticsModel
            // only ever receive the signed-in user's figures.
            RxBus.get().post(mStatisticsModel);  // 本人主页的统计信息
        }
    }

    /**
     * 获取个人中心统计信息 失败
     */
    @Override
    public void onGetStatisticsFailed(String message) {
        // Counts from the intent, if any, stay on screen when the request fails.
        ToastUtils.showShort(message);
    }

    /**
     * 获取草稿箱 成功
     *
     * @param list List<DraftEntity>
     */
    @Override
    public void onGetDraftSuccess(List<DraftEntity> list) {
        // The draft count is the list size, so an empty list shows 0.
        tvDraftCount.setText(String.valueOf(list.size()));
    }

    /**
     * 关注/取关 成功
     */
    @Override
    public void onFollowSuccess(boolean selected, String itemId) {
        // itemId becomes the followed user number in the event; updateItem compares it with
        // userNum, so only this profile's button reacts to its own result.
        RxCategoryModel rxCategoryModel = new RxCategoryModel(itemId);
        rxCategoryModel.setFollow(selected);
        RxBus.get().post(new RxEvent("follow", rxCategoryModel));
    }

    /**
     * 关注/取关 失败
     */
    @Override
    public void onFollowFailed(boolean selected, String errorMsg) {
        // The failure reports the requested state, so the button goes back to the opposite one.
        // The message text is shown as an error toast.
        followHim = !selected;
        renderFollow(followHim);
        Toasty.error(getContext(), errorMsg);
    }

    /**
     * 渲染个人中心统计信息
     */
    private void renderStatistics() {
        // Called from both onCreate and onGetStatisticsSuccess. The null check covers the case
        // where no counts came with the intent and none have been fetched yet.
        if (mStatisticsModel != null) {
            tvFollowCount.setText(mStatisticsModel.attention);
            tvFansCount.setText(mStatisticsModel.fan);
            tvStarCount.setText(mStatisticsModel.like);
            tvCollectCount.setText(mStatisticsModel.collections);
        }
    }
}
