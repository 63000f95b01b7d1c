/*
 * Fills a purchase-plan card for one car and opens a page listing more plans. The section is bound
 * to a CarPurchasePlanFragment and is given the car's CarDetailBean.DataBean when it is built.
 * initViews looks up the views and, if the bean is present, writes the down payment, monthly
 * payment and period number into them. It also passes the layout's label texts through
 * ServiceUtil.replaceSensitiveWords. initEvents makes the "more plans" row open a web page whose
 * query carries the car's reference price. No presenter is created, so the section makes no
 * requests of its own.
 */
package com.garmelor.customer.home.mvp.section;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarDetailBean;
import com.garmelor.customer.home.mvp.view.CarPurchasePlanFragment;
import com.garmelor.customer.util.PageUtil;
import com.garmelor.customer.util.ServiceUtil;

public class CarPurchasePlanSection extends BaseSection {

    private CarPurchasePlanFragment mSource;
    private TextView mTvStagingLeaseTip;
    private TextView mTvDownPayment;
    private TextView mTvMonthlySupply;
    private TextView mTvDownPaymentStr;
    private TextView mTvMonthlySupplyStr;
    private TextView mTvPeriodNumber;
    private TextView mTvPeriodNumberStr;
    private RelativeLayout mRlMoreCarPurchasePlans;
    private CarDetailBean.DataBean mCarBean;

    public CarPurchasePlanSection(Object v, CarDetailBean.DataBean carBean) {
        super(v);
        // carBean may be null; both initViews and the click handler check it.
        mSource = (CarPurchasePlanFragment) v;
        mCarBean = carBean;
    }

    @Override
    protected void initViews() {
        mTvStagingLeaseTip = findView(R.id.tv_staging_lease_tip);
        mTvDownPayment = findView(R.id.tv_down_payment);
        mTvMonthlySupply = findView(R.id.tv_monthly_supply);
        mTvDownPaymentStr = findView(R.id.tv_down_payment_str);
        mTvMonthlySupplyStr = findView(R.id.tv_monthly_supply_str);
        mTvPeriodNumber = findView(R.id.tv_period_number);
        mTvPeriodNumberStr = findView(R.id.tv_period_number_str);
        mRlMoreCarPurchasePlans = findView(R.id.rl_more_car_purchase_plans);

        // With a null bean, every view keeps the text from its layout, and the labels are not
        // passed through replaceSensitiveWords either.
        if (mCarBean != null) {
            // The down payment ratio is shown followed by the ten_thousand string resource, and
            // the monthly payment is followed by the yuan string resource.
            mTvDownPayment.setText(mCarBean.downPaymentRatio + mSource.getString(R.string.ten_thousand));
            mTvMonthlySupply.setText(mCarBean.monthPayment + this.getContext().getResources().getString(R.string.yuan));
            // Each label's current text, as set by the layout, is read back, passed through
            // ServiceUtil.replaceSensitiveWords and written back into the same view.
            mTvStagingLeaseTip.setText(ServiceUtil.replaceSensitiveWords(getContext(), mTvStagingLeaseTip.getText().toString()));
            mTvDownPaymentStr.setText(ServiceUtil.replaceSensitiveWords(getContext(), mTvDownPaymentStr.getText().toString()));
            mTvMonthlySupplyStr.setText(ServiceUtil.replaceSensitiveWords(getContext(), mTvMonthlySupplyStr.getText().toString()));
            mTvPeriodNumberStr.setText(ServiceUtil.replaceSensitiveWords(getContext(), mTvPeriodNumberStr.getText().toString()));
            mTvPeriodNumber.setText(mCarBean.cycle);
        }
    }

    @Override
    protected void initEvents() {
        mRlMoreCarPurchasePlans.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When there is no bean, the price is empty, so the URL ends in "?price=" with no
                // value.
                String price = mCarBean != null ? mCarBean.referpriceNew : "";
                String title = CarPurchasePlanSection.this.getContext().getResources().getString(R.string.more_car_purchase_plans);
                // The title is the characters at indexes 2 to 5 of the more_car_purchase_plans
                // string, so that resource must be at least 6 characters long, or substring throws
                // StringIndexOutOfBoundsException.
                PageUtil.toNewsDetailActivity(getContext(), title.substring(2, 6), Config.Http.URL_BUY_CAR_PLAN + "?price=" + price, "");
            }
        });
    }

    /**
     * No presenter is created for this section, because all of its data comes from the bean passed
     * to the constructor.
     */
    @Override
    public IController.IPresenter onCreatePresenter() {
        return null;
    }
}
