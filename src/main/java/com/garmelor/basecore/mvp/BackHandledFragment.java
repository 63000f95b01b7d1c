package com.garmelor.basecore.mvp;

import android.support.v4.app.Fragment;

/**
 * Fragment that can consume the Back key: once started it registers itself with an Activity that
 * implements BackHandledInterface, which then asks onBackPressed first.
 */
public abstract class BackHandledFragment extends Fragment {

    /**
     * @return true when the fragment handled Back and the Activity must not.
     */
    public abstract boolean onBackPressed();

    @Override
    public void onStart() {
        super.onStart();
        if (getActivity() instanceof BackHandledInterface) {
            ((BackHandledInterface) getActivity()).setSelectedFragment(this);
        }
    }
}
