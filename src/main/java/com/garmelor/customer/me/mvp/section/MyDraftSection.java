/*
 * Hosts three MyDraftsInOneFragment pages in a ViewPager with a tab strip, one per draft kind,
 * created with types 1, 2 and 3. The titles come from string resources and are paired with the
 * fragments by list index through HomePageAdapter. The page-change listener is set on the tab
 * strip, not directly on the pager.
 */
package com.garmelor.customer.me.mvp.section;

import android.support.v4.view.ViewPager;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.PagerSlidingTabStrip;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.me.mvp.presenter.MyDraftPresenter;
import com.garmelor.customer.me.mvp.ui.MyDraftActivity;
import com.garmelor.customer.me.mvp.ui.MyDraftsInOneFragment;
import com.garmelor.customer.me.mvp.view.MyDraftView;
import com.garmelor.customer.use_car.adapter.HomePageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyDraftSection extends BaseSection<MyDraftPresenter> implements MyDraftView {

    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    private List<BaseFragment> fragmentList = new ArrayList<>();
    /**
     * The order must match fragmentList: index 0 titles type 1, index 1 type 2 and index 2 type 3.
     * The list is built while the field initializers run, which is right after the BaseSection
     * constructor returns.
     */
    private List<String> titleList = Arrays.asList(getResource().getString(R.string.songche_circle), getResource().getString(R.string.short_video), getResource().getString(R.string.tourist_forum));
    private MyDraftActivity mSource;
    public MyDraftSection(Object target) {
        super(target);
        mSource=(MyDraftActivity)target;
    }

    @Override
    public MyDraftPresenter onCreatePresenter() {
        return new MyDraftPresenter(this);
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findView(R.id.view_pager);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findView(R.id.tabs);
        fragmentList.add(MyDraftsInOneFragment.newInstance(1));
        fragmentList.add(MyDraftsInOneFragment.newInstance(2));
        fragmentList.add(MyDraftsInOneFragment.newInstance(3));
        // The three pages are managed by the activity's support FragmentManager.
        mViewPager.setAdapter(new HomePageAdapter(mSource.getSupportFragmentManager(), fragmentList, titleList));
        // Bound after setAdapter, so the pager already holds the three pages and their titles.
        mPagerSlidingTabStrip.setViewPager(mViewPager);
    }



    @Override
    protected void initEvents() {

        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


}
