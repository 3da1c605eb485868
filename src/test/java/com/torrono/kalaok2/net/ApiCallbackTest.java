package com.torrono.kalaok2.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.torrono.kalaok2.TvTestBase;
import com.torrono.kalaok2.net.respone.CheckWhiteListResponse;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.Request;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.atomic.AtomicReference;

import app.net.HttpManager;

/**
 * The envelope rule every screen rests on: code 0 reaches onApiSuccess with data, any other code and an HTTP
 * failure reach onError(code, text), on the main thread.
 */
@RunWith(RobolectricTestRunner.class)
public class ApiCallbackTest {

    @BeforeClass
    public static void server() {
        TvTestBase.startServer();
    }

    @Test
    public void onlyCodeZeroReachesOnApiSuccess() {
        HttpManager.init(System.getProperty("kalaok2.server") + "/api/", null);

        String[] ok = call(HttpManager.<ApiResponse<CheckWhiteListResponse>>newPostRequest("gsg/listitem/check")
                .addParam("code", "nobody").addParam("groupCode", "white"));
        assertEquals("success false", ok[0]);
        assertNull(ok[1]);

        String[] refused = call(HttpManager.<ApiResponse<CheckWhiteListResponse>>newPostRequest("isg/token/get"));
        assertNull(refused[0]);
        assertEquals("10400", refused[1]);

        String[] missing = call(HttpManager.<ApiResponse<CheckWhiteListResponse>>newPostRequest("no/such/path"));
        assertNull(missing[0]);
        assertEquals("1003", missing[1]);
    }

    /** A synchronous call answered 200 with a body that is no envelope fails with 1001, not success. */
    @Test
    public void unreadableBodyIsNoSuccess() {
        HttpManager.init(System.getProperty("kalaok2.server") + "/", null);
        ApiResponse<?> text = HttpManager.newPostRequest("center_content/bg_video/1.mp4")
                .responseType(ApiResponse.class).execute();
        assertFalse(text.isSuccess());
        assertEquals(1001, text.getCode());
    }

    /** Runs a request; returns {"success " + exist, null} or {null, error code}, as the main thread saw them. */
    private static String[] call(Request<?, ?> request) {
        AtomicReference<String> success = new AtomicReference<>();
        AtomicReference<String> error = new AtomicReference<>();
        request.enqueue(new ApiCallback<ApiResponse<CheckWhiteListResponse>, CheckWhiteListResponse>() {
            @Override
            public void onApiSuccess(CheckWhiteListResponse data) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                success.set("success " + data.isExist());
            }

            @Override
            public void onError(int code, String msg) {
                assertEquals(Looper.getMainLooper(), Looper.myLooper());
                error.set(String.valueOf(code));
            }
        });
        for (int i = 0; i < 200 && success.get() == null && error.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(25);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
        shadowOf(Looper.getMainLooper()).idle();
        return new String[]{success.get(), error.get()};
    }
}
