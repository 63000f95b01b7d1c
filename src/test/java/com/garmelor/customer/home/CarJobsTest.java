/*
 * Drives the customer app's car-market flows end to end under Robolectric, against a backend
 * server started before and stopped after every test. Each test reaches the main screen through
 * AppRun and switches to the car market tab with carMarket, which waits until a latitude is
 * cached. It then clicks views, taps list rows with synthetic touches and hands results back
 * between screens opened for a result. The flows covered are browsing and filtering cars, a car's
 * detail and stores, valuation from a licence photo, merchant lookup by code, the service call,
 * reservations, and the sell and buy forms. Helpers such as pickModel, pickCity and orderHeld
 * chain screens in a fixed order. waitFor pumps the main looper while real time passes, because
 * replies arrive asynchronously.
 */
package com.garmelor.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garmelor.customer.AppRun;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.model.CarBean;
import com.garmelor.customer.home.mvp.view.MerchantBuyCarFragment;
import com.garmelor.customer.home.mvp.view.MerchantSellCarFragment;
import com.garmelor.customer.home.mvp.view.SellCarActvity;
import com.garmelor.customer.me.mvp.view.BuySellOrderActivity;
import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.widget.oneLineItem.OneLineItemView;
import com.garmelor.customer.me.mvp.ui.OtherOrderActivity;

import android.support.v4.app.FragmentActivity;

import com.uuzuche.lib_zxing.activity.CaptureFragment;

import backend.BackendServer;
import me.yokeyword.indexablerv.IndexableLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

/** The car and merchant jobs, run from the main screen against the backend stand-in. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class CarJobsTest {

    /**
     * Backend server that start() obtains from AppRun.backend() before each test and stop() shuts
     * down after it, so every backend() call is paired with one stop().
     */
    private BackendServer server;
    private Application app;

    @Before
    public void start() throws Exception {
        server = AppRun.backend();
        app = RuntimeEnvironment.getApplication();
        // Granted on the application's shadow before any screen opens, so the screens' permission
        // checks find location, camera, storage and phone state allowed; location matters because
        // carMarket waits for a cached latitude.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The app from its start to the main screen, on the car market tab, once the main screen has located the device. */
    private static Activity carMarket(Activity main) throws Exception {
        // Switching tabs happens inside the main screen, so the assertion that no screen starts
        // within 500 ms catches a tab that would open a new activity instead.
        main.findViewById(R.id.rb2).performClick();
        assertEquals(null, AppRun.nextScreen(500));
        // The latitude_data cache entry appears once the device is located; later steps depend on
        // that position, for store distances and the located city at the head of the city list.
        waitFor(() -> ACache.get(main).getAsString("latitude_data") != null);
        return main;
    }

    private static String texts(View view) {
        // Joins the visible texts with '|', so an assertion can match neighbouring texts in order
        // as one substring, e.g. "a|b" only when b directly follows a.
        return String.join("|", AppRun.visibleTexts(view));
    }

    /** Taps, as a finger does, the first view under root that shows the text (the touch lands on the list holding it). */
    private static void tap(View root, String text) throws Exception {
        // lets the rows' slide-in animations end
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Waits first because rows arrive asynchronously: find gives null until a view showing the
        // text exists, and the one-second idle before lets slide-in animations settle so the
        // measured position is final.
        waitFor(() -> AppRun.find(root, text) != null);
        View target = AppRun.find(root, text);
        View list = target;
        // Climbs to the nearest RecyclerView ancestor, or stops at the root if there is none,
        // because rows take taps through the list's touch handling rather than through
        // performClick.
        while (!(list instanceof RecyclerView) && list.getParent() instanceof View) {
            list = (View) list.getParent();
        }
        int[] at = new int[2];
        int[] origin = new int[2];
        target.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Centre of the target in the list's coordinates: its window position minus the list's
        // window origin, plus half its size; e.g. a 200×48 row at window (0,300) inside a list at
        // (0,100) is touched at (100,224).
        float x = at[0] - origin[0] + target.getWidth() / 2f;
        float y = at[1] - origin[1] + target.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // A down and an up at the same point 50 ms apart read as a tap, well short of a long
        // press, and with no movement that a drag would need.
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        // Runs the click work posted by the touch before the caller looks for the next screen.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Hands a finished screen's result back to the screen that opened it for one. */
    private static void back(Activity caller, Intent request, Activity picker) {
        // The picker must already be finishing; its result code and intent, as recorded on its
        // shadow, are then delivered to the caller's onActivityResult as the system would deliver
        // them.
        assertTrue(picker.isFinishing());
        shadowOf(caller).receiveResult(request, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    /** Lets the app run until the condition holds, for at most 60 s of real time (the stand-in and AMap answer in real time). */
    private static void waitFor(BooleanSupplier condition) throws Exception {
        // Polls every 20 ms of real time; between checks the main looper idles one second of
        // simulated time so timers and posted work can run, while the deadline is measured in real
        // time, up to 60 s.
        for (long end = System.currentTimeMillis() + 60000; !condition.getAsBoolean(); Thread.sleep(20)) {
            // Fails once the deadline passes, putting the latest toast into the message so a
            // stalled flow reports what the app last told the user.
            assertTrue("last toast: " + ShadowToast.getTextOfLatestToast(), System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
    }

    private static List<?> rows(RecyclerView list) {
        // All rows loaded into the adapter, not only the ones laid out; the cast requires the list
        // to use a BaseQuickAdapter.
        return ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData();
    }

    /** From a form's brand/series field: brand, series and model picked in turn, handed back to the form. */
    private static void pickModel(Activity form, View field, String brand, String series, String model) throws Exception {
        // Each tap opens the next picker for a result, so brands, series and models stack up
        // before anything is handed back.
        field.performClick();
        Intent toBrands = AppRun.nextScreen(500);
        Activity brands = AppRun.open(toBrands);
        tap(((IndexableLayout) brands.findViewById(R.id.indexableLayout)).getRecyclerView(), brand);
        Intent toSeries = AppRun.nextScreen(500);
        Activity seriesScreen = AppRun.open(toSeries);
        tap(seriesScreen.findViewById(R.id.recyclerView), series);
        Intent toModels = AppRun.nextScreen(500);
        Activity models = AppRun.open(toModels);
        tap(models.findViewById(R.id.recyclerView), model);
        // Results go back from the innermost screen outwards: the series screen is only finishing
        // once it has received the model, and the brand screen once it has received the series,
        // which back() asserts each time.
        back(seriesScreen, toModels, models);
        back(brands, toSeries, seriesScreen);
        back(form, toBrands, brands);
    }

    @Test
    public void browseAndFilterCars() throws Exception {
        Activity main = carMarket(AppRun.main());
        String home = texts(main.findViewById(R.id.recyclerView_filter_condition));
        // The filter row on the tab shows the brands the backend lists; two expected brands must
        // be present and a third must be absent.
        assertTrue(home, home.contains("大众") && home.contains("比亚迪") && !home.contains("宝马"));
        // The SUV strip's series appear in the same window as the strip, found through its root
        // view.
        assertTrue(texts(main.findViewById(R.id.ll_value_suv).getRootView()).contains("途观L"));

        main.findViewById(R.id.tv_home_all_models).performClick();
        Activity cars = AppRun.open(AppRun.nextScreen(500));
        RecyclerView list = cars.findViewById(R.id.recyclerView);
        // The first page holds 10 cars; scrolling to the last row on each poll makes the list
        // fetch the next page, until all 13 are loaded.
        waitFor(() -> rows(list).size() == 10);
        waitFor(() -> {
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return rows(list).size() == 13;
        });

        cars.findViewById(R.id.tv_car_type).performClick();
        // The type picker is a popup window rather than a dialog, so its list is taken from the
        // latest popup; picking SUV leaves 4 of the 13 cars.
        tap(shadowOf(app).getLatestPopupWindow().getContentView().findViewById(R.id.recView_select_text), "SUV");
        waitFor(() -> rows(list).size() == 4);

        // a brand searched by name narrows the type's cars; deleting its chip widens them again
        cars.findViewById(R.id.tv_brand).performClick();
        Intent toBrands = AppRun.nextScreen(500);
        Activity brands = AppRun.open(toBrands);
        EditText search = brands.findViewById(R.id.et_brand_top_search_input);
        search.setText("大众");
        // Enter in the search box submits the typed brand and finishes the brand screen with it as
        // the result, which back() requires; the type filter stays, narrowing 4 cars to 2.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        back(cars, toBrands, brands);
        waitFor(() -> rows(list).size() == 2);
        // The chip is the parent of the text view showing the brand, and its delete icon lives
        // inside it; removing it restores the type-only count of 4.
        View brandChip = (View) AppRun.find(cars.findViewById(R.id.recView_selected_brand), "大众").getParent();
        brandChip.findViewById(R.id.iv_delete_selected_brand).performClick();
        waitFor(() -> rows(list).size() == 4);
        AppRun.show(cars, "cars");
    }

    private static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void viewCarDetailAndItsStores() throws Exception {
        Activity detail = carDetail(carMarket(AppRun.main()), "途观L");
        View page = detail.getWindow().getDecorView();
        // The header shows the model name, the maker's guide price and the merchant's quote as
        // consecutive texts.
        assertTrue(texts(page), texts(page).contains("途观L 2023款 330TSI 两驱智享版|厂商指导价：22.98万|商家报价：19.98万"));
        assertTrue(texts(page).contains("参数配置|购车须知"));
        // the stores within 30 km of the device's position that sell the model: only Minhang's
        waitFor(() -> texts(page).contains("上海闵行4S店"));
        assertFalse(texts(page).contains("杭州西湖汽车广场"));
        detail.findViewById(R.id.tv_car_detail_collect).performClick();
        // The collect button only answers with the not-yet-online toast.
        waitForToast(detail.getString(R.string.not_yet_online));
        AppRun.show(detail, "detail");

        // The full store list is waited for until its farthest store shows, which the detail page
        // leaves out.
        Activity stores = franchiseStores(detail, "杭州西湖汽车广场");
        String shown = texts(stores.getWindow().getDecorView());
        // nearest first, with the distance from the device's position
        assertTrue(shown, shown.contains("上海闵行4S店|报价：19.98万|16.70 · 闵行区") && shown.indexOf("上海闵行4S店") < shown.indexOf("杭州西湖汽车广场"));
        assertFalse(shown.contains("上海浦东汽车城"));
    }

    /** From a form's city field: the city picked in ChooseCityAcitivty, handed back to the form's screen. */
    private static void pickCity(Activity screen, View field, String city) throws Exception {
        field.performClick();
        Intent toCities = AppRun.nextScreen(500);
        Activity cities = AppRun.open(toCities);
        RecyclerView list = ((IndexableLayout) cities.findViewById(R.id.choose_city_indexableLayout)).getRecyclerView();
        // The city list fills asynchronously; tapping before the name is shown would fail in find.
        waitFor(() -> texts(list).contains(city));
        tap(list, city);
        back(screen, toCities, cities);
    }

    /** The valuation screen, opened from the car market tab. */
    private static Activity valuation() throws Exception {
        Activity main = carMarket(AppRun.main());
        // The function grid's entry is found by its localised label, so the test follows the
        // string resource rather than a position in the grid.
        tap(main.findViewById(R.id.func_recycleview), main.getString(R.string.car_valuation));
        return AppRun.next();
    }

    /** A photo of the licence, picked in the gallery, that the stand-in knows by its file name. */
    private void pickLicence(Activity shell, String fileName) throws Exception {
        // A blank 64×40 JPEG written to the cache directory; its pixels are never checked, and
        // only the file name differs between the tests that use it.
        File licence = new File(app.getCacheDir(), fileName);
        try (FileOutputStream out = new FileOutputStream(licence)) {
            Bitmap.createBitmap(64, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        shell.findViewById(R.id.iv_car_licence_image).performClick();
        // The licence image opens a chooser dialog, and its gallery entry starts a GET_CONTENT
        // request for a result, caught on the shell's shadow.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        Intent gallery = shadowOf(shell).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Answers as a gallery would, with a file URI pointing at the written image.
        shadowOf(shell).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(licence)));
    }

    @Test
    public void valueMyCarFromTheLicence() throws Exception {
        Activity shell = valuation();
        View page = shell.getWindow().getDecorView();
        // Pressing next before a boarding city is chosen only shows the please-select-city toast.
        shell.findViewById(R.id.tv_car_valuation_next).performClick();
        waitForToast(shell.getString(R.string.please_select_boarding_city));

        pickLicence(shell, "licence.jpg");
        // The frame number read from the photo appears once the backend's answer to the upload is
        // shown.
        waitFor(() -> texts(page).contains("LSVAU2180N2123456"));
        // The plate shows as province and number in separate views, next to the registration date
        // read from the licence.
        assertTrue(texts(page), texts(page).contains("沪|A12345") && texts(page).contains("2020-05-18"));
        pickCity(shell, shell.findViewById(R.id.item_car_item_boarding_city), "上海市");
        shell.findViewById(R.id.tv_car_valuation_next).performClick();
        // The report replaces the form on the same screen; the model name marks its arrival.
        waitFor(() -> texts(page).contains("朗逸 2024款 1.5L 自动舒适版"));
        String report = texts(page);
        // The report carries the brand, the city, the mileage and a dealer retail price label,
        // plus prices for at least the best and an average condition.
        assertTrue(report, report.contains("大众") && report.contains("上海市") && report.contains("4.2") && report.contains("车商零售价："));
        assertTrue(report, report.contains("车况优秀") && report.contains("车况一般"));
        AppRun.show(shell, "report");

        shell.findViewById(R.id.tv_reservation_now).performClick();
        // Booking from the report starts the sell screen, allowed 3 s to appear.
        assertEquals(SellCarActvity.class.getName(), AppRun.nextScreen(3000).getComponent().getClassName());
    }

    @Test
    public void valuationNextFollowsThePickedFieldsAndAWornLicenceFillsWhatItShows() throws Exception {
        Activity shell = valuation();
        View page = shell.getWindow().getDecorView();
        View next = shell.findViewById(R.id.tv_car_valuation_next);
        pickCity(shell, shell.findViewById(R.id.item_car_item_boarding_city), "上海市");
        // A city alone keeps next disabled; it enables only once the boarding date is set as well.
        assertFalse(next.isEnabled());
        shell.findViewById(R.id.item_car_item_boarding_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // DatePickerDialog months are zero-based, so (2020, 4, 18) is 18 May 2020, shown as
        // 2020-05-18.
        date.updateDate(2020, 4, 18);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Lets the date listener's update reach the next button before its state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(next.isEnabled());

        // the stand-in reads this licence's VIN, but no plate and a date without its day
        pickLicence(shell, "worn-licence.jpg");
        waitFor(() -> texts(page).contains("LSVAU2180N2654321"));
        // The date shown keeps only year and month, as the backend read them for this photo.
        assertTrue(texts(page), texts(page).contains("2019-03"));
    }

    /** The merchant page a code opens, once its info has come. */
    private static Activity merchant(Intent toMerchant, String corpName) throws Exception {
        Activity merchant = AppRun.open(toMerchant);
        // The page's texts start with the merchant's name once its info has loaded.
        waitFor(() -> texts(merchant.getWindow().getDecorView()).startsWith(corpName));
        return merchant;
    }

    @Test
    public void merchantFromAScannedOrTypedCode() throws Exception {
        Activity main = carMarket(AppRun.main());
        tap(main.findViewById(R.id.func_recycleview), main.getString(R.string.scan_it));
        Activity scan = AppRun.next();
        CaptureFragment camera = (CaptureFragment) ((FragmentActivity) scan).getSupportFragmentManager().findFragmentById(R.id.fl_scan_container);
        // handleDecode feeds a scan result straight to the capture fragment; an unknown code opens
        // a screen that closes itself and leaves the merchant-does-not-exist toast.
        camera.handleDecode("M9999", null);
        Activity unknown = AppRun.next();
        waitFor(unknown::isFinishing);
        assertTrue(ShadowToast.showedToast(scan.getString(R.string.merchant_does_not_exist)));
        // The scan screen stays open after the failed code, so a second scan on the same fragment
        // opens a merchant page.
        camera.handleDecode("M1001", null);
        Activity merchant = merchant(AppRun.nextScreen(500), "上海浦东汽车城");
        // The merchant page's buy and sell tabs appear after its info.
        waitFor(() -> texts(merchant.getWindow().getDecorView()).contains("我要买车|我要卖车"));

        scan.findViewById(R.id.tv_manual_input).performClick();
        Activity input = AppRun.next();
        input.findViewById(R.id.tv_next).performClick();
        // Next with an empty code is answered by the please-input toast and opens nothing.
        waitForToast(input.getString(R.string.please_input_merchant_code));
        ((EditText) input.findViewById(R.id.et_code)).setText("M2001");
        input.findViewById(R.id.tv_next).performClick();
        merchant(AppRun.nextScreen(500), "杭州西湖汽车广场");
    }

    @Test
    public void callCustomerServiceAfterTheWarning() throws Exception {
        Activity main = carMarket(AppRun.main());
        main.findViewById(R.id.tv_home_online_consultation).performClick();
        Dialog warning = ShadowDialog.getLatestDialog();
        // Not cancelable, so back or an outside touch cannot dismiss the warning; only its buttons
        // close it.
        assertFalse(shadowOf(warning).isCancelable());
        assertTrue(texts(warning.getWindow().getDecorView()).contains("4001234567"));
        AppRun.find(warning.getWindow().getDecorView(), main.getString(R.string.cancel)).performClick();
        assertFalse(warning.isShowing());
        // Cancel closes the warning without starting any activity.
        assertEquals(null, shadowOf(app).getNextStartedActivity());

        main.findViewById(R.id.tv_home_online_consultation).performClick();
        AppRun.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), main.getString(R.string.dial)).performClick();
        Intent dialer = shadowOf(app).getNextStartedActivity();
        // ACTION_DIAL opens the dialer with the number filled in rather than placing the call.
        assertEquals(Intent.ACTION_DIAL, dialer.getAction());
        assertEquals("tel:4001234567", dialer.getDataString());
    }

    /** The row of a list that shows the text. */
    private static View rowOf(RecyclerView list, String text) {
        // Only children currently laid out are searched, so the row must be on screen; otherwise
        // the error lists the texts that are visible.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.visibleTexts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + text + " in " + texts(list));
    }

    /** A car's detail, opened from the car market tab. */
    private static Activity carDetail(Activity main, String series) throws Exception {
        // Cars are opened by series name from the SUV strip on the car market tab.
        tap(main.findViewById(R.id.recyclerView_value_suv), series);
        Activity detail = AppRun.next();
        waitFor(() -> texts(detail.getWindow().getDecorView()).contains("厂商指导价："));
        return detail;
    }

    private static Activity franchiseStores(Activity detail, String store) throws Exception {
        // The store entry on the detail page opens the list of all stores selling the model.
        detail.findViewById(R.id.ll_franchise_store).performClick();
        Activity stores = AppRun.next();
        waitFor(() -> texts(stores.getWindow().getDecorView()).contains(store));
        return stores;
    }

    @Test
    public void reserveACarAtAStoreOnLoanOrOtherPayment() throws Exception {
        // at the detail's nearby store of channel 5, paid another way
        Activity main = carMarket(AppRun.mainLoggedIn("13800000001", "abc12345"));
        Activity songPlus = carDetail(main, "宋PLUS");
        View page = songPlus.getWindow().getDecorView();
        waitFor(() -> texts(page).contains("上海浦东汽车城"));
        // tap hits the first reserve button in the store list on the detail page.
        tap(songPlus.findViewById(R.id.recycView_franchise_store), "预约到店");
        Dialog reserve = ShadowDialog.getLatestDialog();
        reserve.findViewById(R.id.item_payment_method).performClick();
        // The payment method opens a second dialog on top of the reserve dialog, whose 'other'
        // entry picks the other payment way before the reserve dialog's own button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.item_other).performClick();
        reserve.findViewById(R.id.tv_reservation_now).performClick();
        Activity other = AppRun.next();
        assertTrue(other instanceof OtherOrderActivity);
        waitFor(() -> texts(other.getWindow().getDecorView()).contains("上海浦东汽车城"));

        // at a store of the list, on loan
        Activity detail = carDetail(main, "途观L");
        Activity stores = franchiseStores(detail, "杭州西湖汽车广场");
        RecyclerView list = stores.findViewById(R.id.recyclerView);
        // tap is given the row itself, so find only searches that row's reserve button while the
        // touch still climbs to the enclosing list.
        tap(rowOf(list, "上海闵行4S店"), "预约到店");
        reserve = ShadowDialog.getLatestDialog();
        // The reserve dialog already shows the city.
        assertTrue(texts(reserve.getWindow().getDecorView()).contains("上海市"));
        reserve.findViewById(R.id.tv_reservation_now).performClick();
        // Reserving without an expected price only shows the please-input-price toast.
        waitForToast(stores.getString(R.string.please_input_expect_buy_price));
        ((OneLineItemView) reserve.findViewById(R.id.item_expect_buy_price)).setEditContent("19.5");
        reserve.findViewById(R.id.tv_reservation_now).performClick();
        // A reservation at a store leads to the order screen of type 1 showing the chosen store.
        orderHeld("1", "上海闵行4S店");
    }

    private static void edit(Activity screen, int item, String text) {
        ((OneLineItemView) screen.findViewById(item)).setEditContent(text);
    }

    @Test
    public void sellMyCar() throws Exception {
        Activity main = carMarket(AppRun.mainLoggedIn("13800000002", "abc12345"));
        tap(main.findViewById(R.id.func_recycleview), main.getString(R.string.sell_car));
        Activity sell = AppRun.next();
        sell.findViewById(R.id.tv_sell_car_submit).performClick();
        // Submitting the empty form stops at the first missing field, the brand and series.
        waitForToast(sell.getString(R.string.please_select_brand_series));

        pickModel(sell, sell.findViewById(R.id.item_brand_series), "大众", "朗逸", "朗逸 2024款 1.5L 自动舒适版");
        pickCity(sell, sell.findViewById(R.id.item_boarding_city), "上海市");
        sell.findViewById(R.id.item_boarding_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Zero-based month again: 4 gives May, shown as 2020-05-18 in the assertion below.
        date.updateDate(2020, 4, 18);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) sell.findViewById(R.id.et_plate_num)).setText("A12345");
        edit(sell, R.id.item_frame_number, "LSVAU2180N2123456");
        edit(sell, R.id.item_engine_number, "E2004519");
        sell.findViewById(R.id.item_car_color).performClick();
        // The colour field opens a dialog with a list that takes taps by touch.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.recView_select_text), "白色");
        edit(sell, R.id.item_driving_mileage, "4.2");
        edit(sell, R.id.item_expect_sell_price, "8.5");
        // City, the date label and the date are adjacent texts in that order.
        assertTrue(texts(sell.getWindow().getDecorView()), texts(sell.getWindow().getDecorView()).contains("上海市|上牌日期|2020-05-18"));

        // a scanned invitation code that isn't digits
        ((OneLineItemView) sell.findViewById(R.id.item_invitation_code)).getIvRightIcon().performClick();
        Intent toScan = AppRun.nextScreen(500);
        Activity scan = AppRun.open(toScan);
        ((CaptureFragment) ((FragmentActivity) scan).getSupportFragmentManager().findFragmentById(R.id.fl_scan_container)).handleDecode("M1001", null);
        // The scan screen finishes with the decoded code as its result, which the sell screen
        // rejects with the invalid-code toast because the code isn't digits.
        back(sell, toScan, scan);
        waitForToast(sell.getString(R.string.invalid_qr_code));
        edit(sell, R.id.item_invitation_code, "10086");
        sell.findViewById(R.id.tv_sell_car_submit).performClick();
        // A sell order opens the order screen of type 2, which shows the model's series.
        orderHeld("2", "朗逸");
    }

    /** The order screen that a submitted form opens, of the order type, showing what the stand-in holds of the new order. */
    private static void orderHeld(String orderType, String shown) throws Exception {
        // Allows 5 s for the submit's round trip; when no screen starts, the message carries the
        // latest toast to show why.
        Intent toOrder = AppRun.nextScreen(5000);
        assertNotNull("last toast: " + ShadowToast.getTextOfLatestToast(), toOrder);
        assertEquals(BuySellOrderActivity.class.getName(), toOrder.getComponent().getClassName());
        // The buy flows in this file expect type 1 and the sell flows type 2.
        assertEquals(orderType, toOrder.getStringExtra("orderType"));
        Activity order = AppRun.open(toOrder);
        waitFor(() -> texts(order.getWindow().getDecorView()).contains(shown));
    }

    /** The logged-in user's merchant page, from a scanned code, with the view of its buy (0) or sell (1) tab. */
    private static View merchantTab(String merchantNo, String corpName, Class<?> tab) throws Exception {
        // Logged in, since the merchant's tabs submit orders.
        Activity main = carMarket(AppRun.mainLoggedIn("13800000001", "abc12345"));
        tap(main.findViewById(R.id.func_recycleview), main.getString(R.string.scan_it));
        Activity scan = AppRun.next();
        ((CaptureFragment) ((FragmentActivity) scan).getSupportFragmentManager().findFragmentById(R.id.fl_scan_container)).handleDecode(merchantNo, null);
        Activity merchant = merchant(AppRun.nextScreen(500), corpName);
        // the tabs come once the device's position is known
        waitFor(() -> texts(merchant.getWindow().getDecorView()).startsWith(corpName + "|我要买车|我要卖车"));
        // The tab is found by fragment class among those attached to the merchant page; its view
        // holds the tab's fields.
        for (android.support.v4.app.Fragment fragment : ((FragmentActivity) merchant).getSupportFragmentManager().getFragments()) {
            if (tab.isInstance(fragment)) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no tab " + tab);
    }

    @Test
    public void bookACarAtAMerchant() throws Exception {
        View buy = merchantTab("M1001", "上海浦东汽车城", MerchantBuyCarFragment.class);
        // The fragment's view context is the merchant activity, which is the screen that receives
        // the pickers' results.
        Activity merchant = (Activity) buy.getContext();
        // The merchant number from the scan is shown on the tab.
        assertTrue(texts(buy).contains("门店编码|M1001"));
        buy.findViewById(R.id.tv_buy_car_submit).performClick();
        waitForToast(merchant.getString(R.string.please_select_brand_series));
        pickModel(merchant, buy.findViewById(R.id.item_brand_series), "大众", "途观L", "途观L 2023款 330TSI 两驱智享版");
        pickCity(merchant, buy.findViewById(R.id.item_get_car_city), "上海市");
        buy.findViewById(R.id.item_car_type).performClick();
        // The car type picker is a dialog list, picked by touch like the others.
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.recView_select_text), "新车");
        ((OneLineItemView) buy.findViewById(R.id.item_expect_buy_price)).setEditContent("19.9");
        assertTrue(texts(buy), texts(buy).contains("上海市|车辆类型|新车"));
        buy.findViewById(R.id.tv_buy_car_submit).performClick();
        orderHeld("1", "上海浦东汽车城");
    }

    @Test
    public void applyToSellAtAMerchant() throws Exception {
        View sell = merchantTab("M2001", "杭州西湖汽车广场", MerchantSellCarFragment.class);
        Activity merchant = (Activity) sell.getContext();
        assertTrue(texts(sell).contains("门店编码|M2001"));
        pickModel(merchant, sell.findViewById(R.id.item_brand_series), "比亚迪", "海豚", "海豚 2024款 420KM 自由版");
        pickCity(merchant, sell.findViewById(R.id.item_boarding_city), "杭州市");
        sell.findViewById(R.id.tv_sell_car_submit).performClick();
        // Brand and city alone leave the boarding date missing, which the submit reports by toast.
        waitForToast(merchant.getString(R.string.please_select_boarding_date));
        sell.findViewById(R.id.item_boarding_date).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Zero-based month: (2022, 8, 1) is 1 September 2022, shown as 2022-09-01.
        date.updateDate(2022, 8, 1);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ((EditText) sell.findViewById(R.id.et_plate_num)).setText("A88888");
        ((OneLineItemView) sell.findViewById(R.id.item_frame_number)).setEditContent("LGXC74C41N0123456");
        ((OneLineItemView) sell.findViewById(R.id.item_engine_number)).setEditContent("BYD22091");
        sell.findViewById(R.id.item_car_color).performClick();
        tap(ShadowDialog.getLatestDialog().findViewById(R.id.recView_select_text), "红色");
        ((OneLineItemView) sell.findViewById(R.id.item_driving_mileage)).setEditContent("2.5");
        ((OneLineItemView) sell.findViewById(R.id.item_expect_sell_price)).setEditContent("7.2");
        assertTrue(texts(sell), texts(sell).contains("2022-09-01") && texts(sell).contains("红色"));
        sell.findViewById(R.id.tv_sell_car_submit).performClick();
        // Submitting at the merchant opens the sell order screen, which shows the merchant's name.
        orderHeld("2", "杭州西湖汽车广场");
    }

    @Test
    public void pickCityGroupedByPinyin() throws Exception {
        Activity main = carMarket(AppRun.main());
        tap(main.findViewById(R.id.func_recycleview), main.getString(R.string.sell_car));
        Activity sell = AppRun.next();
        // Opened without logging in: the city picker works for guests too.
        sell.findViewById(R.id.item_boarding_city).performClick();
        Intent toCities = AppRun.nextScreen(500);
        Activity cities = AppRun.open(toCities);
        RecyclerView list = ((IndexableLayout) cities.findViewById(R.id.choose_city_indexableLayout)).getRecyclerView();
        // the city of the device's position heads the list
        waitFor(() -> texts(list).contains("当前定位城市：上海市"));
        AppRun.show(cities, "cities");
        // Cities are grouped under pinyin initials, each group headed by its letter, in
        // alphabetical order.
        assertTrue(texts(list), texts(list).contains("C|重庆城区|重庆郊县|成都市|G|广州市|H|杭州市"));
        tap(list, "杭州市");
        back(sell, toCities, cities);
        // The picked city is handed back and shown in the field.
        assertTrue(texts(sell.findViewById(R.id.item_boarding_city)).contains("杭州市"));
    }

    @Test
    public void pickBrandSeriesAndModelWithSearchHistory() throws Exception {
        Activity main = carMarket(AppRun.main());
        main.findViewById(R.id.tv_home_all_models).performClick();
        Activity cars = AppRun.open(AppRun.nextScreen(500));
        cars.findViewById(R.id.tv_brand).performClick();
        Intent toBrands = AppRun.nextScreen(500);
        Activity brands = AppRun.open(toBrands);
        EditText search = brands.findViewById(R.id.et_brand_top_search_input);
        // Enter with an empty search box keeps the brand screen open.
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        assertFalse(brands.isFinishing());
        // A series name is accepted as a search term too, leaving three cars.
        search.setText("朗逸");
        search.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        back(cars, toBrands, brands);
        RecyclerView list = cars.findViewById(R.id.recyclerView);
        waitFor(() -> rows(list).size() == 3);

        cars.findViewById(R.id.tv_brand).performClick();
        toBrands = AppRun.nextScreen(500);
        brands = AppRun.open(toBrands);
        RecyclerView brandList = ((IndexableLayout) brands.findViewById(R.id.indexableLayout)).getRecyclerView();
        // The returned intent is not used; the call gives the brand list up to 100 ms to lay out
        // before its first row is read.
        AppRun.nextScreen(100);
        // The earlier search term heads the brand list as search history.
        assertTrue(texts(brandList.getChildAt(0)).contains("朗逸"));
        tap(brandList, "宝马");
        back(cars, toBrands, brands);
        waitFor(() -> rows(list).size() == 1);
        // Picking a brand row replaces the search and leaves a single car, checked by its series
        // name.
        assertEquals("宝马3系", ((CarBean.DataBean) rows(list).get(0)).seriesName);

        // Finishing the car list leaves the main screen to open the sell form from.
        cars.finish();
        tap(main.findViewById(R.id.func_recycleview), main.getString(R.string.sell_car));
        Activity sell = AppRun.next();
        // The model picker works from the sell form for a brand not searched before.
        pickModel(sell, sell.findViewById(R.id.item_brand_series), "丰田", "赛那", "赛那 2023款 2.5L 混动豪华版");
        assertTrue(texts(sell.findViewById(R.id.item_brand_series)).contains("赛那 2023款 2.5L 混动豪华版"));
    }
}
