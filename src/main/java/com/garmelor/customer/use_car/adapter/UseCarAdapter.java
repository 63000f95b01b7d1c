/*
 * Supplies three rental pages to a pager, by days, hours and group in that order, each fragment
 * created once along with the adapter.
 */
package com.garmelor.customer.use_car.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.garmelor.customer.use_car.mvp.ui.RentOfDaysFragment;
import com.garmelor.customer.use_car.mvp.ui.RentOfGroupFragment;
import com.garmelor.customer.use_car.mvp.ui.RentOfHoursFragment;

public class UseCarAdapter extends FragmentStatePagerAdapter {

    /**
     * getItem hands back these same instances every time rather than new ones.
     */
    private RentOfDaysFragment rentOfDaysFragment = new RentOfDaysFragment();
    private RentOfHoursFragment rentOfHoursFragment = new RentOfHoursFragment();
    private RentOfGroupFragment rentOfGroupFragment = new RentOfGroupFragment();

    public UseCarAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int i) {
        switch (i) {
            case 0:
                return rentOfDaysFragment;
            case 1:
                return rentOfHoursFragment;
            case 2:
                return rentOfGroupFragment;
        }
        // Positions other than 0 to 2 return null; a getCount of 3 keeps the pager from requesting
        // them.
        return null;
    }

    @Override
    public int getCount() {
        return 3;
    }

}
