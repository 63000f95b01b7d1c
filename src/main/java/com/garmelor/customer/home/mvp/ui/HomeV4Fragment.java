/*
 * Home-page fragment that hosts a HomeV4Section and keeps its host activity, captured in onAttach,
 * so callers can read it through getNotNullableActivity.
 */
package com.garmelor.customer.home.mvp.ui;

import android.app.Activity;
import android.content.Context;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.HomeV4Section;
import com.garmelor.customer.main.mvp.view.BaseFragment;

public class HomeV4Fragment extends BaseFragment {

    /**
     * Holds the host activity from whichever onAttach overload runs, and stays null until the
     * fragment is first attached.
     */
    private Activity notNullableActivity;

    public Activity getNotNullableActivity() {
        return notNullableActivity;
    }

    @Override
    protected void addSections() {
        //首页fragment
        addSection(new HomeV4Section(this));
    }

    /**
     * 两种onAttach回调都保存宿主Activity
     */
    @Override
    public void onAttach(android.content.Context context) {
        super.onAttach(context);
        // The cast expects the attaching context to be an Activity, and any other Context type
        // throws ClassCastException.
        notNullableActivity = (android.app.Activity) context;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        notNullableActivity = activity;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_v4;
    }
}
