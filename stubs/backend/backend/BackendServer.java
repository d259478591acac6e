// Backend stand-in for the app's servers (which can't be had): a com.sun.net.httpserver server on
// a free loopback port, started in-process by tests and the start. It routes by method and path,
// whatever host the app named (the app's "ServerUrl" setting sends every request here), answers from
// the in-memory Store, and logs every request no route answers (404). Areas add their endpoints in
// their own backend.<Area>Routes classes, found here on start.
package backend;

import android.content.Context;
import android.os.Looper;

import com.lannetix.okhttp.OkHttpUtils;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

import okhttp3.Dispatcher;

import static org.robolectric.Shadows.shadowOf;

public final class BackendServer {
    private static HttpServer server;
    private static String baseUrl;
    private static final Router router = new Router();
    private static final Store store = new Store();
    private static final List<String> misses = new ArrayList<>();

    private BackendServer() {
    }

    /** Starts the server once (later calls return the same one) and returns its base URL, ending in "/". */
    public static synchronized String start() {
        if (server != null) {
            return baseUrl;
        }
        try {
            registerAreas();
            server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
            server.createContext("/", BackendServer::handle);
            server.setExecutor(Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stand-in");
                t.setDaemon(true);
                return t;
            }));
            server.start();
            baseUrl = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
            return baseUrl;
        } catch (IOException | ReflectiveOperationException | java.net.URISyntaxException e) {
            throw new IllegalStateException("backend stand-in did not start", e);
        }
    }

    public static String url() {
        return start();
    }

    public static Store store() {
        return store;
    }

    public static Router router() {
        return router;
    }

    /** "METHOD path host params" of every request that no route answered. */
    public static synchronized List<String> misses() {
        return new ArrayList<>(misses);
    }

    /**
     * Starts the server and writes the app's own server setting (the "ServerUrl" preferences of
     * ServerSelectionActivity: soure 7 = a custom server under "fuwuqi", H5 under "h5Inner") so that
     * every request of the app goes to it.
     */
    public static String pointApp(Context context) {
        String url = start();
        context.getSharedPreferences("ServerUrl", Context.MODE_PRIVATE).edit()
                .putInt("soure", 7)
                .putString("serverName", "backend stand-in")
                .putString("fuwuqi", url)
                .putString("h5Inner", url)
                .commit();
        return url;
    }

    /**
     * Under Robolectric: waits until the app's HTTP client has no call in flight and runs the main
     * looper, until both are quiet (callbacks that send new requests are followed).
     */
    public static void settle() {
        Dispatcher dispatcher = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
        int quiet = 0;
        // counted in rounds of 5 ms of real time: the clock of Robolectric's sandbox stands still
        for (int round = 0; quiet < 3; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (dispatcher.runningCallsCount() == 0 && dispatcher.queuedCallsCount() == 0) {
                quiet++;
            } else {
                quiet = 0;
            }
            if (round > 4000) {
                throw new IllegalStateException("requests still running after 20 s");
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
                return;
            }
        }
    }

    private static void registerAreas() throws ReflectiveOperationException, java.net.URISyntaxException {
        File dir = new File(BackendServer.class.getResource("BackendServer.class").toURI()).getParentFile();
        String[] names = dir.list();
        if (names == null) {
            throw new IllegalStateException("cannot list " + dir);
        }
        java.util.Arrays.sort(names);
        for (String name : names) {
            if (name.endsWith("Routes.class") && !name.contains("$") && !name.equals("Routes.class")) {
                Class<?> c = Class.forName("backend." + name.substring(0, name.length() - 6), true,
                        BackendServer.class.getClassLoader());
                if (Routes.class.isAssignableFrom(c)) {
                    ((Routes) c.getDeclaredConstructor().newInstance()).register(router);
                }
            }
        }
    }

    private static void handle(HttpExchange ex) throws IOException {
        Resp resp;
        Req req = null;
        try {
            Map<String, String> headers = new LinkedHashMap<>();
            for (Map.Entry<String, List<String>> e : ex.getRequestHeaders().entrySet()) {
                headers.put(e.getKey(), e.getValue().get(0));
            }
            req = new Req(ex.getRequestMethod(), ex.getRequestURI().getPath(), headers.get("Host"),
                    ex.getRequestURI().getRawQuery(), headers, readAll(ex.getRequestBody()));
            resp = dispatch(req);
        } catch (Exception e) {
            e.printStackTrace();
            resp = Resp.cErr(500, "stand-in error: " + e);
        }
        ex.getResponseHeaders().add("code", String.valueOf(resp.code));
        ex.getResponseHeaders().add("message", URLEncoder.encode(resp.message, "UTF-8"));
        ex.getResponseHeaders().add("Content-Type", resp.contentType);
        ex.sendResponseHeaders(resp.status, resp.body.length == 0 ? -1 : resp.body.length);
        if (resp.body.length > 0) {
            try (OutputStream os = ex.getResponseBody()) {
                os.write(resp.body);
            }
        }
        ex.close();
    }

    /** Answers the request through the routes; a request no route takes is logged and answered 404. */
    public static Resp dispatch(Req req) throws Exception {
        Resp resp = router.dispatch(req);
        if (resp == null) {
            String miss = req.method + " " + req.path + " host=" + req.host + " params=" + req.params.keySet();
            synchronized (BackendServer.class) {
                misses.add(miss);
            }
            System.err.println("[backend stand-in] 404 " + miss);
            resp = Resp.notFound("no route: " + req.method + " " + req.path);
        }
        return resp;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
