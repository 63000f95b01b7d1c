package com.garmelor.customer;

import android.app.Activity;
import android.content.Intent;

import com.garmelor.customer.main.mvp.view.GuideActivity;
import com.garmelor.customer.main.mvp.view.LauncherActivity;
import com.garmelor.customer.main.mvp.view.MainActivity;

import backend.BackendServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (see README): the backend stand-in, then the app from LauncherActivity as a user meets
 * it up to the main screen and its tabs, printing each screen it reaches and saving it under
 * target/screens/.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class Start {

    @Test
    public void start() throws Exception {
        BackendServer server = AppRun.backend();
        Activity screen = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        // The step number leads each file name, so the saved images sort in the order the screens
        // came.
        for (int step = 1; screen != null; step++) {
            AppRun.show(screen, step + "-" + screen.getClass().getSimpleName());
            if (screen instanceof GuideActivity) {
                AppRun.skipGuide(screen);
            }
            // MainActivity ends the walk without a wait; any other screen gets up to 5 s of device
            // time, and a null answer also ends the loop.
            Intent next = screen instanceof MainActivity ? null : AppRun.nextScreen(5000);
            screen = next == null ? null : AppRun.open(next);
        }
        server.stop();
    }
}
