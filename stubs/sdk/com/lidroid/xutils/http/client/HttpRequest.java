// Stand-in for xUtils 2 (com.lidroid.xutils.http.client.HttpRequest): only its method enum is used.
package com.lidroid.xutils.http.client;

public class HttpRequest {
    public enum HttpMethod {
        GET, POST
    }
}
