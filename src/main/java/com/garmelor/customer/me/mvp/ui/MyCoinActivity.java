/*
 * Hosts MyCoinSection with a white theme and the "my coin" title, using the coin layout.
 */
package com.garmelor.customer.me.mvp.ui;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.MyCoinSection;

public class MyCoinActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWhiteTheme();
	}

	@Override
	protected void addSections() {
		super.addSections();
		setTitle(getString(R.string.my_coin));

		MyCoinSection section = new MyCoinSection(this) ;
		addSection(section);
	}

	@Override
	protected int setContentLayout() {
		return R.layout.activity_my_coin;
	}
}
