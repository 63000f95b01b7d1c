package com.garmelor.customer.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.os.Looper;
import android.webkit.WebView;
import android.view.View;

import android.widget.EditText;

import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.widget.oneLineItem.OneLineItemView;
import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.model.LoanOrderBean;

import backend.LoanEndpoints;

import java.util.HashMap;
import java.util.Map;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

    private static final String CARD = "6222020200112233445";

    private static Map<String, String> form(String... keysAndValues) {
        Map<String, String> form = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return form;
    }

    /**
     * A new order of the logged-in member, taken through the first steps the way their screens send them:
     * 1 the ID check, 2 the confirmed amount over 12 periods, 3 the credit authorisation, 4 the contacts,
     * 5 a bound debit card as the repayment card, 6 the signed contract.
     */
    private String orderAt(String amount, int steps) {
        String loanNo = reserve(amount);
        Map<String, String> card = form("memberName", "王小明", "certNo", "110101199001011237", "acctNo", CARD, "payCode", "ICBC",
                "bankDescription", "中国工商银行", "mobile", "13900000009", "bankCardType", "1", "validDate", "", "validNo", "");
        Runnable[] step = {
            () -> api().loansCertCheck(form("loanNo", loanNo, "certNo", "110101199001011237")).blockingFirst(),
            () -> api().applyConfirm(form("loanNo", loanNo, "applyAmt", amount, "applyTerm", "12")).blockingFirst(),
            () -> api().faceVerify(form("loanNo", loanNo)).blockingFirst(),
            () -> api().contactAdd(form("loanNo", loanNo, "contacts", "[{\"contactsName\":\"李四\",\"contactsMobile\":\"13700000007\"}]")).blockingFirst(),
            () -> {
                api().banksBankPrepare(card).blockingFirst();
                card.put("captcha", LoanEndpoints.of(backend.server).smsCode("13900000009"));
                api().banksBankBind(card).blockingFirst();
                api().loansLoanBind(form("loanNo", loanNo, "acctNo", CARD)).blockingFirst();
            },
            () -> api().loansLoanContractSign(form("loanNo", loanNo)).blockingFirst(),
        };
        for (int i = 0; i < steps; i++) {
            step[i].run();
        }
        return loanNo;
    }

    /** Opens the screen that tapping the view starts. */
    private static Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        return AppRun.open(AppRun.nextScreen(3000));
    }

    private static boolean shows(Activity screen, String text) throws InterruptedException {
        return AppRun.waitFor(() -> String.join("|", AppRun.visibleTexts(screen.getWindow().getDecorView())).contains(text), 5000);
    }

    private static void type(Activity screen, int id, String text) {
        View view = screen.findViewById(id);
        ((EditText) (view instanceof EditText ? view : ((OneLineItemView) view).getEditText())).setText(text);
    }

    /** Taps the view, lets the app run, and answers the toast it shows last. */
    private static String toastOf(Activity screen, int id) throws InterruptedException {
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands the result a closed screen set to the screen that started it. */
    private static void returnTo(Activity from, Activity closed) {
        shadowOf(from).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
    }

    private static LoanOrderBean.DataBean order(String loanNo) {
        Map<String, String> key = new HashMap<>();
        key.put("loanNo", loanNo);
        return api().loansLoanDetail(key).blockingFirst().data;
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

    @Test
    public void assessmentChecksTheIdNumberAndHandsTheNameToTheBankCardStep() throws Exception {
        Activity main = AppRun.mainLoggedIn("13800000001", "abc12345");
        String loanNo = reserve("120000.00");
        Activity buy = tap(main, R.id.ctv_orders_of_buy_car);
        assertTrue(shows(buy, "大众朗逸"));
        Activity assess = tap(buy, R.id.tv_audit_bt);
        type(assess, R.id.et_qualification_assess_name, "王小明");
        type(assess, R.id.et_qualification_assess_id_num, "110101199001011230");
        assertEquals(assess.getString(R.string.invalid_id_card_number), toastOf(assess, R.id.tv_qualification_assess_next));

        type(assess, R.id.et_qualification_assess_id_num, "110101199001011237");
        assess.findViewById(R.id.tv_qualification_assess_next).performClick();
        assertTrue(AppRun.waitFor(() -> assess.findViewById(R.id.item_bank_card_holder) != null, 5000));
        assertTrue(AppRun.visibleTexts(assess.findViewById(R.id.item_bank_card_holder)).contains("王小明"));
        assertEquals("110101199001011237", order(loanNo).certNo);
        assertEquals("5", order(loanNo).assessNode);
    }

    @Test
    public void bankCardIsBoundFromTheMeTabWithTheSmsCodeAndJoinsTheList() throws Exception {
        Activity main = AppRun.mainLoggedIn("13800000001", "abc12345");
        Activity cards = tap(main, R.id.ctv_my_bank_card);
        AppRun.waitFor(() -> cards.findViewById(R.id.tv_bank_card_add) != null, 3000);
        ((View) cards.findViewById(R.id.tv_bank_card_add).getParent()).performClick();
        Activity bind = AppRun.open(AppRun.nextScreen(3000));
        type(bind, R.id.item_bank_card_number, "6222020200112233445");
        bind.findViewById(R.id.tv_bank_card_auth_next).performClick();
        assertTrue(shows(bind, "中国工商银行"));
        type(bind, R.id.item_card_info_phone_number, "1390000");
        assertEquals(bind.getString(R.string.phone_number_is_illegal), toastOf(bind, R.id.tv_card_info_next));
        type(bind, R.id.item_card_info_phone_number, "13900000009");
        bind.findViewById(R.id.tv_card_info_next).performClick();
        assertTrue(AppRun.waitFor(() -> LoanEndpoints.of(backend.server).smsCode("13900000009") != null, 5000));
        type(bind, R.id.et_verification_code, LoanEndpoints.of(backend.server).smsCode("13900000009"));
        bind.findViewById(R.id.tv_verif_phone_number_next).performClick();
        assertTrue(AppRun.waitFor(bind::isFinishing, 5000));

        returnTo(cards, bind);
        assertTrue(shows(cards, "6222020200112233445"));
    }

    @Test
    public void creditAuthorisationRunsTheFaceCheckWhoseDeviceIsRefused() throws Exception {
        Activity main = AppRun.mainLoggedIn("13800000001", "abc12345");
        String loanNo = orderAt("250000.00", 2);
        Activity buy = tap(main, R.id.ctv_orders_of_buy_car);
        assertTrue(shows(buy, "大众朗逸"));
        Activity auth = tap(buy, R.id.tv_audit_bt);
        assertTrue(shows(auth, "征信授权"));
        shadowOf((WebView) auth.findViewById(R.id.webView)).performSuccessfulPageLoadClientCallbacks();
        assertTrue(auth.findViewById(R.id.tv_confirm).isShown());
        // the page scrolled to its bottom, which Robolectric's web view doesn't lay out
        auth.findViewById(R.id.tv_confirm).setEnabled(true);
        shadowOf(auth.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(auth.getString(R.string.device_not_support), toastOf(auth, R.id.tv_confirm));
        assertEquals("10", order(loanNo).assessNode);
    }
}
