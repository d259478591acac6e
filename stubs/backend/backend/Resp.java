// Backend stand-in: one answer. Every answer carries the "code" and URL-encoded "message" headers.
// Conventions: a = {code,msg,data} body (legacy /app/*.json), b = {status,msg,data}
// body, c = header code + the bare entity (object, array or raw text), d = header code + {code,msg,data}.
// Business errors are HTTP 200 with a code other than 0; only unknown routes answer 404.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;

public final class Resp {
    public static final String OK_MESSAGE = "成功";

    public final int status;
    public final int code;
    public final String message;
    public final String contentType;
    public final byte[] body;

    private Resp(int status, int code, String message, String contentType, byte[] body) {
        this.status = status;
        this.code = code;
        this.message = message == null ? "" : message;
        this.contentType = contentType;
        this.body = body;
    }

    private static Resp json(int code, String message, Object entity) {
        String text = entity == null ? "" : JSON.toJSONString(entity);
        return new Resp(200, code, message, "application/json;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static JSONObject wrap(String codeName, int code, String msg, Object data) {
        JSONObject o = new JSONObject(true);
        o.put(codeName, code);
        o.put("msg", msg);
        o.put("data", data);
        return o;
    }

    public static Resp a(int code, String msg, Object data) {
        return json(code, msg, wrap("code", code, msg, data));
    }

    public static Resp b(int status, String msg, Object data) {
        return json(status, msg, wrap("status", status, msg, data));
    }

    public static Resp c(Object entity) {
        return json(0, OK_MESSAGE, entity);
    }

    public static Resp c(String message, Object entity) {
        return json(0, message, entity);
    }

    public static Resp cErr(int code, String message) {
        return json(code, message, null);
    }

    public static Resp d(int code, String msg, Object data) {
        return json(code, msg, wrap("code", code, msg, data));
    }

    /** Convention C with a plain-text entity (e.g. an upload token). */
    public static Resp raw(String text) {
        return new Resp(200, 0, OK_MESSAGE, "text/plain;charset=utf-8", text.getBytes(StandardCharsets.UTF_8));
    }

    public static Resp file(byte[] bytes, String contentType) {
        return new Resp(200, 0, OK_MESSAGE, contentType, bytes);
    }

    /** A JSON answer with another HTTP status (code header = that status). */
    public static Resp status(int status, Object entity) {
        return new Resp(status, status, "", "application/json;charset=utf-8",
                JSON.toJSONString(entity).getBytes(StandardCharsets.UTF_8));
    }

    public static Resp notFound(String what) {
        return new Resp(404, 404, what, "text/plain;charset=utf-8", what.getBytes(StandardCharsets.UTF_8));
    }
}
