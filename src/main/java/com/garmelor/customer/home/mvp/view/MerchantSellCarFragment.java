/*
 * Fragment for a merchant's sell-car screen. newInstance stores the coordinates in the arguments,
 * and addSections reads them to create a MerchantSellCarSection. The section is kept in a field so
 * activity results received by the fragment can be passed on to it.
 */
package com.garmelor.customer.home.mvp.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.MerchantSellCarSection;

public class MerchantSellCarFragment extends BaseFragment{

    /**
     * Assigned in addSections. onActivityResult dereferences it, so results must arrive only after
     * sections have been added.
     */
    private MerchantSellCarSection mSellCarSection;

    public static MerchantSellCarFragment newInstance(String longitude, String latitude) {
        MerchantSellCarFragment merchantFragment = new MerchantSellCarFragment();
        Bundle bundle = new Bundle();
        bundle.putString("longitude", longitude);
        bundle.putString("latitude", latitude);
        merchantFragment.setArguments(bundle);
        return merchantFragment;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_merchant_sell_car;
    }

    @Override
    protected void addSections() {
        String longitude = getArguments().getString("longitude");
        String latitude = getArguments().getString("latitude");
        mSellCarSection = new MerchantSellCarSection(MerchantSellCarFragment.this, longitude, latitude);
        addSection(mSellCarSection);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards every request code without filtering; the section decides which results it acts
        // on.
        mSellCarSection.onActivityResult(requestCode, resultCode, data);
    }
}
