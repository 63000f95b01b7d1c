package com.garmelor.customer.use_car.mvp.view;

import com.garmelor.basecore.mvp.IController;

/**
 * Marker view: nothing is called back on it.
 */
public interface MapLocationView extends IController.IView {
}
