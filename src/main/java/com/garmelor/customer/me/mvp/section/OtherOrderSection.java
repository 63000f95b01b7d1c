/*
 * Shows the user's current other order: its progress step, its car and its store, with
 * pull-to-refresh. initEvents wires the refresh and click listeners and starts the first load;
 * refresh asks the presenter, which answers through onOtherOrderSuccess or onOtherOrderFailure. A
 * successful answer with data stores the order in mOrderBean, which the click handler and
 * getOrderBean then read. setData fills the views, and enableByStatus marks the progress step.
 */
package com.garmelor.customer.me.mvp.section;

import android.content.Intent;
import android.graphics.Color;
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
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.presenter.OtherOrderPresenter;
import com.garmelor.customer.me.mvp.ui.OtherOrderDetailActivity;
import com.garmelor.customer.me.mvp.view.OtherOrderView;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ServiceUtil;

public class OtherOrderSection extends BaseSection<OtherOrderPresenter> implements OtherOrderView, View.OnClickListener {
    private RelativeLayout mRLOtherNoData;
    private SwipeRefreshLayout mRefreshLayoutLoanOrder;
    private ScrollView mOtherOrderScrollview;
    private LinearLayout mLlOtherOrderCar;
    private ImageView mIvOtherCarImg;
    private TextView mTvOtherCarSeriesModelName;
    private TextView mTvToBeConfirmedPoint;
    private TextView mTvToBeConfirmedTip;
    private TextView mTvConfirmedPoint;
    private TextView mTvConfirmedTip;
    private TextView mTvOrderDetail;
    private ImageView mIvOtherStorePhone;
    private TextView mTvOtherStoreName;
    private TextView mTvOtherStoreAddress;

    // 我的订单
    private LoanOrderBean.DataBean mOrderBean;

    /**
     * Returns the order from the last successful load that carried data, or null before one
     * arrives.
     */
    public LoanOrderBean.DataBean getOrderBean() {
        return mOrderBean;
    }

    public OtherOrderSection(Object host) {
        super(host);
    }

    @Override
    public OtherOrderPresenter onCreatePresenter() {
        return new OtherOrderPresenter(this);
    }

    @Override
    protected void initViews() {
        mRefreshLayoutLoanOrder = findView(R.id.reLayout_other_loan_order);
        mRLOtherNoData = findView(R.id.rl_other_no_data);
        mOtherOrderScrollview = findView(R.id.other_order_scrollview);
        mLlOtherOrderCar = findView(R.id.ll_other_order_car);
        mIvOtherCarImg = findView(R.id.iv_other_car_img);
        mTvOtherCarSeriesModelName = findView(R.id.tv_other_car_series_model_name);
        mTvToBeConfirmedPoint = findView(R.id.tv_to_be_confirmed_point);
        mTvToBeConfirmedTip = findView(R.id.tv_to_be_confirmed_tip);
        mTvConfirmedPoint = findView(R.id.tv_confirmed_point);
        mTvConfirmedTip = findView(R.id.tv_confirmed_tip);
        mTvOrderDetail = findView(R.id.tv_order_detail);
        mIvOtherStorePhone = findView(R.id.iv_other_store_phone);
        mTvOtherStoreName = findView(R.id.tv_other_store_name);
        mTvOtherStoreAddress = findView(R.id.tv_other_store_address);
    }

    @Override
    protected void initEvents() {
        mRefreshLayoutLoanOrder.setColorSchemeColors(Color.rgb(57, 132, 255));
        mRefreshLayoutLoanOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });
        mLlOtherOrderCar.setOnClickListener(this);
        mIvOtherStorePhone.setOnClickListener(this);
        mTvOrderDetail.setOnClickListener(this);
        // The spinner is shown by hand, since setRefreshing(true) does not fire onRefresh.
        mRefreshLayoutLoanOrder.setRefreshing(true);
        refresh();
    }

    private void refresh() {
        // The loading indicator stays until one of the presenter callbacks hides it.
        showLoading();
        mPresenter.getOtherOrder();
    }

    /**
     * Routes the three clickable views. The car and phone actions do nothing until an order has
     * loaded, and the phone action passes merchantMobile as both of its arguments. The detail link
     * always opens the detail screen, but adds loanNo only when an order is present.
     */
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch (v.getId()) {
            case R.id.ll_other_order_car: // 车的布局
                if (mOrderBean != null) {
                    PageUtil.toCarDetailActivity(getContext(), mOrderBean.carModel);
                }
                break;
            case R.id.iv_other_store_phone: // 拨打电话
                if (mOrderBean != null) {
                    ServiceUtil.showCallPhoneDialog(getContext(), mOrderBean.merchantMobile, mOrderBean.merchantMobile);
                }
                break;
            case R.id.tv_order_detail: // 订单详情
                intent.setClass(getContext(), OtherOrderDetailActivity.class);
                if (mOrderBean != null) {
                    intent.putExtra("loanNo", mOrderBean.loanNo);
                }
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onOtherOrderSuccess(LoanOrderBean loanOrderBean) {
        hideLoading();
        // The spinner stops before the data is checked, so it ends whether or not an order came
        // back.
        mRefreshLayoutLoanOrder.setRefreshing(false);
        // An order with data replaces mOrderBean, swaps the no-data layout for the scroll view,
        // and updates the views and the step marks.
        if (loanOrderBean.data != null) {
            this.mOrderBean = loanOrderBean.data;
            mRLOtherNoData.setVisibility(View.GONE);
            mOtherOrderScrollview.setVisibility(View.VISIBLE);
            setData(loanOrderBean.data);
            enableByStatus(loanOrderBean.data.step);
        } else {
            // The no-data layout stays visible until a later refresh returns an order.
            mRLOtherNoData.setVisibility(View.VISIBLE);
            mOtherOrderScrollview.setVisibility(View.GONE);
        }
    }

    @Override
    public void onOtherOrderFailure(String msg) {
        hideLoading();
        mRefreshLayoutLoanOrder.setRefreshing(false);
        Toasty.error(getContext(), msg);
    }

    /**
     * Only steps "1" and "2" change the marks. Step "1" passes true for the to-be-confirmed point
     * and tip, and false for the confirmed point, tip and order-detail link; step "2" reverses
     * them. Any other step leaves the marks as the previous load set them.
     */
    private void enableByStatus(String status) {
        switch (status) {
            case "1":
                mPresenter.enable(mTvToBeConfirmedPoint, mTvToBeConfirmedTip, null, true);
                mPresenter.enable(mTvConfirmedPoint, mTvConfirmedTip, mTvOrderDetail, false);
                break;
            case "2":
                mPresenter.enable(mTvToBeConfirmedPoint, mTvToBeConfirmedTip, null, false);
                mPresenter.enable(mTvConfirmedPoint, mTvConfirmedTip, mTvOrderDetail, true);
                break;
            default:
                break;
        }
    }

    /**
     * Shows the first car image with a placeholder drawable, the type and model on two lines, and
     * the store name and address as received. The phone icon appears only when merchantMobile is
     * non-empty, so the call action cannot be tapped without a number.
     */
    private void setData(LoanOrderBean.DataBean data) {
        if (data.image != null && data.image.size() > 0) {
            Glide.with(getContext())
                    .load(data.image.get(0))
                    .apply(new RequestOptions()
                            .apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed)))
                    .into(mIvOtherCarImg);
        }
        mTvOtherCarSeriesModelName.setText(data.carTypeName + "\n" + data.carModelName);
        mTvOtherStoreName.setText(data.merchantName);
        mTvOtherStoreAddress.setText(data.merchantAddress);
        if (TextUtils.isEmpty(data.merchantMobile)) {
            mIvOtherStorePhone.setVisibility(View.GONE);
        } else {
            mIvOtherStorePhone.setVisibility(View.VISIBLE);
        }
    }
}
