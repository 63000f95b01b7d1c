/*
 * Exercises the main screen's background services against a backend server created before each
 * test and stopped after it. ServiceEndpoints sets what that server answers. Each test opens the
 * main screen through AppRun, then polls for the dialog, fragment, toast or started screen it
 * expects. The small finders here scan the dialogs Robolectric recorded as shown, or the fragments
 * held by the activity's support manager. Order matters throughout: the server's answer must be
 * set before the screen that asks for it opens or is tapped, since the request goes out at that
 * moment.
 */
package com.garmelor.customer.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmelor.basecore.sp.PermanentInfoSP;
import com.garmelor.basecore.ui.ConfigActivity;
import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;
import com.garmelor.customer.function.broadcast.PushMessageReceiver;
import com.garmelor.customer.home.mvp.ui.ImportantNoticeFragment;
import com.garmelor.customer.home.mvp.view.HomeFragment;
import com.garmelor.customer.home.mvp.view.MessageNoticeActivity;
import com.garmelor.customer.login.loginFunction.LoginActivity;
import com.garmelor.customer.me.mvp.view.BuySellOrderActivity;
import com.garmelor.customer.util.CheckFolderUtil;
import com.garmelor.customer.util.updateUtil.DownLoadProgressDialog;
import com.garmelor.customer.util.updateUtil.DownloadService;
import com.garmelor.customer.util.updateUtil.UpdateDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import backend.ServiceEndpoints;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The main screen's services: update, important notice, base address, messages and push. The
 * package is downloaded over the stand-in's https port, which runs on the JDK's TLS, so Conscrypt
 * is off.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServiceJobsTest {

    /**
     * The one Robolectric application that the bind-service shadow, the started-activity checks
     * and the push broadcasts all go through.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private BackendServer server;
    private ServiceEndpoints services;

    @Before
    public void start() throws Exception {
        server = AppRun.backend();
        services = ServiceEndpoints.of(server);
    }

    @After
    public void stop() {
        server.stop();
    }

    /**
     * Every wait in this class uses the same 8000 limit and ignores the result, so the callers
     * assert afterwards. The push test passes a condition that is never true to spend the whole
     * limit while a broadcast is handled.
     */
    private static void await(BooleanSupplier done) throws Exception {
        AppRun.waitFor(done, 8000);
    }

    private static FragmentActivity main() throws Exception {
        return (FragmentActivity) AppRun.main();
    }

    /**
     * Returns the first dialog of that type in the order Robolectric recorded them, or null when
     * none was shown. A later dialog of the same type is never returned here, which is why the
     * settings checks read the latest dialog instead.
     */
    private static <T> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    /**
     * Returns the first fragment of that type among the manager's current fragments, or null, so
     * callers can poll until it has been added.
     */
    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    /**
     * The view of that id must be a TextView in the dialog: a missing id gives a
     * NullPointerException and another view type gives a ClassCastException.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void updateOnStartDownloadsThePackageForTheInstallerAndSettingsOffersForcedOrLatest() throws Exception {
        // The https port is started before anything else because the package is fetched over it
        // when the update is accepted.
        server.startHttps();
        // Android binds the app's own service; Robolectric is handed it.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        // Any bind to DownloadService's component now receives the binder of the instance created
        // above, so the download runs inside that instance.
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));

        // Set before the main screen opens, because the release is asked for on start. With the
        // forced flag false, the dialog's negative button must read the first label checked below;
        // the forced release later must read the second one.
        services.release(318, false, "修复已知问题");
        FragmentActivity main = main();
        await(() -> shown(UpdateDialog.class) != null);
        UpdateDialog update = shown(UpdateDialog.class);
        assertEquals("取消", text(update, R.id.tv_negative));
        assertTrue(text(update, R.id.tv_content).contains("修复已知问题"));
        // Accepting the update starts the download.
        update.findViewById(R.id.tv_positive).performClick();

        Intent[] installer = new Intent[1];
        // Each poll takes one started activity off Robolectric's queue, so activities that are not
        // a view intent are passed over until the installer's intent turns up. The array lets the
        // lambda hand that intent out.
        await(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(installer[0].getAction()));
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        // The file is looked up by the intent data's last path segment in the folder
        // CheckFolderUtil gives for "apk". Its bytes must equal the package the server served,
        // byte for byte.
        File apk = new File(CheckFolderUtil.getPath("apk"), installer[0].getData().getLastPathSegment());
        assertArrayEquals(services.apk(), Files.readAllBytes(apk.toPath()));
        // The progress dialog must have closed, with its last text at 100 percent.
        await(() -> !shown(DownLoadProgressDialog.class).isShowing());
        DownLoadProgressDialog progress = shown(DownLoadProgressDialog.class);
        assertEquals("已下载100%", text(progress, R.id.updateText));
        assertFalse(progress.isShowing());

        // Settings is opened from the same main screen. Each tap on the version row asks for the
        // release again, so a release changed on the server between taps changes what is shown.
        Activity settings = AppRun.settings(main);
        services.release(319, true, "必须更新");
        settings.findViewById(R.id.ll_curr_version).performClick();
        // The first UpdateDialog stays in Robolectric's shown list, so the check requires the
        // latest dialog to be a new instance.
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog() != update);
        assertEquals("退出", text(ShadowDialog.getLatestDialog(), R.id.tv_negative));
        ShadowDialog.getLatestDialog().dismiss();

        // Release 317 with an empty note must bring the toast checked below instead of a dialog.
        services.release(317, false, "");
        settings.findViewById(R.id.ll_curr_version).performClick();
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importantNoticeShowsOnStartAndClosesOnlyOnATap() throws Exception {
        // Set before the main screen opens, because the notice is asked for on start.
        services.advertise("5", "重要公告");
        FragmentActivity main = main();
        await(() -> fragment(main, ImportantNoticeFragment.class) != null);
        Dialog notice = fragment(main, ImportantNoticeFragment.class).getDialog();
        ImageView image = notice.findViewById(R.id.iv_important_notice);
        // The image counts as loaded once its drawable has become a bitmap.
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);

        // Pressing back must leave the notice open. Tapping the image closes it, but only after
        // the main looper is idled to run what the tap queued.
        notice.onBackPressed();
        assertTrue(notice.isShowing());
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
    }

    @Test
    public void threeQuickTapsOnATitleOpenTheBaseAddressScreenWhoseAddressTheNextRequestUses() throws Exception {
        FragmentActivity main = main();
        View title = AppRun.meTab(main).findViewById(R.id.tv_top_title);
        // Four taps in a row must start no screen. The 6000 wait that proves this also separates
        // these taps from the three that follow, which must open the config screen.
        for (int tap = 0; tap < 4; tap++) {
            title.performClick();
        }
        assertNull(AppRun.nextScreen(6000));
        for (int tap = 0; tap < 3; tap++) {
            title.performClick();
        }
        Intent next = AppRun.nextScreen(6000);
        assertEquals(ConfigActivity.class.getName(), next.getComponent().getClassName());
        Activity config = AppRun.open(next);
        EditText address = config.findViewById(R.id.config_et_base_url);
        // The field starts with the address the app is currently using, which is this server's
        // url.
        assertEquals(server.url(), address.getText().toString());

        // An address the screen rejects brings the invalid toast and leaves the saved base url
        // unchanged.
        address.setText("no address");
        config.findViewById(R.id.config_tv_save).performClick();
        assertEquals(config.getString(R.string.basecore_config_invalid), ShadowToast.getTextOfLatestToast());
        assertEquals(server.url(), PermanentInfoSP.baseUrl.getValue());
        // A second server on a port the system picks (0). The first server is stopped, so a later
        // request can succeed only against the new address.
        BackendServer other = new BackendServer().start(0);
        server.stop();
        // The url is typed without its last character, yet the saved value must equal the full
        // url; saving therefore puts that character back.
        address.setText(other.url().substring(0, other.url().length() - 1));
        config.findViewById(R.id.config_tv_save).performClick();
        assertTrue(config.isFinishing());
        assertEquals(other.url(), PermanentInfoSP.baseUrl.getValue());

        // This check request can reach only the new server, because the first one is stopped.
        AppRun.settings(main).findViewById(R.id.ll_curr_version).performClick();
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        other.stop();
    }

    /**
     * All visible texts of the screen as one string. It serves both as the wait condition and as
     * the assertion's failure message.
     */
    private static String texts(Activity activity) {
        return AppRun.visibleTexts(activity.getWindow().getDecorView()).toString();
    }

    @Test
    public void messagesShowPerTabAnOpenedUnreadOneTurnsReadAndDeleteAllEmptiesMyMessages() throws Exception {
        // Logged in as a member who has messages in both tabs.
        FragmentActivity main = (FragmentActivity) AppRun.mainLoggedIn("13800000001", "abc12345");
        AppRun.meTab(main).findViewById(R.id.ll_right2).performClick();
        Activity messages = AppRun.open(AppRun.nextScreen(1000));
        RecyclerView list = messages.findViewById(R.id.recyclerView);
        // The first tab lists two messages. The newest is row 0, and its unread indicator is
        // enabled.
        await(() -> list.getChildCount() == 2);
        assertTrue(texts(messages), texts(messages).contains("系统维护通知"));
        ViewGroup tabs = messages.findViewById(R.id.tab_message_notice);
        // The tab texts, counts included, are compared in view order as one string, so a count
        // moving from one tab to the other changes the string.
        assertEquals("[系统通知, 我的消息, 2]", AppRun.visibleTexts(tabs).toString());
        View newest = list.getChildAt(0);
        assertTrue(newest.findViewById(R.id.indicator).isEnabled());

        // The tap is built from touch events at the row's centre. getX and getY are in the list's
        // coordinates, which is where dispatchTouchEvent expects them.
        float x = newest.getX() + newest.getWidth() / 2f;
        float y = newest.getY() + newest.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        list.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        Activity detail = AppRun.open(AppRun.nextScreen(1000));
        assertTrue(texts(detail), texts(detail).contains("12月20日00:00-02:00系统维护，期间部分功能暂停使用。"));
        // Once the message has been read, row 0's indicator must turn off while row 1 stays
        // unread.
        await(() -> list.getChildCount() == 2 && !list.getChildAt(0).findViewById(R.id.indicator).isEnabled());
        assertTrue(list.getChildAt(1).findViewById(R.id.indicator).isEnabled());

        tabs.getChildAt(1).performClick();
        // the switch asks for the counts and the list at once, and the shown list then loads more (counts again): the eye waits until all have come before it deletes
        await(() -> texts(messages).contains("订单审核中") && !AppRun.answersDue());
        // Deletes all messages of the second tab.
        messages.findViewById(R.id.tv_right_text).performClick();
        // the deletion empties the list at once; its counts and its empty page come after
        await(() -> "[系统通知, 1, 我的消息]".equals(AppRun.visibleTexts(tabs).toString()) && !texts(messages).contains("预约成功") && !AppRun.answersDue());
        assertEquals("[系统通知, 1, 我的消息]", AppRun.visibleTexts(tabs).toString());
        // Fails if the deleted message still shows, or if the empty-page text is missing.
        assertFalse(texts(messages), texts(messages).contains("订单审核中") || !texts(messages).contains("暂无数据"));
        // Switching back to the first tab must bring its two messages back.
        tabs.getChildAt(0).performClick();
        await(() -> list.getChildCount() == 2);
    }

    /**
     * The extra is a JSON object whose "extend" member is the given JSON text. The broadcast
     * carries the JPush permission, so only receivers holding that permission get it.
     */
    private void push(String action, String extend) {
        Intent push = new Intent(action);
        push.putExtra(PushMessageReceiver.EXTRA_EXTRA, "{\"extend\":" + extend + "}");
        app.sendBroadcast(push, "com.garmelor.customer.permission.JPUSH_MESSAGE");
    }

    @Test
    public void pushOfANoticeDotsTheMarketTabAndAnOpenedOneLeadsToItsScreenAfterLogin() throws Exception {
        FragmentActivity main = main();
        View dot = fragment(main, HomeFragment.class).getView().findViewById(R.id.iv_home_top_red_dot);
        // A received message of type 4 must leave the dot hidden. The wait that never ends lets
        // the broadcast be fully handled before the check.
        push(PushMessageReceiver.ACTION_MESSAGE_RECEIVED, "{\"messageType\":\"4\"}");
        await(() -> false);
        assertEquals(View.GONE, dot.getVisibility());
        // A received notification of type 1 must show the dot.
        push(PushMessageReceiver.ACTION_NOTIFICATION_RECEIVED, "{\"messageType\":\"1\"}");
        await(() -> dot.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, dot.getVisibility());

        // Opening a type 2 notification while logged out leads to login first.
        push(PushMessageReceiver.ACTION_NOTIFICATION_OPENED, "{\"messageType\":\"2\"}");
        Activity login = AppRun.open(AppRun.nextScreen(1000));
        assertEquals(LoginActivity.class, login.getClass());
        AppRun.type(login, R.id.edit_phone, "13800000002");
        AppRun.type(login, R.id.edit_psd, "abc12345");
        login.findViewById(R.id.btn_login).performClick();
        await(login::isFinishing);

        // Once logged in, the same push must open the message screen. A type 4 push with jumpTo 4
        // must open the orders screen with orderType "2".
        push(PushMessageReceiver.ACTION_NOTIFICATION_OPENED, "{\"messageType\":\"2\"}");
        assertEquals(MessageNoticeActivity.class.getName(), AppRun.nextScreen(1000).getComponent().getClassName());
        push(PushMessageReceiver.ACTION_NOTIFICATION_OPENED, "{\"messageType\":\"4\",\"jumpTo\":\"4\"}");
        Intent orders = AppRun.nextScreen(1000);
        assertEquals(BuySellOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("2", orders.getStringExtra("orderType"));
    }
}
