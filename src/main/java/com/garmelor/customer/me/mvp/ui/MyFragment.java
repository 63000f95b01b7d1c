/*
 * The "me" tab fragment sets its title, puts a settings icon in the first right slot and a message
 * icon in the second, hides the left slot and adds a MySection. A click on the first slot opens
 * SettingsActivity. A click on the second opens MessageNoticeActivity only when
 * ServiceUtil.doUserLogin passes, and then posts an RxBus event.
 */
package com.garmelor.customer.me.mvp.ui;

import android.content.Intent;
import android.view.View;

import com.hwangjr.rxbus.RxBus;
import com.garmelor.basecore.event.RxEvent;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.view.MessageNoticeActivity;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.me.mvp.section.MySection;
import com.garmelor.customer.me.settings.home.SettingsActivity;
import com.garmelor.customer.util.ServiceUtil;

/**
 *  @Describe 我的
 */

public class MyFragment extends BaseFragment {

    @Override
    protected void addSections() {
        setTitle(getString(R.string.me));
        // The first right slot shows only the settings icon with empty text; onRightLayoutClick
        // handles its clicks.
        setRightText("",false,true, R.mipmap.ic_nav_settting,0);
        setRightText2("",false,true, R.mipmap.ic_nav_news2,0,true);
        hideLeftLayout();
        addSection(new MySection(this));
        /** 初始化消息dot红点不显示 */
        setRightText2DotVisible(View.INVISIBLE);
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_my;
    }

    @Override
    public void onRightLayoutClick() {
        super.onRightLayoutClick();
        Intent intent = new Intent(getContext(),SettingsActivity.class);
        startActivity(intent);
    }

    @Override
    public void onRightLayout2Click() {
        super.onRightLayout2Click();
        // When doUserLogin returns false, nothing opens and no event is posted, so the dot keeps
        // its current state.
        if(ServiceUtil.doUserLogin(getContext())){
            Intent intent = new Intent(getContext(),MessageNoticeActivity.class);
            startActivity(intent);

            /**
             * 进入消息中心设置小红点消失
             */
            RxBus.get().post(new RxEvent("5", false));

        }
    }

    private int visible = View.INVISIBLE;

}
