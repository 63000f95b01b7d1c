/*
 * Fragment that shows a ChoicenessSection and reports page start and end events to MobclickAgent
 * under one fixed page name as it is created, shown and hidden.
 */
package com.garmelor.customer.home.mvp.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.ChoicenessSection;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.umeng.analytics.MobclickAgent;

public class ChoicenessFragment extends BaseFragment {

    /**
     * Set true in onCreate, so visibility changes that arrive before the fragment is created send
     * no analytics events.
     */
    private boolean isCreated = false;

    @Override
    protected void addSections() {
        addSection(new ChoicenessSection(this));
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
        LogUtils.e("onCreated!");
        // The first start event is sent here, because any visibility change that came earlier was
        // dropped by the isCreated check.
        MobclickAgent.onPageStart("news.jingxuan.M");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isCreated) {
            return;
        }
        // Becoming visible sends onPageStart and becoming hidden sends onPageEnd, both with the
        // same page name used in onCreate.
        if (isVisibleToUser) {
            MobclickAgent.onPageStart("news.jingxuan.M");
            LogUtils.e("onStart!");
        } else {
            MobclickAgent.onPageEnd("news.jingxuan.M");
            LogUtils.e("onEnd!");
        }
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_choiceness;
    }
}
