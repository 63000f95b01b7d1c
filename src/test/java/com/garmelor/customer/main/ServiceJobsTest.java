package com.garmelor.customer.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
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
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.garmelor.basecore.sp.PermanentInfoSP;
import com.garmelor.basecore.ui.ConfigActivity;
import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;
import com.garmelor.customer.util.CheckFolderUtil;
import com.garmelor.customer.home.mvp.ui.ImportantNoticeFragment;
import com.garmelor.customer.main.mvp.view.LauncherActivity;
import com.garmelor.customer.me.mvp.ui.MyFragment;
import com.garmelor.customer.me.settings.home.SettingsActivity;
import com.garmelor.customer.util.updateUtil.DownLoadProgressDialog;
import com.garmelor.customer.util.updateUtil.DownloadService;
import com.garmelor.customer.util.updateUtil.UpdateDialog;

import java.io.File;
import java.nio.file.Files;
import java.util.concurrent.Callable;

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
 * The main screen's services: update (J02), important notice (J54), base address (J57), messages
 * (J34) and push (J35). The package is downloaded over the stand-in's https port, which runs on
 * the JDK's TLS, so Conscrypt is off.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class ServiceJobsTest {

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

    private static void await(Callable<Boolean> done) throws Exception {
        for (int i = 0; i < 300 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** The main screen as the start reaches it: launcher, guide, main. */
    private FragmentActivity main() throws Exception {
        AppRun.open(new Intent(app, LauncherActivity.class));
        AppRun.skipGuide(AppRun.open(AppRun.nextScreen(5000)));
        return (FragmentActivity) AppRun.open(AppRun.nextScreen(1000));
    }

    private static <T> T shown(Class<T> type) {
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (type.isInstance(dialog)) {
                return type.cast(dialog);
            }
        }
        return null;
    }

    private static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        return null;
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** Settings, from the "me" tab's settings button. */
    private Activity settings(FragmentActivity main) throws Exception {
        main.findViewById(R.id.rb4).performClick();
        fragment(main, MyFragment.class).getView().findViewById(R.id.tv_right_text).performClick();
        Intent settings = AppRun.nextScreen(1000);
        assertEquals(SettingsActivity.class.getName(), settings.getComponent().getClassName());
        return AppRun.open(settings);
    }

    @Test
    public void updateOnStartDownloadsThePackageForTheInstallerAndSettingsOffersForcedOrLatest() throws Exception {
        server.startHttps();
        System.setProperty("javax.net.ssl.trustStore", server.trustStore().getPath());
        System.setProperty("javax.net.ssl.trustStorePassword", "backend");
        System.setProperty("javax.net.ssl.trustStoreType", "PKCS12");
        // Android binds the app's own service; Robolectric is handed it.
        DownloadService service = Robolectric.buildService(DownloadService.class).create().get();
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, DownloadService.class), service.onBind(null));

        FragmentActivity main = main();
        await(() -> shown(UpdateDialog.class) != null);
        UpdateDialog update = shown(UpdateDialog.class);
        assertEquals("取消", text(update, R.id.tv_negative));
        assertTrue(text(update, R.id.tv_content).contains("修复已知问题"));
        update.findViewById(R.id.tv_positive).performClick();

        Intent[] installer = new Intent[1];
        await(() -> (installer[0] = shadowOf(app).getNextStartedActivity()) != null && Intent.ACTION_VIEW.equals(installer[0].getAction()));
        assertEquals("application/vnd.android.package-archive", installer[0].getType());
        File apk = new File(CheckFolderUtil.getPath("apk"), installer[0].getData().getLastPathSegment());
        assertArrayEquals(services.apk(), Files.readAllBytes(apk.toPath()));
        await(() -> !shown(DownLoadProgressDialog.class).isShowing());
        DownLoadProgressDialog progress = shown(DownLoadProgressDialog.class);
        assertEquals("已下载100%", text(progress, R.id.updateText));
        assertFalse(progress.isShowing());

        Activity settings = settings(main);
        services.release(319, true, "必须更新");
        settings.findViewById(R.id.ll_curr_version).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog && ShadowDialog.getLatestDialog() != update);
        assertEquals("退出", text(ShadowDialog.getLatestDialog(), R.id.tv_negative));
        ShadowDialog.getLatestDialog().dismiss();

        services.release(317, false, "");
        settings.findViewById(R.id.ll_curr_version).performClick();
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void importantNoticeShowsOnStartAndClosesOnlyOnATap() throws Exception {
        FragmentActivity main = main();
        await(() -> fragment(main, ImportantNoticeFragment.class) != null);
        Dialog notice = fragment(main, ImportantNoticeFragment.class).getDialog();
        ImageView image = notice.findViewById(R.id.iv_important_notice);
        await(() -> image.getDrawable() instanceof BitmapDrawable);
        assertTrue(image.getDrawable() instanceof BitmapDrawable);

        notice.onBackPressed();
        assertTrue(notice.isShowing());
        image.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(notice.isShowing());
    }

    @Test
    public void threeQuickTapsOnATitleOpenTheBaseAddressScreenWhoseAddressTheNextRequestUses() throws Exception {
        FragmentActivity main = main();
        main.findViewById(R.id.rb4).performClick();
        View title = fragment(main, MyFragment.class).getView().findViewById(R.id.tv_top_title);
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
        assertEquals(server.url(), address.getText().toString());

        address.setText("no address");
        config.findViewById(R.id.config_tv_save).performClick();
        assertEquals(server.url(), PermanentInfoSP.baseUrl.getValue());
        BackendServer other = new BackendServer().start(0);
        ServiceEndpoints.of(other).release(317, false, "");
        server.stop();
        address.setText(other.url().substring(0, other.url().length() - 1));
        config.findViewById(R.id.config_tv_save).performClick();
        assertTrue(config.isFinishing());
        assertEquals(other.url(), PermanentInfoSP.baseUrl.getValue());

        settings(main).findViewById(R.id.ll_curr_version).performClick();
        await(() -> "当前已是最新版本".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("当前已是最新版本", ShadowToast.getTextOfLatestToast());
        other.stop();
    }
}
