/*
 * Loads and shows the details of one order, chosen by the loanNo extra of the starting intent.
 * initViews reads that extra and finds the views; initEvents wires pull-to-refresh and a debounced
 * car click, then calls refresh, which sends the loanNo to the presenter. The presenter answers
 * through onOtherOrderDetailSuccess, which fills the views through setData, or through
 * onOtherOrderDetailFailure, which shows the message. Both callbacks hide the loading indicator
 * and stop the refresh spinner.
 */
package com.garmelor.customer.me.mvp.section;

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
import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.me.mvp.presenter.OtherOrderDetailPresenter;
import com.garmelor.customer.me.mvp.view.OtherOrderDetailView;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.util.ServiceUtil;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

public class OtherOrderDetailSection extends BaseSection<OtherOrderDetailPresenter> implements OtherOrderDetailView {
    /**
     * Order number sent with every detail request; initViews replaces it with the intent extra.
     */
    private String mLoanNo = "";
    private RelativeLayout mRLNoData;
    private SwipeRefreshLayout mRefreshLayoutOrderDetail;
    private ScrollView mOtherOrderDetailScrollview;
    private LinearLayout mLlOrderDetail;
    private LinearLayout mLlCar;
    private ImageView mIvCar;
    private TextView mTvTime;
    private TextView mTvModel;
    private TextView mTvTransactionAmount;
    private TextView mTvStore;
    private TextView mTvPickUpCity;

    // 订单详情
    private LoanOrderBean.DataBean mOrderDetail;

    public OtherOrderDetailSection(Object host) {
        super(host);
    }

    @Override
    public OtherOrderDetailPresenter onCreatePresenter() {
        return new OtherOrderDetailPresenter(this);
    }

    @Override
    protected void initViews() {
        // This must run before any refresh, because refresh sends this value as the loanNo
        // parameter.
        mLoanNo = getIntent().getStringExtra("loanNo");
        mRefreshLayoutOrderDetail = findView(R.id.refreshLayout_order_detail);
        mRLNoData = findView(R.id.rl_no_data);
        mOtherOrderDetailScrollview = findView(R.id.other_order_detail_scrollview);
        mLlOrderDetail = findView(R.id.ll_order_detail);
        mLlCar = findView(R.id.ll_car);
        mIvCar = findView(R.id.iv_car);
        mTvTime = findView(R.id.tv_time);
        mTvModel = findView(R.id.tv_model);
        mTvTransactionAmount = findView(R.id.tv_transaction_amount);
        mTvStore = findView(R.id.tv_store);
        mTvPickUpCity = findView(R.id.tv_pick_up_city);
    }

    @Override
    protected void initEvents() {
        mRefreshLayoutOrderDetail.setColorSchemeColors(Color.rgb(57, 132, 255));
        mRefreshLayoutOrderDetail.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refresh();
            }
        });

        // Clicks on the car block are debounced with the Config.Debounce duration and unit, so a
        // burst of taps yields one event, delivered on the main thread. The subscription is handed
        // to addDisposable.
        addDisposable(RxView.clicks(mLlCar)
                .debounce(Config.Debounce.During, Config.Debounce.Unit)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<Object>() {
                    @Override
                    public void accept(Object value) throws Exception {
                        // Clicking the car currently triggers no action
                    }
                }));
        refresh();
    }

    /**
     * Each call, from pull-to-refresh or from initEvents, builds a new parameter map holding only
     * loanNo. It shows the loading indicator until one of the callbacks hides it.
     */
    private void refresh() {
        showLoading();
        Map<String, String> params = new HashMap<>();
        params.put("loanNo", mLoanNo);
        mPresenter.getOtherOrderDetail(params);
    }

    @Override
    public void onOtherOrderDetailSuccess(LoanOrderBean loanOrderBean) {
        hideLoading();
        // A missing body or data swaps the scroll view for the no-data layout; a later successful
        // refresh switches them back.
        if (loanOrderBean != null && loanOrderBean.data != null) {
            mRLNoData.setVisibility(View.GONE);
            mOtherOrderDetailScrollview.setVisibility(View.VISIBLE);
            setData(loanOrderBean.data);
        } else {
            mRLNoData.setVisibility(View.VISIBLE);
            mOtherOrderDetailScrollview.setVisibility(View.GONE);
        }
        mRefreshLayoutOrderDetail.setRefreshing(false);
    }

    @Override
    public void onOtherOrderDetailFailure(String msg) {
        // A failed request leaves any details already shown in place.
        hideLoading();
        Toasty.error(getContext(), msg);
        mRefreshLayoutOrderDetail.setRefreshing(false);
    }

    /**
     * Keeps the order in mOrderDetail and fills the views. Only the first image is loaded, with a
     * placeholder drawable while it loads; with no images, the image view is left as it was. An
     * empty amount, merchant or city is shown as a dash inside its format string; for example, an
     * empty cityName yields the get_car_city text with a dash. The city text also passes through
     * ServiceUtil.replaceSensitiveWords.
     */
    private void setData(LoanOrderBean.DataBean data) {
        this.mOrderDetail = data;
        if (data.image != null && data.image.size() > 0) {
            Glide.with(getContext())
                    .load(data.image.get(0))
                    .apply(new RequestOptions().placeholder(R.drawable.shape_e5e5e5_pressed))
                    .into(mIvCar);
        }
        // Type name and model name are shown on two lines.
        mTvModel.setText(data.carTypeName + "\n" + data.carModelName);
        String amt = TextUtils.isEmpty(data.financingAmtStr) ? "—" : data.financingAmtStr;
        String merchantName = TextUtils.isEmpty(data.merchantName) ? "—" : data.merchantName;
        String cityName = TextUtils.isEmpty(data.cityName) ? "—" : data.cityName;
        mTvTransactionAmount.setText(getContext().getResources().getString(R.string.transaction_amount, amt));
        mTvStore.setText(getContext().getResources().getString(R.string.store, merchantName));
        mTvPickUpCity.setText(ServiceUtil.replaceSensitiveWords(getContext(), getContext().getResources().getString(R.string.get_car_city, cityName)));
    }
}
