/*
 * Hosts the three rental modes of a UseCarFragment in a NoScrollViewPager. Its pages come from
 * UseCarAdapter, built on the fragment's child fragment manager. Three text tabs switch the pager
 * to items 0, 1 and 2 through throttled click streams. mCurrPosition is written to the saved state
 * under "position" and read back when the view is recreated.
 */
package com.garmelor.customer.use_car.mvp.section;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.jakewharton.rxbinding2.view.RxView;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.basecore.widget.NoScrollViewPager;
import com.garmelor.customer.R;
import com.garmelor.customer.use_car.adapter.UseCarAdapter;
import com.garmelor.customer.use_car.mvp.presenter.UseCarPresenter;
import com.garmelor.customer.use_car.mvp.ui.UseCarFragment;
import com.garmelor.customer.use_car.mvp.view.UseCarView;

public class UseCarSection extends BaseSection<UseCarPresenter> implements UseCarView {

    private TextView tvRentOfDays, tvRentOfHours, tvRentOfGroup;
    private NoScrollViewPager noScrollViewPager;

    /**
     * Starts at 0 and stays 0 on first creation; only a saved "position" value replaces it.
     */
    private int mCurrPosition = 0;//非全局变量

    private UseCarFragment mSource;

    public UseCarSection(Object source) {
        super(source);
        // Any source other than a UseCarFragment throws ClassCastException here.
        mSource = (UseCarFragment) source;
    }

    @Override
    public UseCarPresenter onCreatePresenter() {
        return new UseCarPresenter(this);
    }

    @Override
    protected void initViews() {
        noScrollViewPager = findView(R.id.nsvpv_use_car);
        tvRentOfDays = findView(R.id.tv_rent_of_days);
        tvRentOfHours = findView(R.id.tv_rent_of_hours);
        tvRentOfGroup = findView(R.id.tv_rent_of_group);

        setupViewPager();
    }


    @Override
    protected void initEvents() {
        // Days, hours and group map to pager items 0, 1 and 2, in the order the adapter supplies
        // its pages.
        addDisposable(RxView.clicks(tvRentOfDays).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(o -> {
            noScrollViewPager.setCurrentItem(0);
        }));

        addDisposable(RxView.clicks(tvRentOfHours).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(o -> {
            noScrollViewPager.setCurrentItem(1);
        }));

        addDisposable(RxView.clicks(tvRentOfGroup).throttleFirst(Config.Debounce.During, Config.Debounce.Unit).subscribe(o -> {
            noScrollViewPager.setCurrentItem(2);
        }));
    }

    private void setupViewPager() {
        noScrollViewPager.setNoScroll(true);
        // The child fragment manager is used because the pager's fragments are nested inside
        // mSource.
        UseCarAdapter adapter = new UseCarAdapter(mSource.getChildFragmentManager());
        noScrollViewPager.setAdapter(adapter);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // savedInstanceState is null on first creation, so the default of 0 is kept.
        if (savedInstanceState != null) {
            mCurrPosition = savedInstanceState.getInt("position");
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Uses the same "position" key that onViewCreated reads back.
        outState.putInt("position", mCurrPosition);
    }
}
