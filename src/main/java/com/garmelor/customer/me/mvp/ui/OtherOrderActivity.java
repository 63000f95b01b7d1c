/*
 * Screen for another user's current order. addSections creates an OtherOrderSection, keeps it in
 * mSection and puts a historical-order label in the right slot. A right click opens
 * OtherHistoryOrderActivity and passes the loan number of the section's current order bean.
 */
package com.garmelor.customer.me.mvp.ui;

import android.content.Intent;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.OtherOrderSection;

/**
 * @Describe 他人的订单
 */
public class OtherOrderActivity extends BaseActivity {

    @Override
    protected void addSections() {
        setTitle(getString(R.string.other_order));
        mSection = new OtherOrderSection(this);
        addSection(mSection);

        setRightText(getString(R.string.historical_order),false,false,0,0);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_other_order;
    }

    @Override
    public void onRightLayoutClick() {
        Intent intent = new Intent(this,OtherHistoryOrderActivity.class);
        // If the section has no order bean yet, loanNo is sent as an empty string instead of null.
        intent.putExtra("loanNo",mSection.getOrderBean()!=null?mSection.getOrderBean().loanNo:"");
        startActivity(intent);
    }

    /**
     * Set in addSections; onRightLayoutClick reads it to get the order bean.
     */
    private OtherOrderSection mSection;
}
