/*
 * Fragment page for a coupon list, backed by DiscountCouponListSection. The tab position is
 * carried in its arguments.
 */
package com.garmelor.customer.me.mvp.ui;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.me.mvp.section.DiscountCouponListSection;

public class DiscountCouponListFragment extends BaseFragment
{

	@Override
	protected void addSections() {
		DiscountCouponListSection section = new DiscountCouponListSection(this);
		addSection(section);
	}


	/**
	 * Stores position under the "position" key in the arguments bundle; use this factory so the
	 * arguments are set before the fragment is attached.
	 */
	public static DiscountCouponListFragment newInstance(int position){
		Bundle bundle = new Bundle();
		bundle.putInt("position", position);
		DiscountCouponListFragment discountCouponListFragment = new DiscountCouponListFragment();
		discountCouponListFragment.setArguments(bundle);
		return discountCouponListFragment;
	}

	@Override
	protected int setContentLayout() {
		return R.layout.fragment_discount_coupon_list;
	}
}
