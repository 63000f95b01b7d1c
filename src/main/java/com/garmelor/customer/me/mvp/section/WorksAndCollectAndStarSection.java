/*
 * Builds a three-tab ViewPager of a user's personal content lists. Each tab is a fragment created
 * with the same fromType and user code, plus a fixed category code. Tab titles come from string
 * resources in the same order as the fragments. The page change listener is registered but does
 * nothing.
 */
package com.garmelor.customer.me.mvp.section;

import android.support.v4.view.ViewPager;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.PagerSlidingTabStrip;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.BaseActivity;
import com.garmelor.customer.main.mvp.view.BaseFragment;
import com.garmelor.customer.me.mvp.presenter.WorksPresenter;
import com.garmelor.customer.me.mvp.ui.ShortVideoOfPersonalFragment;
import com.garmelor.customer.me.mvp.ui.SongCheCircleOfPersonalFragment;
import com.garmelor.customer.me.mvp.ui.TouristForumOfPersonalFragment;
import com.garmelor.customer.me.mvp.view.WorksView;
import com.garmelor.customer.use_car.adapter.HomePageAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 我的作品,喜欢,收藏 ViewPager 容器
 */
public class WorksAndCollectAndStarSection extends BaseSection<WorksPresenter> implements WorksView
{

	private List<BaseFragment> fragmentList =new ArrayList<>();
	/**
	 * This initializer runs after super(source) returns and before the constructor body; its order
	 * must match the fragment order in initViews.
	 */
	private List<String> titleList= Arrays.asList(getResource().getString(R.string.songche_circle),
			getResource().getString(R.string.short_video),
			getResource().getString(R.string.tourist_forum)
	);

	private ViewPager mViewPager;
	private PagerSlidingTabStrip mPagerSlidingTabStrip;

	private BaseActivity mSource;
	/**
	 * Passed unchanged to every tab fragment; MyCollectActivity supplies 3.
	 */
	private int fromType;

	private String userNum;

	public WorksAndCollectAndStarSection(Object source, int fromType)
	{
		super(source);
		mSource = (BaseActivity) source;
		this.fromType = fromType;
		// Null when the intent has no "user_code" extra, and passed to the fragments that way.
		userNum = getIntent().getStringExtra("user_code");
	}

	@Override
	public WorksPresenter onCreatePresenter()
	{
		return new WorksPresenter(this);
	}


	@Override
	protected void initViews() {
		mViewPager = (ViewPager)  findView(R.id.view_pager);
		mPagerSlidingTabStrip = (PagerSlidingTabStrip) findView(R.id.tabs);

		// The category codes are fixed per tab; index 0, 1 and 2 line up with the titles above.
		fragmentList.add(SongCheCircleOfPersonalFragment.newInstance(fromType, "ca100017", userNum, null));
		fragmentList.add(ShortVideoOfPersonalFragment.newInstance(fromType, "ca100018", userNum, null));
		fragmentList.add(TouristForumOfPersonalFragment.newInstance(fromType, "ca100020", userNum, null, false));


		mViewPager.setAdapter(new HomePageAdapter(mSource.getSupportFragmentManager(), fragmentList,titleList));
		// Called after setAdapter so the strip can read the page count and titles from the
		// adapter.
		mPagerSlidingTabStrip.setViewPager(mViewPager);
	}

	@Override
	protected void initEvents() {
		// Every callback here is empty, so page changes trigger no extra work.
		mPagerSlidingTabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener()
		{
			@Override
			public void onPageScrolled(int i, float v, int i1)
			{

			}

			@Override
			public void onPageSelected(int i)
			{

			}

			@Override
			public void onPageScrollStateChanged(int i)
			{

			}
		});
	}
}
