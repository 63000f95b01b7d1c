/*
 * Drives the profile tab: it loads the current user, member info and the follow, fan, like and
 * work counts through MyPresenter. It keeps them in three fields (mUserData, memberInfoBean,
 * statisticsModel). On view creation getUserInfo is requested; a non-null user in setUserInfo
 * triggers getMemberInfo and getStatistics, and member-info success requests the counts again.
 * RxBus subscribers update the same fields on login, member-info, counts, refresh and
 * session-expiry events. renderBasicInfo and renderStatistics are the only writers of the header
 * and counter views, while the menu entries open their screens through throttled click streams,
 * nearly all gated on ServiceUtil.doUserLogin.
 */
package com.garmelor.customer.me.mvp.section;

import android.content.Intent;
import android.os.Bundle;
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
import com.garmelor.basecore.widget.glidetransform.GlideCircleTransform;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.model.StatisticsBean;
import com.garmelor.customer.me.mvp.presenter.MyPresenter;
import com.garmelor.customer.me.mvp.ui.MyFansAndFollowActivity;
import com.garmelor.customer.me.mvp.ui.MyFragment;
import com.garmelor.customer.me.mvp.ui.MyWorksActivity;
import com.garmelor.customer.me.mvp.ui.OtherOrderActivity;
import com.garmelor.customer.me.mvp.ui.PersonalZoneActivity;
import com.garmelor.customer.me.mvp.ui.StarActivity;
import com.garmelor.customer.me.mvp.view.BankCardActivity;
import com.garmelor.customer.me.mvp.view.BuySellOrderActivity;
import com.garmelor.customer.me.mvp.view.MyView;
import com.garmelor.customer.me.my_qualification.MyQualificationActivity;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.model.UserInfoBean;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ServiceUtil;

public class MySection extends BaseSection<MyPresenter> implements MyView {

    private ImageView ivAvatar;
    private TextView tvNickname;
    private TextView tvFollowCount;
    private TextView tvFansCount;
    private TextView tvStarCount;
    private TextView tvWorkCount;
    private TextView mTvBuyCarOrder;
    private TextView mTvSellCarOrder;
    private TextView mTvKeepCarOrder;
    private TextView mTvInsuranceCarOrder;
    private TextView mTvQualification;
    private TextView mTvAuthentication;
    private TextView mTvFriendsTogether;
    private MyFragment mSource;

    /**
     * Logged-in user from the login event or setUserInfo; null after a logout event or session
     * expiry.
     */
    private UserInfoBean.UserData mUserData;
    /**
     * Last counts received; null makes renderStatistics show zeros.
     */
    private StatisticsBean.StatisticsModel statisticsModel;

    /**
     * Member profile behind the avatar and nickname. When it is null or its data is null,
     * renderBasicInfo shows the default head and the login prompt.
     */
    private MemberInfoBean memberInfoBean;
    private TextView mTvShare;

    public MySection(Object host) {
        super(host);
        // The host must be a MyFragment; its activity is what every doUserLogin check receives.
        mSource = (MyFragment) host;
    }

    @Override
    public MyPresenter onCreatePresenter() {
        return new MyPresenter(this);
    }

    @Subscribe
    public void getLoginEvent(UserInfoBean userInfoBean) {
        // When the posted login bean has no data, the user has logged out and the member info and
        // counts are cleared so the logged-out header and zeros are shown.
        mUserData = userInfoBean.data;
        if (mUserData == null) {
            memberInfoBean = null;
            statisticsModel = null;
        }
        // getUserInfo is requested in both branches; its answer lands in setUserInfo, which
        // fetches member info and counts again when a user is present.
        mPresenter.getUserInfo();
        // Member info is fetched only when a user is present and doUserLogin returns true.
        // Otherwise the fields are rendered as they stand, e.g. the login prompt and zeros right
        // after a logout.
        if (mUserData != null && ServiceUtil.doUserLogin(mSource.getActivity())) {
            mPresenter.getMemberInfo();
        } else {
            renderBasicInfo();
            renderStatistics();
        }
    }

    @Subscribe
    public void refreshStatistic(RxEvent rxEvent) {
        // Every RxEvent reaches both this handler and onSessionOverDueCallBack, and each acts only
        // on its own code. A member-info success then also refetches the counts.
        if (rxEvent.getCode().equals("refresh_statistic")) {
            mPresenter.getMemberInfo();
        }
    }

    @Subscribe
    public void onMemberInfoChanged(MemberInfoBean memberInfoBean) {
        // Stores the posted bean and redraws only the header; the counters are left as they are.
        this.memberInfoBean = memberInfoBean;
        renderBasicInfo();
    }

    @Subscribe
    public void onStaticsChanged(StatisticsBean.StatisticsModel statisticsModel) {
        this.statisticsModel = statisticsModel;
        renderStatistics();
    }

    @Subscribe
    public void onSessionOverDueCallBack(RxEvent rxEvent){
        if (Config.Http.CODE_SESSION_OVERDUE.equals(rxEvent.getCode())){
            // Drops both cached entries and the member preferences, then posts an empty
            // MemberInfoBean to the other subscribers of that type.
            ACache.get(getContext()).remove("user_info");
            ACache.get(getContext()).remove("member_info");
            MemberInfoSP.instance.clear();
            RxBus.get().post(new MemberInfoBean());

            mUserData = null;
            statisticsModel = null;

            renderBasicInfo();
            renderStatistics();
        }
    }


    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Starts the load chain; the answer arrives in setUserInfo.
        mPresenter.getUserInfo();
    }

    @Override
    protected void initViews() {
        ivAvatar = (ImageView) findView(R.id.img_head);
        tvNickname = (TextView) findView(R.id.tv_nickname);
        tvFollowCount = (TextView) findView(R.id.tv_follow_count);
        tvFansCount = (TextView) findView(R.id.tv_fans_count);
        tvStarCount = (TextView) findView(R.id.tv_star_count);
        tvWorkCount = (TextView) findView(R.id.tv_work_count);

        mTvBuyCarOrder = (TextView) findView(R.id.tv_buy_car_order);
        mTvSellCarOrder = (TextView) findView(R.id.tv_sell_car_order);
        mTvKeepCarOrder = (TextView) findView(R.id.tv_keep_car_order);
        mTvInsuranceCarOrder = (TextView) findView(R.id.tv_insurance_car_order);
        mTvQualification = (TextView) findView(R.id.tv_qualification);
        mTvAuthentication = (TextView) findView(R.id.tv_authentication);
        mTvFriendsTogether = (TextView) findView(R.id.tv_friends_together);
        mTvShare = (TextView) findView(R.id.tv_share);
    }

    @Override
    protected void initEvents() {

        // Each stream keeps only the first click within the Config.Debounce window, and
        // addDisposable holds the subscription.
        addDisposable(RxView
                .clicks(findView(R.id.tv_personal_zone))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(v -> {
                    if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                        Intent intent = new Intent(getContext(), PersonalZoneActivity.class);
                        // May be null if the counts have not loaded yet; PersonalZoneActivity gets
                        // whatever is current.
                        intent.putExtra("statisticsModel", statisticsModel);
                        startActivity(intent);
                    }
                }));

        addDisposable(RxView
                .clicks(findView(R.id.ll_my_works))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(v -> {
                    if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                        startActivity(new Intent(getContext(), MyWorksActivity.class));
                    }
                }));

        addDisposable(RxView
                .clicks(findView(R.id.ll_my_star))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(v -> {
                    if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                        startActivity(new Intent(getContext(), StarActivity.class));
                    }
                }));

        addDisposable(RxView
                .clicks(findView(R.id.ll_follow))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(v -> {
                    if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                        Intent intent = new Intent(getContext(), MyFansAndFollowActivity.class);
                        // The follow and fans entries open the same activity and differ only in
                        // this extra, "follow" here and "fans" below.
                        intent.putExtra("fansOrFollow", "follow");
                        startActivity(intent);
                    }
                }));

        addDisposable(RxView
                .clicks(findView(R.id.ll_fans))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(v -> {
                    if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                        Intent intent = new Intent(getContext(), MyFansAndFollowActivity.class);
                        intent.putExtra("fansOrFollow", "fans");
                        startActivity(intent);
                    }
                }));

        addDisposable(RxView
                .clicks(tvNickname)
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(v -> {
                    if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                        // Forwards to the personal-zone handler, which checks login again and
                        // passes statisticsModel along.
                        findView(R.id.tv_personal_zone).performClick();
                    }
                }));

        addDisposable(RxView
                .clicks(findView(R.id.ctv_orders_of_buy_car))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(data -> {
                    if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), BuySellOrderActivity.class);
                        // The buy-car orders entry and the wallet entry below open the same
                        // activity, with orderType "1" and "2" respectively.
                        intent.putExtra("orderType", "1");
                        startActivity(intent);
                    }
                }));
        addDisposable(RxView
                .clicks(findView(R.id.ctv_wallet))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(v -> {
                    if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), BuySellOrderActivity.class);
                        intent.putExtra("orderType", "2");
                        startActivity(intent);
                    }
                }));
        addDisposable(RxView
                .clicks(findView(R.id.tv_other_order))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(v -> {
                    if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                        Intent intent = new Intent();
                        intent.setClass(getContext(), OtherOrderActivity.class);
                        startActivity(intent);
                    }
                }));

        addDisposable(RxView.
                clicks(findView(R.id.ctv_my_info))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(o -> {
                    if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                        startActivity(MyQualificationActivity.class);
                    }
                }));
        addDisposable(RxView
                .clicks(findView(R.id.ctv_my_bank_card))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(v -> {
                    if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                        Intent intent = new Intent(getContext(), BankCardActivity.class);
                        intent.putExtra("isChooseBankData", false);
                        startActivity(intent);
                    }
                }));

        addDisposable(RxView
                .clicks(findView(R.id.ctv_help_center))
                .throttleFirst(Config.Debounce.During, Config.Debounce.Unit)
                .subscribe(v -> {
                    // The only entry in this method opened without a login check; it passes the
                    // help-center title, its URL and an empty last argument.
                    PageUtil.toNewsDetailActivity(getContext(), getContext().getResources().getString(R.string.help_center), Config.Http.URL_USERCENTER_HELPCENTER, "");
                }));
    }

    //UserInfo
    @Override
    public void setUserInfo(UserInfoBean.UserData userData) {
        // A null user renders the current fields instead of fetching anything.
        if (userData != null) {
            mUserData = userData;
            mPresenter.getMemberInfo();
            // Stores the user number in member preferences before the counts are requested.
            MemberInfoSP.userNo.setValue(userData.getUserNo());

            // Counts are requested here and again in getMemberInfoSuccess, so they may render
            // twice for one load.
            mPresenter.getStatistics();

        } else {
            renderBasicInfo();
            renderStatistics();
        }
    }

    //Statistics
    @Override
    public void onGetStatisticsSuccess(StatisticsBean statisticsBean) {
        // Takes the response's data as is; if that data is null, renderStatistics shows zeros.
        statisticsModel = statisticsBean.data;
        renderStatistics();
    }

    @Override
    public void onGetStatisticsFailed(String errorMsg) {
        // Failures only show a toast; the counters keep their previous values.
        ToastUtils.showShort(errorMsg);
    }

    //MemberInfo
    @Override
    public void getMemberInfoSuccess(MemberInfoBean memberInfoBean) {
        this.memberInfoBean = memberInfoBean;
        renderBasicInfo();
        // Refetches the counts once member info has arrived.
        mPresenter.getStatistics();
    }

    @Override
    public void getMemberInfoFailed(String errorMsg) {
        ToastUtils.showShort(errorMsg);
    }

    private void renderBasicInfo() {
          /*基础数据*/
        if (memberInfoBean != null && memberInfoBean.data != null) {
            // An empty avatarUri skips loading, so the view keeps whatever image it already shows.
            if (!TextUtils.isEmpty(memberInfoBean.data.avatarUri)) {
                // Glide crops the avatar to a circle through GlideCircleTransform.
                Glide.with(getContext()).load(memberInfoBean.data.avatarUri)
                        .apply(new RequestOptions().transform(new GlideCircleTransform()))
                        .into(ivAvatar);
            }
            tvNickname.setText(memberInfoBean.data.nickName);

        } else {
            ivAvatar.setImageResource(R.mipmap.img_default_head);
            tvNickname.setText(getContext().getString(R.string.plz_login));
        }
    }

    private void renderStatistics() {
        // With no counts, as after a logout or before the first response, all four counters show
        // 0.
        if (statisticsModel == null) {
            tvFollowCount.setText("0");
            tvFansCount.setText("0");
            tvStarCount.setText("0");
            tvWorkCount.setText("0");
        } else {
            // Values are shown as delivered, with no formatting here.
            tvFollowCount.setText(statisticsModel.attention);
            tvFansCount.setText(statisticsModel.fan);
            tvStarCount.setText(statisticsModel.like);
            tvWorkCount.setText(statisticsModel.works);
        }
    }
}
