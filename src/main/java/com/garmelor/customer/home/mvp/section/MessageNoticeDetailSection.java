/*
 * Shows one notice's title, creation time and content, taken from a MessageData stored in the
 * fragment's arguments under "message_detail". initViews binds the views first and only then fills
 * them through setData, because setData writes into those views. The section has no presenter or
 * click handling.
 */
package com.garmelor.customer.home.mvp.section;

import android.view.View;
import android.widget.TextView;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.mvp.IController;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.MessageNoticeBean;
import com.garmelor.customer.home.mvp.view.MessageNoticeDetailFragment;

/**
 * 消息详情
 */

public class MessageNoticeDetailSection extends BaseSection {
    private TextView mTvTitle;
    private TextView mTvTime;
    private TextView mTvContent;
    private MessageNoticeDetailFragment mSource;
    private View indicator;

    public MessageNoticeDetailSection(Object source) {
        super(source);
        mSource = (MessageNoticeDetailFragment) source;
    }

    @Override
    protected void initViews() {
        indicator = findView(R.id.indicator);
        mTvTitle = (TextView) findView(R.id.tv_title);
        mTvTime = (TextView) findView(R.id.tv_time);
        mTvContent = (TextView) findView(R.id.tv_content);

        getIntent().getBooleanExtra("fromJiGuangPush", false);
        MessageNoticeBean.MessageData messageData= (MessageNoticeBean.MessageData) mSource.getArguments().getSerializable("message_detail");
        // With no message, the views keep what the layout gives them.
        if (messageData != null) {
                setData(messageData);
        }
    }

    private void setData(MessageNoticeBean.MessageData messageData) {
        String messageFlag =  messageData.messageFlag;
        // The indicator is enabled for flag "1" and disabled for "2". Any other flag leaves it in
        // its layout state.
        if ("1".equals(messageFlag)) {
            indicator.setEnabled(true);
        }
        if ("2".equals(messageFlag)) {
            indicator.setEnabled(false);
        }
        mTvTime.setText(messageData.gmtCreate);
        mTvTitle.setText(messageData.title);
        mTvContent.setText( messageData.content);
    }
    @Override
    protected void initEvents() {

    }

    @Override
    public IController.IPresenter onCreatePresenter() {
        // Returns no presenter, since this section only displays the data it is given.
        return null;
    }
}
