/*
 * Drives the personal-center page: a user header, a list of order types, and rows for bank cards,
 * coupons, qualification, help center, inviting friends and settings. initViews looks up the
 * views, asks MePresenter to load the user, and obtains the order type adapter from the presenter.
 * initEvents then registers a click listener on that adapter, so initViews must run first. Clicks
 * land in onClick or onItemClick, which open the matching screen, most of them only after
 * ServiceUtil.doUserLogin returns true. User data arrives through the MeView method setUserInfo,
 * which getLoginEvent also calls for RxBus login events, and switches the header between the
 * logged-in and logged-out display.
 */
package com.garmelor.customer.me.mvp.section;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.presenter.MePresenter;
import com.garmelor.customer.me.mvp.view.BankCardActivity;
import com.garmelor.customer.me.mvp.view.BuySellOrderActivity;
import com.garmelor.customer.me.mvp.view.CouponActivity;
import com.garmelor.customer.me.mvp.view.MeFragment;
import com.garmelor.customer.me.mvp.view.MeView;
import com.garmelor.customer.me.my_qualification.MyQualificationActivity;
import com.garmelor.customer.me.settings.home.SettingsActivity;
import com.garmelor.customer.me.settings.nick.ChangeNickActivity;
import com.garmelor.customer.model.MemberInfoBean;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ServiceUtil;
import com.garmelor.customer.util.TextUtil;

public class MeSection extends BaseSection<MePresenter> implements MeView, View.OnClickListener, BaseQuickAdapter.OnItemClickListener {
    private MeFragment mSource;
    private RelativeLayout mRLUserInfo;
    private TextView mTvClickLogin;
    private TextView txtUserName, txtUserPhone;
    private ImageView imgHead;
    private RecyclerView rvOrder;

    private RelativeLayout mRlBankcard;
    private RelativeLayout mRlCoupons;
    private RelativeLayout mRlQualification;
    private RelativeLayout mRlHelpCenter;
    private RelativeLayout mRlInviteFriend;
    private RelativeLayout mRlSettings;

    private OrderTypeAdapter orderTypeAdapter;
    /**
     * Last data passed to setUserInfo; it is null after a logged-out update.
     */
    private MemberInfoBean.DataBean mUserData;


    public MeSection(Object source) {
        super(source);
        mSource = (MeFragment) source;
    }

    @Override
    public MePresenter onCreatePresenter() {
        return new MePresenter(this);
    }

    /**
     * Finds the views, then asks the presenter for user info and for the adapter it sets up on
     * rvOrder; the returned adapter is kept for initEvents.
     */
    @Override
    protected void initViews() {
        mRLUserInfo = findView(R.id.rl_user_info);
        mTvClickLogin = findView(R.id.tv_click_login);
        txtUserName = findView(R.id.txt_userName);
        txtUserPhone = findView(R.id.txt_userPhone);
        imgHead = findView(R.id.img_head);
        rvOrder = findView(R.id.rv_order);

        mRlBankcard = findView(R.id.rl_bankcard);
        mRlCoupons = findView(R.id.rl_coupons);
        mRlQualification = findView(R.id.rl_qualification);
        mRlHelpCenter = findView(R.id.rl_help_center);
        mRlInviteFriend = findView(R.id.rl_invite_friend);
        mRlSettings = findView(R.id.rl_settings);

        //初始化用户信息
        mPresenter.getUserInfo();
        //初始化订单类型列表
        orderTypeAdapter = mPresenter.initRecyclerView(rvOrder);
    }

    @Override
    protected void initEvents() {
        imgHead.setOnClickListener(this);
        txtUserName.setOnClickListener(this);

        mRlBankcard.setOnClickListener(this);
        mRlCoupons.setOnClickListener(this);
        mRlQualification.setOnClickListener(this);
        mRlHelpCenter.setOnClickListener(this);
        mRlInviteFriend.setOnClickListener(this);
        mRlSettings.setOnClickListener(this);

        orderTypeAdapter.setOnItemClickListener(this);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // doUserLogin gates every order type, and the rest runs only when it returns true.
        if (ServiceUtil.doUserLogin(mSource.getActivity())) {
            Intent intent = new Intent();
            switch (position) {
                case 0://买车订单
                case 1://卖车订单
                    intent.setClass(getContext(), BuySellOrderActivity.class);
                    // The extra is the position plus one as a string: position 0 sends "1" and
                    // position 1 sends "2". Later positions only show a not-yet-online toast.
                    intent.putExtra("orderType", "" + (position + 1));//传一个逻辑数
                    startActivity(intent);
                    break;
                default:
                    Toasty.normal(getContext(), getContext().getString(R.string.not_yet_online));
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Views are matched by reference against the stored fields, so a view registered with this
        // listener but not listed here does nothing.
        if (v == mRlQualification) {//我的资质
            if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                startActivity(MyQualificationActivity.class);
            }
        } else if (v == mRlBankcard) {//我的银行卡
            if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                Intent intent = new Intent(getContext(), BankCardActivity.class);
                intent.putExtra("isChooseBankData", false);//是否是这从购车流程到的银行卡管理界面
                startActivity(intent);
            }
        } else if (v == mRlCoupons) {//我的优惠券
            if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                Intent intent = new Intent(getContext(), CouponActivity.class);
                startActivity(intent);
            }
        } else if (v == mRlHelpCenter) {//帮助中心
            // Help center opens a news detail page for Config.Http.URL_USERCENTER_HELPCENTER
            // without a login check, as does settings below.
            PageUtil.toNewsDetailActivity(getContext(), getContext().getResources().getString(R.string.help_center), Config.Http.URL_USERCENTER_HELPCENTER, "");
        } else if (v == mRlInviteFriend) {
            // 邀请好友
        } else if (v == mRlSettings) {//设置
            startActivity(SettingsActivity.class);
        } else if (v == imgHead) {//头像
            // Both the avatar and the settings row open SettingsActivity, but the avatar does so
            // only after a login check.
            if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                startActivity(SettingsActivity.class);
            }
        } else if (v == txtUserName) {//用户名
            if (ServiceUtil.doUserLogin(mSource.getActivity())) {
                startActivity(ChangeNickActivity.class);
            }
        }

    }

    //获取登录的通知消息
    @Subscribe
    public void getLoginEvent(MemberInfoBean memberInfoBean) {
        // A null bean is ignored. A bean whose data is null switches the header to the logged-out
        // state through setUserInfo.
        if (memberInfoBean != null)
            setUserInfo(memberInfoBean.data);
    }


    @Override
    public void setUserInfo(MemberInfoBean.DataBean data) {
        // Non-null data loads the avatar with a default placeholder and hides the login prompt. It
        // falls back to a fixed default name when nickName is empty and masks the phone number
        // with TextUtil.hidenPhoneNum.
        if (data != null) {
            Glide.with(getContext())
                    .load(data.avatarUri)
                    .apply(new RequestOptions().apply(new RequestOptions().placeholder(R.mipmap.ic_default_avatar)))
                    .into(imgHead);
            mTvClickLogin.setVisibility(View.GONE);
            if (TextUtils.isEmpty(data.nickName)) {
                txtUserName.setText("用户");
            } else {
                txtUserName.setText(data.nickName);
            }
            if (TextUtils.isEmpty(data.mobile)) {
                txtUserPhone.setText("");
            } else {
                txtUserPhone.setText(TextUtil.hidenPhoneNum(data.mobile));
            }
        } else {
            // For null data the avatar is loaded from an empty string with the shape_white
            // placeholder. The name shows the not-logged-in text, the phone is cleared and the
            // login prompt becomes visible.
            Glide.with(getContext())
                    .load("")
                    .apply(new RequestOptions().apply(new RequestOptions().placeholder(R.drawable.shape_white)))
                    .into(imgHead);
            txtUserName.setText("当前未登录");
            txtUserPhone.setText("");
            mTvClickLogin.setVisibility(View.VISIBLE);
        }
        mUserData = data;
    }
}
