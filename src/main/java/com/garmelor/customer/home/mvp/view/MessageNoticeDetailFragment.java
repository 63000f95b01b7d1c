/*
 * Fragment showing the detail of one message notice. It inflates its layout, sets its title and
 * leaves the content to a MessageNoticeDetailSection bound to itself.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.MessageNoticeDetailSection;

public class MessageNoticeDetailFragment extends BaseFragment {
    @Override
    protected int setContentLayout() {
        return R.layout.frament_message_notice_detail;
    }

    @Override
    protected void addSections() {

        setTitle(getString(R.string.message_detail));
        addSection(new MessageNoticeDetailSection(MessageNoticeDetailFragment.this));
    }
}
