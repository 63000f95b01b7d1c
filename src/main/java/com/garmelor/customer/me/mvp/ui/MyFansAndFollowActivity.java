/*
 * One screen lists either fans or followed users, for the current user or for another user, chosen
 * by the intent extras fansOrFollow and user_code. addSections checks fansOrFollow, picks one of
 * four titles, then builds a MyFansAndFollowSection with the same value.
 */
package com.garmelor.customer.me.mvp.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.blankj.utilcode.util.ToastUtils;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.MyFansAndFollowSection;

/**
 * @describe 我的粉丝、我的关注、以及他人的粉丝和关注，共用一个Activity，用同一个Section和View
 */
public class MyFansAndFollowActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setWhiteTheme();
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_my_fans_and_follow;
    }

    @Override
    protected void addSections() {
        super.addSections();

        String fansOrFollow = getIntent().getStringExtra("fansOrFollow");

        // Any value other than exactly "fans" or "follow", including null or empty, shows a toast
        // and returns before a title or section is set, leaving the screen empty.
        if(TextUtils.isEmpty(fansOrFollow) || !("fans".equals(fansOrFollow)||"follow".equals(fansOrFollow))){
            ToastUtils.showShort("参数错误！");
            return;
        }

        // An empty or absent user_code selects the "my" titles and any non-empty code selects the
        // his-or-her titles; for example "follow" with user_code "abc" gives his_or_her_follow.
        if(TextUtils.isEmpty(getIntent().getStringExtra("user_code"))){
            if("fans".equals(fansOrFollow)){
                setTitle(getString(R.string.my_fans));
            }else if("follow".equals(fansOrFollow)){
                setTitle(getString(R.string.my_follow));
            }
        }else{
            if("fans".equals(fansOrFollow)){
                setTitle(getString(R.string.his_or_her_fans));
            }else if("follow".equals(fansOrFollow)){
                setTitle(getString(R.string.his_or_her_follow));
            }
        }

        addSection(new MyFansAndFollowSection(this,fansOrFollow));
    }
}
