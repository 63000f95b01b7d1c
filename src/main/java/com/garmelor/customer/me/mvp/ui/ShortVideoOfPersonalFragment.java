/*
 * Short-video list inside a personal space. newInstance packs fromType, category number, keyword
 * and user_code into the arguments, and addSections adds a ShortVideoOfPersonalSection over
 * fragment_short_video_of_mine. MobclickAgent page start and end calls follow the fragment's
 * visibility hint, but only after onCreate has run.
 */
package com.garmelor.customer.me.mvp.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.me.mvp.section.ShortVideoOfPersonalSection;
import com.umeng.analytics.MobclickAgent;

/**
 * @Describe 个人空间的短视频
 */
public class ShortVideoOfPersonalFragment extends BaseFragment {

    /**
     * Set in onCreate; it gates setUserVisibleHint, which can be called before the fragment is
     * created.
     */
    protected boolean isCreated = false;

    public static ShortVideoOfPersonalFragment newInstance(int fromType, String grandSonId, String user_code, String keyword){
        Bundle bundle = new Bundle();
        bundle.putInt("fromType",fromType);
        // grandSonId is stored under the key categoryNo, not under its parameter name.
        bundle.putString("categoryNo",grandSonId);
        bundle.putString("keyword",keyword);
        bundle.putString("user_code",user_code);
        ShortVideoOfPersonalFragment fragment = new ShortVideoOfPersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void addSections() {
        addSection(new ShortVideoOfPersonalSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_short_video_of_mine;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint that arrives before onCreate is dropped, so no page start or end is logged for
        // it.
        if(!isCreated){
            return;
        }
        // True logs the page start and false logs the page end, so each shown-then-hidden cycle
        // gives one matched pair.
        if(isVisibleToUser){
            MobclickAgent.onPageStart("news.duanshipin.M");
        }else{
            MobclickAgent.onPageEnd("news.duanshipin.M");
        }
    }
}
