/*
 * Personal space screen for the current user or for another user. The base flow inflates
 * activity_personal_zone and adds a PersonalZoneSection, and onCreate restyles the header when a
 * user_code extra is present.
 */
package com.garmelor.customer.me.mvp.ui;

import android.os.Bundle;
import android.text.TextUtils;

import com.garmelor.basecore.util.DensityUtil;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.me.mvp.section.PersonalZoneSection;

/**
 * @describe 我的/他人的个人空间
 */
public class PersonalZoneActivity extends BaseActivity {
    @Override
    protected int setContentLayout() {
        return R.layout.activity_personal_zone;
    }

    @Override
    protected void addSections() {
        super.addSections();
        addSection(new PersonalZoneSection(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A non-empty user_code means another user's space. The title becomes a single space, the
        // back button turns white, and rl_header gets 16dp side padding and 7dp top padding,
        // converted to pixels for the screen density.
        if(!TextUtils.isEmpty(getIntent().getStringExtra("user_code"))){
            //浏览他人的个人空间
            setTitle(" ");
            setBackBtnWhite();
            findViewById(R.id.rl_header).setPadding(DensityUtil.dp2px(this,16),
                    DensityUtil.dp2px(this,7),DensityUtil.dp2px(this,16),0);
        }
    }
}
