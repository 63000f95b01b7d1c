/*
 * Empty view contract for the car-life screen that adds nothing to IController.IView.
 */
package com.garmelor.customer.car_life.mvp.view;

import com.garmelor.basecore.mvp.IController;

public interface CarLifeView extends IController.IView {

}
