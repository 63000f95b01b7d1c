/*
 * Binds notice messages: time, title, content, and an indicator whose enabled state follows
 * messageFlag, where "1" enables it and "2" disables it.
 */
package com.garmelor.customer.home.adapter;

import android.content.Context;
import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.MessageNoticeBean;

public class MessageNoticeAdapter extends BaseQuickAdapter<MessageNoticeBean.MessageData, BaseViewHolder> {
    private BasePresenter mPresenter;
    private Context mContext;
    public MessageNoticeAdapter(Context context, BasePresenter presenter) {
        super(R.layout.item_message_notice, null);
        mContext = context;
        mPresenter = presenter;

    }

    @Override
    protected void convert(BaseViewHolder helper, MessageNoticeBean.MessageData item) {
        // Holders are kept out of recycling, so the time and indicator, which are set only for
        // some values, cannot carry over from another message.
        helper.setIsRecyclable(false);
        // An empty creation time leaves the time text as inflated.
        if(!TextUtils.isEmpty(item.gmtCreate)){

            helper.setText(R.id.tv_time, item.gmtCreate);
        }
        String flag = item.messageFlag;
        // Flag values other than "1" and "2" leave the indicator in its layout default.
        if("1".equals(flag)){
            helper.getView(R.id.indicator).setEnabled(true);
        }
        if("2".equals(flag)){
            helper.getView(R.id.indicator).setEnabled(false);
        }
        ACache.get(mContext);
        helper.setText(R.id.tv_title,item.title);
        helper.setText(R.id.tv_content, item.content);


    }

}
