// Backend stand-in: the older photo posts ("show", 秀场).
// A show is the same record as a moment: it reads and writes MomentsRoutes' tables (moments, momentLikes,
// momentComments, momentCollections), so a post made from either generation appears in both.
// Convention B ({status,msg,data}) for the app_api paths, A ({code,msg,data}) for the legacy /app/*.json ones.
// The feed lists every user's shows (the stand-in keeps no friend lists); a troupe's feed lists its members'.
// Other tables: judges (legacy collect/praise marks: userId, type, id; type 4 is a show), showSettings
// (reference data: a row with judge = 1 makes posting need troupe membership, as the admin would set it).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class ShowRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;
    /** judge type of a show in the legacy /app/judge/*.json calls */
    static final int SHOW_TYPE = 4;

    private Store s;

    @Override
    public void register(Router r) {
        s = BackendServer.store();

        // ---- feeds (ShowEnter) ----
        r.post(com.lannetix.config.ApiPaths.SHOW_FOLLOW_LIST, req -> feed(req, null));
        r.post(com.lannetix.config.ApiPaths.SHOW_DANCE_MEMBER_LIST, req -> feed(req, req.i("danceId", 0)));

        r.post(com.lannetix.api.ApiPaths.PERSONAL_SHOW_LIST, req -> {
            long userId = req.i("showUserId", 0);
            List<JSONObject> content = new ArrayList<>();
            for (JSONObject m : page(newestFirst(s.table("moments").where(m -> m.getLongValue("userId") == userId)),
                    req.i("currentPage", 1), req.i("pageSize", 10))) {
                JSONObject v = new JSONObject(true);
                v.put("sId", m.getLongValue("sId"));
                v.put("userId", m.getLongValue("userId"));
                v.put("content", m.getString("content"));
                v.put("imgUrl", m.getString("imgUrl"));
                v.put("videoUrl", m.getString("videoUrl"));
                v.put("createTime", format(m.getLongValue("createTime")));
                content.add(v);
            }
            JSONObject data = new JSONObject(true);
            data.put("content", content);
            return Resp.b(0, "", data);
        });

        // ---- one show ----
        r.post(com.lannetix.constant.ApiPaths.SHOW_DETAIL, req -> {
            JSONObject m = s.table("moments").get(req.i("showId", 0));
            JSONArray data = new JSONArray();
            if (m != null) {
                data.add(entry(m, s.users().get(req.i("fid", 0))));
            }
            return Resp.b(0, "", data);
        });

        r.post(com.lannetix.constant.ApiPaths.SHOW_DELETE, req -> {
            JSONObject m = s.table("moments").get(req.i("showId", 0));
            if (m == null) {
                return Resp.b(ERROR, "该信息已被删除", null);
            }
            s.table("moments").remove(m.getLongValue("sId"));
            return Resp.b(0, "删除成功", null);
        });

        r.post(com.lannetix.constant.ApiPaths.SHOW_LIKE, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            JSONObject m = s.table("moments").get(req.i("showId", 0));
            if (m == null) {
                return Resp.b(ERROR, "该信息已被删除", null);
            }
            like(m.getLongValue("sId"), id(me));
            return Resp.b(0, "点赞成功", null);
        });

        r.post(com.lannetix.constant.ApiPaths.SHOW_COMMENT, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            JSONObject m = s.table("moments").get(req.i("showId", 0));
            if (m == null) {
                return Resp.b(ERROR, "该信息已被删除", null);
            }
            if (blank(req.p("content"))) {
                return Resp.b(ERROR, "评论内容不能为空", null);
            }
            JSONObject c = new JSONObject(true);
            c.put("showId", m.getLongValue("sId"));
            c.put("userId", id(me));
            c.put("content", req.p("content"));
            c.put("pid", req.i("pid", 0));
            c.put("createTime", System.currentTimeMillis());
            s.table("momentComments").insert("sCId", c);
            return Resp.b(0, "评论成功", null);
        });

        // type 1 collects, 2 cancels
        r.post(com.lannetix.constant.ApiPaths.SHOW_COLLECT, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            JSONObject m = s.table("moments").get(req.i("showId", 0));
            if (m == null) {
                return Resp.b(ERROR, "该信息已被删除", null);
            }
            if (req.i("type", 1) == 2) {
                uncollect(m.getLongValue("sId"), id(me));
                return Resp.b(0, "已取消收藏", null);
            }
            collect(m.getLongValue("sId"), id(me));
            return Resp.b(0, "收藏成功", null);
        });

        // ---- my collected shows (MyShowFragment) ----
        r.post(com.lannetix.api.ApiPaths.MY_SHOW_LIST, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            List<JSONObject> mine = s.table("momentCollections").where(c -> c.getLongValue("userId") == id(me));
            mine.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("scid")).reversed());
            List<JSONObject> content = new ArrayList<>();
            for (JSONObject c : page(mine, req.i("currentPage", 1), req.i("pageSize", 10))) {
                JSONObject m = s.table("moments").get(c.getLongValue("showId"));
                if (m == null) {
                    continue;
                }
                JSONObject author = s.users().get(m.getLongValue("userId"));
                JSONObject v = new JSONObject(true);
                v.put("sid", m.getLongValue("sId"));
                v.put("userId", m.getLongValue("userId"));
                v.put("nickname", author == null ? null : author.getString("nickname"));
                v.put("picUrl", author == null ? null : author.getString("picUrl"));
                v.put("showcontent", m.getString("content"));
                v.put("imgUrl", m.getString("imgUrl"));
                v.put("createTime", format(m.getLongValue("createTime")));
                content.add(v);
            }
            JSONObject data = new JSONObject(true);
            data.put("content", content);
            return Resp.b(0, "", data);
        });

        r.post(com.lannetix.api.ApiPaths.CANCEL_SHOW, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            uncollect(req.i("showId", 0), id(me));
            return Resp.b(0, "已取消收藏", null);
        });

        // ---- users ----
        r.post(com.lannetix.config.ApiPaths.SHOW_USER_INFO, req -> {
            JSONObject user = s.users().get(req.i("fid", 0));
            return user == null ? Resp.b(ERROR, "用户不存在", null) : Resp.b(0, "", LoginRoutes.view(user));
        });

        r.post(com.lannetix.config.ApiPaths.JUDGE_STATUS, req -> {
            JSONObject setting = s.table("showSettings").first(x -> true);
            return Resp.b(0, "", setting != null && setting.getIntValue("judge") == 1 ? 1 : 2);
        });

        // the cover pictures by class (the same reference data as ShowBackGroudClass/findShowBackGroudClass)
        r.post(com.lannetix.api.ApiPaths.PHOTOGRAPHER_LIST, req -> Resp.b(0, "", s.table("showBackgrounds").all()));

        // ---- messages: likes and comments others left on my shows ----
        r.post(com.lannetix.config.ApiPaths.SHOW_MESSAGE_LIST, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            return Resp.b(0, "", unread(me));
        });

        r.post(com.lannetix.constant.ApiPaths.MESSAGE_LIST, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            return Resp.b(0, "", page(notices(me), req.i("currentPage", 1), req.i("pageSize", 10)));
        });

        r.post(com.lannetix.constant.ApiPaths.MESSAGE_READ, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            me.put("showNoticesReadAt", System.currentTimeMillis());
            return Resp.b(0, "", null);
        });

        r.post(com.lannetix.api.ApiPaths.SHOW_MESSAGE_NUM, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            return Resp.b(0, "", String.valueOf(unread(me).size()));
        });

        // ---- legacy (generation A) ----
        r.post("app/show/findByList.json", req -> {
            JSONObject me = s.user(req);
            List<JSONObject> out = new ArrayList<>();
            // id: one user's shows (ZhuyeActivity), else everyone's
            long userId = req.i("id", 0);
            List<JSONObject> all = newestFirst(s.table("moments").where(m -> userId == 0 || m.getLongValue("userId") == userId));
            int pageSize = req.i("pageSize", 20);
            int curPage = req.i("curPage", 1);
            for (JSONObject m : page(all, curPage, pageSize)) {
                out.add(legacy(m, me));
            }
            JSONObject data = new JSONObject(true);
            data.put("data", out);
            data.put("totalSize", all.size());
            data.put("pageSize", pageSize);
            data.put("curPage", curPage);
            data.put("totalPage", (all.size() + pageSize - 1) / pageSize);
            return Resp.a(0, "", data);
        });

        Handler delete = req -> {
            if (!s.table("moments").remove(req.i("id", 0))) {
                return Resp.a(ERROR, "该信息已被删除", null);
            }
            return Resp.a(0, "删除成功", null);
        };
        r.post("app/show/del.json", delete);
        r.post(com.lannetix.url.Url.MineShowDelete, delete);

        r.post("app/judge/save.json", req -> judge(req, "collect"));
        r.post("app/judge/praise.json", req -> judge(req, "praise"));

        r.post("app/judge/cancel.json", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.a(NOT_LOGGED_IN, "请先登录", null);
            }
            for (JSONObject j : s.table("judges").where(j -> j.getLongValue("userId") == id(me)
                    && j.getLongValue("id") == req.i("id", 0) && "collect".equals(j.getString("kind")))) {
                s.table("judges").remove(j.getLongValue("judgeId"));
                if (j.getIntValue("type") == SHOW_TYPE) {
                    uncollect(j.getLongValue("id"), id(me));
                }
            }
            return Resp.a(0, "已取消收藏", null);
        });

        // my collections of one type; a show (type 4) comes with its content
        r.post("app/judge/myJudge.json", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.a(NOT_LOGGED_IN, "请先登录", null);
            }
            int type = req.i("type", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject j : s.table("judges").where(j -> j.getLongValue("userId") == id(me)
                    && j.getIntValue("type") == type && "collect".equals(j.getString("kind")))) {
                JSONObject v = new JSONObject(true);
                v.put("id", j.getLongValue("judgeId"));
                v.put("type", type);
                JSONObject m = type == SHOW_TYPE ? s.table("moments").get(j.getLongValue("id")) : null;
                if (type == SHOW_TYPE && m == null) {
                    continue;
                }
                JSONObject obj = m == null ? new JSONObject(true) : legacy(m, me);
                obj.put("id", j.getLongValue("id"));
                v.put("obj", obj);
                out.add(v);
            }
            return Resp.a(0, "", out);
        });
    }

    /** ShowEnter: newest first; refreshFlag "up" with date asks for the shows older than date. */
    private Resp feed(Req req, Integer danceId) {
        JSONObject me = s.user(req);
        if (me == null) {
            return Resp.b(NOT_LOGGED_IN, "请先登录", null);
        }
        long before = Long.MAX_VALUE;
        if ("up".equals(req.p("refreshFlag")) && !blank(req.p("date"))) {
            try {
                before = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(req.p("date")).getTime() / 1000 * 1000;
            } catch (ParseException e) {
                return Resp.b(ERROR, "时间格式不对", null);
            }
        }
        long cursor = before;
        List<JSONObject> shows = newestFirst(s.table("moments").where(m -> m.getLongValue("createTime") < cursor
                && (danceId == null || author(m).getIntValue("danceId") == danceId)));
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : page(shows, 1, req.i("pageSize", 10))) {
            out.add(entry(m, me));
        }
        return Resp.b(0, out.isEmpty() ? "暂无更多数据" : "", out);
    }

    /** ShowEnter.DataEntity / ShowDetail.DataEntity */
    private JSONObject entry(JSONObject m, JSONObject me) {
        JSONObject author = author(m);
        long showId = m.getLongValue("sId");
        JSONObject v = new JSONObject(true);
        v.put("sId", String.valueOf(showId));
        v.put("userId", m.getLongValue("userId"));
        v.put("nickname", author.getString("nickname"));
        v.put("picUrl", author.getString("picUrl"));
        v.put("danceId", author.getIntValue("danceId"));
        v.put("applyStatus", author.getIntValue("danceVerify"));
        v.put("showcontent", m.getString("content"));
        v.put("imgUrl", m.getString("imgUrl"));
        v.put("videoUrl", m.getString("videoUrl"));
        v.put("createTime", format(m.getLongValue("createTime")));
        v.put("sysTime", format(System.currentTimeMillis()));
        v.put("frendflag", "0");
        List<String> likerPics = new ArrayList<>();
        List<String> likerIds = new ArrayList<>();
        boolean liked = false;
        for (JSONObject l : s.table("momentLikes").where(l -> l.getLongValue("showId") == showId)) {
            JSONObject u = s.users().get(l.getLongValue("userId"));
            likerPics.add(u == null || u.getString("picUrl") == null ? "" : u.getString("picUrl"));
            likerIds.add(String.valueOf(l.getLongValue("userId")));
            liked |= me != null && l.getLongValue("userId") == id(me);
        }
        v.put("likenames", String.join(",", likerPics));
        v.put("userIds", String.join(",", likerIds));
        v.put("likeflag", liked ? 1 : 0);
        v.put("collflag", me != null && collection(showId, id(me)) != null ? 1 : 0);
        JSONArray comments = new JSONArray();
        for (JSONObject c : s.table("momentComments").where(c -> c.getLongValue("showId") == showId)) {
            JSONObject u = s.users().get(c.getLongValue("userId"));
            JSONObject cv = new JSONObject(true);
            cv.put("commentId", c.getLongValue("sCId"));
            cv.put("userId1", String.valueOf(c.getLongValue("userId")));
            cv.put("nickname1", u == null ? null : u.getString("nickname"));
            cv.put("cpicUrl", u == null ? null : u.getString("picUrl"));
            cv.put("content", c.getString("content"));
            cv.put("ccreatime", format(c.getLongValue("createTime")));
            JSONObject replied = c.getLongValue("pid") > 0 ? s.table("momentComments").get(c.getLongValue("pid")) : null;
            if (replied != null) {
                JSONObject to = s.users().get(replied.getLongValue("userId"));
                cv.put("userId2", String.valueOf(replied.getLongValue("userId")));
                cv.put("nickname2", to == null ? null : to.getString("nickname"));
            }
            comments.add(cv);
        }
        v.put("comcontentList", comments);
        return v;
    }

    /** ShowData of generation A */
    private JSONObject legacy(JSONObject m, JSONObject me) {
        JSONObject author = author(m);
        long showId = m.getLongValue("sId");
        JSONObject v = new JSONObject(true);
        v.put("id", showId);
        v.put("conent", m.getString("content"));
        v.put("createTime", format(m.getLongValue("createTime")));
        JSONObject user = new JSONObject(true);
        user.put("id", m.getLongValue("userId"));
        user.put("nickName", author.getString("nickname"));
        user.put("headPic", author.getString("picUrl"));
        user.put("sex", author.getIntValue("sex"));
        v.put("user", user);
        if (!blank(m.getString("imgUrl")) && blank(m.getString("videoUrl"))) {
            JSONArray pics = new JSONArray();
            for (String url : m.getString("imgUrl").split(";")) {
                if (!url.isEmpty()) {
                    JSONObject pic = new JSONObject(true);
                    pic.put("picUrl", url);
                    pic.put("showId", showId);
                    pics.add(pic);
                }
            }
            v.put("showPic", pics);
        }
        v.put("commentNo", s.table("momentComments").where(c -> c.getLongValue("showId") == showId).size());
        v.put("praiseNo", s.table("momentLikes").where(l -> l.getLongValue("showId") == showId).size());
        v.put("collectionNo", s.table("momentCollections").where(c -> c.getLongValue("showId") == showId).size());
        v.put("isPraise", me != null && s.table("momentLikes").first(l -> l.getLongValue("showId") == showId
                && l.getLongValue("userId") == id(me)) != null ? 1 : 0);
        v.put("isCollection", me != null && collection(showId, id(me)) != null ? 1 : 0);
        return v;
    }

    /** /app/judge/save.json (collect) and praise.json: one mark per user, type and id. */
    private Resp judge(Req req, String kind) {
        JSONObject me = s.user(req);
        if (me == null) {
            return Resp.a(NOT_LOGGED_IN, "请先登录", null);
        }
        int type = req.i("type", 0);
        long target = req.i("id", 0);
        if (type == SHOW_TYPE && s.table("moments").get(target) == null) {
            return Resp.a(ERROR, "该信息已被删除", null);
        }
        if (s.table("judges").first(j -> j.getLongValue("userId") == id(me) && j.getIntValue("type") == type
                && j.getLongValue("id") == target && kind.equals(j.getString("kind"))) != null) {
            return Resp.a(ERROR, "collect".equals(kind) ? "已收藏" : "已赞过", null);
        }
        JSONObject j = new JSONObject(true);
        j.put("userId", id(me));
        j.put("type", type);
        j.put("id", target);
        j.put("kind", kind);
        s.table("judges").insert("judgeId", j);
        if (type == SHOW_TYPE) {
            if ("collect".equals(kind)) {
                collect(target, id(me));
            } else {
                like(target, id(me));
            }
        }
        return Resp.a(0, "collect".equals(kind) ? "收藏成功" : "点赞成功", null);
    }

    private void like(long showId, long userId) {
        if (s.table("momentLikes").first(l -> l.getLongValue("showId") == showId && l.getLongValue("userId") == userId) == null) {
            JSONObject like = new JSONObject(true);
            like.put("showId", showId);
            like.put("userId", userId);
            like.put("createTime", System.currentTimeMillis());
            s.table("momentLikes").insert("likeId", like);
        }
    }

    private JSONObject collection(long showId, long userId) {
        return s.table("momentCollections").first(c -> c.getLongValue("showId") == showId && c.getLongValue("userId") == userId);
    }

    private void collect(long showId, long userId) {
        if (collection(showId, userId) == null) {
            JSONObject c = new JSONObject(true);
            c.put("showId", showId);
            c.put("userId", userId);
            c.put("collectionTime", System.currentTimeMillis());
            s.table("momentCollections").insert("scid", c);
        }
    }

    private void uncollect(long showId, long userId) {
        JSONObject c = collection(showId, userId);
        if (c != null) {
            s.table("momentCollections").remove(c.getLongValue("scid"));
        }
    }

    /** SysNotice.DataEntity: likes and comments of others on my shows, newest first. */
    private List<JSONObject> notices(JSONObject me) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject m : s.table("moments").where(m -> m.getLongValue("userId") == id(me))) {
            long showId = m.getLongValue("sId");
            for (JSONObject l : s.table("momentLikes").where(l -> l.getLongValue("showId") == showId && l.getLongValue("userId") != id(me))) {
                out.add(notice("like", l, m, null));
            }
            for (JSONObject c : s.table("momentComments").where(c -> c.getLongValue("showId") == showId && c.getLongValue("userId") != id(me))) {
                out.add(notice("comment", c, m, c.getString("content")));
            }
        }
        out.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("time")).reversed());
        return out;
    }

    private List<JSONObject> unread(JSONObject me) {
        long readAt = me.getLongValue("showNoticesReadAt");
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject n : notices(me)) {
            if (n.getLongValue("time") > readAt) {
                out.add(n);
            }
        }
        return out;
    }

    private JSONObject notice(String type, JSONObject action, JSONObject m, String comment) {
        JSONObject user = s.users().get(action.getLongValue("userId"));
        JSONObject v = new JSONObject(true);
        v.put("type", type);
        v.put("joinUser", String.valueOf(m.getLongValue("sId")));
        v.put("objectid", String.valueOf(m.getLongValue("sId")));
        v.put("userid", action.getLongValue("userId"));
        v.put("nickname", user == null ? null : user.getString("nickname"));
        v.put("picUrl", user == null ? null : user.getString("picUrl"));
        v.put("comment", comment);
        v.put("desription", "like".equals(type) ? "赞了你" : "评论了你");
        v.put("imgurl", m.getString("imgUrl"));
        v.put("createtime", format(action.getLongValue("createTime")));
        v.put("time", action.getLongValue("createTime"));
        return v;
    }

    private JSONObject author(JSONObject m) {
        JSONObject u = s.users().get(m.getLongValue("userId"));
        return u == null ? new JSONObject() : u;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        list.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("createTime"))
                .thenComparingLong(m -> m.getLongValue("sId")).reversed());
        return list;
    }

    private static <T> List<T> page(List<T> list, int page, int size) {
        size = Math.max(1, size);
        int from = Math.max(0, (page - 1) * size);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + size)));
    }

    static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static long id(JSONObject user) {
        return user.getLongValue("userId");
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
