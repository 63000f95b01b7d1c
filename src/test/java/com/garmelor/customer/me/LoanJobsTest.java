/*
 * Exercises the loan flows of a logged-in member against the backend server, mixing screen steps
 * with direct ServiceApi calls. orderAt prepares an order by calling the endpoints the screens
 * call, up to a chosen step, so each test starts the screens at the point it checks. Afterwards
 * order() reads the order back from the backend to assert what the server holds. Screens are
 * opened with tap(), results of screens started for a result are handed back with returnTo, and
 * waits poll through AppRun.waitFor with a timeout. SMS codes are read from LoanEndpoints over the
 * rule's server.
 */
package com.garmelor.customer.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.Manifest;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.v7.widget.RecyclerView;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.webkit.WebView;
import android.view.View;

import android.widget.EditText;
import android.widget.TextView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.garmelor.basecore.grobal.Config;
import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.widget.oneLineItem.OneLineItemView;
import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;
import com.garmelor.customer.api.ServiceApi;
import com.garmelor.customer.home.mvp.view.CreditAuthActivity;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmelor.customer.model.HistoryOrderBean;
import com.garmelor.customer.model.LoanOrderBean;

import backend.LoanEndpoints;

import java.util.HashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The loan jobs: an order's progress and each step it asks of the member, from the Me tab or the order. */
@RunWith(RobolectricTestRunner.class)
public class LoanJobsTest {

    /**
     * Rule that runs the backend around each test; its server is what LoanEndpoints reads SMS
     * codes from.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    /** The main screen, logged in as the seed member M10001 through the Me tab. */
    private Activity main;

    @Before
    public void logIn() throws Exception {
        // Every test starts logged in as this member before any order is made.
        main = AppRun.mainLoggedIn("13800000001", "abc12345");
    }

    private static ServiceApi api() {
        // Builds a ServiceApi through the app's RetrofitUtil on each call.
        return RetrofitUtil.create(ServiceApi.class);
    }

    /** A car to buy at the seed store M1001 as the car screens send it. */
    private static Map<String, String> car(String amount) {
        // Only the amount varies; brand, series, model, city, store and position are fixed, and
        // car("") serves orders paid another way.
        return form("brandNo", "BR01", "brandName", "大众", "seriesNo", "SE0101", "seriesName", "朗逸", "modelNo", "MD010101",
                "modelName", "2024款 1.5L 自动舒适版", "cityCode", "310100", "cityName", "上海市", "merchantNo", "M1001", "longitude", "121.5",
                "latitude", "31.2", "carType", "1", "applyAmt", amount, "provinceCode", "310000", "provinceName", "上海市",
                "contactMobileNo", "13800000001");
    }

    /** Books the car for the logged-in member; the new order's number. */
    private static String reserve(String amount) {
        // blockingFirst waits for the reply, so the order exists before the caller continues.
        return api().loansLoanAdd(car(amount)).blockingFirst().data.loanNo;
    }

    /**
     * The member's card, bound by orderAt's first step and later chosen as the repayment card.
     */
    private static final String CARD = "6222020200112233445";

    private static Map<String, String> form(String... keysAndValues) {
        Map<String, String> form = new HashMap<>();
        // Pairs consecutive arguments as key and value: form("a", "1", "b", "2") gives {a=1, b=2};
        // a later duplicate key overwrites the earlier value.
        for (int i = 0; i < keysAndValues.length; i += 2) {
            form.put(keysAndValues[i], keysAndValues[i + 1]);
        }
        return form;
    }

    /**
     * A new order of the logged-in member, taken through the first steps the way their screens send them:
     * 1 the ID check and a debit card bound in its name, 2 the confirmed amount over 12 periods, 3 the credit
     * authorisation, 4 the contacts, 5 the card as the repayment card, 6 the signed contract.
     */
    private String orderAt(String amount, int steps) {
        String loanNo = reserve(amount);
        // Each step blocks on its reply before the next starts, in the order the screens require;
        // e.g. steps = 4 stops after the contacts, leaving the repayment card and the contract to
        // the screens.
        Runnable[] step = {
            () -> {
                api().loansCertCheck(form("loanNo", loanNo, "certNo", "110101199001011237")).blockingFirst();
                bindCard(CARD, "ICBC", "中国工商银行");
            },
            () -> api().applyConfirm(form("loanNo", loanNo, "applyAmt", amount, "applyTerm", "12")).blockingFirst(),
            () -> api().faceVerify(form("loanNo", loanNo)).blockingFirst(),
            () -> api().contactAdd(form("loanNo", loanNo, "contacts", "[{\"contactsName\":\"李四\",\"contactsMobile\":\"13700000007\"}]")).blockingFirst(),
            () -> api().loansLoanBind(form("loanNo", loanNo, "acctNo", CARD)).blockingFirst(),
            () -> api().loansLoanContractSign(form("loanNo", loanNo)).blockingFirst(),
        };
        // steps = 0 only books the order; more than 6 runs past the array and throws.
        for (int i = 0; i < steps; i++) {
            step[i].run();
        }
        return loanNo;
    }

    /** Binds a debit card in the member's name as the card screens do, with the SMS code the stand-in sent. */
    private void bindCard(String cardNo, String payCode, String bankName) {
        Map<String, String> card = form("memberName", "王小明", "certNo", "110101199001011237", "acctNo", cardNo, "payCode", payCode,
                "bankDescription", bankName, "mobile", "13900000009", "bankCardType", "1", "validDate", "", "validNo", "");
        // Prepare makes the server send an SMS code to the card's phone, which is then read back
        // and sent with the bind request.
        api().banksBankPrepare(card).blockingFirst();
        card.put("captcha", LoanEndpoints.of(backend.server).smsCode("13900000009"));
        api().banksBankBind(card).blockingFirst();
    }

    /** Taps a row of the list in the dialog shown last (the pickers' lists take taps by touch). */
    private static void pick(int row) throws InterruptedException {
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recView_select_text);
        // Rows lay out asynchronously; the wait allows 3 s for the requested row to appear.
        AppRun.waitFor(() -> list.getChildCount() > row, 3000);
        touch(list, list.getChildAt(row));
    }

    /** Taps a row of a list whose rows take taps by touch. */
    private static void touch(RecyclerView list, View child) {
        // getLeft and getTop are relative to the list, so the child's centre is already in the
        // coordinates the list's touch handling expects.
        float x = child.getLeft() + child.getWidth() / 2f;
        float y = child.getTop() + child.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks the card of that number on the card list, which answers the screen that opened it. */
    private static void chooseCard(Activity from, Activity cards, String cardNo) throws InterruptedException {
        assertTrue(shows(cards, cardNo));
        RecyclerView list = cards.findViewById(R.id.recyclerView);
        // Every laid-out row showing the number is touched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.visibleTexts(list.getChildAt(i)).contains(cardNo)) {
                touch(list, list.getChildAt(i));
            }
        }
        // The card list finishes with the chosen card, which is handed to the screen that opened
        // it.
        returnTo(from, cards);
    }

    /** The view of that id in the row of the screen's list that shows the item at that position. */
    private static View inRow(Activity screen, int position, int id) {
        RecyclerView list = screen.findViewById(R.id.recyclerView);
        // findViewByPosition gives null for a position not laid out, so the item must be on
        // screen.
        return list.getLayoutManager().findViewByPosition(position).findViewById(id);
    }

    /** The 11th order of a history list of 11, which comes on its second page as the list is scrolled to its end. */
    private static String eleventhOrder(Activity history) throws InterruptedException {
        RecyclerView list = history.findViewById(R.id.recyclerView);
        BaseQuickAdapter<?, ?> orders = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // Each poll scrolls to the current last row, which makes the list fetch the next page; it
        // succeeds only once all 11 orders are loaded and position 10 is laid out, so inRow can
        // reach that row afterwards.
        assertTrue(AppRun.waitFor(() -> {
            list.scrollToPosition(orders.getItemCount() - 1);
            return orders.getData().size() == 11 && list.getLayoutManager().findViewByPosition(10) != null;
        }, 5000));
        // The tests that call this expect the earliest order they created here.
        return ((HistoryOrderBean.DataBean) orders.getItem(10)).loanNo;
    }

    /** The buy-car order screen of the logged-in member, from the Me tab, once its order has loaded. */
    private static Activity buyOrder(Activity main) throws Exception {
        Activity buy = tap(main, R.id.ctv_orders_of_buy_car);
        // The order screen's car name only shows once the member's order has loaded.
        assertTrue(shows(buy, "大众朗逸"));
        return buy;
    }

    /** Opens the screen that tapping the view starts. */
    private static Activity tap(Activity screen, int id) throws Exception {
        screen.findViewById(id).performClick();
        // The next screen may take up to 8 s to start, since several screens fetch data before
        // moving on.
        return AppRun.open(AppRun.nextScreen(8000));
    }

    private static boolean shows(Activity screen, String text) throws InterruptedException {
        // Returns false after 5 s instead of failing, so callers assert on it.
        return AppRun.waitFor(() -> String.join("|", AppRun.visibleTexts(screen.getWindow().getDecorView())).contains(text), 5000);
    }

    private static void type(Activity screen, int id, String text) {
        // Accepts a plain EditText or a OneLineItemView, whose inner EditText is written.
        View view = screen.findViewById(id);
        ((EditText) (view instanceof EditText ? view : ((OneLineItemView) view).getEditText())).setText(text);
    }

    /** Taps the view, lets the app run, and answers the toast it shows last. */
    private static String toastOf(Activity screen, int id) throws InterruptedException {
        // Cleared first so a toast shown before the click isn't taken for its answer.
        ShadowToast.reset();
        screen.findViewById(id).performClick();
        AppRun.waitFor(() -> ShadowToast.getLatestToast() != null, 5000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Hands the result a closed screen set to the screen that started it. */
    private static void returnTo(Activity from, Activity closed) {
        // Uses the closed screen's own start intent as the request, so it must have been started
        // for a result by from.
        shadowOf(from).receiveResult(closed.getIntent(), shadowOf(closed).getResultCode(), shadowOf(closed).getResultIntent());
    }

    private static LoanOrderBean.DataBean order(String loanNo) {
        Map<String, String> key = new HashMap<>();
        key.put("loanNo", loanNo);
        // Read straight from the backend, independent of what any screen shows.
        return api().loansLoanDetail(key).blockingFirst().data;
    }

    @Test
    public void buyOrderShowsItsCarAndOpensTheAssessmentWhileNoSellOrderShowsTheEmptyPage() throws Exception {
        reserve("120000.00");
        // This button opens the sell order screen, which shows its empty layout because only a buy
        // order exists.
        Activity sell = tap(main, R.id.ctv_wallet);
        assertTrue(AppRun.waitFor(() -> sell.findViewById(R.id.rl_no_data).getVisibility() == View.VISIBLE, 5000));

        Activity buy = tap(main, R.id.ctv_orders_of_buy_car);
        // Series and model are one text separated by a newline.
        assertTrue(shows(buy, "大众朗逸\n2024款 1.5L 自动舒适版"));
        assertTrue(shows(buy, "上海浦东汽车城|上海市浦东新区世纪大道100号"));
        assertTrue(buy.findViewById(R.id.tv_audit_bt).isEnabled());
        // At this stage only the assessment button is enabled, not the deal button.
        assertFalse(buy.findViewById(R.id.tv_deal_bt).isEnabled());
        assertTrue(tap(buy, R.id.tv_audit_bt).findViewById(R.id.tv_qualification_assess_next).isShown());
    }

    @Test
    public void assessmentChecksTheIdNumberAndHandsTheNameToTheBankCardStep() throws Exception {
        String loanNo = reserve("120000.00");
        Activity assess = tap(buyOrder(main), R.id.tv_audit_bt);
        type(assess, R.id.et_qualification_assess_name, "王小明");
        // Differs from the accepted number only in its last digit, and is answered by the
        // invalid-number toast.
        type(assess, R.id.et_qualification_assess_id_num, "110101199001011230");
        assertEquals(assess.getString(R.string.invalid_id_card_number), toastOf(assess, R.id.tv_qualification_assess_next));

        type(assess, R.id.et_qualification_assess_id_num, "110101199001011237");
        assess.findViewById(R.id.tv_qualification_assess_next).performClick();
        // The bank card step appears inside the same screen; its holder field exists only once the
        // ID check has passed.
        assertTrue(AppRun.waitFor(() -> assess.findViewById(R.id.item_bank_card_holder) != null, 5000));
        assertTrue(AppRun.visibleTexts(assess.findViewById(R.id.item_bank_card_holder)).contains("王小明"));
        assertEquals("110101199001011237", order(loanNo).certNo);
        // The server holds the checked ID number and moves the order's node to 5.
        assertEquals("5", order(loanNo).assessNode);
    }

    @Test
    public void bankCardIsBoundFromTheMeTabWithTheSmsCodeAndJoinsTheList() throws Exception {
        Activity cards = tap(main, R.id.ctv_my_bank_card);
        AppRun.waitFor(() -> cards.findViewById(R.id.tv_bank_card_add) != null, 3000);
        ((View) cards.findViewById(R.id.tv_bank_card_add).getParent()).performClick();
        Activity bind = AppRun.open(AppRun.nextScreen(8000));
        type(bind, R.id.item_bank_card_number, "6222020200112233445");
        bind.findViewById(R.id.tv_bank_card_auth_next).performClick();
        // Next after the card number shows the card's bank.
        assertTrue(shows(bind, "中国工商银行"));
        type(bind, R.id.item_card_info_phone_number, "1390000");
        // A seven-digit phone number is answered by the illegal-number toast.
        assertEquals(bind.getString(R.string.phone_number_is_illegal), toastOf(bind, R.id.tv_card_info_next));
        type(bind, R.id.item_card_info_phone_number, "13900000009");
        bind.findViewById(R.id.tv_card_info_next).performClick();
        // Waits until the server has recorded an SMS code for the number, then types that code.
        assertTrue(AppRun.waitFor(() -> LoanEndpoints.of(backend.server).smsCode("13900000009") != null, 5000));
        type(bind, R.id.et_verification_code, LoanEndpoints.of(backend.server).smsCode("13900000009"));
        bind.findViewById(R.id.tv_verif_phone_number_next).performClick();
        assertTrue(AppRun.waitFor(bind::isFinishing, 5000));

        returnTo(cards, bind);
        // The bound card joins the list once the bind screen's result reaches it.
        assertTrue(shows(cards, "6222020200112233445"));
    }

    /** The order's credit authorisation, its page read to the end and camera and storage allowed. */
    private static Activity creditAuthorisation(Activity main) throws Exception {
        Activity auth = tap(buyOrder(main), R.id.tv_audit_bt);
        assertTrue(shows(auth, "征信授权"));
        // Fires the page-loaded callbacks, which Robolectric's web view doesn't run by itself, so
        // the confirm button is shown.
        shadowOf((WebView) auth.findViewById(R.id.webView)).performSuccessfulPageLoadClientCallbacks();
        assertTrue(auth.findViewById(R.id.tv_confirm).isShown());
        // the page scrolled to its bottom, which Robolectric's web view doesn't lay out
        auth.findViewById(R.id.tv_confirm).setEnabled(true);
        // Camera and storage are what the face check asks for next.
        shadowOf(auth.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return auth;
    }

    @Test
    public void creditAuthorisationRunsTheFaceCheckWhoseDeviceIsRefused() throws Exception {
        // Two steps leave the order at credit authorisation, which the assessment button then
        // opens.
        String loanNo = orderAt("250000.00", 2);
        Activity auth = creditAuthorisation(main);
        // The face check ends with the device-not-supported toast, and the server moves the
        // order's node to 10.
        assertEquals(auth.getString(R.string.device_not_support), toastOf(auth, R.id.tv_confirm));
        assertEquals("10", order(loanNo).assessNode);
    }

    @Test
    public void applicationIsConfirmedWithAmountAndPeriodsThenCreditAuthorisationOpens() throws Exception {
        // One step leaves the order at the application confirmation, which shows the holder's
        // name.
        String loanNo = orderAt("120000.00", 1);
        Activity confirm = tap(buyOrder(main), R.id.tv_audit_bt);
        assertTrue(shows(confirm, "王小明"));
        // An empty amount is answered by the input-amount toast.
        type(confirm, R.id.et_apply_amount, "");
        assertEquals(confirm.getString(R.string.input_apply_amount), toastOf(confirm, R.id.tv_sure_apply));
        type(confirm, R.id.et_apply_amount, "150000");
        confirm.findViewById(R.id.rl_apply_periods).performClick();
        // The second option of the period picker, shown as 24 periods.
        pick(1);
        assertTrue(shows(confirm, "24期"));
        assertTrue(tap(confirm, R.id.tv_sure_apply) instanceof CreditAuthActivity);
        LoanOrderBean.DataBean order = order(loanNo);
        // Amount, periods, monthly instalment and node as the server derived them, joined so one
        // failure shows all four.
        assertEquals("150000.00 24 6648.09 10", order.financingAmtStr + " " + order.loanPeriods + " " + order.everyRepayAllAmt + " " + order.assessNode);
    }

    @Test
    public void creditAuthorisationWithoutFaceCheckLeadsToTheContactsTakenFromTheAddressBook() throws Exception {
        String loanNo = orderAt("120000.00", 2);
        Activity auth = creditAuthorisation(main);
        // Contacts and call log must be allowed for the contacts step.
        shadowOf(auth.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS, Manifest.permission.READ_CALL_LOG);
        Activity contacts = tap(auth, R.id.tv_confirm);
        // Submitting with no contact is answered by the add-contact toast.
        assertEquals("请添加紧急联系人", toastOf(contacts, R.id.tv_submit));

        Activity add = tap(contacts, R.id.tv_add_contact);
        add.findViewById(R.id.item_select_relationship).performClick();
        pick(1);
        add.findViewById(R.id.item_select_contact).performClick();
        // The contact picker's intent is caught rather than run; its result is answered below.
        Intent picking = shadowOf(add.getApplication()).getNextStartedActivity();
        // Registers AddressBook under the contacts authority before the result arrives, so the
        // screen's queries on the picked URI read its row.
        Robolectric.setupContentProvider(AddressBook.class, ContactsContract.AUTHORITY);
        // Columns in the order AddressBook declares: id, name with a space, number with dashes,
        // contact id.
        AddressBook.person = new Object[]{"7", "张 三", "138-0013-8000", "7"};
        shadowOf(add).receiveResult(picking, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://com.android.contacts/contacts/7")));
        // The number appears with its dashes removed.
        assertTrue(shows(add, "13800138000"));
        add.findViewById(R.id.tv_save_contact).performClick();
        returnTo(contacts, add);
        // The contacts list shows the name with its space removed.
        assertTrue(shows(contacts, "张三"));
        contacts.findViewById(R.id.tv_submit).performClick();
        assertTrue(AppRun.waitFor(contacts::isFinishing, 5000));
        // After submitting, the server holds the order at step 3 with status 22.
        assertEquals("3 22", order(loanNo).step + " " + order(loanNo).loanStatus);
    }

    /** The contacts provider that the run fills with one person: every query answers that row. */
    public static class AddressBook extends ContentProvider {
        /**
         * Static so the test can set the row after Robolectric creates the provider; it must be
         * set before the first query.
         */
        static Object[] person;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
            // _id, display_name, data1 and contact_id are column names of Android's contacts
            // provider, data1 holding the number on phone rows, so every query, whether for the
            // contact or its phone, gets the same single row.
            MatrixCursor rows = new MatrixCursor(new String[]{"_id", "display_name", "data1", "contact_id"});
            rows.addRow(person);
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] selectionArgs) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
            return 0;
        }
    }

    @Test
    public void guarantorIsAddedWhenTheLenderAsksAndShownReadOnlyWhileReviewed() throws Exception {
        // Four steps leave the order at the point where the lender asks for a guarantor.
        String loanNo = orderAt("120000.00", 4);
        Activity buy = buyOrder(main);
        assertTrue(shows(buy, buy.getString(R.string.add_guarantor)));
        Activity add = tap(buy, R.id.tv_add_edit_guarantor);
        type(add, R.id.item_guarantor_name, "王大明");
        type(add, R.id.item_guarantor_phone, "1370000");
        // A seven-digit phone number is answered by the illegal-number toast.
        assertEquals(add.getString(R.string.phone_number_is_illegal), toastOf(add, R.id.tv_add_guarantor_submit));
        type(add, R.id.item_guarantor_phone, "13700000007");
        add.findViewById(R.id.item_guarantor_relationship).performClick();
        // The first relationship option, which the read-only view later shows by its label.
        pick(0);
        add.findViewById(R.id.tv_add_guarantor_submit).performClick();
        assertTrue(AppRun.waitFor(add::isFinishing, 5000));

        // while the lender reviews the guarantor, the order shows it read-only (the Me tab's entry takes a tap a half second)
        Thread.sleep(Config.Debounce.During);
        Activity view = tap(buyOrder(main), R.id.tv_add_edit_guarantor);
        assertTrue(shows(view, "王大明|手机号码|13700000007|与本人关系|父母"));
        // Without a submit button the guarantor can't be edited.
        assertFalse(view.findViewById(R.id.tv_add_guarantor_submit).isShown());
        assertEquals("22", order(loanNo).loanStatus);
    }

    @Test
    public void repaymentCardIsChosenAndBoundToTheOrder() throws Exception {
        // Four steps leave the deal button open for choosing the repayment card.
        String loanNo = orderAt("80000.00", 4);
        Activity signing = tap(buyOrder(main), R.id.tv_deal_bt);
        assertTrue(shows(signing, "80000.00"));
        // Binding without a chosen card is answered by the please-choose toast.
        assertEquals(signing.getString(R.string.please_choose_repayment_card), toastOf(signing, R.id.tv_bind_card_signing));
        chooseCard(signing, tap(signing, R.id.rl_repay_bank), CARD);
        // The chosen card shows as bank name and number.
        assertTrue(shows(signing, "中国工商银行-" + CARD));
        // Binding opens a screen reporting success.
        assertTrue(shows(tap(signing, R.id.tv_bind_card_signing), "绑定成功"));
        // The server holds status 40 and the card as the order's account.
        assertEquals("40 " + CARD, order(loanNo).loanStatus + " " + order(loanNo).acctNo);
    }

    @Test
    public void contractIsSignedOnceBothDocumentsAreOpened() throws Exception {
        // Five steps leave only the contract to sign.
        String loanNo = orderAt("80000.00", 5);
        Activity signing = tap(buyOrder(main), R.id.tv_deal_bt);
        assertTrue(shows(signing, signing.getString(R.string.go_signing)));
        Activity contract = tap(signing, R.id.tv_bind_card_signing);
        assertTrue(shows(contract, "80000.00"));
        // Ticks the consent box, which enables the confirm button.
        contract.findViewById(R.id.iv_check).performClick();
        assertTrue(AppRun.waitFor(() -> contract.findViewById(R.id.tv_confirm_signing).isEnabled(), 3000));
        // Confirming before the documents are opened shows the read-contract tip dialog.
        contract.findViewById(R.id.tv_confirm_signing).performClick();
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null && AppRun.visibleTexts(ShadowDialog.getLatestDialog()
                .getWindow().getDecorView()).contains(contract.getString(R.string.read_contract_tip)), 3000));

        TextView documents = contract.findViewById(R.id.tv_protocol);
        // Clicks each clickable span in the protocol text; every one opens a viewer screen whose
        // url goes through the bundled PDF page.
        for (ClickableSpan document : ((Spanned) documents.getText()).getSpans(0, documents.length(), ClickableSpan.class)) {
            document.onClick(documents);
            assertTrue(AppRun.nextScreen(1000).getStringExtra("url").contains("file:///android_asset/pdf/pdf.html?http"));
        }
        // With every document opened, confirming signs the contract and closes the signing screen.
        contract.findViewById(R.id.tv_confirm_signing).performClick();
        assertTrue(AppRun.waitFor(signing::isFinishing, 5000));
        // The server holds step 4 with status 75.
        assertEquals("4 75", order(loanNo).step + " " + order(loanNo).loanStatus);
    }

    @Test
    public void repaymentCardIsReplacedAfterTheWithholdingAgreementIsSignedBySms() throws Exception {
        // Six steps leave a signed order; a second card is bound to replace the first.
        String loanNo = orderAt("80000.00", 6);
        bindCard("6217000010012345678", "CCB", "中国建设银行");

        Activity detail = tap(buyOrder(main), R.id.tv_detail_bt);
        assertTrue(shows(detail, "中国工商银行-" + CARD));
        chooseCard(detail, tap(detail, R.id.tv_replace_repayment_card), "6217000010012345678");
        // Choosing the new card leads to a signing screen for it.
        Activity signing = AppRun.open(AppRun.nextScreen(8000));
        assertTrue(shows(signing, "中国建设银行-6217000010012345678"));
        // Binding before signing the withholding agreement is answered by a toast.
        assertEquals(signing.getString(R.string.please_sign_withholding_agreement), toastOf(signing, R.id.tv_bind_card_signing));

        Activity agreement = tap(signing, R.id.iv_check_withholding_agreement);
        agreement.findViewById(R.id.tv_agree).performClick();
        // Agreeing opens a dialog asking for the SMS code.
        assertTrue(AppRun.waitFor(() -> ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.et_verification_code) != null, 5000));
        Dialog code = ShadowDialog.getLatestDialog();
        // stepping out to read the SMS leaves the countdown running, with no resend offer yet
        InstrumentationRegistry.getInstrumentation().callActivityOnPause(agreement);
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(agreement);
        // A condition that never holds makes the call a 300 ms pause.
        AppRun.waitFor(() -> false, 300);
        assertEquals(View.GONE, code.findViewById(R.id.tv_resend).getVisibility());
        ((EditText) code.findViewById(R.id.et_verification_code)).setText(LoanEndpoints.of(backend.server).smsCode("13900000009"));
        code.findViewById(R.id.tv_verif_code_submit).performClick();
        assertTrue(AppRun.waitFor(agreement::isFinishing, 5000));
        signing.findViewById(R.id.tv_bind_card_signing).performClick();
        assertTrue(AppRun.waitFor(signing::isFinishing, 5000));
        // The order's account is now the replacement card.
        assertEquals("6217000010012345678", order(loanNo).acctNo);
    }

    @Test
    public void orderDetailShowsTheLoanAndItsHistoryPagedToTheLastOrderCancelsOnlyOpenOnes() throws Exception {
        // The first order is kept open; nine more and one active loan make eleven, so the history
        // needs a second page.
        String open = reserve("60000.00");
        for (int i = 0; i < 9; i++) {
            reserve("60000.00");
        }
        orderAt("80000.00", 6);
        Activity detail = tap(buyOrder(main), R.id.tv_detail_bt);
        assertTrue(shows(detail, "车辆分期贷"));
        assertTrue(shows(detail, "80000.00"));
        Activity history = tap(detail, R.id.tv_right_text);
        assertTrue(shows(history, "还款中"));
        // The active loan's row has no cancel button while an open reservation's row has one.
        assertFalse(inRow(history, 0, R.id.tv_order_cancel).isShown());
        assertTrue(inRow(history, 1, R.id.tv_order_cancel).isShown());
        assertEquals(open, eleventhOrder(history));
        inRow(history, 10, R.id.tv_order_cancel).performClick();
        // Cancelling the first order sets its status to 110.
        assertTrue(AppRun.waitFor(() -> "110".equals(order(open).loanStatus), 5000));
    }

    @Test
    public void dueBillIsPaidWithAChosenCardAndMovesToTheRepaidTab() throws Exception {
        String loanNo = orderAt("80000.00", 6);
        Activity bills = tap(tap(buyOrder(main), R.id.tv_detail_bt), R.id.tv_bill_detail);
        // The due bill shows its amount.
        assertTrue(shows(bills, "6885.31"));
        Activity pay = tap(bills, R.id.tv_go_pay);
        // Paying without a card is answered by the please-choose toast.
        assertEquals(pay.getString(R.string.please_choose_repayment_card), toastOf(pay, R.id.tv_pay));
        chooseCard(pay, tap(pay, R.id.ll_bankcard), CARD);
        pay.findViewById(R.id.tv_pay).performClick();
        assertTrue(AppRun.waitFor(pay::isFinishing, 5000));
        Map<String, String> repaid = form("loanNo", loanNo, "type", "2");
        // Type 2 lists the repaid bills; the first is term 1 after this payment.
        assertEquals("1", api().loansLoanBill(repaid).blockingFirst().data.get(0).collectTerm);
    }

    @Test
    public void otherChannelOrderShowsItsStepsDetailAndIsCancelledFromHistory() throws Exception {
        // Paid another way: no amount, and the full-order flag set to -1.
        Map<String, String> payingOtherwise = car("");
        payingOtherwise.put("fullOrder", "-1");
        // The first of eleven such orders, so the history needs a second page.
        String first = api().addOtherLoan(payingOtherwise).blockingFirst().data.loanNo;
        for (int i = 0; i < 10; i++) {
            api().addOtherLoan(payingOtherwise).blockingFirst();
        }
        Activity other = tap(main, R.id.tv_other_order);
        assertTrue(shows(other, "大众朗逸"));
        assertTrue(other.findViewById(R.id.tv_to_be_confirmed_point).isEnabled());
        // Only the to-be-confirmed step is enabled; the order detail is not yet.
        assertFalse(other.findViewById(R.id.tv_order_detail).isEnabled());
        Activity history = tap(other, R.id.tv_right_text);
        assertTrue(shows(history, "待确认"));
        ((RecyclerView) history.findViewById(R.id.recyclerView)).getChildAt(0).performClick();
        assertTrue(shows(AppRun.open(AppRun.nextScreen(8000)), "上海浦东汽车城"));
        assertEquals(first, eleventhOrder(history));
        inRow(history, 10, R.id.tv_order_cancel).performClick();
        // Cancelling the first order sets its status to 9.
        assertTrue(AppRun.waitFor(() -> "9".equals(api().otherloanOrderDetail(form("loanNo", first)).blockingFirst().data.loanStatus), 5000));
    }
}
