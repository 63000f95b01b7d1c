/*
 * Sets the title and adds one CouponSection that owns the tabs and lists; the activity supplies
 * only the layout.
 */
package com.garmelor.customer.me.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.CouponSection;

/**
 * @Describe 优惠券: available and historical tabs; CouponSection shows the right text on the
 * second tab.
 */
public class CouponActivity extends BaseActivity {

    @Override
    protected void addSections() {
        setTitle("优惠券");
        addSection(new CouponSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_coupon;
    }
}
