package com.lannetix.okhttp;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Reads the server choice that ServerSelectionActivity stores in the "ServerUrl" preferences. With
 * "soure" 7 (a custom server) every request's scheme, host and port become the address stored under
 * "fuwuqi"; path (repeated slashes made one, as a web server reads them) and query stay as the call site wrote them.
 */
public class ServerUrl implements Interceptor {
    /**
     * Any other "soure" value, or none, leaves URLs unchanged.
     */
    private static final int CUSTOM_SERVER = 7;

    /** The custom server's address, or null when no custom server is chosen. */
    public static HttpUrl customServer() {
        Context context = OkHttpUtils.getContext();
        // Before initClient sets the context, every URL passes through unchanged.
        if (context == null) {
            return null;
        }
        SharedPreferences sp = context.getSharedPreferences("ServerUrl", Context.MODE_PRIVATE);
        if (sp.getInt("soure", 0) != CUSTOM_SERVER) {
            return null;
        }
        String address = sp.getString("fuwuqi", "").trim();
        HttpUrl url = HttpUrl.parse(address);
        return url != null ? url : HttpUrl.parse("http://" + address);
    }

    public static HttpUrl rewrite(HttpUrl url) {
        HttpUrl server = customServer();
        if (server == null) {
            return url;
        }
        // Only scheme, host and port come from the stored address, and its own path is dropped.
        // For example, "/api//message" becomes "/api/message".
        return url.newBuilder().scheme(server.scheme()).host(server.host()).port(server.port())
                .encodedPath(url.encodedPath().replaceAll("/{2,}", "/")).build();
    }

    /** Base URL of uploaded files: the chosen server's files path, or the given default. */
    public static String fileBase(String defaultBase) {
        HttpUrl server = customServer();
        if (server == null) {
            return defaultBase;
        }
        return server.newBuilder().encodedPath("/files/").query(null).build().toString();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        HttpUrl url = rewrite(request.url());
        // rewrite returns the same instance when no custom server is set, so the request is
        // rebuilt only when the URL actually changed.
        if (url != request.url()) {
            request = request.newBuilder().url(url).build();
        }
        return chain.proceed(request);
    }
}
