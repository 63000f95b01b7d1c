/*
 * RecordingSection writes each callback it receives into a static list, and ScreenFragment adds
 * one such section over a small basecore layout. Each test clears the list, attaches the fragment
 * to a Robolectric FragmentActivity with commitNow, drives the lifecycle and compares the whole
 * call order in one assertion. That single comparison also shows that no callback ran twice.
 */
package com.garmelor.basecore.mvp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;

import com.garmelor.basecore.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** BaseFragment shows its content under the action bar and hands its lifecycle on to its sections. */
@RunWith(RobolectricTestRunner.class)
public class BaseFragmentTest {

    /**
     * Static so the section can reach it without a reference to the test. Both tests share it,
     * which is why each one clears it first.
     */
    static final List<String> calls = new ArrayList<>();

    public static class RecordingSection extends BaseSection<IController.IPresenter> {
        public RecordingSection(Object host) {
            super(host);
        }

        @Override
        public IController.IPresenter onCreatePresenter() {
            return null;
        }

        @Override
        protected void initViews() {
            // Records whether a view of the layout can already be found, so "true" shows the
            // content was inflated before initViews.
            calls.add("initViews " + (findView(R.id.progress_text) != null));
        }

        @Override
        protected void initEvents() {
            calls.add("initEvents");
        }

        @Override
        public void onStart() {
            calls.add("onStart");
        }

        @Override
        public void onResume() {
            calls.add("onResume");
        }

        @Override
        public void onPause() {
            calls.add("onPause");
        }

        @Override
        public void onStop() {
            calls.add("onStop");
        }

        @Override
        public void onDestroy() {
            // Only this override calls up to BaseSection.
            super.onDestroy();
            calls.add("onDestroy");
        }
    }

    public static class ScreenFragment extends BaseFragment {
        @Override
        protected void addSections() {
            addSection(new RecordingSection(this));
        }

        @Override
        protected int setContentLayout() {
            return R.layout.progress_circle;
        }
    }

    @Test
    public void sectionsFollowTheFragmentsLifecycle() {
        calls.clear();
        // setup() brings the activity to resumed, so the fragment added afterwards runs straight
        // through to onResume inside commitNow.
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ScreenFragment fragment = new ScreenFragment();
        controller.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        assertNotNull(fragment.getMyContentView().findViewById(R.id.progress_view));

        // These steps produce the remaining onPause, onStop and onDestroy entries.
        controller.pause().stop().destroy();

        assertEquals(Arrays.asList("initViews true", "initEvents", "onStart", "onResume", "onPause", "onStop", "onDestroy"), calls);
    }

    @Test
    public void aViewMadeAgainGetsNewSectionsOnceAndTheOldOnesEnd() {
        calls.clear();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        ScreenFragment fragment = new ScreenFragment();
        FragmentManager manager = controller.get().getSupportFragmentManager();
        manager.beginTransaction().add(android.R.id.content, fragment).commitNow();
        // as a pager or the back stack does: the view goes and is made again on the same fragment
        manager.beginTransaction().detach(fragment).commitNow();
        // Attaching builds the view again. Exactly one new initViews and initEvents pair shows the
        // sections were not added twice.
        manager.beginTransaction().attach(fragment).commitNow();

        assertEquals(Arrays.asList("initViews true", "initEvents", "onStart", "onResume", "onPause", "onStop", "onDestroy",
                "initViews true", "initEvents", "onStart", "onResume"), calls);
    }
}
