/*
 * Each test registers a handler for the upload path on a local BackendServer, points the app's
 * base URL at it and runs one upload through RetrofitUtil. The ICallBack records "success …" or
 * "fail …" strings. The test object also subscribes to RxBus during the call, so any event codes
 * posted are recorded. Both lists start empty for every test because JUnit creates a new instance
 * each time.
 */
package com.garmelor.basecore.http;

import static org.junit.Assert.assertEquals;

import com.garmelor.basecore.event.RxEvent;
import com.garmelor.basecore.sp.PermanentInfoSP;
import com.hwangjr.rxbus.RxBus;
import com.hwangjr.rxbus.annotation.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.BackendServer;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.os.Looper;

import static org.robolectric.Shadows.shadowOf;

/** ICallBack's success, failure and session-expired paths through a Retrofit call to the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class ICallBackTest {

    private final BackendServer server = new BackendServer();
    private final List<String> results = new ArrayList<>();
    private final List<String> events = new ArrayList<>();

    @Before
    public void start() throws Exception {
        server.start(0);
        // Stored before any call, so the upload reaches this server.
        PermanentInfoSP.baseUrl.setValue(server.url());
    }

    @After
    public void stop() {
        server.stop();
    }

    @Subscribe
    public void onEvent(RxEvent event) {
        events.add(event.getCode());
    }

    private void upload(BackendServer.Handler handler) {
        server.on("/openapi/common/file/upload", handler);
        // Registered before the request so an event posted during it is caught, and unregistered
        // at the end so this instance does not stay on the shared bus.
        RxBus.get().register(this);
        RequestBody message = RequestBody.create(MediaType.parse("application/x-www-form-urlencoded"), "{}");
        MultipartBody.Part file = MultipartBody.Part.createFormData("files", "a.txt",
                RequestBody.create(MediaType.parse("multipart/form-data"), "abc"));
        RetrofitUtil.create(CommonApi.class).uploadFile(message, file).subscribe(new ICallBack<FileBean>() {
            @Override
            public void onSuccess(FileBean data) {
                results.add("success " + data.getData());
            }

            @Override
            public void onFail(String errorMsg) {
                results.add("fail " + errorMsg);
            }
        });
        // Runs the tasks queued on the main looper, so callbacks delivered there are recorded
        // before the assertions.
        shadowOf(Looper.getMainLooper()).idle();
        RxBus.get().unregister(this);
    }

    @Test
    public void successCodeDeliversTheData() {
        // The handler returns the first part's bytes "abc" as a one-element list, which is why
        // getData() prints as [abc].
        upload(request -> Collections.singletonList(new String(request.parts.get(0).content)));
        assertEquals(Collections.singletonList("success [abc]"), results);
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void failingCodeDeliversTheMessage() {
        upload(request -> BackendServer.Reply.fail("文件太大"));
        assertEquals(Collections.singletonList("fail 文件太大"), results);
        assertEquals(Collections.emptyList(), events);
    }

    @Test
    public void sessionOverduePostsTheEventAndFails() {
        upload(request -> BackendServer.Reply.sessionOverdue());
        assertEquals(Collections.singletonList("fail 登录已过期，请重新登录"), results);
        // A session-expired reply fails the call with a fixed message and also posts an event
        // carrying the session-overdue code.
        assertEquals(Collections.singletonList(com.garmelor.basecore.grobal.Config.Http.CODE_SESSION_OVERDUE), events);
    }

    @Test
    public void transportErrorIsToldAsText() {
        // With the server stopped the request cannot connect and the handler is never reached, so
        // its return value does not matter.
        server.stop();
        upload(request -> null);
        assertEquals(Collections.singletonList("fail 连接失败"), results);
    }
}
