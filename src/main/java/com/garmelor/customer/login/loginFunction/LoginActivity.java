/*
 * The title is set inside addSections, before the one LoginSection is added; the layout comes from
 * activity_login.
 */
package com.garmelor.customer.login.loginFunction;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

/**
 * The screen every login gate opens: password login, with the ways on to the SMS login,
 * registration and the forgotten password.
 */
public class LoginActivity extends BaseActivity {

    @Override
    protected void addSections() {
        setTitle("登录");
        addSection(new LoginSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_login;
    }
}
