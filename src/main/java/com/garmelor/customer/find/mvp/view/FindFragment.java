package com.garmelor.customer.find.mvp.view;

import com.garmelor.customer.car_life.mvp.ui.CarLifeFragment;

/**
 * The third bottom tab, "发现": the car-life page, which the main pager builds but shows only
 * through this tab.
 */
public class FindFragment extends CarLifeFragment {
}
