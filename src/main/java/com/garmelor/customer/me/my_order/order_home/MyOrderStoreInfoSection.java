/*
 * Shows the order's store: the merchant name and an address joined from province, city and
 * district names. A phone icon starts a call through PhoneUtil. With a null order the texts keep
 * their layout defaults and the icon does nothing.
 */
package com.garmelor.customer.me.my_order.order_home;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.R;
import com.garmelor.customer.model.LoanOrderBean;
import com.garmelor.customer.util.PhoneUtil;

public class MyOrderStoreInfoSection extends BaseSection<MyOrderStoreInfoPresent> implements MyOrderStoreInfoView {

    private LoanOrderBean.DataBean mOrderBean;

    private ImageView mIvStorePhone;
    private TextView mTvStoreName, mTvStoreAddress;

    public MyOrderStoreInfoSection(Object source, LoanOrderBean.DataBean orderBean) {
        super(source);
        this.mOrderBean = orderBean;
    }

    @Override
    public MyOrderStoreInfoPresent onCreatePresenter() {
        return new MyOrderStoreInfoPresent(this);
    }

    @Override
    protected void initViews() {
        mIvStorePhone = (ImageView) findView(R.id.iv_store_phone);
        mTvStoreName = (TextView) findView(R.id.tv_store_name);
        mTvStoreAddress = (TextView) findView(R.id.tv_store_address);

        // Views are bound before this check, so initEvents can always attach its listener.
        if (mOrderBean == null)
            return;
        mTvStoreName.setText(mOrderBean.merchantName);
        // The three parts are joined with no separators, and String.format renders a null part as
        // the text "null".
        mTvStoreAddress.setText(String.format("%s%s%s", mOrderBean.provinceName, mOrderBean.cityName, mOrderBean.districtName));
    }

    @Override
    protected void initEvents() {
        mIvStorePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mOrderBean) {
                    PhoneUtil.callPhone(getContext(), "", false);
                }
            }
        });
    }
}
