/*
 * Forum-post list inside a personal space. newInstance stores fromType, category number, keyword
 * and user_code in the arguments, and addSections adds a SongCheCircleOfPersonalSection over
 * fragment_songche_circle_of_mine. Each visibility-hint change after onCreate sends a
 * MobclickAgent page start or page end under this fragment's page key.
 */
package com.garmelor.customer.me.mvp.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.me.mvp.section.SongCheCircleOfPersonalSection;
import com.umeng.analytics.MobclickAgent;

/**
 * @Describe 他人的帖子
 */
public class SongCheCircleOfPersonalFragment extends BaseFragment {

    /**
     * Turned on in onCreate; until then, setUserVisibleHint reports nothing to analytics.
     */
    protected boolean isCreated = false;

    public static SongCheCircleOfPersonalFragment newInstance(int fromType, String grandSonId, String user_code, String keyword){
        Bundle bundle = new Bundle();
        bundle.putInt("fromType",fromType);
        // The grandSonId argument is saved as categoryNo, so readers of the Bundle must use that
        // key.
        bundle.putString("categoryNo",grandSonId);
        bundle.putString("keyword",keyword);
        bundle.putString("user_code",user_code);
        SongCheCircleOfPersonalFragment fragment = new SongCheCircleOfPersonalFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void addSections() {
        addSection(new SongCheCircleOfPersonalSection(this));
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_songche_circle_of_mine;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isCreated = true;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility hints delivered before creation are ignored, so no start or end is recorded
        // for them.
        if(!isCreated){
            return;
        }
        // A true hint opens the analytics page and a false one closes it.
        if(isVisibleToUser){
            MobclickAgent.onPageStart("news.songcq.M");
        }else{
            MobclickAgent.onPageEnd("news.songcq.M");
        }
    }
}
