/*
 * Runs an upload and a resumed download against a local BackendServer that also serves https, with
 * Conscrypt off for the reason the class comment gives. Each test starts the work, then waits in
 * await, which sleeps and drains the main looper until a result list fills or the limit runs out.
 * The listeners only append to lists, so the assertions check what arrived, not when.
 */
package com.garmelor.basecore.http;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.garmelor.basecore.http.download.Downloader;
import com.garmelor.basecore.http.upload.UploadManager;
import com.garmelor.basecore.sp.PermanentInfoSP;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import backend.BackendServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.ConscryptMode;

/**
 * The first commit's UploadManager and Downloader against the backend stand-in. The stand-in's
 * https port runs on the JDK's TLS, which can't start while Conscrypt is the first provider.
 */
@RunWith(RobolectricTestRunner.class)
@ConscryptMode(ConscryptMode.Mode.OFF)
public class TransferTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final BackendServer server = new BackendServer();

    @Before
    public void start() throws Exception {
        server.start(0).startHttps();
        PermanentInfoSP.baseUrl.setValue(server.url());
    }

    @After
    public void stop() {
        server.stop();
    }

    private static void await(Callable<Boolean> done) throws Exception {
        // At most 500 rounds of 20 ms, about ten seconds. On timeout it returns quietly, and the
        // assertions that follow fail instead.
        for (int i = 0; i < 500 && !done.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void uploadReportsTheStoredFilesAddress() throws Exception {
        File file = folder.newFile("photo.jpg");
        Files.write(file.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        List<String> results = new ArrayList<>();
        // UploadManager is given null here; only the listener's result and failure callbacks
        // matter to the test.
        new UploadManager(null).setUploadingListener(new UploadManager.UploadingListener() {
            @Override
            public void onUpdate(String path, long total, long progress) {
            }

            @Override
            public void onResult(String path, String result) {
                results.add(result);
            }

            @Override
            public void onFailed(String path, String message) {
                results.add("failed " + message);
            }
        }).add(file).upload();
        await(() -> !results.isEmpty());

        assertEquals(1, results.size());
        // The address must point at the server's https side and end with the uploaded file's name.
        assertTrue(results.get(0), results.get(0).startsWith("https://127.0.0.1:") && results.get(0).endsWith("/photo.jpg"));
    }

    @Test
    public void downloadResumesFromThePartAlreadySaved() throws Exception {
        byte[] content = new byte[5000];
        for (int i = 0; i < content.length; i++) {
            // The byte cast wraps every 256 values, giving a repeating pattern in which bytes
            // written at a wrong offset show up in assertArrayEquals.
            content[i] = (byte) i;
        }
        // storeFile returns an https address; only its scheme is switched to http for the
        // download.
        String url = server.storeFile("video.mp4", content);
        File dir = folder.newFolder("Camera");
        try (FileOutputStream temp = new FileOutputStream(new File(dir, "video.mp4.temp"))) {
            // The first 2048 of the 5000 bytes are already in video.mp4.temp, leaving 2952 bytes
            // to fetch.
            temp.write(content, 0, 2048);
        }
        List<File> files = new ArrayList<>();
        List<Long> progress = new ArrayList<>();
        new Downloader((bytesRead, contentLength, done) -> progress.add(bytesRead))
                .download(url.replace("https://", "http://"), dir.getPath())
                .subscribe(files::add, error -> files.add(null));
        await(() -> !files.isEmpty());

        assertEquals(new File(dir, "video.mp4"), files.get(0));
        assertArrayEquals(content, Files.readAllBytes(files.get(0).toPath()));
        // The finished file takes the final name: video.mp4 holds all 5000 bytes and
        // video.mp4.temp is gone.
        assertFalse(new File(dir, "video.mp4.temp").exists());
        assertFalse(progress.isEmpty());
    }
}
