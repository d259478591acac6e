// Backend stand-in: the emoticon server of the BQMM keyboard (com.ixdetec.sop.api: bodies {data, data_list,
// expires_in}, HTTP 200; an unknown guid answers data null) and the older events screens (activity.Baoming*,
// Chanjia*, Gonggao*, adapter.HuodongAdapter; url.Url, convention A {code,msg,data}).
// Tables: "bqmmEmoticons" (guid emo_code emo_text thumbail main_image package_id), "bqmmPackages" (guid name
// intro cover author type promotion ...; its emoticions are the emoticons whose package_id is its guid),
// "bqmmCategories" (guid category_name code packages: guids), "bqmmKeywords" (keyword update data_list),
// "events" (id name state highLines), "enrollments" (activityId userId joinUser ...), "danceMembers" (danceId
// id userName headPic sex type), "danceNotices" (id danceId notice publicTime publisher).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannetix.url.Url;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

public final class WebRoutes implements Routes {
    static final int ERROR = 1;
    /** How long (seconds) the client may keep keyword and preload answers. */
    static final long EXPIRES_IN = 86400;

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        r.get("/emoji/code/{code}", req -> {
            JSONObject emoticon = s.table("bqmmEmoticons").first(e -> req.var("code").equals(e.getString("emo_code")));
            return bqmm(emoticon, null, null);
        });

        r.post("/emoji/codes", req -> {
            JSONArray codes = req.json instanceof JSONObject ? ((JSONObject) req.json).getJSONArray("codes") : null;
            List<JSONObject> found = new ArrayList<>();
            if (codes != null) {
                for (Object code : codes) {
                    JSONObject e = s.table("bqmmEmoticons").first(x -> String.valueOf(code).equals(x.getString("emo_code")));
                    if (e != null) {
                        found.add(e);
                    }
                }
            }
            return bqmm(null, found, null);
        });

        r.get("/package/batch/{ids}", req -> {
            List<JSONObject> found = new ArrayList<>();
            for (String guid : req.var("ids").split(",")) {
                JSONObject p = pack(s, guid);
                if (p != null) {
                    found.add(p);
                }
            }
            return bqmm(null, found, null);
        });

        r.get("/package/{guid}", req -> bqmm(pack(s, req.var("guid")), null, null));

        r.get("/category/code/recommend", req -> bqmm(null, categories(s), null));

        r.get("/category/code/recommend$preloads", req -> bqmm(null, categories(s), EXPIRES_IN));

        r.get("/keyword/load/{keyword}", req -> {
            JSONObject k = s.table("bqmmKeywords").first(x -> req.var("keyword").equals(x.getString("keyword")));
            JSONObject data = null;
            if (k != null) {
                data = new JSONObject(true);
                data.put("base_url", BackendServer.url() + "files/");
                data.put("update", k.getString("update"));
                data.put("data_list", k.getJSONObject("data_list"));
            }
            return bqmm(data, null, EXPIRES_IN);
        });

        // HuodongAdapter: an event takes enrolments while its state is 1
        r.post(Url.enroll, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.a(ERROR, "请先登录", null);
            }
            JSONObject event = s.table("events").first(e -> req.p("activityId", "").equals(e.getString("id")));
            if (event == null || event.getIntValue("state") != 1) {
                return Resp.a(ERROR, "报名已结束", null);
            }
            return Resp.a(0, "可以报名", null);
        });

        // ChanjiaActivity: the members of the troupe (id), page by page
        r.post(Url.danceMember, req -> {
            int page = Math.max(1, req.i("curPage", 1));
            int size = req.i("pageSize", 10);
            List<JSONObject> members = s.table("danceMembers").where(m -> req.p("id", "").equals(m.getString("danceId")));
            JSONObject data = new JSONObject(true);
            data.put("data", members.subList(Math.min(members.size(), (page - 1) * size), Math.min(members.size(), page * size)));
            return Resp.a(0, Resp.OK_MESSAGE, data);
        });

        // ChanjiaActivity: enrols the chosen members (joinUser: member ids) in the event, at most highLines of them
        r.post(Url.Baoming, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.a(ERROR, "请先登录", null);
            }
            JSONObject event = s.table("events").first(e -> req.p("activityId", "").equals(e.getString("id")));
            if (event == null || event.getIntValue("state") != 1) {
                return Resp.a(ERROR, "报名已结束", null);
            }
            List<String> joined = Arrays.asList(req.p("joinUser", "").split(","));
            if (req.p("joinUser", "").isEmpty() || joined.size() > event.getIntValue("highLines")) {
                return Resp.a(ERROR, "参加人数不符合要求", null);
            }
            JSONObject row = new JSONObject(true);
            row.put("activityId", event.getString("id"));
            row.put("userId", user.getLongValue("userId"));
            for (String k : new String[]{"daceName", "name", "tel", "birthday", "sex", "address", "joinUser"}) {
                row.put(k, req.p(k));
            }
            s.table("enrollments").insert("id", row);
            return Resp.a(0, "报名成功", null);
        });

        // GonggaoDetailedActivity: one troupe notice
        r.post(Url.notice, req -> {
            JSONObject notice = s.table("danceNotices").first(n -> req.p("id", "").equals(n.getString("id")));
            return notice == null ? Resp.a(ERROR, "公告不存在", null) : Resp.a(0, Resp.OK_MESSAGE, notice);
        });

        // FabuGonggaoActivity: publishes a notice of the troupe
        r.post(Url.fabugonggao, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.a(ERROR, "请先登录", null);
            }
            JSONObject row = new JSONObject(true);
            row.put("danceId", req.p("danceId"));
            row.put("notice", req.p("notice"));
            row.put("publicTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
            row.put("publisher", user.getString("nickname"));
            row.put("commentNo", 0);
            s.table("danceNotices").insert("id", row);
            return Resp.a(0, "发布成功", null);
        });
    }

    private static Resp bqmm(Object data, List<JSONObject> dataList, Long expiresIn) {
        JSONObject body = new JSONObject(true);
        body.put("data", data);
        body.put("data_list", dataList);
        if (expiresIn != null) {
            body.put("expires_in", expiresIn);
        }
        return Resp.c(body);
    }

    /** The package with its emoticons, or null. */
    private static JSONObject pack(Store s, String guid) {
        JSONObject p = s.table("bqmmPackages").first(x -> guid.equals(x.getString("guid")));
        if (p == null) {
            return null;
        }
        JSONObject out = new JSONObject(true);
        out.putAll(p);
        out.put("emoticions", s.table("bqmmEmoticons").where(e -> guid.equals(e.getString("package_id"))));
        return out;
    }

    private static List<JSONObject> categories(Store s) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject c : s.table("bqmmCategories").all()) {
            JSONObject category = new JSONObject(true);
            category.put("guid", c.getString("guid"));
            category.put("category_name", c.getString("category_name"));
            category.put("code", c.getString("code"));
            List<JSONObject> packages = new ArrayList<>();
            for (Object guid : c.getJSONArray("packages")) {
                JSONObject p = pack(s, String.valueOf(guid));
                if (p != null) {
                    packages.add(p);
                }
            }
            category.put("emoticion_packages", packages);
            out.add(category);
        }
        return out;
    }
}
