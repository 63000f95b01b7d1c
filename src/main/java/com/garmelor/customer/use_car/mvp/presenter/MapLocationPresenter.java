package com.garmelor.customer.use_car.mvp.presenter;

import com.garmelor.basecore.mvp.BasePresenter;
import com.garmelor.customer.use_car.mvp.view.MapLocationView;

/**
 * Presenter for the map location screen; it binds the view through BasePresenter and adds no
 * behaviour of its own.
 */
public class MapLocationPresenter extends BasePresenter<MapLocationView> {
    public MapLocationPresenter(MapLocationView view) {
        super(view);
    }
}
