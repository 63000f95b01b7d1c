/*
 * Covers the car life tab and the use-car screens. The first test selects the third bottom tab and
 * checks the pager position and the URL its WebView loaded. The second hosts UseCarFragment in a
 * bare FragmentActivity and walks through it: the headlines, the two-step time picker, the car
 * list and its brand filter, both address screens and the group rental tab. It checks each opened
 * screen by its started intent or by its visible texts. The third opens the comment screen
 * directly and checks that its picture grid is empty.
 */
package com.garmelor.customer.use_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;

import com.garmelor.basecore.grobal.Config;
import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.view.NewsListActivity;
import com.garmelor.customer.use_car.mvp.ui.CommentActivityActivity;
import com.garmelor.customer.use_car.mvp.ui.MapLocationActivity;
import com.garmelor.customer.use_car.mvp.ui.UseCarFragment;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Car life, the third bottom tab; and the use-car screens, which no screen of the app opens:
 * the tests host UseCarFragment in an activity and open the other screens as a host would.
 */
@RunWith(RobolectricTestRunner.class)
public class UseCarJobsTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void theThirdTabLoadsTheCarLifePage() throws Exception {
        Activity main = AppRun.main();
        main.findViewById(R.id.rb3).performClick();
        // Pager positions are zero-based, so the third tab is item 2.
        assertEquals(2, ((ViewPager) main.findViewById(R.id.vp_main)).getCurrentItem());
        // findViewById returns the first webView in main's hierarchy, which here is the car life
        // page's.
        WebView page = main.findViewById(R.id.webView);
        assertEquals(Config.Http.URL_CAR_LIFE, shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void dayRentalShowsTheHeadlinesPicksTimesAndOpensItsScreens() throws Exception {
        // setup() takes the bare host through create, start and resume, so the fragment is added
        // to a resumed activity.
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its views exist when the decor view is
        // searched.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new UseCarFragment()).commitNow();
        View rental = host.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(rental).contains("年终车市盘点：销量再创新高"), 3000));
        AppRun.tap(rental, "更多");
        assertEquals(NewsListActivity.class.getName(), AppRun.nextScreen(1000).getComponent().getClassName());

        AppRun.tap(rental, "取还车时间");
        View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The picker takes two steps, one confirm per step, inside the same dialog's view.
        AppRun.tap(picker, "下一步");
        AppRun.tap(picker, "确定");
        // Only the number of toast lines is checked, not the times they show.
        assertEquals(2, ShadowToast.getTextOfLatestToast().split("\n").length);

        AppRun.tap(rental, "去选车");
        View cars = AppRun.next().getWindow().getDecorView();
        // Choosing the type-3 tab makes the list show its first car, labelled with that type's
        // number.
        AppRun.tap(cars, "类型3");
        assertTrue(AppRun.visibleTexts(cars).contains("3奔驰GL0"));
        AppRun.tap(cars, "品牌");
        assertTrue(AppRun.waitFor(() -> AppRun.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("品牌筛选"), 1000));
        AppRun.tap(rental, "取车地址");
        assertEquals(MapLocationActivity.class.getName(), AppRun.nextScreen(1000).getComponent().getClassName());
        AppRun.tap(rental, "还车地址");
        // The return address opens a screen with only the empty-state text, unlike the pickup
        // address, which opens MapLocationActivity.
        assertTrue(AppRun.visibleTexts(AppRun.next().getWindow().getDecorView()).contains("这里还什么都没有"));

        AppRun.tap(rental, "团租");
        // Tapping group rental moves the fragment's inner pager to item 2.
        assertEquals(2, ((ViewPager) host.findViewById(R.id.nsvpv_use_car)).getCurrentItem());
    }

    @Test
    public void theCommentScreenShowsItsEmptyPictureGrid() throws Exception {
        Activity comment = AppRun.open(new Intent(RuntimeEnvironment.getApplication(), CommentActivityActivity.class));
        assertTrue(AppRun.visibleTexts(comment.getWindow().getDecorView()).contains("评论"));
        // A fresh comment screen starts with no pictures, so the adapter holds zero items.
        assertEquals(0, ((RecyclerView) comment.findViewById(R.id.recyclerView)).getAdapter().getItemCount());
    }
}
