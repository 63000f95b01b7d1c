package com.garmelor.customer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garmelor.basecore.http.RetrofitUtil;
import com.garmelor.basecore.sp.PermanentInfoSP;
import com.garmelor.customer.main.mvp.view.GuideActivity;
import com.garmelor.customer.main.mvp.view.LauncherActivity;
import com.garmelor.customer.main.mvp.view.MainActivity;
import com.garmelor.customer.util.ServiceUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Runs the app under Robolectric against the backend stand-in, as a user meets it. */
public final class AppRun {

    private AppRun() {
    }

    /** Where the device is, as longitude and latitude: the position its GPS receiver reports; a test may move it before the app runs. */
    public static double[] position = {121.48, 31.235};

    /** Starts the backend stand-in on a free loopback port and points the app at it; the device's GPS receiver runs with it. */
    public static BackendServer backend() throws IOException {
        // Port 0 lets the system choose a free port, and server.url() reports the one it picked.
        BackendServer server = new BackendServer().start(0);
        // The address goes into the app's persistent baseUrl setting, so this has to run before a
        // screen that makes requests is opened.
        PermanentInfoSP.baseUrl.setValue(server.url());
        gps();
        return server;
    }

    /**
     * Plays the device's GPS receiver: the provider on, and the position reported every 300 ms of the
     * device's clock for as long as the app runs, as a phone's receiver does while an app listens.
     */
    private static void gps() {
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Posting to the main looper ties each tick to the device's clock: a tick runs only when a
        // test idles the looper, never on its own.
        Handler device = new Handler(Looper.getMainLooper());
        device.post(new Runnable() {
            @Override
            public void run() {
                Location here = new Location(LocationManager.GPS_PROVIDER);
                here.setLongitude(position[0]);
                here.setLatitude(position[1]);
                here.setAccuracy(10);
                here.setTime(System.currentTimeMillis());
                here.setElapsedRealtimeNanos(SystemClock.elapsedRealtimeNanos());
                shadowOf(locations).simulateLocation(here);
                // The tick posts itself again, so the main looper always holds a delayed task;
                // idleFor walks through these ticks, while idle() runs only what is already due.
                device.postDelayed(this, 300);
            }
        });
    }

    /** A JUnit rule: the backend stand-in of each test, started as backend() does and stopped after it. */
    public static final class Backend extends org.junit.rules.ExternalResource {
        public BackendServer server;

        @Override
        protected void before() throws IOException {
            server = backend();
        }

        @Override
        protected void after() {
            server.stop();
        }
    }

    /** Creates, starts and resumes a screen the way Android does for the intent. */
    public static Activity open(Intent intent) throws ClassNotFoundException {
        // The intent must name an explicit component, because the screen class is loaded by name
        // from it.
        Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        // the screen gets its own copy, as across processes: a screen that changes its intent changes no other
        return Robolectric.buildActivity(screen, new Intent(intent)).setup().get();
    }

    /**
     * Lets the app run (its own timers, services and replies from the stand-in) until it starts another of its screens:
     * maxMillis of the device's clock, then as long as an answer is still on its way (see Wait).
     */
    public static Intent nextScreen(long maxMillis) throws InterruptedException, ClassNotFoundException {
        // Each round starts at most one pending service and then checks for a screen, so services
        // that screens start keep running while the wait goes on.
        for (Wait wait = new Wait(maxMillis); ; ) {
            // a started service runs as Android runs it: created, then handed the intent
            Intent service = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
            if (service != null && service.getComponent() != null) {
                // The arguments 0 and 1 are the flags and the start id that onStartCommand
                // receives.
                Robolectric.buildService(Class.forName(service.getComponent().getClassName()).asSubclass(Service.class), service).create().startCommand(0, 1);
            }
            Intent next = startedScreen();
            // A null next with a spent wait returns null, which tells the caller that no screen of
            // the app was started in time.
            if (next != null || !wait.step()) {
                return next;
            }
        }
    }

    /**
     * The time that a wait gives the app. First its maxMillis of the device's clock, in steps of 100 ms, so that
     * the app's own timers keep their meaning. The stand-in and the HTTP client answer on threads of their own,
     * in real time, so the main looper then runs on with the clock standing: while the app's HTTP client still
     * has a call open, and 100 ms past the last one (an answer's way from the client to the looper), at most 10 s.
     * A wait that expects nothing so ends about as soon as the device's time is spent.
     */
    private static final class Wait {
        /**
         * Device milliseconds that the wait gives before its real-time phase starts.
         */
        private final long maxMillis;
        /**
         * Device milliseconds given so far, in steps of 100.
         */
        private long waited;
        /**
         * Real-time deadline, 10 s after the device phase ends; 0 until then.
         */
        private long end;
        /**
         * Real time at which the wait ends unless another open call is seen before it.
         */
        private long quiet;

        Wait(long maxMillis) {
            this.maxMillis = maxMillis;
        }

        /** Lets the app run one step; false once the wait's time is spent. */
        boolean step() throws InterruptedException {
            Thread.sleep(20);
            // With maxMillis 500, waited goes through 0, 100, 200, 300 and 400, so five steps of
            // device time pass; the sixth step starts the real-time phase, and a maxMillis of 0
            // starts it at once.
            if (waited < maxMillis) {
                waited += 100;
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
                return true;
            }
            long now = System.currentTimeMillis();
            // The first real-time step sets both bounds, so with no call ever open the wait ends
            // about 100 ms of real time later, after some five steps of 20 ms.
            if (end == 0) {
                end = now + 10000;
                quiet = now + 100;
            }
            // Every step that sees a call still open pushes the quiet point 100 ms further out, so
            // the wait follows the last answer, but never past end.
            if (answersDue()) {
                quiet = now + 100;
            }
            if (now >= Math.min(end, quiet)) {
                return false;
            }
            // idle() runs only what is due now and leaves the device clock where it is, so app
            // timers don't fire early while answers arrive.
            shadowOf(Looper.getMainLooper()).idle();
            return true;
        }
    }

    /** Whether the app still waits on an answer: a call of its HTTP client (RetrofitUtil's) is open, or its answer not yet read. */
    public static boolean answersDue() {
        try {
            // The client is read from RetrofitUtil's private static field by reflection; a null
            // field means that no request was ever built, which counts as nothing due.
            java.lang.reflect.Field field = RetrofitUtil.class.getDeclaredField("retrofit");
            field.setAccessible(true);
            Retrofit retrofit = (Retrofit) field.get(null);
            OkHttpClient client = retrofit == null ? null : (OkHttpClient) retrofit.callFactory();
            // A connection that is in use but not idle stays busy until its response body is read,
            // so this also covers an answer that has arrived but not yet been consumed.
            return client != null && (client.dispatcher().runningCallsCount() > 0
                    || client.connectionPool().connectionCount() > client.connectionPool().idleConnectionCount());
        } catch (ReflectiveOperationException e) {
            // A renamed or missing field fails the test instead of letting the wait guess.
            throw new AssertionError(e);
        }
    }

    /** The next of its own screens that the app has started, or null; the system's own screens, such as the permission request, are passed over. */
    private static Intent startedScreen() {
        // Each call takes one intent off the queue of started screens, so screens of other
        // packages, and intents with no component, are consumed and dropped here.
        for (Intent next; (next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null; ) {
            if (next.getComponent() != null && next.getComponent().getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
                return next;
            }
        }
        return null;
    }

    /** Lets the app run until the condition holds; false when it still doesn't after maxMillis of the device's clock and the answers then on their way (see Wait). */
    public static boolean waitFor(BooleanSupplier condition, long maxMillis) throws InterruptedException {
        // The condition is checked only after a step, so even a condition that already holds costs
        // one step of 20 ms real and 100 ms device time.
        for (Wait wait = new Wait(maxMillis); wait.step(); ) {
            if (condition.getAsBoolean()) {
                return true;
            }
        }
        return false;
    }

    /** Starts the app from LauncherActivity (through the guide on a first run) up to MainActivity. */
    public static Activity main() throws Exception {
        // Every round waits up to 5 s of device time for the screen that the current one starts,
        // and opens it.
        Activity screen = open(new Intent(RuntimeEnvironment.getApplication(), LauncherActivity.class));
        while (!(screen instanceof MainActivity)) {
            // The guide waits for its skip tap and starts nothing by itself, so it is swiped
            // through before the next wait.
            if (screen instanceof GuideActivity) {
                skipGuide(screen);
            }
            screen = open(nextScreen(5000));
        }
        return screen;
    }

    /**
     * Starts the app to MainActivity and logs in there as a user does: the Me tab's "请登录" opens
     * LoginActivity, where the phone and password are typed and "登录" tapped; returns MainActivity
     * once the login screen has closed with the member info in. Seed users: stubs/backend/accounts.json.
     */
    public static Activity mainLoggedIn(String mobile, String password) throws Exception {
        Activity main = main();
        // On the Me page of a logged-out user, the nickname view is the login entry.
        meTab(main).findViewById(R.id.tv_nickname).performClick();
        Activity login = next();
        type(login, R.id.edit_phone, mobile);
        type(login, R.id.edit_psd, password);
        login.findViewById(R.id.btn_login).performClick();
        // Both must hold: the login screen finishing and login data stored; otherwise the screen's
        // visible texts go into the failure message.
        if (!waitFor(() -> login.isFinishing() && ServiceUtil.hasLoginData(login), 5000)) {
            throw new AssertionError("login as " + mobile + " did not end: " + visibleTexts(login.getWindow().getDecorView()));
        }
        return main;
    }

    /** The next screen the app starts, opened (waiting up to 3 s for it). */
    public static Activity next() throws Exception {
        return open(nextScreen(3000));
    }

    /** Taps a view (again once a throttled tap is let through) until the app starts a screen; opens it. */
    public static Activity tapToOpen(View view) throws Exception {
        Intent[] started = new Intent[1];
        // performClick is true only when a listener handled the tap, and the assignment keeps the
        // intent that was found; because the expression runs on every step, a tap that the app
        // throttled is simply tried again.
        if (!waitFor(() -> view.performClick() && (started[0] = startedScreen()) != null, 5000)) {
            throw new AssertionError("no screen opened");
        }
        return open(started[0]);
    }

    /** Types into a field of a screen. */
    public static void type(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** The text a view of a screen shows. */
    public static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    /** The text a view inside another shows. */
    public static String text(View root, int id) {
        // The view must be a TextView or one of its subclasses, such as an EditText or a Button.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the Me tab of MainActivity and answers the Me page's view (MyFragment). */
    public static View meTab(Activity main) {
        main.findViewById(R.id.rb4).performClick();
        // The tab switch commits its fragment change through the looper, so it has to be run
        // before the fragments are listed.
        shadowOf(Looper.getMainLooper()).idle();
        for (android.support.v4.app.Fragment fragment : ((android.support.v4.app.FragmentActivity) main).getSupportFragmentManager().getFragments()) {
            if (fragment instanceof com.garmelor.customer.me.mvp.ui.MyFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no Me tab");
    }

    /** The Me tab's settings icon opens SettingsActivity. */
    public static Activity settings(Activity main) throws Exception {
        meTab(main).findViewById(R.id.tv_right_text).performClick();
        return next();
    }

    /** Swipes the guide through its pages and taps the skip that the last page shows. */
    public static boolean skipGuide(Activity guide) {
        ViewPager pager = guide.findViewById(R.id.vp_guide);
        // Pages are set one after another from 1 to the last, as a swipe does, so a listener that
        // reacts to each page change sees every one.
        for (int page = 1; page < pager.getAdapter().getCount(); page++) {
            pager.setCurrentItem(page);
        }
        // Only the pages that the pager currently holds as children are searched; it returns false
        // when none of them shows the skip.
        for (int i = 0; i < pager.getChildCount(); i++) {
            View skip = pager.getChildAt(i).findViewById(R.id.tv_jump_over);
            if (skip.getVisibility() == View.VISIBLE) {
                return skip.performClick();
            }
        }
        return false;
    }

    /** The texts of the visible text views, in reading order. */
    public static List<String> visibleTexts(View view) {
        List<String> texts = new ArrayList<>();
        // A hidden view drops its whole subtree, and so does a view whose parent is hidden.
        if (view.getVisibility() != View.VISIBLE) {
            return texts;
        }
        // Empty texts are left out; the views are visited depth-first in child order, which gives
        // the layout's reading order.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                texts.addAll(visibleTexts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return texts;
    }

    /** Taps the shown view with that text, or the nearest part around it that takes taps, and lets the app run. */
    public static void tap(View root, String text) {
        View view = find(root, text);
        if (view == null) {
            throw new AssertionError("no \"" + text + "\" in " + visibleTexts(root));
        }
        // Climbs from the text view to the nearest ancestor that takes clicks, such as a row or a
        // button that wraps a label.
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first view under root, in reading order, that is a shown text view showing exactly that text; null when none is. */
    public static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // The match is on the whole text, exactly, not on part of it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The loop's condition includes the instanceof test, so a plain view ends the search in
        // its branch at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Prints the screen's name and visible texts and saves what it shows as target/screens/NAME.png. */
    public static void show(Activity activity, String name) throws IOException, InterruptedException {
        // Ten rounds of 50 ms real time, each followed by idle(), let image loads that finish on
        // other threads post their results before the screen is drawn.
        for (int i = 0; i < 10; i++) {
            // images load on Glide's threads
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View decor = activity.getWindow().getDecorView();
        System.out.println("[" + activity.getClass().getSimpleName() + "] " + visibleTexts(decor));
        // The bitmap has the decor's laid-out size, so the screen must have been laid out first,
        // as setup() in open does.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        // The path is relative to the working directory, and the folder is created when it is
        // missing.
        File file = new File("target/screens/" + name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect on the file.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
