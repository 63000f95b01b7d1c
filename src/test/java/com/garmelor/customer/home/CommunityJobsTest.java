package com.garmelor.customer.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.widget.EditText;

import com.garmelor.basecore.sp.MemberInfoSP;
import com.garmelor.customer.AppRun;
import com.garmelor.customer.R;
import com.garmelor.customer.home.mvp.ui.PublishVideoActivity;
import com.garmelor.customer.home.mvp.ui.RecordActivity;
import com.garmelor.customer.home.mvp.ui.ShortVideoPlayerActivity;
import com.garmelor.customer.main.mvp.view.MainActivity;
import com.garmelor.customer.model.UserInfoBean;
import com.garmelor.basecore.cache.ACache;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;

/** The community jobs (issue 18) run as a user runs them, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class CommunityJobsTest {

    private BackendServer server;

    @Before
    public void start() throws Exception {
        server = AppRun.backend();
    }

    @After
    public void stop() {
        server.stop();
    }

    /** The app from its start, logged in as M10001 (车友小王). */
    private static Activity main() throws Exception {
        return AppRun.mainLoggedIn("13800000001", "abc12345");
    }

    @Test
    public void recordAndPublishShortVideo() throws Exception {
        Activity main = main();
        main.findViewById(R.id.iv_publish).performClick();
        Dialog popup = ShadowDialog.getLatestDialog();
        popup.findViewById(R.id.tv_short_video).performClick();
        Activity record = AppRun.open(AppRun.nextScreen(2000));
        assertTrue(record instanceof RecordActivity);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        android.hardware.Camera.CameraInfo front = new android.hardware.Camera.CameraInfo();
        front.facing = android.hardware.Camera.CameraInfo.CAMERA_FACING_FRONT;
        org.robolectric.shadows.ShadowCamera.addCameraInfo(1, front);
        TextureView surface = record.findViewById(R.id.surface);
        // the display hands the camera preview its surface
        surface.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        record.findViewById(R.id.record_control).performClick();
        AppRun.show(record, "j19-recording");
        record.findViewById(R.id.rpb).performClick();
        AppRun.show(record, "j19-recorded");
        System.out.println(ShadowToast.getTextOfLatestToast());
        record.findViewById(R.id.iv_next).performClick();
        Intent preview = AppRun.nextScreen(1000);
        Files.write(new File(preview.getStringExtra("videoPath")).toPath(), "\0\0\0\u0018ftypmp42 video".getBytes());
        org.robolectric.shadows.ShadowMediaMetadataRetriever.addFrame(preview.getStringExtra("videoPath"), 1,
                android.graphics.Bitmap.createBitmap(72, 128, android.graphics.Bitmap.Config.ARGB_8888));
        Activity player = AppRun.open(preview);
        AppRun.show(player, "j19-preview");
        player.findViewById(R.id.tv_visited_or_play).performClick();
        Activity publish = AppRun.open(AppRun.nextScreen(1000));
        AppRun.show(publish, "j19-publish");
        ((EditText) publish.findViewById(R.id.et_content)).setText("第一条小视频");
        publish.findViewById(R.id.tv_confirm_publish).performClick();
        for (int i = 0; i < 50 && !publish.isFinishing(); i++) {
            AppRun.nextScreen(100);
        }
        System.out.println(ShadowToast.getTextOfLatestToast() + " " + publish.isFinishing());
    }
}
