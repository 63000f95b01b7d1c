/*
 * Another user's order detail screen: sets the other_order_detail title, inflates
 * activity_other_order_detail and adds an OtherOrderDetailSection, which it keeps in mSection.
 */
package com.garmelor.customer.me.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.OtherOrderDetailSection;

/**
 * @Describe 他人的订单详情
 */
public class OtherOrderDetailActivity extends BaseActivity {

    @Override
    protected void addSections() {
        setTitle(getString(R.string.other_order_detail));
        mSection = new OtherOrderDetailSection(this);
        addSection(mSection);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_other_order_detail;
    }

    /**
     * The body is empty and does not call super, so a right-layout click starts nothing here.
     */
    @Override
    public void onRightLayoutClick() {

    }

    private OtherOrderDetailSection mSection;
}
