/*
 * Fragment for a merchant's buy-car screen. newInstance stores the coordinates in the arguments
 * bundle so they are kept when the fragment is recreated. addSections reads them back under the
 * same keys and passes them to a MerchantBuyCarSection.
 */
package com.garmelor.customer.home.mvp.view;

import android.os.Bundle;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.MerchantBuyCarSection;

public class MerchantBuyCarFragment extends BaseFragment{
    /**
     * Coordinates travel as strings under the keys "longitude" and "latitude", and addSections
     * must read exactly these keys.
     */
    public static MerchantBuyCarFragment newInstance(String longitude, String latitude) {
        MerchantBuyCarFragment merchantFragment = new MerchantBuyCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("longitude", longitude);
        bundle.putString("latitude", latitude);
        merchantFragment.setArguments(bundle);
        return merchantFragment;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_merchant_buy_car;
    }

    @Override
    protected void addSections() {
        // getArguments holds these keys only when the fragment was built through newInstance.
        String longitude = getArguments().getString("longitude");
        String latitude = getArguments().getString("latitude");
        addSection(new MerchantBuyCarSection(MerchantBuyCarFragment.this, longitude, latitude));
    }
}
