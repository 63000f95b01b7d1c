/*
 * End-to-end Robolectric tests that drive the community screens as a user would. Each test starts
 * from the logged-in main screen, taps views, and answers the gallery and crop screens the app
 * starts for a result. It then checks toasts, visible texts and what the backend rule's server
 * recorded. AppRun.next hands back activities in the order the app starts them, so each step must
 * run after the tap that opens its screen. The helpers at the bottom space taps apart, find list
 * rows by their text, and feed picked files back.
 */
package com.garmelor.customer.home;

import static com.garmelor.customer.AppRun.text;
import static com.garmelor.customer.AppRun.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;

import backend.CommunityEndpoints;
import backend.ContentEndpoints;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.List;

/** The community jobs as a user runs them, from the app's start, logged in as 车友小王 (M10001). */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    /**
     * Each test gets its own backend through this rule; assertions read the stored reports,
     * uploads and posts from backend.server.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Before
    public void grant() {
        // Granted before every test so the camera, recording and gallery screens find these
        // permissions already held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    /** A comment with three images from the gallery on another member's article; a fourth image is refused. */
    @Test
    public void commentWithImages() throws Exception {
        Activity detail = post("冬季保养小贴士");
        click(detail.findViewById(R.id.tv_image_options));
        // The image options popup is the latest dialog; its gallery entry starts the
        // ACTION_GET_CONTENT request that pick answers.
        tap(dialog(), "相册");
        pick(detail, image("a"), image("b"), image("c"));
        click(detail.findViewById(R.id.tv_image_options));
        // With three images attached, a second tap shows max_image_tip formatted with 3 instead of
        // offering more.
        assertEquals(detail.getString(R.string.max_image_tip, 3), ShadowToast.getTextOfLatestToast());
        type(detail, R.id.et_comment, "换了防冻液，感谢分享");
        // Sending can be ignored while the images still upload, so tapUntil retries up to five
        // times, waiting 3 s after each tap for the success toast.
        assertTrue(tapUntil(detail.findViewById(R.id.tv_add_comment), () -> "评论成功！".equals(ShadowToast.getTextOfLatestToast())));
        idle(500);
        assertTrue(texts(detail).contains("换了防冻液，感谢分享"));
        // The article already shows one comment, so after this one comment_count is formatted with
        // 2, passed as a long to match the resource.
        assertTrue(texts(detail).contains(detail.getString(R.string.comment_count, 2L)));
        // Each attached image becomes one child of the row's image container, so three picked
        // files give three children.
        assertEquals(3, ((ViewGroup) row(detail, "换了防冻液，感谢分享").findViewById(R.id.iv_images)).getChildCount());
    }

    /** A reply to a comment; a too short reply is refused; the comment's row counts the reply. */
    @Test
    public void replyToComment() throws Exception {
        Activity detail = post("冬季保养小贴士");
        // ctv_replay in the comment's row opens the reply screen, which AppRun.next returns.
        click(row(detail, "防冻液要选冰点合适的，北方别省").findViewById(R.id.ctv_replay));
        Activity reply = AppRun.next();
        // The two-character text must first be refused with the minimum-length toast; only then is
        // the longer reply sent.
        send(reply, R.id.et_comment, R.id.tv_add_comment, "同意", "最少6个字哦", "冰点零下三十五度够用了");
        assertTrue(AppRun.waitFor(() -> texts(reply).contains("冰点零下三十五度够用了"), 5000));
        assertEquals("回复成功！", ShadowToast.getTextOfLatestToast());
    }

    /** Like, collect and follow on a post and undo each; like a comment, a reply; follow a commenter; the stand-in keeps it all. */
    @Test
    public void likeCollectFollowAndUndo() throws Exception {
        Activity detail = post("冬季保养小贴士");
        TextView star = detail.findViewById(R.id.ctv_star);
        TextView collect = detail.findViewById(R.id.ctv_collect);
        TextView follow = detail.findViewById(R.id.ctv_follow);
        click(star);
        assertEquals("1", star.getText().toString());
        click(collect);
        assertEquals("已收藏", collect.getText().toString());
        click(follow);
        // The final check after undoing shows 互相关注, so one tap turns the label into 关注.
        assertEquals("关注", follow.getText().toString());
        String comment = "防冻液要选冰点合适的，北方别省";
        click(row(detail, comment).findViewById(R.id.ctv_star));
        click(row(detail, comment).findViewById(R.id.ctv_follow));
        assertEquals("关注", text(row(detail, comment), R.id.ctv_follow));
        click(row(detail, comment).findViewById(R.id.ctv_replay));
        Activity reply = AppRun.next();
        idle(500);
        click(row(reply, "北方零下三十度以下要注意").findViewById(R.id.ctv_star));

        // Opening the detail's intent again builds a new screen whose states come from the server,
        // not from the old views.
        Activity again = AppRun.open(detail.getIntent());
        idle(1000);
        assertEquals("1", text(again, R.id.ctv_star));
        assertEquals("已收藏", text(again, R.id.ctv_collect));
        assertEquals("关注", text(again, R.id.ctv_follow));
        assertEquals("1", text(row(again, comment), R.id.ctv_star));
        assertEquals("关注", text(row(again, comment), R.id.ctv_follow));
        // A second tap on the post's like, collect and follow undoes each one; the comment's like
        // and follow are left as they are.
        click(again.findViewById(R.id.ctv_star));
        click(again.findViewById(R.id.ctv_collect));
        click(again.findViewById(R.id.ctv_follow));
        click(row(again, comment).findViewById(R.id.ctv_replay));
        reply = AppRun.next();
        idle(500);
        // The reply's like from the first visit is still shown, so it was kept on the server.
        assertEquals("1", text(row(reply, "北方零下三十度以下要注意"), R.id.ctv_star));

        Activity undone = AppRun.open(detail.getIntent());
        idle(1000);
        assertEquals("0", text(undone, R.id.ctv_star));
        assertEquals("收藏", text(undone, R.id.ctv_collect));
        assertEquals("互相关注", text(undone, R.id.ctv_follow));
    }

    /** A comment reported from its menu; a too short report is refused; the stand-in keeps the report. */
    @Test
    public void reportComment() throws Exception {
        Activity detail = post("冬季保养小贴士");
        // Tapping the comment text climbs to the row that takes the tap, which opens a menu dialog
        // with the report entry.
        tap(detail.getWindow().getDecorView(), "防冻液要选冰点合适的，北方别省");
        tap(dialog(), "举报");
        Activity report = AppRun.next();
        send(report, R.id.et_content, R.id.tv_commit, "广告", "请再多说点吧！", "评论里有广告链接，请处理");
        assertTrue(AppRun.waitFor(report::isFinishing, 3000));
        assertEquals("举报成功！", ShadowToast.getTextOfLatestToast());
        // The report values are collections, so their toString nests brackets; the two
        // replacements flatten one level, leaving the single report as member id and text.
        assertEquals("[M10001:评论里有广告链接，请处理]", CommunityEndpoints.of(backend.server).reports.values().toString().replace("[[", "[").replace("]]", "]"));
    }

    /** A forum post from the centre "+" with a cropped cover, two images and a tag; a missing title is refused; it shows in the author's works. */
    @Test
    public void publishForumPost() throws Exception {
        Activity main = main();
        Activity publish = fromPlus(main, R.id.tv_tourist_forum);
        idle(500);
        // With an empty title, publishing is refused with a toast and the screen stays open.
        click(publish.findViewById(R.id.tv_confirm_publish));
        assertEquals("请输入标题", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_title, "周末水库边露营");
        type(publish, R.id.et_content, "湖边风大，帐篷要加地钉。");
        click(publish.findViewById(R.id.iv_cover));
        pick(publish, image("cover"));
        crop(publish);
        // The first child of the image grid opens the gallery for the post's images.
        click(((ViewGroup) publish.findViewById(R.id.rv_images)).getChildAt(0));
        pick(publish, image("d"), image("e"));
        tap(publish.getWindow().getDecorView(), "露营");
        // The latest toast is the failure message, showing why publishing never finished.
        assertTrue(ShadowToast.getTextOfLatestToast(), tapUntil(publish.findViewById(R.id.tv_confirm_publish), publish::isFinishing));

        assertTrue(texts(main).contains("周末水库边露营"));
        // Both publishing tests expect 5, one more than the works the fresh backend starts with.
        assertEquals("5", works(main));
    }

    /**
     * A short video recorded (the device's front camera; the run provides its file and first
     * frame) and published through the object storage; an empty text is refused; the stand-in keeps the file.
     */
    @Test
    public void recordAndPublishShortVideo() throws Exception {
        Activity main = main();
        Activity record = fromPlus(main, R.id.tv_short_video);
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        // Registers a front-facing camera at id 1 so the recorder finds one; the surface callback
        // below is then called by hand with a 720×1280 size.
        org.robolectric.shadows.ShadowCamera.addCameraInfo(1, front);
        ((android.view.TextureView) record.findViewById(R.id.surface)).getSurfaceTextureListener()
                .onSurfaceTextureAvailable(new android.graphics.SurfaceTexture(0), 720, 1280);
        // record_control, rpb and iv_next, tapped in this order, end on a request for the preview
        // screen.
        click(record.findViewById(R.id.record_control));
        click(record.findViewById(R.id.rpb));
        click(record.findViewById(R.id.iv_next));
        // Only the intent is taken, so the video file can be written at its videoPath before the
        // player screen opens.
        Intent preview = AppRun.nextScreen(1000);
        String video = preview.getStringExtra("videoPath");
        java.nio.file.Files.write(new File(video).toPath(), "\0\0\0\u0010ftypisom clip".getBytes("UTF-8"));
        // Registers a 72×128 frame for that path so a frame read from the video at time 1 returns
        // a bitmap.
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(72, 128, Bitmap.Config.ARGB_8888));
        Activity player = AppRun.open(preview);
        click(player.findViewById(R.id.tv_visited_or_play));
        Activity publish = AppRun.next();
        idle(500);
        click(publish.findViewById(R.id.tv_confirm_publish));
        // Empty content is refused with a toast before any upload.
        assertEquals("还是说点什么吧？", ShadowToast.getTextOfLatestToast());
        type(publish, R.id.et_content, "第一次拍小视频");
        click(publish.findViewById(R.id.tv_confirm_publish));
        assertTrue(AppRun.waitFor(publish::isFinishing, 5000));
        // Storage values are byte arrays; turned into strings, the list must hold exactly the
        // bytes written above, one object.
        assertEquals("[\0\0\0\u0010ftypisom clip]", CommunityEndpoints.of(backend.server).storage.values().stream()
                .map(String::new).collect(java.util.stream.Collectors.toList()).toString());
        assertEquals("5", works(main));
    }

    /** An article saved as a draft, listed in the drafts, reopened with its content, deleted. */
    @Test
    public void draftSavedReopenedAndDeleted() throws Exception {
        Activity main = main();
        Activity publish = fromPlus(main, R.id.tv_songche_circle);
        type(publish, R.id.et_title, "提车第一周");
        type(publish, R.id.et_content, "磨合期不要超过三千转。");
        click(publish.findViewById(R.id.tv_save_to_draft));
        assertTrue(AppRun.waitFor(publish::isFinishing, 3000));
        // rb4 is the Me tab, where the personal zone entry lives.
        click(main.findViewById(R.id.rb4));
        click(main.findViewById(R.id.tv_personal_zone));
        Activity zone = AppRun.next();
        click(zone.findViewById(R.id.ll_draft));
        Activity drafts = AppRun.next();
        idle(500);
        click(row(drafts, "提车第一周").findViewById(R.id.drag_item));
        Activity reopened = AppRun.next();
        idle(500);
        assertEquals("提车第一周", text(reopened, R.id.et_title));
        assertEquals("磨合期不要超过三千转。", text(reopened, R.id.et_content));
        // The drafts screen is still alive under the reopened editor, so its row can be deleted
        // directly.
        click(row(drafts, "提车第一周").findViewById(R.id.tv_delete));
        assertTrue(AppRun.find(drafts.getWindow().getDecorView(), "提车第一周") == null);
    }

    /** One's own article deleted from one's works after the confirm popup; it is gone there and from the stand-in. */
    @Test
    public void deleteOwnPost() throws Exception {
        Activity main = main();
        click(main.findViewById(R.id.rb4));
        click(main.findViewById(R.id.ll_my_works));
        Activity works = AppRun.next();
        idle(1000);
        click(row(works, "洗车到底多久洗一次合适").findViewById(R.id.iv_delete));
        tap(dialog(), "确定");
        assertTrue(AppRun.waitFor(() -> AppRun.find(works.getWindow().getDecorView(), "洗车到底多久洗一次合适") == null, 3000));
        // The post's id must be gone from the content endpoints, not just from the list.
        assertTrue(ContentEndpoints.of(backend.server).find("pn1004") == null);
        idle(500);
        // On failure the message lists the main screen's visible texts.
        assertTrue(texts(main).toString(), AppRun.find(main.getWindow().getDecorView(), "洗车到底多久洗一次合适") == null);
    }

    // --- as a user: the start, a post from the home lists, taps by text, the gallery ---

    /** The app from its start, logged in, showing the detail of the post of that title from the home lists. */
    private static Activity post(String title) throws Exception {
        Activity main = main();
        tap(main.getWindow().getDecorView(), title);
        Activity detail = AppRun.next();
        idle(1000);
        return detail;
    }

    /** Lets the app run that long: its timers, uploads and replies. */
    private static void idle(long millis) throws InterruptedException {
        // A condition that never holds makes waitFor run for the whole time, letting the app's
        // timers and replies proceed.
        AppRun.waitFor(() -> false, millis);
    }

    private static List<String> texts(Activity screen) {
        return AppRun.visibleTexts(screen.getWindow().getDecorView());
    }

    /** The app from its start to the main screen, logged in as 车友小王. */
    private static Activity main() throws Exception {
        // Logs in through the start screens with the test member's phone and password.
        return AppRun.mainLoggedIn("13800000001", "abc12345");
    }

    /** The screen that an entry of the centre "+" popup opens. */
    private static Activity fromPlus(Activity main, int entry) throws Exception {
        click(main.findViewById(R.id.iv_publish));
        // The entry id is looked up in the popup that tapping iv_publish opens.
        click(dialog().findViewById(entry));
        return AppRun.next();
    }

    /** The works count that the Me tab shows. */
    private static String works(Activity main) throws InterruptedException {
        click(main.findViewById(R.id.rb4));
        idle(1000);
        List<String> texts = texts(main);
        // The count is the visible text just before the works label, which relies on the order
        // visibleTexts returns.
        return texts.get(texts.indexOf("作品") - 1);
    }

    /** A too short text is refused with that toast, then the text is sent. */
    private static void send(Activity screen, int field, int button, String tooShort, String refusal, String text) throws InterruptedException {
        type(screen, field, tooShort);
        // The first tap must produce the refusal toast; the second sends the valid text with the
        // same button.
        click(screen.findViewById(button));
        assertEquals(refusal, ShadowToast.getTextOfLatestToast());
        type(screen, field, text);
        click(screen.findViewById(button));
    }

    private static View dialog() {
        // The latest dialog shown, whatever screen opened it; tap and findViewById search its
        // window.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    /** Taps a view as a user does, a while after the last tap (the screens drop taps within 500 ms). */
    private static void click(View view) throws InterruptedException {
        // 600 ms is above the 500 ms the screens need between taps, so no tap is dropped.
        Thread.sleep(600);
        view.performClick();
        // Gives the tap's handlers 300 ms to run before the caller checks results.
        idle(300);
    }

    /** Taps until it is done (each tap given 3 s), as a user taps again while the images still upload. */
    private static boolean tapUntil(View view, java.util.function.BooleanSupplier done) throws InterruptedException {
        for (int tap = 0; tap < 5; tap++) {
            click(view);
            if (AppRun.waitFor(done, 3000)) {
                return true;
            }
        }
        // After five taps without done holding, the caller's assertion fails.
        return false;
    }

    /** Taps the text, or the first of its containers that takes the tap (a list row). */
    private static void tap(View root, String text) throws InterruptedException {
        idle(300);
        View view = AppRun.find(root, text);
        Thread.sleep(600);
        // performClick returns false on views without a click listener, so the climb stops at the
        // first container that handles the tap.
        while (!view.performClick()) {
            view = (View) view.getParent();
        }
        idle(300);
    }

    /** The list row (the child of a list) that shows the text. */
    private static View row(Activity screen, String text) {
        View view = AppRun.find(screen.getWindow().getDecorView(), text);
        // Climbs until the parent is a RecyclerView; the view reached is the row holding the text,
        // so row-scoped ids resolve within it.
        while (!(view.getParent() instanceof android.support.v7.widget.RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The crop screen that the screen opened is confirmed, and its result handed back. */
    private static void crop(Activity screen) throws Exception {
        org.robolectric.shadows.ShadowActivity.IntentForResult started = shadowOf(screen).getNextStartedActivityForResult();
        // The crop request the screen started is opened as a real activity so its confirm button
        // can be tapped.
        Activity crop = AppRun.open(started.intent);
        tap(crop.getWindow().getDecorView(), "完成");
        // The crop screen's result code and intent are handed back to the screen that asked for
        // them.
        shadowOf(screen).receiveResult(started.intent, shadowOf(crop).getResultCode(), shadowOf(crop).getResultIntent());
        idle(1000);
    }

    /** A picture in the device's gallery. */
    private static File image(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getExternalFilesDir(null), name + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            // A 40×30 PNG written to the app's external files dir, so Uri.fromFile gives the
            // screens a readable file.
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The gallery that the screen opened (ACTION_GET_CONTENT) hands back the pictures picked in it. */
    private static void pick(Activity screen, File... images) throws Exception {
        idle(300);
        org.robolectric.shadows.ShadowActivity.IntentForResult gallery;
        do {
            // Earlier requests for a result, such as a crop, are skipped until the gallery's
            // ACTION_GET_CONTENT request is reached.
            gallery = shadowOf(screen).getNextStartedActivityForResult();
        } while (!Intent.ACTION_GET_CONTENT.equals(gallery.intent.getAction()));
        // The first file creates the ClipData and each further file is one more item, so all picks
        // arrive in one result.
        ClipData clip = ClipData.newRawUri("", Uri.fromFile(images[0]));
        for (int i = 1; i < images.length; i++) {
            clip.addItem(new ClipData.Item(Uri.fromFile(images[i])));
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        // RESULT_OK with the clip data is what the screen reads as images picked in the gallery.
        shadowOf(screen).receiveResult(gallery.intent, Activity.RESULT_OK, picked);
        idle(1000);
    }
}
