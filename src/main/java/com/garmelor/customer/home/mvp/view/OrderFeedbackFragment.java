/*
 * Fragment for order feedback. Its title bar has a back action on the left and a phone icon on the
 * right, and an OrderFeedbackSection provides the content.
 */
package com.garmelor.customer.home.mvp.view;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.OrderFeedbackSection;
import com.garmelor.customer.util.ServiceUtil;

public class OrderFeedbackFragment extends BaseFragment {
    @Override
    protected int setContentLayout() {
        return R.layout.fragment_feedback;
    }

    @Override
    protected void addSections() {
        setTitle(getString(R.string.order_feedback));
        // The right side shows no text, only the telephone icon.
        setRightText("",false,true,R.mipmap.ic_nav_telephone,0);
        addSection(new OrderFeedbackSection(OrderFeedbackFragment.this));
    }

    @Override
    public void onLeftLayoutClick() {
        // The left action delegates to the host activity's back press.
        this.getActivity().onBackPressed();
    }

    @Override
    public void onRightLayoutClick() {
        // The right action opens the call dialog, passing the same number as both arguments.
        ServiceUtil.showCallPhoneDialog(getContext(), "4001234567", "4001234567");
    }
}
