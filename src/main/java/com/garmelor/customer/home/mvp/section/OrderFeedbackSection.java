/*
 * Shows order-feedback tips, reads the "tag_to_feedback" extra, and forwards the user to
 * BuySellOrderActivity when they tap the assess-now text. The source must be an
 * OrderFeedbackFragment, whose arguments supply the orderType forwarded with that tap. The section
 * has no presenter.
 */
package com.garmelor.customer.home.mvp.section;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.view.OrderFeedbackFragment;
import com.garmelor.customer.me.mvp.view.BuySellOrderActivity;

/**
 * 订单反馈
 */

public class OrderFeedbackSection extends BaseSection implements View.OnClickListener{
    private OrderFeedbackFragment mSource;
    private ImageView mIvTip;
    private TextView mTvOrderFeedbackTips;
    private TextView mTvQualificationAssessNow;
    private String mJumpTag;

    public OrderFeedbackSection(Object source) {
        super(source);
        // The cast throws ClassCastException if the section is built with any other source type.
        mSource = (OrderFeedbackFragment) source;
    }

    @Override
    protected void initViews() {
        mIvTip = findView(R.id.iv_tip);
        mTvOrderFeedbackTips = findView(R.id.tv_order_feedback_tips);
        mTvQualificationAssessNow = findView(R.id.tv_qualification_assess_now);

        mJumpTag = getIntent().getStringExtra("tag_to_feedback");

            switch (mJumpTag) {
                case "from_car_detail":

                    break;

                case "from_sell_car":

                    break;

                case "from_order_confirm":

                    break;

            default:
                break;
        }

    }

    @Override
    protected void initEvents() {
        mTvQualificationAssessNow.setOnClickListener(this);

    }

    @Override
    public IController.IPresenter onCreatePresenter() {
        // There is no presenter, so nothing in this section may use mPresenter.
        return null;
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_qualification_assess_now:
                Bundle arguments = mSource.getArguments();
                // The incoming intent is reused, so its existing extras, including
                // tag_to_feedback, go to BuySellOrderActivity along with orderType copied from the
                // fragment arguments.
                Intent intent = getIntent();
                intent.putExtra("orderType",arguments.getString("orderType"));
                intent.setClass(getContext(), BuySellOrderActivity.class);
                startActivity(intent);
                // Closing this screen keeps Back from returning to it after the order screen
                // opens.
                finish();



                break;


            default:
                break;
        }

    }
}
