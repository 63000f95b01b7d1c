/*
 * Drives the home content screens end to end under Robolectric against the backend rule's server,
 * checking visible texts, started intents and counts recorded on the backend. Each test starts the
 * main activity through AppRun, waits for server data to render, then acts through tap, touch or
 * performClick. Every tap and touch runs settle before and after, so queued main-looper work and
 * sliding pages finish before the next lookup. The static helpers toast, shows, tap, touch and
 * settle are shared, and the tests rely on them staying that way.
 */
package com.garmelor.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.garmelor.basecore.grobal.Config;
import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.view.NewsDetailActivity;
import com.garmelor.customer.view.video.MyJzvdStd;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.Arrays;
import java.util.List;

import backend.ContentEndpoints;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The content feed jobs: home tabs, news, search, post and video detail, share and save. */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class FeedJobsTest {

    /**
     * A fresh backend for each test; the tests reach it through backend.server, as
     * ContentEndpoints.of(backend.server) does to seed items or read play counts.
     */
    @Rule
    public final AppRun.Backend backend = new AppRun.Backend();

    @Test
    public void homeFeedShowsTheServersTabsAndPagesOnByScrolling() throws Exception {
        // Seeds twelve posts numbered 1 to 12 into one category before the app starts, so the
        // highest-numbered post must be visible as soon as the circle tab opens.
        for (int i = 1; i <= 12; i++) {
            ContentEndpoints.Item item = new ContentEndpoints.Item();
            item.categoryNo = "ca100017";
            item.relationContentFlag = "2";
            item.title = "车圈第" + i + "帖";
            item.publisher = "M10002";
            item.coverPic = "more.png";
            ContentEndpoints.of(backend.server).add(item);
        }
        Activity main = AppRun.main();
        View root = main.getWindow().getDecorView();
        // Waiting for a served post to show proves the home data has loaded; the first five
        // visible texts must be the tab titles in exactly this order, and no delete label may
        // appear.
        assertTrue(AppRun.waitFor(() -> shows(root, "川西自驾七日游记"), 3000));
        List<String> texts = AppRun.visibleTexts(root);
        assertEquals(Arrays.asList("精选", "车圈", "小视频", "车友说", "游记论坛"), texts.subList(0, 5));
        assertTrue(texts.containsAll(Arrays.asList("年终车市盘点：销量再创新高", "山路试驾一分钟", "120次播放")));
        assertFalse(texts.contains("删除"));

        tap(root, "车圈");
        RecyclerView circle = main.findViewById(R.id.rv_songche_circle);
        assertTrue(shows(circle, "车圈第12帖"));
        // Scrolling to the last row asks for another page; the list must grow past 11 rows before
        // the second scroll reaches a post that is not among the seeded ones.
        circle.scrollToPosition(circle.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.waitFor(() -> circle.getAdapter().getItemCount() > 11, 3000));
        circle.scrollToPosition(circle.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.waitFor(() -> shows(circle, "新车提车作业：三个月用车感受"), 3000));

        tap(root, "游记论坛");
        RecyclerView forum = main.findViewById(R.id.rv_tourist_forum);
        assertTrue(shows(forum, "古镇小吃自驾攻略"));
        // Picking a forum sub-tab replaces the list: the earlier post must vanish within the wait,
        // and a post from the picked tab must show.
        tap(root, "露营");
        assertTrue(AppRun.waitFor(() -> !shows(forum, "古镇小吃自驾攻略"), 3000));
        assertTrue(shows(forum, "海边露营美食清单"));
    }

    @Test
    public void headlinesPageOnAndItemsAndBannersOpenTheirPages() throws Exception {
        Activity main = AppRun.main();
        View root = main.getWindow().getDecorView();
        // The more label shows once the headline section has loaded; firstClickable then walks
        // into the banner to its first child that holds a click listener.
        assertTrue(AppRun.waitFor(() -> shows(root, "更多"), 3000));
        firstClickable(main.findViewById(R.id.view_banner)).performClick();
        // The banner must start NewsDetailActivity with a url extra whose page, fetched from the
        // backend, holds the expected text.
        Intent banner = AppRun.nextScreen(1000);
        assertEquals(NewsDetailActivity.class.getName(), banner.getComponent().getClassName());
        assertTrue(read(banner.getStringExtra("url")).contains("冬季购车节"));

        tap(root, "更多");
        Activity news = AppRun.open(AppRun.nextScreen(1000));
        RecyclerView list = news.findViewById(R.id.recyclerView);
        // The news list needs at least 10 rows on first load, and scrolling to its end must bring
        // it to 12 or more, which shows a second page was fetched.
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() >= 10, 3000));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.waitFor(() -> list.getAdapter().getItemCount() >= 12, 3000));
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        assertTrue(AppRun.waitFor(() -> shows(list, "年检新规：六年内免检"), 3000));
        // the list takes taps as touches on its rows
        touch(AppRun.find(list, "年检新规：六年内免检"));
        // The opened page must load the url it was handed into its WebView, and that url must
        // serve the article body.
        Activity page = AppRun.open(AppRun.nextScreen(1000));
        String url = page.getIntent().getStringExtra("url");
        assertTrue(read(url).contains("六年以内的私家车免上线检测"));
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void searchShowsResultTabsAndKeepsItsHistory() throws Exception {
        Activity main = AppRun.main();
        View root = main.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> shows(root, "搜我喜欢"), 3000));
        tap(root, "搜我喜欢");
        Activity search = AppRun.open(AppRun.nextScreen(1000));
        View screen = search.getWindow().getDecorView();
        // Searching with an empty box gives the empty-search tip as a toast.
        tap(screen, "搜索");
        assertEquals(search.getString(R.string.search_empty_tip), toast());

        EditText input = search.findViewById(R.id.et_top_search_input);
        input.setText("保养");
        // Sending the IME search action runs the search; results appear together with the result
        // tabs.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertTrue(AppRun.waitFor(() -> shows(screen, "冬季保养小贴士"), 3000));
        assertTrue(AppRun.visibleTexts(screen).containsAll(Arrays.asList("车圈", "小视频", "游记论坛")));

        // After clearing the box, tapping the keyword in the history fills it back in and searches
        // again, so the keyword was kept.
        input.setText("");
        tap(screen, "保养");
        assertEquals("保养", input.getText().toString());
        assertTrue(AppRun.waitFor(() -> shows(screen, "冬季保养小贴士"), 3000));
        input.setText("");
        // The clean icon empties the history; idling the main looper lets that work run before the
        // history list is checked.
        search.findViewById(R.id.iv_clean).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(shows(search.findViewById(R.id.rv_history_search), "保养"));
    }

    @Test
    public void postDetailShowsTheArticleItsCommentsAndGuessesAndIsCollected() throws Exception {
        // Logs in first because the follow and collected labels checked below depend on the
        // member; rb1 selects the tab that holds the post.
        Activity main = AppRun.mainLoggedIn("13800000002", "abc12345");
        main.findViewById(R.id.rb1).performClick();
        View root = main.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> shows(root, "新车提车作业：三个月用车感受"), 3000));
        tap(root, "新车提车作业：三个月用车感受");
        Activity detail = AppRun.open(AppRun.nextScreen(1000));
        View screen = detail.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> shows(screen, "三个月六个油，这个油耗很可以了"), 3000));
        assertTrue(AppRun.visibleTexts(screen).containsAll(Arrays.asList("车友小王", "互相关注", "评论(1)", "已收藏")));
        assertEquals(3, ((RecyclerView) detail.findViewById(R.id.rv_guess_you_like)).getAdapter().getItemCount());
        // Opening the detail must have raised the post's play count on the backend to 36.
        assertEquals(36, ContentEndpoints.of(backend.server).find("pn1001").playNum);
        // Touching the first guess-you-like row opens an advert page whose title and url extras
        // come from the backend.
        touch(((RecyclerView) detail.findViewById(R.id.rv_guess_you_like)).getChildAt(0));
        Intent advert = AppRun.nextScreen(1000);
        assertEquals("新车限时优惠", advert.getStringExtra("title"));
        assertTrue(read(advert.getStringExtra("url")).contains("限时优惠"));
        // The article body goes into the WebView as data with a base URL, and must contain the
        // article text.
        assertTrue(shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadDataWithBaseURL().data.contains("提车三个月"));

        // Tapping the collected label un-collects; assertFalse on the wait means the exact text 收藏
        // became visible within one second, and reopening the post shows the backend kept that
        // state.
        tap(screen, "已收藏");
        assertFalse(AppRun.waitFor(() -> !shows(screen, "收藏"), 1000));
        detail.finish();
        tap(root, "新车提车作业：三个月用车感受");
        View again = AppRun.open(AppRun.nextScreen(1000)).getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> shows(again, "收藏"), 3000));
    }

    @Test
    public void shortVideoPlaysTheServedFileWithItsAuthorAndCounts() throws Exception {
        Activity player = openVideo("夜景航拍");
        View screen = player.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> shows(screen, "@车友小王"), 3000));
        assertTrue(AppRun.visibleTexts(screen).containsAll(Arrays.asList("夜景航拍", "48次播放")));
        // The player's current URL, read from its data source, must serve the night.mp4 content.
        String url = ((MyJzvdStd) player.findViewById(R.id.videoplayer)).jzDataSource.getCurrentUrl().toString();
        assertTrue(read(url).contains("night.mp4"));
        // Playback adds one play on the backend, taking the count from 48 to 49.
        assertTrue(AppRun.waitFor(() -> ContentEndpoints.of(backend.server).find("pn2002").playNum == 49, 1000));
        // Back finishes the player activity.
        player.onBackPressed();
        assertTrue(player.isFinishing());
    }

    @Test
    public void aVideoIsSharedAndSavedLocally() throws Exception {
        Activity player = openVideo("夜景航拍");
        assertTrue(AppRun.waitFor(() -> shows(player.getWindow().getDecorView(), "@车友小王"), 3000));
        player.findViewById(R.id.iv_share).performClick();
        View popup = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // With WeChat not installed, the share item only shows a toast; saving without mounted
        // storage shows a toast as well.
        tap(popup, "微信好友");
        assertEquals("您还没安装微信哦~", toast());
        tap(popup, "存至本地");
        assertEquals("请插入存储卡！", toast());

        // Mounting external storage lets the second save go ahead.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the share button takes one tap within the app's debounce time
        Thread.sleep(Config.Debounce.During);
        player.findViewById(R.id.iv_share).performClick();
        tap(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "存至本地");
        // The download lands under DCIM/Camera with the file name from the video URL; the toast
        // marks the end, and the bytes are read as ISO-8859-1 so every byte maps to one char and
        // the text marker can be searched.
        File saved = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera/night.mp4");
        assertTrue(AppRun.waitFor(() -> player.getString(R.string.video_download_to_dcim_camera).equals(toast()), 5000));
        assertTrue(new String(Files.readAllBytes(saved.toPath()), StandardCharsets.ISO_8859_1).contains("video night.mp4"));
    }

    /** Starts the app and opens a video from the home screen's short video tab. */
    private Activity openVideo(String title) throws Exception {
        // Starts the backend's HTTPS listener before the app launches, then opens the short video
        // tab and taps the title to start the player.
        backend.server.startHttps();
        Activity main = AppRun.main();
        View root = main.getWindow().getDecorView();
        assertTrue(AppRun.waitFor(() -> shows(root, "小视频"), 3000));
        tap(root, "小视频");
        assertTrue(AppRun.waitFor(() -> shows(main.findViewById(R.id.rv_short_video), title), 3000));
        tap(main.findViewById(R.id.rv_short_video), title);
        return AppRun.open(AppRun.nextScreen(1000));
    }

    /** The text of the last toast, whether made from a text or a view. */
    public static String toast() {
        // Idling first lets posted toasts be shown; a toast built from a custom view has no text
        // of its own, so its visible texts are joined, and null means no toast appeared.
        shadowOf(Looper.getMainLooper()).idle();
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : toast.getView() == null ? ShadowToast.getTextOfLatestToast() : String.join("", AppRun.visibleTexts(toast.getView()));
    }

    /** The first view under root that reacts to a tap. */
    static View firstClickable(View view) {
        // Depth-first with the parent checked before its children, so the outermost clickable view
        // wins; null when the subtree has none.
        if (view.hasOnClickListeners()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = firstClickable(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** What the stand-in serves at that address. */
    static String read(String url) throws IOException {
        // Reads the whole body as UTF-8, since the \A delimiter matches only at the start of
        // input; an empty body makes next() throw NoSuchElementException.
        try (InputStream in = new URL(url).openStream()) {
            return new java.util.Scanner(in, "UTF-8").useDelimiter("\\A").next();
        }
    }

    /** Whether a visible text view under root shows exactly that text. */
    public static boolean shows(View root, String text) {
        // A match is whatever AppRun.find returns as non-null.
        return AppRun.find(root, text) != null;
    }

    /** Taps the text as a user does: the view around it that takes taps, else a touch on the row that shows it. */
    public static void tap(View root, String text) {
        // Settles first so texts from pending work are found, then clicks the nearest ancestor
        // with a click listener; if none has one, as with rows handled by touch, it falls back to
        // a touch, which throws when the text was not found.
        settle(root.getRootView());
        View view = AppRun.find(root, text);
        for (View around = view; around != null; around = around.getParent() instanceof View ? (View) around.getParent() : null) {
            if (around.hasOnClickListeners()) {
                around.performClick();
                settle(root.getRootView());
                return;
            }
        }
        touch(view);
    }

    /** A touch down and up at the middle of a view, brought on screen first. */
    static void touch(View view) {
        settle(view.getRootView());
        // Asks the parents to scroll the view into sight at once, then settles so the new
        // positions apply before coordinates are read.
        view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
        settle(view.getRootView());
        int[] at = new int[2];
        view.getLocationInWindow(at);
        // The middle in window coordinates, for example a 1080 by 200 view at (0, 300) gives (540,
        // 400), dispatched to the root view, which takes the same coordinates.
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        long now = SystemClock.uptimeMillis();
        // Down and then up 50 ms later with the same down time make a short tap.
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
        settle(view.getRootView());
    }

    /** Lets what runs settle, and draws the screen so that pages sliding in end where they go. */
    static void settle(View decor) {
        // Twenty frames of 50 ms pass one second of main-looper time; each frame draws the
        // laid-out decor into an offscreen bitmap.
        for (int frame = 0; frame < 20; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            if (decor.getWidth() > 0 && decor.getHeight() > 0) {
                decor.draw(new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888)));
            }
        }
    }
}
