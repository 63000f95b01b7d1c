/*
 * Hosts DiscountCouponSection with a white theme and the "my discount coupon" title, using the
 * discount coupon layout.
 */
package com.garmelor.customer.me.mvp.ui;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.DiscountCouponSection;

public class DiscountCouponActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWhiteTheme();
	}

	@Override
	protected void addSections() {
		super.addSections();
		setTitle(getString(R.string.my_discount_coupon));

		DiscountCouponSection section = new DiscountCouponSection(this);
		addSection(section);
	}

	@Override
	protected int setContentLayout() {
		return R.layout.activity_discount_coupon;
	}

}
