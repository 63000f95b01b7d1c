/*
 * Screen for editing the nickname: it adds one ChangeNickSection and routes its "完成" title-bar
 * action to that section's changeNick, which validates and submits.
 */
package com.garmelor.customer.me.settings.nick;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class ChangeNickActivity extends BaseActivity {

    private ChangeNickSection changeNickSection;

    @Override
    protected void addSections() {
        setTitle("设置昵称");
        // The right-side text acts as the submit button; its click arrives in onRightLayoutClick.
        setRightText("完成", false, false, 0, 0);
        changeNickSection = new ChangeNickSection(this);
        addSection(changeNickSection);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_change_nick;
    }

    @Override
    public void onRightLayoutClick() {
        // Guarded so a click before addSections has created the section does nothing.
        if (changeNickSection != null)
            changeNickSection.changeNick();
    }

}
