/*
 * Shows collections in the shared three-tab works layout. The title depends on whether another
 * user's code was passed in.
 */
package com.garmelor.customer.me.mvp.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.WorksAndCollectAndStarSection;

public class MyCollectActivity extends BaseActivity
{
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setWhiteTheme();
	}

	@Override
	protected void addSections() {
		super.addSections();
		// No "user_code" extra means the current user's own list; otherwise the title names
		// another user's collection.
		if (TextUtils.isEmpty(getIntent().getStringExtra("user_code"))) {
			setTitle(getString(R.string.my_collect));
		} else {
			setTitle(getString(R.string.his_or_her_collect));
		}

		// fromType 3 is handed on through the section to every tab fragment.
		WorksAndCollectAndStarSection section = new WorksAndCollectAndStarSection(this,3);
		addSection(section);
	}

	@Override
	protected int setContentLayout() {
		return R.layout.activity_my_works_collect_star;
	}
}
