/*
 * Drives the customer app's Me tab and settings pages through Robolectric against a per-test
 * backend, checking both the screens and the backend records. Each test logs in through AppRun
 * (except the help/about test, which uses AppRun.main()), clicks views, follows the started
 * activity with next() or tapToOpen, and waits on asynchronous results with AppRun.waitFor.
 * Results are then checked in up to three places: toasts, the AccountEndpoints view of the
 * backend, and the app's own cache or later screens. The private helpers find a page's title and
 * WebView URL, click views by label text, and reach the backend's account data.
 */
package com.garmelor.customer.me;

import static com.garmelor.customer.AppRun.next;
import static com.garmelor.customer.AppRun.text;
import static com.garmelor.customer.AppRun.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.webkit.WebView;

import com.garmelor.basecore.cache.ACache;
import com.garmelor.basecore.grobal.Config;
import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;
import com.garmelor.customer.model.MemberInfoBean;

import com.yalantis.ucrop.UCrop;

import backend.AccountEndpoints;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** The Me page jobs: qualification and phone change, avatar, nickname, help, about and invoice. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    /**
     * JUnit builds a fresh test instance per method, so every test gets its own Backend and starts
     * from its seeded members.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void qualificationShowsTheMemberAndChangePhoneStoresTheNewNumber() throws Exception {
        Activity main = AppRun.mainLoggedIn("13800000001", "abc12345");
        AppRun.meTab(main).findViewById(R.id.ctv_my_info).performClick();
        Activity qualification = next();
        assertEquals("王小明", text(qualification, R.id.et_actual_name));
        assertEquals("110101199001011234", text(qualification, R.id.et_identity_number));
        assertEquals("13800000001", text(qualification, R.id.et_phone_number));
        qualification.findViewById(R.id.tv_change_phone).performClick();
        Activity changePhone = next();
        type(changePhone, R.id.et_phone, "1370000");
        changePhone.findViewById(R.id.btn_next).performClick();
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        type(changePhone, R.id.et_phone, "13700000001");
        changePhone.findViewById(R.id.btn_next).performClick();
        Activity code = next();
        // The code is requested asynchronously after the click, so the test polls the backend
        // until one exists for the new number before typing it.
        assertTrue(AppRun.waitFor(() -> accounts().smsCode("13700000001", "0002") != null, 3000));
        type(code, R.id.edit_msgCode, accounts().smsCode("13700000001", "0002"));
        code.findViewById(R.id.btn_next).performClick();
        assertTrue(AppRun.waitFor(code::isFinishing, 5000));
        // Confirms the change reached the backend record, not just the screen; the next line
        // reopens the qualification page to see the app reload it.
        assertEquals("13700000001", accounts().member("M10001").mobile);
        assertEquals("13700000001", text(AppRun.tapToOpen(AppRun.meTab(main).findViewById(R.id.ctv_my_info)), R.id.et_phone_number));
    }

    @Test
    public void avatarFromTheGalleryIsCroppedUploadedAndServed() throws Exception {
        Activity settings = AppRun.settings(AppRun.mainLoggedIn("13800000001", "abc12345"));
        Application app = RuntimeEnvironment.getApplication();
        File picture = new File(app.getExternalFilesDir(null), "picture.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            // A 64 by 48 blank PNG is enough; PNG is lossless, so the quality argument of 100 has
            // no effect on the bytes.
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        settings.findViewById(R.id.niv_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        // the user denies the storage permission the gallery needs, then allows it
        String[] storage = {Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
        // The request code is read back from the last recorded request so the callback matches
        // what the activity asked for; -1 is PackageManager.PERMISSION_DENIED for both
        // permissions.
        settings.onRequestPermissionsResult(shadowOf(settings).getLastRequestedPermission().requestCode, storage, new int[]{-1, -1});
        assertTrue(AppRun.visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).toString().contains("当前应用缺少读写存储器的权限"));
        // Granting only in the shadow lets the second gallery tap pass the permission check
        // without another request.
        shadowOf(app).grantPermissions(storage);
        settings.findViewById(R.id.niv_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_gallery).performClick();
        Intent gallery = shadowOf(settings).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_GET_CONTENT, gallery.getAction());
        // Feeding back a file URI as the gallery result makes the settings page start the crop
        // activity, captured on the next line.
        shadowOf(settings).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent cropIntent = shadowOf(settings).getNextStartedActivityForResult().intent;
        Activity crop = AppRun.open(cropIntent);
        clickText(crop.getWindow().getDecorView(), "完成");
        Intent cropped = shadowOf(crop).getResultIntent();
        // The crop's own result code and intent are passed back unchanged, as the system would,
        // which triggers the upload.
        shadowOf(settings).receiveResult(cropIntent, shadowOf(crop).getResultCode(), cropped);
        assertTrue(AppRun.waitFor(() -> "操作成功".equals(ShadowToast.getTextOfLatestToast()), 5000));
        String avatar = accounts().member("M10001").avatarUri;
        // The avatar URI is read once from the backend, then the test polls until the app's cached
        // member_info holds the same URI.
        assertTrue(AppRun.waitFor(() -> avatar.equals(((MemberInfoBean) ACache.get(app).getAsObject("member_info")).data.avatarUri), 3000));
        File output = new File(UCrop.getOutput(cropped).getPath());
        File served = new File(app.getCacheDir(), "served.png");
        try (InputStream in = new URL(avatar).openStream()) {
            Files.copy(in, served.toPath());
        }
        // Byte equality between the crop output and the file served at the avatar URL shows the
        // upload stored exactly the cropped image.
        assertArrayEquals(Files.readAllBytes(output.toPath()), Files.readAllBytes(served.toPath()));

        // the camera, allowed when asked for, opens after the grant
        settings.findViewById(R.id.niv_avatar).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_take_a_photo).performClick();
        // Without a grant, tapping camera first issues a permission request, which Robolectric
        // records as a started activity with this action.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(settings).getNextStartedActivityForResult().intent.getAction());
        String[] camera = {Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
        shadowOf(app).grantPermissions(camera);
        // 0 is PackageManager.PERMISSION_GRANTED for all three permissions, so the callback goes
        // on to start image capture.
        settings.onRequestPermissionsResult(shadowOf(settings).getLastRequestedPermission().requestCode, camera, new int[]{0, 0, 0});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, shadowOf(settings).getNextStartedActivityForResult().intent.getAction());
    }

    @Test
    public void nicknameChangeIsStoredAndShownOnTheMeTab() throws Exception {
        Activity main = AppRun.mainLoggedIn("13800000002", "abc12345");
        AppRun.settings(main).findViewById(R.id.ll_nick).performClick();
        Activity nick = next();
        assertEquals("驾驶达人", text(nick, R.id.et_nick));
        // A nickname of only spaces is refused with a toast and nothing is saved.
        type(nick, R.id.et_nick, "  ");
        nick.findViewById(R.id.tv_right_text).performClick();
        assertEquals("请输入昵称", ShadowToast.getTextOfLatestToast());
        // Surrounding spaces are kept in the input; the backend check below expects the trimmed
        // value.
        type(nick, R.id.et_nick, " 老司机 ");
        nick.findViewById(R.id.tv_right_text).performClick();
        assertTrue(AppRun.waitFor(nick::isFinishing, 5000));
        assertEquals("老司机", accounts().member("M10002").nickName);
        assertTrue(AppRun.waitFor(() -> "老司机".equals(text(AppRun.meTab(main), R.id.tv_nickname)), 3000));
    }

    @Test
    public void helpAboutAndInvoiceOpenTheirPagesOrToast() throws Exception {
        // This test never logs in; the pages and the invoice toast are reached as the shown clicks
        // alone allow.
        Activity main = AppRun.main();
        AppRun.meTab(main).findViewById(R.id.ctv_help_center).performClick();
        assertPage(next(), main.getString(R.string.help_center), Config.Http.URL_USERCENTER_HELPCENTER);
        Activity settings = AppRun.settings(main);
        settings.findViewById(R.id.ll_about).performClick();
        assertPage(next(), "关于示例", Config.Http.URL_USERCENTER_ABOUTUS);
        settings.findViewById(R.id.ll_invoice_title).performClick();
        assertEquals("暂未开通, 敬请期待", ShadowToast.getTextOfLatestToast());
    }

    /**
     * The title only has to appear among the page's visible texts, while the WebView must have
     * last loaded exactly the configured URL.
     */
    private static void assertPage(Activity page, String title, String url) {
        assertTrue(AppRun.visibleTexts(page.getWindow().getDecorView()).contains(title));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    /**
     * Depth-first walk that clicks every TextView, buttons included, whose whole text equals the
     * label; it does not stop at the first match, and views that are neither TextViews nor groups
     * are skipped.
     */
    private static void clickText(android.view.View view, String text) {
        if (view instanceof android.widget.TextView && text.equals(((android.widget.TextView) view).getText().toString())) {
            view.performClick();
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                clickText(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    /**
     * Built on each call from the rule's server, so every read sees the backend's current state.
     */
    private AccountEndpoints accounts() {
        return AccountEndpoints.of(backend.server);
    }
}
