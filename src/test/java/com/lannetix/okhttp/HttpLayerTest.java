/*
 * Robolectric tests of the app's HTTP layer. Requests go through HWOkHttpUtil to BackendServer,
 * which pointApp sets as the app's server before each test. The tests cover which StringCallback
 * override receives a response, how ServerUrl.rewrite moves hosts and when it leaves them alone,
 * and the server picked on ServerSelectionActivity. They also cover onError for a 404 and for an
 * unreachable port, and a business error carried in the response headers. Recorder appends onError
 * messages to calls and each test's overrides append there too, so the asserted sizes count the
 * callbacks that fired.
 */
package com.lannetix.okhttp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.widget.EditText;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lannetix.activity.ServerSelectionActivity;
import com.lannetix.config.ContentUrls;
import com.lannetix.entity.AdPage;
import com.lannetix.lannetix.R;
import com.lannetix.okhttp.callback.StringCallback;
import com.lannetix.utils.DecodeUtil;
import com.lannetix.utils.MyUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.BackendServer;
import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;

@RunWith(RobolectricTestRunner.class)
public class HttpLayerTest {
    private Context app;
    /**
     * JUnit makes a new instance for each test method, so every test starts with an empty list.
     */
    private final List<String> calls = new ArrayList<>();

    @Before
    public void pointAtStandIn() {
        app = RuntimeEnvironment.getApplication();
        BackendServer.pointApp(app);
    }

    /** Each way the callers override StringCallback gets the response, and only that override. */
    @Test
    public void eachOverrideStyleGetsTheResponse() {
        // The host is rewritten to BackendServer, so only the path matters here.
        String url = "https://api.example/" + ContentUrls.qiniuTokenPath;
        HWOkHttpUtil.get(url, null, new Recorder() {
            @Override public void onResponse(Object r, int id, Headers h) { calls.add("onResponse(Object,int,Headers)"); }
        });
        HWOkHttpUtil.get(url, null, new Recorder() {
            @Override public void onResponse(String r, int id, Headers h) { calls.add("onResponse(String,int,Headers)"); }
        });
        HWOkHttpUtil.get(url, null, new Recorder() {
            @Override public void handleResponse(String r, int id, Headers h) { calls.add("handleResponse(String,int,Headers)"); }
        });
        HWOkHttpUtil.get(url, null, new Recorder() {
            @Override public void onSuccess(String r, int id, Headers h) { calls.add("onSuccess(String,int,Headers)"); }
        });
        HWOkHttpUtil.get(url, null, new Recorder() {
            @Override public void onResponse(Object r, int id) { calls.add("onResponse(Object,int)"); }
        });
        HWOkHttpUtil.get(url, null, new Recorder() {
            @Override public void onResponse(String r, int id) { calls.add("onResponse(String,int)"); }
        });
        HWOkHttpUtil.get(url, null, new Recorder() {
            @Override public void parseResponse(String r, int id) { calls.add("parseResponse(String,int)"); }
        });
        // settle completes all seven exchanges and their callbacks before anything is counted.
        BackendServer.settle();
        // Seven entries that contain all seven distinct names means each override fired exactly
        // once and no request ended in onError.
        assertEquals(7, calls.size());
        assertTrue(calls.containsAll(java.util.Arrays.asList("onResponse(Object,int,Headers)", "onResponse(String,int,Headers)",
                "handleResponse(String,int,Headers)", "onSuccess(String,int,Headers)", "onResponse(Object,int)",
                "onResponse(String,int)", "parseResponse(String,int)")));
    }

    /** With a custom server chosen, a request to a host the code names reaches that server, path and query kept. */
    @Test
    public void customServerTakesEveryRequest() {
        HttpUrl named = HttpUrl.get("https://api.dance-app.example/content/homeAdPage?x=1");
        // Only the host and port change: the host becomes loopback with BackendServer's port, and
        // the path and query are kept.
        HttpUrl sent = ServerUrl.rewrite(named);
        assertEquals(HttpUrl.get(BackendServer.url()).port(), sent.port());
        assertEquals("127.0.0.1", sent.host());
        assertEquals("/content/homeAdPage", sent.encodedPath());
        assertEquals("1", sent.queryParameter("x"));
        // The default base url follows the same server with files/ appended.
        assertEquals(BackendServer.url() + "files/", ContentUrls.defaultBaseUrl);

        JSONObject ad = new JSONObject();
        ad.put("url", BackendServer.url() + "files/ad.png");
        ad.put("time", 5);
        // This ad row exists only for this request and is removed after settle.
        BackendServer.store().table("ads").insert("id", ad);
        final AdPage[] page = new AdPage[1];
        HWOkHttpUtil.get("https://api.dance-app.example/" + ContentUrls.homeAdPagePath, new HashMap<String, String>(), new Recorder() {
            @Override public void onResponse(String response, int id, Headers headers) {
                // A code header of 0 marks success, and only then is the body parsed.
                if ("0".equals(headers.get("code"))) {
                    page[0] = JSON.parseObject(response, AdPage.class);
                }
            }
        });
        BackendServer.settle();
        BackendServer.store().table("ads").remove(ad.getLongValue("id"));
        assertNotNull(page[0]);
        assertTrue(page[0].getTotalTime() >= 5);

        // soure 1 in the ServerUrl preferences makes rewrite return the url unchanged.
        app.getSharedPreferences("ServerUrl", Context.MODE_PRIVATE).edit().putInt("soure", 1).commit();
        assertEquals(named, ServerUrl.rewrite(named));
    }

    /** The server chosen on ServerSelectionActivity ("other": address and H5 address) is where requests go. */
    @Test
    public void serverChosenOnTheScreenTakesTheRequests() {
        // Cleared so no choice from earlier in the test remains.
        app.getSharedPreferences("ServerUrl", Context.MODE_PRIVATE).edit().clear().commit();
        ServerSelectionActivity screen = Robolectric.buildActivity(ServerSelectionActivity.class).setup().get();
        ((EditText) screen.findViewById(R.id.fuwuqi)).setText(BackendServer.url());
        ((EditText) screen.findViewById(R.id.h5)).setText(BackendServer.url());
        // qita applies the other-server choice, using the two fields just filled in.
        screen.findViewById(R.id.qita).performClick();

        HWOkHttpUtil.get("https://api.example/" + ContentUrls.qiniuTokenPath, null, new Recorder() {
            @Override public void onResponse(String response, int id, Headers headers) {
                calls.add(headers.get("code"));
            }
        });
        BackendServer.settle();
        // Exactly one callback, with code 0: success and no onError.
        assertEquals(java.util.Collections.singletonList("0"), calls);
    }

    /** A route the server lacks (404) and a server that can't be reached both end in onError. */
    @Test
    public void non2xxAndUnreachableGoToOnError() {
        // A bare Recorder records only onError, and the 404 status must appear in its message.
        HWOkHttpUtil.get("https://api.example/no/such/route", null, new Recorder());
        BackendServer.settle();
        assertEquals(1, calls.size());
        assertTrue(calls.get(0), calls.get(0).startsWith("onError") && calls.get(0).contains("404"));

        // fuwuqi names the server to use; port 1 on loopback normally refuses connections.
        app.getSharedPreferences("ServerUrl", Context.MODE_PRIVATE).edit().putString("fuwuqi", "http://127.0.0.1:1/").commit();
        HWOkHttpUtil.get("https://api.example/" + ContentUrls.qiniuTokenPath, null, new Recorder());
        BackendServer.settle();
        assertEquals(2, calls.size());
        assertTrue(calls.get(1), calls.get(1).startsWith("onError"));
    }

    /** A business error arrives as a response whose code header is not 0 and whose message decodes. */
    @Test
    public void businessErrorCarriesItsMessage() {
        Map<String, String> login = new HashMap<>();
        // The number is not in the store, so the login request is answered with an error code.
        login.put("telphone", "13900000000");
        login.put("pwd", "x");
        final String[] got = new String[2];
        HWOkHttpUtil.postJSON("https://api.example/" + ContentUrls.loginPath, MyUtils.getMapToJson(login), new Recorder() {
            @Override public void onResponse(String response, int id, Headers headers) {
                // Read as Code here and code in other tests; OkHttp matches header names without
                // regard to case.
                got[0] = headers.get("Code");
                got[1] = DecodeUtil.getMessage(headers);
            }
        });
        BackendServer.settle();
        assertEquals("1", got[0]);
        assertEquals("该手机号未注册", got[1]);
        // The failed login did not create a user.
        assertNull(BackendServer.store().userByPhone("13900000000"));
    }

    /**
     * Base callback for every request; only onError is overridden here, and each test adds the
     * response method it checks.
     */
    private class Recorder extends StringCallback {
        @Override
        public void onError(Call call, Exception e, int id) {
            calls.add("onError " + e.getMessage());
        }
    }
}
