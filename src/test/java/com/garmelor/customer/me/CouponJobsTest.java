/*
 * Opens each coupon, discount coupon, coin and score screen straight from a bare intent, against a
 * backend that the AppRun.Backend rule starts and stops, and checks what their lists hold. List
 * sizes are read from the BaseQuickAdapter's data after scrolling to the last row, so pages loaded
 * on reaching the end are counted. Each wait repeats that scroll until the expected total appears.
 */
package com.garmelor.customer.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.ui.SongCheCircleDetailActivity;
import com.garmelor.customer.me.mvp.ui.DiscountCouponActivity;
import com.garmelor.customer.me.mvp.ui.MyCoinActivity;
import com.garmelor.customer.me.mvp.ui.MyScoresActivity;
import com.garmelor.customer.me.mvp.view.CouponActivity;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * Coupons, discount coupons, coins and scores. No screen of the app opens them, so each test
 * opens its screen as a host would, with the extras its code reads (none).
 */
@RunWith(RobolectricTestRunner.class)
public class CouponJobsTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void couponsListTheMembersCouponsByTabAndAskForALoginWithoutOne() throws Exception {
        open(CouponActivity.class);
        // Opened before any login, the coupon screen must show the expired-login toast within
        // 3000.
        assertTrue(AppRun.waitFor(() -> "登录已过期，请重新登录".equals(ShadowToast.getTextOfLatestToast()), 3000));

        // After logging in, the same screen lists the member's coupons.
        AppRun.mainLoggedIn("13800000001", "abc12345");
        Activity coupons = open(CouponActivity.class);
        // 11 to use: a second page comes as the list is scrolled to its end
        assertTrue(AppRun.waitFor(() -> scrolledToEnd(coupons.findViewById(R.id.recyclerView)) == 11, 3000));
        AppRun.tap(coupons.getWindow().getDecorView(), "历史优惠券");
        // The history tab must hold 2 coupons once scrolled to its end.
        assertTrue(AppRun.waitFor(() -> scrolledToEnd(coupons.findViewById(R.id.recyclerView)) == 2, 3000));
        assertTrue(AppRun.visibleTexts(coupons.getWindow().getDecorView()).contains("领券中心"));
    }

    @Test
    public void discountCouponsShowThePageOfTheChosenTab() throws Exception {
        View discounts = open(DiscountCouponActivity.class).getWindow().getDecorView();
        AppRun.tap(discounts, "已过期");
        // The expired tab's page must show a "2" among its texts.
        assertTrue(AppRun.visibleTexts(discounts).contains("2"));
    }

    @Test
    public void coinsAndScoresPageTheirFiftyRecordsWhoseDetailClosesWithoutAPublishNo() throws Exception {
        // Both screens run the same steps; the list id decides which screen is opened and which
        // list is counted.
        for (int list : new int[]{R.id.rv_my_coin, R.id.rv_my_scores}) {
            Activity records = open(list == R.id.rv_my_coin ? MyCoinActivity.class : MyScoresActivity.class);
            assertTrue(AppRun.waitFor(() -> scrolledToEnd(records.findViewById(list)) == 50, 5000));
            // Tapping the row with this text opens the detail screen.
            AppRun.tap(records.getWindow().getDecorView(), "成功支付订单");
            Intent detail = AppRun.nextScreen(1000);
            assertEquals(SongCheCircleDetailActivity.class.getName(), detail.getComponent().getClassName());
            // Opened without a publish number, the detail finishes at once and shows the toast
            // checked next.
            assertTrue(AppRun.open(detail).isFinishing());
            assertTrue(ShadowToast.showedToast("publishNo为空！"));
        }
    }

    private static Activity open(Class<? extends Activity> screen) throws Exception {
        return AppRun.open(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The rows a list holds, scrolled to its end. */
    private static int scrolledToEnd(RecyclerView list) {
        // Scrolling to the last row binds it, which is when the adapter loads its next page. The
        // size returned is the data loaded so far, so callers poll until it settles. On an empty
        // list the position is -1.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size();
    }
}
