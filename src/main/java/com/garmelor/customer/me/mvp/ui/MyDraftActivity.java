/*
 * Hosts MyDraftSection under the "my draft" title, using the draft layout, with setWhiteTheme
 * called with false instead of the no-argument form.
 */
package com.garmelor.customer.me.mvp.ui;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.MyDraftSection;

public class MyDraftActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWhiteTheme(false);
	}

	@Override
	protected void addSections() {
		super.addSections();
		setTitle(getString(R.string.my_draft));

		MyDraftSection section = new MyDraftSection(this);
		addSection(section);
	}

	@Override
	protected int setContentLayout() {
		return R.layout.activity_my_draft;
	}
}
