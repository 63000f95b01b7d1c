/*
 * Points screen: applies the white theme on create, inflates activity_my_scores and adds a single
 * MyScoresSection under the my_scores title.
 */
package com.garmelor.customer.me.mvp.ui;

import android.os.Bundle;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.MyScoresSection;

/**
 * @Describe 他的/我的积分
 */
public class MyScoresActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_my_scores;
    }

    @Override
    protected void addSections() {
        super.addSections();
        // No intent extra is read here, so the title is my_scores for every caller.
        setTitle(getString(R.string.my_scores));
        addSection(new MyScoresSection(this));
    }

}
