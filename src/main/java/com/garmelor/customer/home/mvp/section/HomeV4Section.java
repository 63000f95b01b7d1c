/*
 * Builds the tabbed news home page. initViews wires tab-click analytics and asks the presenter for
 * categories. getCategoriesSuccess stores the result on the application object, turns each
 * category into one page fragment with a title, and attaches a ViewPager and tab strip to them.
 * Categories are matched on categoryFlag "1" to "5", and a category with any other flag gets
 * neither page nor title.
 */
package com.garmelor.customer.home.mvp.section;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.PagerSlidingTabStrip;
import com.garmelor.basecore.widget.nicetoast.Toasty;
import com.garmelor.customer.R;
import com.garmelor.customer.application.SongCheApp;
import com.garmelor.customer.home.mvp.model.HomeV4Bean;
import com.garmelor.customer.home.mvp.presenter.HomeV4Presenter;
import com.garmelor.customer.home.mvp.ui.ChoicenessFragment;
import com.garmelor.customer.home.mvp.ui.HomeV4Fragment;
import com.garmelor.customer.home.mvp.ui.SelfDrivingTourFragment;
import com.garmelor.customer.home.mvp.view.HomeV4View;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.me.mvp.ui.ShortVideoOfPersonalFragment;
import com.garmelor.customer.me.mvp.ui.SongCheCircleOfPersonalFragment;
import com.garmelor.customer.me.mvp.ui.TouristForumOfPersonalFragment;
import com.garmelor.customer.use_car.adapter.HomePageAdapter;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class HomeV4Section extends BaseSection<HomeV4Presenter> implements HomeV4View {


    private ViewPager mViewPager;
    private PagerSlidingTabStrip mPagerSlidingTabStrip;
    /**
     * Parallel to titleList: fragment i is shown under title i, because addFragment adds a title
     * only when it has added a fragment.
     */
    private List<BaseFragment> fragmentList = new ArrayList();
    private List<String> titleList = new ArrayList();

    private String touristForumCategoryNo;

    /**
     * Set when a flag "1" category is added and read later by the flag "5" case to extend its
     * arguments.
     */
    private ChoicenessFragment choicenessFragment = null;

    private HomeV4Fragment mHomeV4Fragment;

    public HomeV4Section(Object source) {
        super(source);
        // The source must be a HomeV4Fragment, since its activity and child fragment manager are
        // used once categories arrive.
        mHomeV4Fragment = (HomeV4Fragment) source;
    }


    @Override
    public HomeV4Presenter onCreatePresenter() {
        return new HomeV4Presenter(this);
    }

    @Override
    protected void initViews() {
        mViewPager = (ViewPager) findView(R.id.view_pager);
        mPagerSlidingTabStrip = (PagerSlidingTabStrip) findView(R.id.tabs);
        // Events are chosen by tab position, not category flag, so they match the labels only when
        // categories arrive in that order; positions past 3 send nothing.
        mPagerSlidingTabStrip.setDelegateClickListener(new PagerSlidingTabStrip.DelegateClickListener() {
            @Override
            public void onTabClicked(View view,int position) {
                switch (position){
                    case 0://精选
                        MobclickAgent.onEvent(getContext(), "news.jingxuan.IM");
                        break;
                    case 1://宋车圈
                        MobclickAgent.onEvent(getContext(), "news.songcq.IM");
                        break;
                    case 2://短视频
                        MobclickAgent.onEvent(getContext(), "news.duanshipin.IM");
                        break;
                    case 3://车友说
                        MobclickAgent.onEvent(getContext(), "news.cheyoushuo.IM");
                        break;
                }
            }
        });
        // Categories are requested once during view setup, and the pager stays empty until
        // getCategoriesSuccess runs.
        mPresenter.getCategories();
    }


    @Override
    protected void initEvents() {
        mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        });
    }

    @Override
    public void getCategoriesSuccess(HomeV4Bean data) {
        ((SongCheApp)mHomeV4Fragment.getNotNullableActivity().getApplication()).setHomeV4Bean(data);
        for (HomeV4Bean.HomeV4Model item:data.data) {
            addFragment(item.categoryFlag,item.categoryNo,item.categoryName);
        }

        // 设置缓存页面个数
        mViewPager.setOffscreenPageLimit(fragmentList.size());
        // Uses the fragment's child manager to host the page fragments.
        mViewPager.setAdapter(new HomePageAdapter(mHomeV4Fragment.getChildFragmentManager(), fragmentList,titleList));
        mPagerSlidingTabStrip.setViewPager(mViewPager);
    }
    /**
     * Each known flag adds one fragment and, through isSuccess, one title. Flags 1 and 4 get a
     * Bundle holding categoryNo. Flags 2, 3 and 5 use newInstance with fixed codes, and flag 5
     * forwards its categoryNo to the choiceness fragment.
     */
    private void addFragment(String type,String categoryNo,String categoryName) {//1精选 2宋车圈 3短视频 4车友说 5旅游美食
        boolean isSuccess = false;
        Bundle bundle = new Bundle();
        bundle.putString("categoryNo",categoryNo);
        // A null categoryFlag makes this string switch throw NullPointerException.
        switch (type){
            case "1"://精选
                choicenessFragment = new ChoicenessFragment();
                choicenessFragment.setArguments(bundle);
                fragmentList.add(choicenessFragment);
                isSuccess = true;
                break;
            case "2"://宋车圈
                fragmentList.add(SongCheCircleOfPersonalFragment.newInstance(0, "ca100017", null, null));
                isSuccess = true;
                break;
            case "3"://短视频
                fragmentList.add(ShortVideoOfPersonalFragment.newInstance(0,"ca100018",null,null));
                isSuccess = true;
                break;
            case "4"://车友说

                SelfDrivingTourFragment selfDrivingTourFragment = new SelfDrivingTourFragment();
                selfDrivingTourFragment.setArguments(bundle);
                fragmentList.add(selfDrivingTourFragment);
                isSuccess = true;
                break;
            case "5"://旅游美食
                fragmentList.add(TouristForumOfPersonalFragment.newInstance(0,"ca100020",null,null,true));
                //将旅游美食的categoryNo作为精选的参数
                if(choicenessFragment != null && choicenessFragment.getArguments() != null){
                    choicenessFragment.getArguments().putString("categoryNoOfTouristForum",categoryNo);
                }
                isSuccess = true;
                break;
            default:break;
        }
        if (isSuccess){
            titleList.add(categoryName);
        }
    }

    @Override
    public void getCategoriesFailed(String msg) {
        // On failure the pager is left without pages and only the message is shown.
        Toasty.error(getContext(),msg);
    }

}
