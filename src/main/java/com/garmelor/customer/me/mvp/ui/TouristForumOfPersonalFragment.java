/*
 * Forum-post list inside a personal space. newInstance stores fromType, category number, keyword,
 * a tag-filter flag and user_code in the arguments, and addSections adds a
 * TouristForumOfPersonalSection over fragment_tourist_forum_of_mine. After onCreate, each
 * visibility-hint change sends a MobclickAgent page start or end.
 */
package com.garmelor.customer.me.mvp.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.me.mvp.section.TouristForumOfPersonalSection;
import com.umeng.analytics.MobclickAgent;

/**
 * @Describe 他人的帖子
 */
public class TouristForumOfPersonalFragment extends BaseFragment {

    /**
     * Becomes true in onCreate and stays true; setUserVisibleHint checks it before reporting
     * anything.
     */
    protected boolean isCreated = false;

    public static TouristForumOfPersonalFragment newInstance(int fromType, String grandSonId, String user_code,String keyword,boolean hasTagFilter){
        Bundle bundle = new Bundle();
        bundle.putInt("fromType",fromType);
        // grandSonId is saved under categoryNo, and hasTagFilter is the only boolean among the
        // arguments.
        bundle.putString("categoryNo",grandSonId);
        bundle.putString("keyword",keyword);
        bundle.putBoolean("hasTagFilter", hasTagFilter);
        bundle.putString("user_code",user_code);
        TouristForumOfPersonalFragment fragment = new TouristForumOfPersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void addSections() {
        addSection(new TouristForumOfPersonalSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_tourist_forum_of_mine;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // A hint received before creation returns early without a start or end call.
        if(!isCreated){
            return;
        }
        // Visible logs the page start and hidden logs the page end under the same key, so the two
        // calls pair up.
        if(isVisibleToUser){
            MobclickAgent.onPageStart("news.cheyoushuo.M");
        }else{
            MobclickAgent.onPageEnd("news.cheyoushuo.M");
        }
    }
}
