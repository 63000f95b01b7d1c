/*
 * Likes screen for the current user or another user: applies the white theme, inflates the shared
 * works layout and adds a WorksAndCollectAndStarSection built with the int 2, titled by whether
 * user_code is present.
 */
package com.garmelor.customer.me.mvp.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.WorksAndCollectAndStarSection;

/**
 * @Describe 我的点赞
 */
public class StarActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_my_works_collect_star;
    }

    @Override
    protected void addSections() {
        super.addSections();
        // Empty or absent user_code gives my_star and any non-empty value gives his_or_her_star;
        // the section gets mode 2 either way.
        if(TextUtils.isEmpty(getIntent().getStringExtra("user_code"))){
            setTitle(getString(R.string.my_star));
        }else{
            setTitle(getString(R.string.his_or_her_star));
        }
        addSection(new WorksAndCollectAndStarSection(this,2));
    }

}
