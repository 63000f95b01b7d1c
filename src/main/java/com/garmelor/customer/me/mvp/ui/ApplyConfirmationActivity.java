/*
 * Hosts ApplyConfirmationSection under the apply confirmation title. It also receives the period
 * picked in PeriodsDialog and hands it to the section.
 */
package com.garmelor.customer.me.mvp.ui;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.AllEnumBean;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.ApplyConfirmationSection;
import com.garmelor.customer.view.PeriodsDialog;

/**
 * 申请确认单的 Activity
 */
public class ApplyConfirmationActivity extends BaseActivity implements PeriodsDialog.ItemClickCallBack
{

	private ApplyConfirmationSection mApplySection;

	@Override
	protected int setContentLayout() {
		return R.layout.activity_apply_confirmation;
	}

	@Override
	protected void addSections() {
		setTitle(getString(R.string.apply_confirmation));

		mApplySection = new ApplyConfirmationSection(this);
		addSection(mApplySection);

	}

	/**
	 * mApplySection is assigned in addSections, so this callback relies on addSections having run
	 * first.
	 */
	@Override
	public void setSelectedText(AllEnumBean.DataBean.PeriodsBean periodsBean)
	{
		mApplySection.setPeriodsBean(periodsBean);
	}
}
