/*
 * Checks how LauncherActivity routes at start-up against the backend server: the first launch
 * leads to GuideActivity and, once the guide is skipped, to MainActivity with its home tab label
 * shown, while a second launch in the same test goes to MainActivity directly. A second test makes
 * the host endpoint answer an empty list and expects the launcher still to reach the guide.
 */
package com.garmelor.customer.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.GuideActivity;
import com.garmelor.customer.main.mvp.view.LauncherActivity;
import com.garmelor.customer.main.mvp.view.MainActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The launch job: the first start shows the guide, then the main screen; later starts go straight to it. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        // Started before each test and stopped after it, so on() overrides made by one test end
        // with it.
        server = AppRun.backend();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void firstStartGoesThroughTheGuideAndLaterStartsStraightToMain() throws Exception {
        AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        // 5 s covers the launcher's backend round trips before it routes, such as the host lookup
        // the second test overrides.
        Intent guide = AppRun.nextScreen(5000);
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());

        assertTrue(AppRun.skipGuide(AppRun.open(guide)));
        Intent main = AppRun.nextScreen(1000);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        Activity mainScreen = AppRun.open(main);
        assertTrue(AppRun.visibleTexts(mainScreen.findViewById(R.id.rb1).getRootView()).contains(mainScreen.getString(R.string.home)));

        // App state persists within the test, so having passed the guide makes this launch skip
        // it.
        AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        assertEquals(MainActivity.class.getName(), AppRun.nextScreen(5000).getComponent().getClassName());
    }

    @Test
    public void aHostReplyWithoutHostsStillMovesOn() throws Exception {
        // on() replaces the reply for that path, here with an empty host list.
        server.on("/openapi/common/versions/version/host", request -> new ArrayList<String>());
        AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        assertEquals(GuideActivity.class.getName(), AppRun.nextScreen(5000).getComponent().getClassName());
    }
}
