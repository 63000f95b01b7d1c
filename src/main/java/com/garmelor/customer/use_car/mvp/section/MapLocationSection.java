/*
 * Section for the map location screen. It binds a MapLocationPresenter, looks up the
 * tv_curr_latlon text view in initViews and keeps the host cast to MapLocationActivity in mSource;
 * initEvents registers nothing.
 */
package com.garmelor.customer.use_car.mvp.section;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.garmelor.basecore.mvp.BaseSection;
import com.garmelor.customer.R;
import com.garmelor.customer.use_car.mvp.presenter.MapLocationPresenter;
import com.garmelor.customer.use_car.mvp.ui.MapLocationActivity;
import com.garmelor.customer.use_car.mvp.view.MapLocationView;

public class MapLocationSection extends BaseSection<MapLocationPresenter> implements MapLocationView {
    private TextView tvCurrLatlon;
    private MapLocationActivity mSource;

    public MapLocationSection(Object activity) {
        super(activity);
        // The cast requires the host to be a MapLocationActivity and throws ClassCastException for
        // any other object.
        mSource = (MapLocationActivity) activity;
    }

    @Override
    public MapLocationPresenter onCreatePresenter() {
        return new MapLocationPresenter(this);
    }

    @Override
    protected void initViews() {
        tvCurrLatlon = (TextView) findView(R.id.tv_curr_latlon);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initEvents() {

    }


}
