/*
 * Presenter for the bottom-tab screen: it fetches advert data for a location and builds the tab
 * bar models and page fragments the screen shows. The advert request goes through addDisposable
 * with a callback that passes the result or the error message to mView, together with the location
 * that was asked for. The two builder methods keep no state and return new lists on every call.
 */
package com.garmelor.customer.home.mvp.presenter;

import android.content.res.Resources;
import android.graphics.Color;
import android.support.annotation.NonNull;

import com.garmelor.basecore.http.ICallBack;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.car_life.mvp.ui.CarLifeFragment;
import com.garmelor.customer.find.mvp.view.FindFragment;
import com.garmelor.customer.home.mvp.model.AdvertsBean;
import com.garmelor.customer.home.mvp.ui.HomeV4Fragment;
import com.garmelor.customer.home.mvp.view.AdvertsView;
import com.garmelor.customer.home.mvp.view.HomeFragment;
import com.garmelor.customer.me.mvp.ui.MyFragment;

import devlight.io.library.ntb.NavigationTabBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BottomNavigationTabPresenter extends BasePresenter<AdvertsView> {
	public BottomNavigationTabPresenter(AdvertsView view) {
		super(view);
	}

	/**
	 * The location is final so both callbacks can hand it back; if requests for two locations are
	 * in flight, each reply still carries its own location, whatever order they return in.
	 */
	public void getAdvertsData(final String location) {
		Map<String, String> params = new HashMap<>();
		params.put("location", location);
		addDisposable(RetrofitUtil.create(ServiceApi.class).adverts(params), new ICallBack<AdvertsBean>() {
			@Override
			public void onSuccess(AdvertsBean data) {
				mView.onAdvertsSuccess(data, location);
			}

			@Override
			public void onFail(String errMsg) {
				mView.onAdvertsFailure(errMsg, location);
			}
		});
	}

	@Deprecated
	@NonNull
	public ArrayList<NavigationTabBar.Model> getModels() {
		// Needs getContext() to be non-null, since every icon and title comes from it; each tab
		// pairs a normal icon with a selected icon on a white background, giving three tabs: home,
		// find and me.
		final Resources resources = getContext().getResources();
		final ArrayList<NavigationTabBar.Model> models = new ArrayList<>();
		models.add(new NavigationTabBar.Model.Builder(resources.getDrawable(R.mipmap.ic_tab_home_normal), Color.WHITE)
				.selectedIcon(resources.getDrawable(R.mipmap.ic_tab_home_selected))
				.title(getContext().getString(R.string.home))
				.build());
		models.add(new NavigationTabBar.Model.Builder(resources.getDrawable(R.mipmap.ic_tab_find_normal), Color.WHITE)
				.selectedIcon(resources.getDrawable(R.mipmap.ic_tab_find_selected))
				.title(getContext().getString(R.string.find))
				.build());
		models.add(new NavigationTabBar.Model.Builder(resources.getDrawable(R.mipmap.ic_tab_me_normal), Color.WHITE)
				.selectedIcon(resources.getDrawable(R.mipmap.ic_tab_me_selected))
				.title(getContext().getString(R.string.me))
				.build());
		return models;
	}

	@NonNull
	public List<BaseFragment> getMainViewPagerFragments() {
		// Returns four new fragment instances on each call, in the order HomeV4Fragment,
		// HomeFragment, FindFragment, MyFragment; callers that index into the list depend on this
		// order.
		final List<BaseFragment> fragments = new ArrayList<>();
		final HomeFragment homeFragment = new HomeFragment();
		final HomeV4Fragment homeNewFragment = new HomeV4Fragment();
		final FindFragment findFragment = new FindFragment();
		final CarLifeFragment carLifeFragment = new CarLifeFragment();
		final MyFragment myFragment = new MyFragment();

		fragments.add(homeNewFragment);
		fragments.add(homeFragment);
		fragments.add(findFragment);
		fragments.add(myFragment);
		return fragments;
	}

}
