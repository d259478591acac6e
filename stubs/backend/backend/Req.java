// Backend stand-in: one request, with the parameters of query string, form, JSON object body and
// multipart fields merged into params (later sources win), uploaded files apart, and the {vars} of
// the matched route.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public final class Req {
    public static final class Upload {
        public final String fileName;
        public final String contentType;
        public final byte[] bytes;

        Upload(String fileName, String contentType, byte[] bytes) {
            this.fileName = fileName;
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    public final String method;
    public final String path;
    public final String host;
    public final Map<String, String> headers = new LinkedHashMap<>();
    public final Map<String, String> params = new LinkedHashMap<>();
    public final Map<String, Upload> files = new LinkedHashMap<>();
    public final Map<String, String> vars = new LinkedHashMap<>();
    /** The body as text, and parsed when it is JSON (a JSONObject or JSONArray), else null. */
    public final String body;
    public final Object json;

    public Req(String method, String path, String host, String query, Map<String, String> headers, byte[] body) {
        this.method = method;
        this.path = Router.normalise(path);
        this.host = host;
        for (Map.Entry<String, String> e : headers.entrySet()) {
            this.headers.put(e.getKey().toLowerCase(), e.getValue());
        }
        parseForm(query);
        String type = header("content-type");
        type = type == null ? "" : type.toLowerCase();
        this.body = new String(body, StandardCharsets.UTF_8);
        Object parsed = null;
        if (type.startsWith("multipart/form-data")) {
            parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else if (type.startsWith("application/x-www-form-urlencoded")) {
            parseForm(this.body);
        } else if (type.contains("json") || this.body.trim().startsWith("{") || this.body.trim().startsWith("[")) {
            try {
                parsed = JSON.parse(this.body);
            } catch (RuntimeException e) {
                parsed = null;
            }
            if (parsed instanceof JSONObject) {
                for (Map.Entry<String, Object> e : ((JSONObject) parsed).entrySet()) {
                    Object v = e.getValue();
                    params.put(e.getKey(), v == null ? null : v instanceof String ? (String) v : JSON.toJSONString(v));
                }
            }
        }
        this.json = parsed;
    }

    /** A copy for dispatching to another route (e.g. an upload's callback) with other params. */
    public Req(Req from, String method, String path, Map<String, String> params) {
        this.method = method;
        this.path = Router.normalise(path);
        this.host = from.host;
        this.headers.putAll(from.headers);
        this.params.putAll(params);
        this.body = "";
        this.json = null;
    }

    public String header(String name) {
        return headers.get(name.toLowerCase());
    }

    public boolean has(String name) {
        String v = params.get(name);
        return v != null && !v.isEmpty();
    }

    public String p(String name) {
        return params.get(name);
    }

    public String p(String name, String def) {
        return has(name) ? params.get(name) : def;
    }

    public int i(String name, int def) {
        try {
            return has(name) ? Integer.parseInt(params.get(name).trim()) : def;
        } catch (NumberFormatException e) {
            return def;
        }
    }

    public String var(String name) {
        return vars.get(name);
    }

    /** The session token: parameter "token"/"Token", else the "token" header. */
    public String token() {
        if (has("token")) {
            return p("token");
        }
        if (has("Token")) {
            return p("Token");
        }
        return header("token");
    }

    private void parseForm(String text) {
        if (text == null || text.isEmpty()) {
            return;
        }
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(decode(k), decode(v));
        }
    }

    private static String decode(String s) {
        try {
            return URLDecoder.decode(s, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return s;
        }
    }

    private void parseMultipart(byte[] body, String boundary) {
        byte[] delimiter = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
        int pos = indexOf(body, delimiter, 0);
        while (pos >= 0) {
            int start = pos + delimiter.length;
            if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
                break;
            }
            start += 2; // CRLF
            int next = indexOf(body, delimiter, start);
            if (next < 0) {
                break;
            }
            int headerEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
            String partHeaders = new String(body, start, headerEnd - start, StandardCharsets.UTF_8);
            ByteArrayOutputStream content = new ByteArrayOutputStream();
            content.write(body, headerEnd + 4, next - 2 - (headerEnd + 4));
            String name = null, fileName = null, contentType = "application/octet-stream";
            for (String line : partHeaders.split("\r\n")) {
                String lower = line.toLowerCase();
                if (lower.startsWith("content-disposition:")) {
                    name = attribute(line, "name");
                    fileName = attribute(line, "filename");
                } else if (lower.startsWith("content-type:")) {
                    contentType = line.substring(13).trim();
                }
            }
            if (name != null) {
                if (fileName != null) {
                    files.put(name, new Upload(fileName, contentType, content.toByteArray()));
                } else {
                    params.put(name, new String(content.toByteArray(), StandardCharsets.UTF_8));
                }
            }
            pos = next;
        }
    }

    private static String attribute(String line, String name) {
        int i = line.indexOf("; " + name + "=\"");
        if (i < 0) {
            return null;
        }
        int s = i + name.length() + 4;
        return line.substring(s, line.indexOf('"', s));
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) {
                    continue outer;
                }
            }
            return i;
        }
        return -1;
    }
}
