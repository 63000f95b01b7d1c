/*
 * Shows any fragment, given by class name, in one container. createIntent packs the class name and
 * arguments into the intent, and onCreate creates that fragment and adds it only on first
 * creation. pushFragmentToBackStack swaps in the next step and keeps the old one on the back
 * stack. onActivityResult passes results that the activity itself requested to whichever fragment
 * fills the container at that moment.
 */
package com.garmelor.customer.main.mvp.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.garmelor.customer.R;

/**
 * Hosts one fragment, named in the intent with its arguments; a step of a flow can push the next
 * fragment on top, and back goes to the step before.
 */
public class FragmentShellActivity extends BaseActivity {

    private static final String EXTRA_FRAGMENT = "fragment_class";
    private static final String EXTRA_ARGS = "fragment_args";

    public static Intent createIntent(Context context, Class<? extends Fragment> fragment, Bundle args) {
        Intent intent = new Intent(context, FragmentShellActivity.class);
        // Only the name travels, since a Class can't be put in an intent; Fragment.instantiate
        // later builds it by reflection, so the class needs a public no-argument constructor.
        intent.putExtra(EXTRA_FRAGMENT, fragment.getName());
        intent.putExtra(EXTRA_ARGS, args);
        return intent;
    }

    @Override
    protected int setContentLayout() {
        return R.layout.activity_fragment_shell;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // After a restart the fragment manager brings the fragments back itself.
        if (savedInstanceState == null) {
            Fragment fragment = Fragment.instantiate(this, getIntent().getStringExtra(EXTRA_FRAGMENT),
                    getIntent().getBundleExtra(EXTRA_ARGS));
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.fl_fragment_container, fragment)
                    .commit();
        }
    }

    /** A result the screen asked for on its fragment's behalf (such as the gallery's) goes to the fragment shown. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Fragment shown = getSupportFragmentManager().findFragmentById(R.id.fl_fragment_container);
        // a fragment's own requests carry its index in the upper bits and reach it already
        if ((requestCode & 0xffff0000) == 0 && shown != null) {
            shown.onActivityResult(requestCode, resultCode, data);
        }
    }

    public void pushFragmentToBackStack(Fragment fragment) {
        // replace takes the current step out of the container, and addToBackStack records the
        // swap, so back pops it and brings the previous fragment back. commit runs later, and
        // throws if called after the state has been saved.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_fragment_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
