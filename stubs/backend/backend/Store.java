// Backend stand-in: the in-memory data every answer is computed from. Areas keep their records in
// named tables (table("videos")); users, sessions, SMS codes, uploaded files and upload tokens have
// their own helpers here.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListMap;
import java.util.concurrent.atomic.AtomicLong;
import java.util.function.Predicate;

public final class Store {

    /** Rows keyed by a numeric id that insert() assigns and writes into the row's id field. */
    public static final class Table {
        private final AtomicLong ids = new AtomicLong();
        private final ConcurrentSkipListMap<Long, JSONObject> rows = new ConcurrentSkipListMap<>();

        public JSONObject insert(String idField, JSONObject row) {
            long id = ids.incrementAndGet();
            row.put(idField, id);
            rows.put(id, row);
            return row;
        }

        public JSONObject get(long id) {
            return rows.get(id);
        }

        public List<JSONObject> all() {
            return new ArrayList<>(rows.values());
        }

        public List<JSONObject> where(Predicate<JSONObject> p) {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject r : rows.values()) {
                if (p.test(r)) {
                    out.add(r);
                }
            }
            return out;
        }

        public JSONObject first(Predicate<JSONObject> p) {
            for (JSONObject r : rows.values()) {
                if (p.test(r)) {
                    return r;
                }
            }
            return null;
        }

        public boolean remove(long id) {
            return rows.remove(id) != null;
        }

        public int size() {
            return rows.size();
        }
    }

    public static final class StoredFile {
        public final String contentType;
        public final byte[] bytes;

        StoredFile(String contentType, byte[] bytes) {
            this.contentType = contentType;
            this.bytes = bytes;
        }
    }

    private final Map<String, Table> tables = new ConcurrentHashMap<>();
    private final Map<String, Long> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private final Map<String, StoredFile> files = new ConcurrentHashMap<>();
    private final Map<String, String> uploadTokens = new ConcurrentHashMap<>();
    private final AtomicLong counter = new AtomicLong();

    public Table table(String name) {
        return tables.computeIfAbsent(name, n -> new Table());
    }

    public Table users() {
        return table("users");
    }

    public JSONObject userByPhone(String telephone) {
        return telephone == null ? null : users().first(u -> telephone.equals(u.getString("telephone")));
    }

    /** Opens a session for the user and returns its token. */
    public String login(JSONObject user) {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, user.getLongValue("userId"));
        return token;
    }

    /** The user of the request's session token, or null. */
    public JSONObject user(Req req) {
        String token = req.token();
        Long id = token == null ? null : sessions.get(token);
        return id == null ? null : users().get(id);
    }

    /** Issues a new 4-digit code (the app's code inputs take 4 digits) for the phone (replacing the previous one) and returns it. */
    public String sendSms(String telephone) {
        String code = String.format("%04d", (int) (Math.random() * 10000));
        smsCodes.put(telephone, code);
        return code;
    }

    /** The code last sent to the phone (what the user reads on the phone), or null. */
    public String sms(String telephone) {
        return smsCodes.get(telephone);
    }

    public boolean checkSms(String telephone, String code) {
        return telephone != null && code != null && code.equals(smsCodes.get(telephone));
    }

    /** A new key for a file still to be uploaded. */
    public String saveFileKey() {
        return "f" + counter.incrementAndGet() + "_" + UUID.randomUUID().toString().substring(0, 8);
    }

    /** Stores the bytes under the key (a new key when null) and returns the key. */
    public String saveFile(String key, String fileName, String contentType, byte[] bytes) {
        if (key == null || key.isEmpty()) {
            int dot = fileName == null ? -1 : fileName.lastIndexOf('.');
            key = saveFileKey() + (dot > 0 ? fileName.substring(dot) : "");
        }
        files.put(key, new StoredFile(contentType, bytes));
        return key;
    }

    public StoredFile file(String key) {
        return files.get(key);
    }

    /** An absolute URL of a stored file on this server. */
    public String fileUrl(String key) {
        return BackendServer.url() + "files/" + key;
    }

    /**
     * A new upload token. With a callback path, an upload made with it is passed on (POST) to that
     * route with the upload's "x:" fields (without the "x:"), "key", "hash" and "fileUrl", and that
     * route's answer is the upload's answer (as Qiniu's upload callback does).
     */
    public String issueUploadToken(String callbackPath) {
        String token = "up" + counter.incrementAndGet() + ":" + UUID.randomUUID().toString().replace("-", "");
        uploadTokens.put(token, callbackPath == null ? "" : callbackPath);
        return token;
    }

    /** The callback path of the token ("" for none), or null when the token was never issued. */
    public String uploadCallback(String token) {
        return token == null ? null : uploadTokens.get(token);
    }
}
