package com.garmelor.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;
import com.garmelor.customer.main.mvp.view.LauncherActivity;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** The car and merchant jobs (J23-J33), run from the main screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CarJobsTest {

    private BackendServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = AppRun.backend();
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
        // the device's position in Shanghai; the AMap package finds no fix from it here (error 13)
        LocationManager locations = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLongitude(121.48);
        here.setLatitude(31.235);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).simulateLocation(here);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The app from its start to the main screen, on the car market tab. */
    private Activity carMarket() throws Exception {
        AppRun.open(new Intent(app, LauncherActivity.class));
        AppRun.skipGuide(AppRun.open(AppRun.nextScreen(5000)));
        Activity main = AppRun.open(AppRun.nextScreen(1000));
        main.findViewById(R.id.rb2).performClick();
        assertEquals(null, AppRun.nextScreen(500));
        return main;
    }

    private static String texts(View view) {
        return String.join("|", AppRun.visibleTexts(view));
    }

    /** Taps the first row of a list that shows the text, as a finger does. */
    private static void tapRow(RecyclerView list, String text) throws Exception {
        AppRun.nextScreen(100);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (AppRun.visibleTexts(row).contains(text)) {
                float x = row.getX() + row.getWidth() / 2f;
                float y = row.getY() + row.getHeight() / 2f;
                long now = SystemClock.uptimeMillis();
                list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
                list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
                return;
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    @Test
    public void browseAndFilterCars() throws Exception {
        Activity main = carMarket();
        String home = texts(main.findViewById(R.id.recyclerView_filter_condition));
        assertTrue(home, home.contains("大众") && home.contains("比亚迪") && !home.contains("宝马"));
        assertTrue(texts(main.findViewById(R.id.ll_value_suv).getRootView()).contains("途观L"));

        main.findViewById(R.id.tv_home_all_models).performClick();
        Activity cars = AppRun.open(AppRun.nextScreen(500));
        RecyclerView list = cars.findViewById(R.id.recyclerView);
        AppRun.nextScreen(500);
        assertEquals(10, ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size());
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        AppRun.nextScreen(500);
        assertEquals(13, ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData().size());

        cars.findViewById(R.id.tv_car_type).performClick();
        tapRow(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recView_select_text), "SUV");
        AppRun.nextScreen(500);
        List<?> suvs = ((com.chad.library.adapter.base.BaseQuickAdapter) list.getAdapter()).getData();
        assertEquals(4, suvs.size());
        AppRun.show(cars, "J23-cars");
    }
}
