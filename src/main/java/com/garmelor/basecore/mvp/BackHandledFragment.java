package com.garmelor.basecore.mvp;

import android.support.v4.app.Fragment;

/**
 * Fragment type that BackHandledInterface.setSelectedFragment takes; no screen uses it.
 */
public abstract class BackHandledFragment extends Fragment {
}
