/*
 * Shows the progress of one loan/purchase order and routes the user to the page for each step.
 * initEvents starts a refresh, which asks the presenter for the order of type mOrderType.
 * onLoanOrderSuccess stores the result in mOrderBean, fills the car, store and guarantor views,
 * and turns the step rows on or off. Click handlers read mOrderBean and open other pages, passing
 * its loanNo. Results with request codes 25 and 32, and bus events with code "33", trigger another
 * refresh; code 23 closes the host.
 */
package com.garmelor.customer.me.mvp.section;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.hwangjr.rxbus.annotation.Subscribe;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.view.CreditAuthActivity;
import com.garmelor.customer.main.mvp.view.FragmentShellActivity;
import com.garmelor.customer.me.contact_list.EmergencyContactActivity;
import com.garmelor.customer.me.mvp.presenter.BuySellOrderPresenter;
import com.garmelor.customer.me.mvp.ui.ApplyConfirmationActivity;
import com.garmelor.customer.me.mvp.view.AddGuarantorActivity;
import com.garmelor.customer.me.mvp.view.BuySellOrderActivity;
import com.garmelor.customer.me.mvp.view.LoanOrderView;
import com.garmelor.customer.me.my_order.order_detail.MyOrderDetailActivity;
import com.garmelor.customer.me.my_order.trade_flow.BindCardSigningActivity;
import com.garmelor.customer.me.user_idcard_input.QualificationAssessFragment;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ServiceUtil;

public class BuySellOrderSection extends BaseSection<BuySellOrderPresenter> implements LoanOrderView, View.OnClickListener {
    private SwipeRefreshLayout mRefreshLoanOrder;
    private ScrollView mBuySellOrderScrollview;
    private LinearLayout mLLBuySellOrder;//订单
    private RelativeLayout mRLNoData;//没有订单
    private LinearLayout mLlCar;//车辆布局
    private ImageView mIvCarImg;//车辆图片
    private TextView mTvCarSeriesModelName;//车辆车系车型
    private TextView mTvAddEditGuarantor;//添加编辑担保人
    private TextView mTvAuditPoint;//审核步骤点
    private TextView mTvAuditTip;//审核提示
    private TextView mTvAuditBt;//操作按钮
    private TextView mTvMaterialPoint;//完善资料步骤点
    private TextView mTvMaterialTip;//完善资料提示
    private TextView mTvMaterialBt;//完善资料按钮
    private TextView mTvDealPoint;//成交步骤点
    private TextView mTvDealTip;//成交提示
    private TextView mTvDealBt;//成交按钮
    private TextView mTvDetailPoint;//融资详情步骤点
    private TextView mTvDetailTip;//金融详情提示
    private TextView mTvDetailBt;//融资详情按钮
    private ImageView mIvStorePhone;//商铺电话
    private TextView mTvStoreName;//商户名称
    private TextView mTvStoreAddress;//商户地址

    /**
     * The host cast to BuySellOrderActivity, used here to resolve the guarantor button strings.
     */
    private BuySellOrderActivity mSource;
    /**
     * Set by setData only when loanStatus is "22": true when the order already has a guarantor
     * number. It is passed to AddGuarantorActivity so that page knows whether to add or edit.
     */
    private boolean isEditGuarantor;//是否编辑担保人
    /**
     * The constructor overwrites this default. The value is sent to the presenter on every refresh
     * and passed to the detail page.
     */
    private String mOrderType = "1";//订单类型

    /**
     * Holds the data of the last response whose data was non-null, and stays null until the first
     * one arrives. A later response with null data shows the empty view but keeps the old value.
     * Click handlers check it for null before reading fields.
     */
    private LoanOrderBean.DataBean mOrderBean;//申请消息

    /**
     * The host must be a BuySellOrderActivity; the cast throws ClassCastException for any other
     * host.
     */
    public BuySellOrderSection(Object host, String OrderType) {
        super(host);
        this.mOrderType = OrderType;
        mSource = (BuySellOrderActivity) host;
    }

    public LoanOrderBean.DataBean getOrderBean() {
        return mOrderBean;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed returns from any started page are ignored.
        if (resultCode != Activity.RESULT_OK) return;
        switch (requestCode) {
            // Matches the request code used by the guarantor button. A successful add or edit
            // closes the host instead of reloading.
            case 23:
                //增加担保人成功
                finish();
                break;
            // Case 25 falls through to 32, so returning from either card signing or contact entry
            // reloads the order.
            case 25:
                //绑卡签约成功
            case 32:
                //填写联系人后
                refresh();
                break;
            default:
                break;
        }
    }

    @Subscribe
    public void processCallBack(RxEvent event) {
        // Any other event code is ignored, so only code "33" triggers a reload.
        if (event != null && event.getCode().equals("33")) {
            refresh();
        }
    }

    @Override
    public BuySellOrderPresenter onCreatePresenter() {
        return new BuySellOrderPresenter(this);
    }

    @Override
    protected void initViews() {
        mRefreshLoanOrder = (SwipeRefreshLayout) findView(R.id.refreshLayout_loan_order);
        mBuySellOrderScrollview = (ScrollView) findView(R.id.buy_sell_order_scrollview);
        mRLNoData = (RelativeLayout) findView(R.id.rl_no_data);
        mLLBuySellOrder = (LinearLayout) findView(R.id.ll_buy_sell_order);
        mLlCar = (LinearLayout) findView(R.id.ll_car);
        mIvCarImg = (ImageView) findView(R.id.iv_car_img);
        mTvCarSeriesModelName = (TextView) findView(R.id.tv_car_series_model_name);
        mTvAddEditGuarantor = (TextView) findView(R.id.tv_add_edit_guarantor);
        mTvAuditPoint = (TextView) findView(R.id.tv_audit_point);
        mTvAuditTip = (TextView) findView(R.id.tv_audit_tip);
        mTvAuditBt = (TextView) findView(R.id.tv_audit_bt);
        mTvMaterialPoint = (TextView) findView(R.id.tv_material_point);
        mTvMaterialTip = (TextView) findView(R.id.tv_material_tip);
        mTvMaterialBt = (TextView) findView(R.id.tv_material_bt);
        mTvDealPoint = (TextView) findView(R.id.tv_deal_point);
        mTvDealTip = (TextView) findView(R.id.tv_deal_tip);
        mTvDealBt = (TextView) findView(R.id.tv_deal_bt);
        mTvDetailPoint = (TextView) findView(R.id.tv_detail_point);
        mTvDetailTip = (TextView) findView(R.id.tv_detail_tip);
        mTvDetailBt = (TextView) findView(R.id.tv_detail_bt);
        mIvStorePhone = (ImageView) findView(R.id.iv_store_phone);
        mTvStoreName = (TextView) findView(R.id.tv_store_name);
        mTvStoreAddress = (TextView) findView(R.id.tv_store_address);
    }

    @Override
    protected void initEvents() {
        // Sets the colour of the pull-to-refresh spinner.
        mRefreshLoanOrder.setColorSchemeColors(Color.rgb(57, 132, 255));
        mRefreshLoanOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mLlCar.setOnClickListener(this);
        mIvStorePhone.setOnClickListener(this);
        mTvAddEditGuarantor.setOnClickListener(this);
        mTvAuditBt.setOnClickListener(this);
        mTvMaterialBt.setOnClickListener(this);
        mTvDealBt.setOnClickListener(this);
        mTvDetailBt.setOnClickListener(this);

        // Shows the spinner and loads the order as soon as the section starts; both callbacks stop
        // the spinner again.
        mRefreshLoanOrder.setRefreshing(true);
        refresh();
    }

    /**
     * 刷新
     */
    private void refresh() {
        // The loading indicator is hidden in both onLoanOrderSuccess and onLoanOrderFailure.
        showLoading();
        //获取贷款进度
        mPresenter.getMyLoanOrder(mOrderType);
    }

    @Override
    public void onLoanOrderSuccess(LoanOrderBean loanOrderBean) {
        hideLoading();
        mRefreshLoanOrder.setRefreshing(false);
        // With data, the scroll view replaces the empty layout. Without data, the empty layout is
        // shown and mOrderBean is left unchanged.
        if (loanOrderBean.data != null) {
            mOrderBean = loanOrderBean.data;
            mRLNoData.setVisibility(View.GONE);
            mBuySellOrderScrollview.setVisibility(View.VISIBLE);
            setData(loanOrderBean.data);
            // Runs after setData so the step rows reflect the same response.
            enableByStatus(loanOrderBean.data.step);
        } else {
            //没有进展数据，则显示空页面
            mRLNoData.setVisibility(View.VISIBLE);
            mBuySellOrderScrollview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoanOrderFailure(String message) {
        hideLoading();
        mRefreshLoanOrder.setRefreshing(false);
        Toasty.error(getContext(), message);
    }

    /**
     * @param step 步骤，1-审核中，2-完善资料，3-成交，4-融资详情
     */
    private void enableByStatus(String step) {
        // Step must be a non-null numeric string, because both the switch and Integer.valueOf
        // throw otherwise. Step "2" and any unlisted value leave the audit, deal and detail rows
        // as they were. For example, step "3" turns audit off, deal on and detail off, and then
        // the check below enables the material row because 3 > 1.
        switch (step) {
            case "1":
                mPresenter.enable(mTvAuditPoint, mTvAuditTip, mTvAuditBt, true);
                mPresenter.enable(mTvDealPoint, mTvDealTip, mTvDealBt, false);
                mPresenter.enable(mTvDetailPoint, mTvDetailTip, mTvDetailBt, false);
                break;
            case "3":
                mPresenter.enable(mTvAuditPoint, mTvAuditTip, mTvAuditBt, false);
                mPresenter.enable(mTvDealPoint, mTvDealTip, mTvDealBt, true);
                mPresenter.enable(mTvDetailPoint, mTvDetailTip, mTvDetailBt, false);
                break;
            case "4":
                mPresenter.enable(mTvAuditPoint, mTvAuditTip, mTvAuditBt, false);
                mPresenter.enable(mTvDealPoint, mTvDealTip, mTvDealBt, false);
                mPresenter.enable(mTvDetailPoint, mTvDetailTip, mTvDetailBt, true);
                break;
            case "2":
            default:
                break;
        }
        // The material row is enabled for every step above 1, so it stays on once the order has
        // moved past review. Step "1" does not disable it.
        if (Integer.valueOf(step) > 1) {
            mPresenter.enable(mTvMaterialPoint, mTvMaterialTip, mTvMaterialBt, true);
        }
    }

    private void setData(LoanOrderBean.DataBean bean) {
        // Only the first image of the list is shown, with a grey placeholder while it loads. An
        // empty or null list leaves the image view untouched.
        if (bean.image != null && bean.image.size() > 0) {
            Glide.with(getContext()).load(bean.image.get(0))
                    .apply(new RequestOptions().apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed)))
                    .into(mIvCarImg);
        }
        // Car type on the first line, model on the second.
        mTvCarSeriesModelName.setText(bean.carTypeName + ("\n" + bean.carModelName));
        mTvStoreName.setText(bean.merchantName);
        mTvStoreAddress.setText(bean.merchantAddress);
        // The call icon is shown only when the store has a phone number, which the click handler
        // dials.
        if (TextUtils.isEmpty(bean.merchantMobile)) {
            mIvStorePhone.setVisibility(View.GONE);
        } else {
            mIvStorePhone.setVisibility(View.VISIBLE);
        }
        // The guarantor button appears only for loan status "22". Its label depends on whether
        // guaPersonNo is set.
        if ("22".equals(bean.loanStatus)) {//显示添加/编辑担保人按钮
            mTvAddEditGuarantor.setVisibility(View.VISIBLE);
            if (TextUtils.isEmpty(bean.guaPersonNo)) {
                mTvAddEditGuarantor.setText(mSource.getString(R.string.add_guarantor));
                isEditGuarantor = false;
            } else {
                mTvAddEditGuarantor.setText(mSource.getString(R.string.edit_guarantor));
                isEditGuarantor = true;
            }
            // The chosen label is passed through ServiceUtil.replaceSensitiveWords before it is
            // displayed.
            mTvAddEditGuarantor.setText(ServiceUtil.replaceSensitiveWords(getContext(), mTvAddEditGuarantor.getText().toString()));
        } else {
            mTvAddEditGuarantor.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // One Intent serves the branches that start an activity. The other branches leave it
        // unused.
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.tv_add_edit_guarantor://添加/编辑担保人
                intent.setClass(getContext(), AddGuarantorActivity.class);
                // Without a loaded order, the guarantor page still opens, but with no extras.
                if (mOrderBean != null) {
                    intent.putExtra("loanNo", mOrderBean.loanNo);
                    intent.putExtra("isEditGuarantor", isEditGuarantor);
                }
                startActivityForResult(intent, 23);
                break;
            case R.id.tv_audit_bt://分流页面
                pageDistribution();
                break;
            case R.id.tv_material_bt://完善资料
                // Opens a web page with a fixed title and URL; no order number is passed.
                PageUtil.toNewsDetailActivity(getContext(), getContext().getResources().getString(R.string.checking_data), Config.Http.URL_H5_ORDER_PROFILE_VIEW,
                        "");
                break;
            case R.id.tv_deal_bt://交易
                // loanStatus must parse as an integer. Signing opens only at status 30 or above,
                // so status "22" makes this button do nothing. On return, code 25 triggers a
                // refresh.
                if (mOrderBean != null && Integer.valueOf(mOrderBean.loanStatus) >= 30) {
                    intent.setClass(getContext(), BindCardSigningActivity.class);
                    intent.putExtra("loanNo", mOrderBean.loanNo);
                    //绑卡签约
                    startActivityForResult(intent, 25);
                }
                break;
            case R.id.tv_detail_bt://融资详情
                intent.setClass(getContext(), MyOrderDetailActivity.class);
                if (mOrderBean != null) {
                    intent.putExtra("loanNo", mOrderBean.loanNo);
                    intent.putExtra("orderType", mOrderType);
                }
                startActivity(intent);
                break;
            case R.id.ll_car://车的详情页
                if (mOrderBean != null) {
                    PageUtil.toCarDetailActivity(getContext(), mOrderBean.carModel);
                }
                break;
            case R.id.iv_store_phone://打电话
                if (mOrderBean != null) {
                    ServiceUtil.showCallPhoneDialog(getContext(), mOrderBean.merchantMobile, mOrderBean.merchantMobile);
                }
                break;
            default:
                break;
        }
    }

    //分流页面
    private void pageDistribution() {
        // assessNode picks the next page. "1" opens the assessment fragment inside
        // FragmentShellActivity with the bundle. "5" and "10" open plain activities. "20" opens
        // contact entry for result 32, which reloads the order. Any other value does nothing.
        if (mOrderBean != null) {
            Bundle bundle = new Bundle();
            bundle.putString("loanNo", mOrderBean.loanNo);
            if (mOrderBean != null) {
                switch (mOrderBean.assessNode) {
                    case "1":
                        //马上评估
                        startActivity(FragmentShellActivity.createIntent(getContext(), QualificationAssessFragment.class, bundle));
                        break;
                    case "5"://申请重新评估，跳到申请信息确认页面
                        // This declaration is scoped to the whole switch block, so cases "10" and
                        // "20" reassign it without declaring it again.
                        Intent intent = new Intent(getContext(), ApplyConfirmationActivity.class);
                        intent.putExtra("loanNo", bundle.getString("loanNo"));
                        startActivity(intent);
                        break;
                    case "10":
                        //立即授权
                        intent = new Intent(getContext(), CreditAuthActivity.class);
                        intent.putExtra("loanNo", bundle.getString("loanNo"));
                        startActivity(intent);
                        break;
                    case "20":
                        //填写联系人
                        intent = new Intent(getContext(), EmergencyContactActivity.class);
                        intent.putExtra("loanNo", bundle.getString("loanNo"));
                        startActivityForResult(intent, 32);
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
