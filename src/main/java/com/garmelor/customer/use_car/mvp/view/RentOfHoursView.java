package com.garmelor.customer.use_car.mvp.view;

import com.garmelor.basecore.mvp.IController;

/**
 * Marker view: its presenter calls nothing back on it.
 */
public interface RentOfHoursView extends IController.IView {
}
