/*
 * Activity for the message notice list. Its title comes from a resource, and a
 * MessageNoticeSection kept in a field drives the content.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.MessageNoticeSection;
import com.garmelor.customer.main.mvp.view.BaseActivity;

public class MessageNoticeActivity extends BaseActivity {
    private MessageNoticeSection mMessageNoticeSection;

    @Override
    protected int setContentLayout() {
        return R.layout.activity_message_notice;
    }

    @Override
    protected void addSections() {

        setTitle(getString(R.string.my_info));
        mMessageNoticeSection = new MessageNoticeSection(MessageNoticeActivity.this);
        addSection(mMessageNoticeSection);
    }

    @Override
    public void onRightLayoutClick() {
        super.onRightLayoutClick();
        // After the base handler runs, the right-bar action asks the section to delete messages
        // with fixed arguments. mMessageNoticeSection must already be set by addSections.
        mMessageNoticeSection.delteMsg("1","","3","2");
    }
}
