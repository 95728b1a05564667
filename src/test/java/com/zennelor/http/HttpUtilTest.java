/*
 * Tests HttpUtil against an HttpServer started on a free loopback port. The handler records each
 * request's raw path with its query and its body, then answers by path with fixed JSON or a 500. A
 * ContextWrapper makes R.string.server_url resolve to that server, so HttpUtil calls made with
 * this context reach it. Each test sends one request at a time and waits for its callback before
 * the next, so entries in got, requests and bodies line up by index.
 */
package com.zennelor.http;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.res.Resources;

import com.sun.net.httpserver.HttpServer;
import com.zennelor.R;
import com.zennelor.Wait;
import com.zennelor.base.SysConstant;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/** HttpUtil against a small server made here: what each kind of answer hands to the callbacks. */
@RunWith(RobolectricTestRunner.class)
public class HttpUtilTest {

    private HttpServer server;
    /**
     * Filled on the server's handler thread, one entry per request received, in arrival order.
     */
    private final List<String> requests = new ArrayList<>();
    private final List<String> bodies = new ArrayList<>();
    private Context context;
    private final List<String> got = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system choose a free port, which is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // The raw forms keep the percent-encoding as sent, so assertions can check exactly how
            // HttpUtil encoded the query.
            String uri = exchange.getRequestURI().getRawPath() + "?" + exchange.getRequestURI().getRawQuery();
            byte[] in = new byte[65536];
            int n = 0, r;
            // Reads into a fixed 64 KiB buffer; once it is full, read is asked for zero bytes and
            // returns 0, so a longer body is cut at 65536 bytes.
            while ((r = exchange.getRequestBody().read(in, n, in.length - n)) > 0) {
                n += r;
            }
            requests.add(uri);
            bodies.add(new String(in, 0, n, "UTF-8"));
            String path = exchange.getRequestURI().getPath();
            String answer;
            switch (path) {
                case "/Obj/Get": answer = "{\"success\":true,\"message\":\"ok\",\"retobject\":{\"a\":1}}"; break;
                case "/Str/Get": answer = "{\"success\":true,\"message\":\"ok\",\"retobject\":\"token-1\"}"; break;
                case "/No/Get": answer = "{\"success\":false,\"message\":\"请先登录\",\"retobject\":null}"; break;
                case "/List/Get": answer = "{\"total\":\"2\",\"rows\":[{\"id\":1},{\"id\":2}]}"; break;
                // Any other path gets status 500 with no body (-1), which is the case the failure
                // callback is tested with.
                default: exchange.sendResponseHeaders(500, -1); exchange.close(); return;
            }
            byte[] out = answer.getBytes("UTF-8");
            exchange.sendResponseHeaders(200, out.length);
            OutputStream os = exchange.getResponseBody();
            os.write(out);
            os.close();
        });
        server.start();
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
        Resources base = RuntimeEnvironment.getApplication().getResources();
        // Only server_url is overridden; every other string id falls through to the real
        // resources.
        final Resources resources = new Resources(base.getAssets(), base.getDisplayMetrics(), base.getConfiguration()) {
            @Override
            public String getString(int id) {
                return id == R.string.server_url ? url : super.getString(id);
            }
        };
        context = new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public Resources getResources() {
                return resources;
            }
        };
        // The space in the token checks that the session id is form-encoded, turning into '+' in
        // the query.
        SysConstant.sessionId = "tok en";
    }

    @After
    public void tearDown() {
        Wait.forAnswers();
        server.stop(0);
        SysConstant.sessionId = "";
    }

    /**
     * Each outcome adds one entry to got, and failures are stored without detail so the test only
     * checks which callback ran.
     */
    private RequestCallback plain() {
        return new RequestCallback() {
            @Override
            public void onSuccess(String message, String retobject) {
                got.add("success:" + retobject);
            }

            @Override
            public void onSuccessFalse(String message) {
                got.add("false:" + message);
            }

            @Override
            public void onFailure(Throwable error) {
                got.add("failure");
            }
        };
    }

    @Test
    public void plainAnswersReachTheirCallbacks() {
        HttpUtil.getRequest(context, "Obj/Get", "&name=张 三&done=a%20b", plain());
        Wait.until(() -> got.size() == 1);
        HttpUtil.getRequest(context, "Str/Get", "", plain());
        Wait.until(() -> got.size() == 2);
        HttpUtil.getRequest(context, "No/Get", "", plain());
        Wait.until(() -> got.size() == 3);
        // The 500 from an unknown path must reach onFailure.
        HttpUtil.getRequest(context, "Missing/Get", "", plain());
        Wait.until(() -> got.size() == 4);
        assertEquals("success:{\"a\":1}", got.get(0));
        assertEquals("success:token-1", got.get(1));
        assertEquals("false:请先登录", got.get(2));
        assertEquals("failure", got.get(3));
        // the session token is added and raw values are encoded, encoded ones kept
        assertEquals("/Obj/Get?token=tok+en&name=%E5%BC%A0+%E4%B8%89&done=a%20b", requests.get(0));
    }

    @Test
    public void listAnswersAreHandedWholeAndRefusalsFail() {
        PageListRequestCallback list = new PageListRequestCallback() {
            @Override
            public void onSuccess(String json) {
                got.add(json);
            }

            @Override
            public void onFailure(Throwable error) {
                got.add("failure:" + error.getMessage());
            }
        };
        // The leading slash on the endpoint still yields "/List/Get" in the request, as the
        // assertion on requests.get(0) shows.
        HttpUtil.getPageListRequest(context, "/List/Get", "&page=1", list);
        Wait.until(() -> got.size() == 1);
        // A success:false answer sent through getPageListRequest goes to onFailure with only its
        // message.
        HttpUtil.getPageListRequest(context, "No/Get", "", list);
        Wait.until(() -> got.size() == 2);
        // The QS variant's entry carries the raw JSON of the refusal, message field included,
        // instead of just the message.
        HttpUtil.getPageListQSRequest(context, "No/Get", "", list);
        Wait.until(() -> got.size() == 3);
        assertEquals("{\"total\":\"2\",\"rows\":[{\"id\":1},{\"id\":2}]}", got.get(0));
        assertEquals("/List/Get?token=tok+en&page=1", requests.get(0));
        assertEquals("failure:请先登录", got.get(1));
        assertTrue(got.get(2).contains("\"message\":\"请先登录\""));
    }

    @Test
    public void uploadsAreMultipartPosts() throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        FileOutputStream out = new FileOutputStream(file);
        out.write("JPEGDATA".getBytes("UTF-8"));
        out.close();
        // The type argument goes into the query as type=14, and the file travels as a multipart
        // part named "file" that holds its bytes.
        HttpUtil.postFileTypeRequest(context, "Str/Get", file, "14", plain());
        Wait.until(() -> got.size() == 1);
        assertEquals("success:token-1", got.get(0));
        assertEquals("/Str/Get?token=tok+en&type=14", requests.get(0));
        assertTrue(bodies.get(0).contains("name=\"file\""));
        assertTrue(bodies.get(0).contains("JPEGDATA"));
        assertNotNull(file);
    }
}
