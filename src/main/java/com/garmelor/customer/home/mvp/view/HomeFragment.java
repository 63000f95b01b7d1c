/*
 * Hosts the home screen in a fragment. The base fragment inflates the layout given by
 * setContentLayout. addSections then builds one HomeSection bound to this fragment, registers it
 * and asks for location permissions, so the request is made during section setup.
 */
package com.garmelor.customer.home.mvp.view;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.garmelor.basecore.mvp.BaseFragment;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.section.HomeSection;

public class HomeFragment extends BaseFragment{


    /**
     * Holds the single HomeSection created in addSections.
     */
    private HomeSection mHomeSection;

    @Override
    protected int setContentLayout() {
        return R.layout.fragment_home;
    }

    @Override
    protected void addSections() {
        mHomeSection = new HomeSection(HomeFragment.this);
        addSection(mHomeSection);
        initPermission();

    }

    private void initPermission() {
        // 从 android6.0 开始需要动态检查权限
        if (Build.VERSION.SDK_INT >= 23) {
            // If either coarse or fine location is missing, one request asks for both under
            // request code 100. Below API 23 no check runs, since those levels grant permissions
            // at install time.
            if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION)!= PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_FINE_LOCATION)!= PackageManager.PERMISSION_GRANTED) {
                // 请求权限
                requestPermissions(new String[] {android.Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION}, 100);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // Passes every request code, including 100, to the superclass unchanged.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
}
