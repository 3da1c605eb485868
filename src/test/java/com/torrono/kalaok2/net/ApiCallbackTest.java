package com.torrono.kalaok2.net;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.sun.net.httpserver.HttpServer;
import com.torrono.kalaok2.TvTestBase;
import com.torrono.kalaok2.net.respone.CheckWhiteListResponse;
import com.torrono.letv.singing.communication.LetvHttp;
import com.torrono.letv.singing.communication.OnHttpResponseListener;
import com.torrono.libnetwork.ApiResponse;
import com.torrono.libnetwork.request.Request;

import org.apache.http.Header;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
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

    /**
     * The LeTV add-on's upload (a file resumed from a point, with its data) reaches the server as a multipart form it
     * reads: the data and the file's rest, and the listener hears the answer.
     */
    @Test
    public void letvUploadIsAFormTheServerReads() throws Exception {
        AtomicReference<String> form = new AtomicReference<>();
        HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/works/upload", exchange -> {
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = exchange.getRequestBody().read(buffer)) > 0; ) {
                body.write(buffer, 0, n);
            }
            form.set(body.toString("UTF-8"));
            exchange.getResponseHeaders().set("Connection", "close");
            exchange.sendResponseHeaders(200, 2);
            exchange.getResponseBody().write("ok".getBytes());
            exchange.close();
        });
        http.start();
        File file = File.createTempFile("work", ".txt");
        Files.write(file.toPath(), "0123456789".getBytes());
        AtomicReference<String> answer = new AtomicReference<>();
        new LetvHttp().postFile(6, "http://127.0.0.1:" + http.getAddress().getPort() + "/works/upload", "work", file, 4,
                new OnHttpResponseListener() {
                    @Override
                    public void onHttpRespondContent(int command, int code, String content, Header[] header, Object context) {
                        answer.set(String.valueOf(code));
                    }

                    @Override
                    public void onException(int command, Exception exception, Object context) {
                        answer.set(String.valueOf(exception));
                    }
                }, null, null);
        for (int i = 0; i < 200 && answer.get() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(25);
        }
        http.stop(0);
        assertEquals("200", answer.get());
        String boundary = form.get().substring(0, Math.max(0, form.get().indexOf("\r\n")));
        assertTrue(form.get(), boundary.startsWith("--") && form.get().contains("name=\"data\"")
                && form.get().contains("\r\n\r\nwork\r\n" + boundary + "\r\n")
                && form.get().endsWith("\r\n\r\n456789\r\n" + boundary + "--\r\n"));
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
