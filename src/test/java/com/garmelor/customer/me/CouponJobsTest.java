package com.garmelor.customer.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.customer.AppRun;
import com.garmelor.customer.home.mvp.ui.SongCheCircleDetailActivity;
import com.garmelor.customer.me.mvp.ui.DiscountCouponActivity;
import com.garmelor.customer.me.mvp.ui.MyCoinActivity;
import com.garmelor.customer.me.mvp.ui.MyScoresActivity;
import com.garmelor.customer.me.mvp.view.CouponActivity;

import backend.BackendServer;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

/** J55: coupons, discount coupons, coins and scores, opened by the host as the code reads them. */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.backend();
    }

    @After
    public void stop() {
        server.stop();
    }

    @Test
    public void couponsListTheMembersCouponsByTabAndAskForALoginWithoutOne() throws Exception {
        open(CouponActivity.class);
        assertEquals("登录已过期，请重新登录", waitForToast());

        MemberInfoSP.token.setValue(server.login("M0001"));
        Activity coupons = open(CouponActivity.class);
        assertEquals(3, cards(coupons, 3));
        tap(coupons, "历史优惠券");
        assertEquals(2, cards(coupons, 2));
        assertTrue(texts(coupons).contains("领券中心"));
    }

    @Test
    public void discountCouponsShowThePageOfTheChosenTab() throws Exception {
        Activity discounts = open(DiscountCouponActivity.class);
        tap(discounts, "已过期");
        assertTrue(texts(discounts).contains("2"));
    }

    @Test
    public void coinsAndScoresListRecordsWhoseDetailClosesWithoutAPublishNo() throws Exception {
        for (Class<? extends Activity> screen : Arrays.<Class<? extends Activity>>asList(MyCoinActivity.class, MyScoresActivity.class)) {
            Activity records = open(screen);
            assertTrue(Collections.frequency(texts(records), "成功支付订单") > 1);
            tap(records, "成功支付订单");
            Intent detail = AppRun.nextScreen(1000);
            assertEquals(SongCheCircleDetailActivity.class.getName(), detail.getComponent().getClassName());
            assertTrue(AppRun.open(detail).isFinishing());
            assertTrue(ShadowToast.showedToast("publishNo为空！"));
        }
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    private static List<String> texts(Activity screen) {
        shadowOf(Looper.getMainLooper()).idle();
        return AppRun.visibleTexts(screen.getWindow().getDecorView());
    }

    /** The coupon cards the list shows (the title reads the same), given up to 3 s to become the expected number. */
    private static int cards(Activity coupons, int expected) throws InterruptedException {
        for (int waited = 0; waited < 3000 && Collections.frequency(texts(coupons), "优惠券") - 1 != expected; waited += 50) {
            Thread.sleep(50);
        }
        return Collections.frequency(texts(coupons), "优惠券") - 1;
    }

    private static String waitForToast() throws InterruptedException {
        for (int waited = 0; waited < 3000 && ShadowToast.getTextOfLatestToast() == null; waited += 50) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
        }
        return ShadowToast.getTextOfLatestToast();
    }

    /** Taps the view showing the text, or the part of the screen that takes the tap for it. */
    private static void tap(Activity screen, String text) {
        View view = find(screen.getWindow().getDecorView(), text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString()) && view.isShown()) {
            return view;
        }
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                View found = find(((android.view.ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
