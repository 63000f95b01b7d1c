package com.garmelor.customer.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The loan jobs: an order's progress and each step it asks of the member, from the Me tab or the order. */
@RunWith(RobolectricTestRunner.class)
public class LoanJobsTest {

    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    private static ServiceApi api() {
        return RetrofitUtil.create(ServiceApi.class);
    }

    /** Books a car to buy as the car screens send it (J31), for the logged-in member; the new order's number. */
    private static String reserve(String amount) {
        Map<String, String> car = new HashMap<>();
        String[][] fields = {{"brandNo", "B1"}, {"brandName", "大众"}, {"seriesNo", "S1"}, {"seriesName", "朗逸"}, {"modelNo", "M1"},
            {"modelName", "2024款 1.5L 自动"}, {"cityCode", "110100"}, {"cityName", "北京市"}, {"merchantNo", "MC0001"}, {"longitude", "116.4"},
            {"latitude", "39.9"}, {"carType", "1"}, {"applyAmt", amount}, {"provinceCode", "110000"}, {"provinceName", "北京市"},
            {"contactMobileNo", "13800000001"}};
        for (String[] field : fields) {
            car.put(field[0], field[1]);
        }
        return api().loansLoanAdd(car).blockingFirst().data.loanNo;
    }

    /** Opens the screen that tapping the view starts. */
    private static Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return AppRun.open(AppRun.nextScreen(3000));
    }

    private static boolean shows(Activity screen, String text) throws InterruptedException {
        return AppRun.waitFor(() -> String.join("|", AppRun.visibleTexts(screen.getWindow().getDecorView())).contains(text), 5000);
    }

    @Test
    public void buyOrderShowsItsCarAndOpensTheAssessmentWhileNoSellOrderShowsTheEmptyPage() throws Exception {
        Activity main = AppRun.mainLoggedIn("13800000001", "abc12345");
        reserve("120000.00");
        Activity sell = tap(main, R.id.ctv_wallet);
        assertTrue(AppRun.waitFor(() -> sell.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE, 5000));

        Activity buy = tap(main, R.id.ctv_orders_of_buy_car);
        assertTrue(shows(buy, "大众朗逸\n2024款 1.5L 自动"));
        assertTrue(buy.findViewById(R.id.tv_audit_bt).isEnabled());
        assertFalse(buy.findViewById(R.id.tv_deal_bt).isEnabled());
        assertTrue(tap(buy, R.id.tv_audit_bt).findViewById(R.id.tv_qualification_assess_next).isShown());
    }
}
