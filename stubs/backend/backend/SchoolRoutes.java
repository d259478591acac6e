// Backend stand-in: the dance school ("学苑") articles, convention C
// (header code + the bare entity; the oldest list, app/school/findSchoolByPage.json, convention A). Tables:
// "schools" (sid title imgUrl hot - as HomeRoutes' search reads them - and tabId tab showType htmlUrl content
// introduce scid score atlas atlasInfo [{img text}] recommendTop createTime), "schoolTabs" (id name type: 1 = chosen
// by default), "schoolClasses" (scid name), "schoolAdvs" (imgUrl url advDetail), "adPages" (adType url title isSkip
// type productId functionUrl), "schoolComments" (scid sid rId pId userId content createTime topTime; rId 0 = a
// comment, else the comment it belongs to; pId = the reply it answers), "schoolLikes", "schoolDislikes",
// "schoolCollections" (sid userId), "schoolVisits" (sid). Rows of the reference tables are inserted by whoever
// runs the stand-in, as the admin would.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class SchoolRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;
    static final int GONE = 704;
    static final int COMMENT_GONE = 702;

    private Store s;

    @Override
    public void register(Router r) {
        s = BackendServer.store();

        // ---- channels and lists ----
        r.get("new-school/tab/find-all", req -> Resp.c(s.table("schoolTabs").all()));

        r.get("school-class/find-all", req -> Resp.c(s.table("schoolClasses").all()));

        r.get("new-school/find-recommend-top", req -> {
            JSONObject me = s.user(req);
            for (JSONObject a : newestFirst(s.table("schools").all())) {
                if (a.getBooleanValue("recommendTop")) {
                    return Resp.c(listItem(a, me));
                }
            }
            return Resp.c(null);
        });

        // tabId 0 is the recommend channel: every article the user has not marked as unwanted
        r.get("new-school/find-by-tab", req -> {
            JSONObject me = s.user(req);
            int tabId = req.i("tabId", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : newestFirst(s.table("schools").all())) {
                if ((tabId == 0 || a.getIntValue("tabId") == tabId) && !(tabId == 0 && mine("schoolDislikes", a, me))) {
                    out.add(listItem(a, me));
                }
            }
            return Resp.c(slice(out, req.i("offset", 0), req.i("limit", 10)));
        });

        r.get("school/find-page", req -> {
            int scId = req.i("scId", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject a : newestFirst(s.table("schools").where(a -> a.getIntValue("scid") == scId))) {
                JSONObject v = new JSONObject(true);
                v.put("sid", a.get("sid"));
                v.put("title", a.get("title"));
                v.put("imgUrl", a.get("imgUrl"));
                v.put("htmlUrl", a.get("htmlUrl"));
                v.put("createTime", a.get("createTime"));
                v.put("score", a.get("score"));
                out.add(v);
            }
            int rows = req.i("rows", 10);
            return Resp.c(slice(out, (req.i("page", 1) - 1) * rows, rows));
        });

        // oldest school list (convention A): a class's articles page by page, with the carousel ("schoolAdvs")
        r.post("app/school/findSchoolByPage.json", req -> {
            JSONObject me = s.user(req);
            int classId = req.i("schoolClassId", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : newestFirst(s.table("schools").where(x -> x.getIntValue("scid") == classId))) {
                JSONObject v = new JSONObject(true);
                v.put("id", a.get("sid"));
                v.put("title", a.get("title"));
                v.put("imgUrl", a.get("imgUrl"));
                v.put("schoolClassId", classId);
                v.put("details", a.get("content"));
                v.put("introduce", a.get("introduce"));
                v.put("createTime", format(a.getLongValue("createTime")));
                v.put("isCollection", mine("schoolCollections", a, me) ? 1 : 0);
                rows.add(v);
            }
            int size = req.i("pageSize", 10);
            int cur = req.i("curPage", 1);
            JSONObject school = new JSONObject(true);
            school.put("data", slice(rows, (cur - 1) * size, size));
            school.put("totalSize", rows.size());
            school.put("pageSize", size);
            school.put("curPage", cur);
            school.put("totalPage", (rows.size() + size - 1) / size);
            JSONObject data = new JSONObject(true);
            data.put("school", school);
            data.put("adv", s.table("schoolAdvs").all());
            return Resp.a(0, Resp.OK_MESSAGE, data);
        });

        // oldest comments (convention A): type 4 = a school article's comments ("schoolComments"), other types
        // (3 = a troupe notice) in "comments" (type targetId userId content createTime)
        r.post("app/comment/findByList.json", req -> {
            int type = req.i("type", 0);
            long id = req.i("id", 0);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : newestFirst(type == 4
                    ? s.table("schoolComments").where(x -> x.getLongValue("sid") == id && x.getLongValue("rId") == 0)
                    : s.table("comments").where(x -> x.getIntValue("type") == type && x.getLongValue("targetId") == id))) {
                JSONObject author = s.users().get(c.getLongValue("userId"));
                JSONObject user = new JSONObject(true);
                user.put("id", c.getLongValue("userId"));
                user.put("nickName", author == null ? null : author.getString("nickname"));
                user.put("headPic", author == null ? null : author.getString("picUrl"));
                user.put("sex", author == null ? 0 : author.getIntValue("sex"));
                user.put("createTime", format(c.getLongValue("createTime")));
                JSONObject v = new JSONObject(true);
                v.put("content", c.getString("content"));
                v.put("user", user);
                out.add(v);
            }
            return Resp.a(0, Resp.OK_MESSAGE, out);
        });

        r.post("app/comment/save.json", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.a(NOT_LOGGED_IN, "请先登录", null);
            }
            String content = req.p("content");
            if (content == null || content.trim().isEmpty()) {
                return Resp.a(ERROR, "评论内容不能为空", null);
            }
            int type = req.i("type", 0);
            long id = req.i("id", 0);
            JSONObject c = new JSONObject(true);
            if (type == 4) {
                if (s.table("schools").get(id) == null) {
                    return Resp.a(GONE, "该文章已删除", null);
                }
                c.put("sid", id);
                c.put("rId", 0);
                c.put("pId", 0);
            } else {
                c.put("type", type);
                c.put("targetId", id);
            }
            c.put("userId", id(me));
            c.put("content", content);
            c.put("createTime", System.currentTimeMillis());
            s.table(type == 4 ? "schoolComments" : "comments").insert(type == 4 ? "scid" : "cid", c);
            return Resp.a(0, "评论成功", null);
        });

        // ---- one article ----
        r.get("new-school/find-detail", req -> {
            JSONObject a = article(req.p("sid"));
            if (a == null) {
                return Resp.cErr(GONE, "该文章已删除");
            }
            JSONObject me = s.user(req);
            JSONObject v = listItem(a, me);
            v.put("tabId", a.getIntValue("tabId"));
            v.put("score", a.getIntValue("score"));
            v.put("atlas", a.getBooleanValue("atlas"));
            v.put("like", mine("schoolLikes", a, me));
            v.put("dislike", mine("schoolDislikes", a, me));
            v.put("collection", mine("schoolCollections", a, me));
            v.put("likeNo", s.table("schoolLikes").where(x -> same(x, a)).size());
            v.put("visitNum", s.table("schoolVisits").where(x -> same(x, a)).size());
            JSONArray info = a.getJSONArray("atlasInfo");
            v.put("atlasInfo", info == null ? new JSONArray() : info);
            v.put("atlasSize", info == null ? 0 : info.size());
            return Resp.c(v);
        });

        r.get("school/detail", req -> {
            JSONObject a = article(req.p("sId"));
            if (a == null) {
                return Resp.cErr(GONE, "该文章已删除");
            }
            JSONObject me = s.user(req);
            JSONObject v = listItem(a, me);
            v.put("htmlUrl", a.get("htmlUrl"));
            v.put("schoolClassId", a.getIntValue("tabId"));
            v.put("flag", mine("schoolCollections", a, me) ? 1 : 0);
            v.put("likeFlag", mine("schoolLikes", a, me));
            v.put("likeNum", s.table("schoolLikes").where(x -> same(x, a)).size());
            v.put("visitNum", s.table("schoolVisits").where(x -> x.getLongValue("sid") == a.getLongValue("sid")).size());
            return Resp.c(v);
        });

        r.post("school/visit-count", req -> {
            JSONObject a = article(req.p("sId"));
            if (a == null) {
                return Resp.cErr(GONE, "该文章已删除");
            }
            JSONObject visit = new JSONObject(true);
            visit.put("sid", a.getLongValue("sid"));
            s.table("schoolVisits").insert("id", visit);
            return Resp.c(null);
        });

        r.get("school/rand-same", req -> {
            long sid = req.i("sId", 0);
            JSONObject a = article(req.p("sId"));
            int tabId = a == null ? req.i("sCId", 0) : a.getIntValue("tabId");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject o : newestFirst(s.table("schools").where(x -> x.getIntValue("tabId") == tabId && x.getLongValue("sid") != sid))) {
                JSONObject v = new JSONObject(true);
                v.put("sid", o.get("sid"));
                v.put("title", o.get("title"));
                v.put("imgUrl", o.get("imgUrl"));
                v.put("htmlUrl", o.get("htmlUrl"));
                v.put("createTime", o.getLongValue("createTime"));
                out.add(v);
            }
            return Resp.c(slice(out, 0, req.i("aboutCount", 2)));
        });

        r.get("adPage/findAdPage", req -> {
            int adType = req.i("adType", 0);
            List<JSONObject> ads = s.table("adPages").where(x -> x.getIntValue("adType") == adType);
            // with no ad of the type the page's data list is empty
            JSONObject page = new JSONObject(true);
            page.put("data", slice(ads, 0, req.i("limit", ads.size())));
            return Resp.c(page);
        });

        // ---- like, dislike, collect (each a mark of the user on the article) ----
        r.post("school/SchoolThumbsUpSave", req -> {
            JSONObject me = s.user(req);
            JSONObject a = article(req.p("schoolId"));
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            if (a == null) {
                return Resp.cErr(GONE, "该文章已删除");
            }
            return toggle("schoolLikes", a, me, !mine("schoolLikes", a, me)) ? Resp.c("点赞成功", null) : Resp.c("取消点赞", null);
        });

        r.post("school-dislike/save", req -> mark("schoolDislikes", req, "sid", true));
        r.post("school-dislike/delete", req -> mark("schoolDislikes", req, "sid", false));
        // type 0 collects, 1 cancels
        r.post("school-collection/collection", req -> mark("schoolCollections", req, "sId", req.i("type", 0) == 0));

        r.get("new-school/find-collection", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : newestFirst(s.table("schoolCollections").where(x -> x.getLongValue("userId") == id(me)))) {
                JSONObject a = s.table("schools").get(c.getLongValue("sid"));
                if (a != null) {
                    out.add(listItem(a, me));
                }
            }
            return Resp.c(slice(out, req.i("offset", 0), req.i("limit", 10)));
        });

        r.get("school-collection/find-page", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : newestFirst(s.table("schoolCollections").where(x -> x.getLongValue("userId") == id(me)))) {
                JSONObject a = s.table("schools").get(c.getLongValue("sid"));
                if (a != null) {
                    JSONObject v = new JSONObject(true);
                    v.put("sid", a.get("sid"));
                    v.put("title", a.get("title"));
                    v.put("imgUrl", a.get("imgUrl"));
                    v.put("createTime", a.get("createTime"));
                    out.add(v);
                }
            }
            int rows = req.i("rows", 10);
            return Resp.c(slice(out, (req.i("page", 1) - 1) * rows, rows));
        });

        // ---- comments and replies ----
        r.post("school-comment/comment", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            String content = req.p("content");
            if (content == null || content.trim().isEmpty()) {
                return Resp.cErr(ERROR, "评论内容不能为空");
            }
            // a reply belongs to the article of its comment (the replies screen sends the comment id as sId)
            JSONObject root = req.i("rId", 0) == 0 ? null : s.table("schoolComments").get(req.i("rId", 0));
            if (req.i("rId", 0) != 0 && root == null) {
                return Resp.cErr(COMMENT_GONE, "该评论已被删除");
            }
            JSONObject a = root != null ? s.table("schools").get(root.getLongValue("sid")) : article(req.p("sId"));
            if (a == null) {
                return Resp.cErr(GONE, "该文章已删除");
            }
            JSONObject c = new JSONObject(true);
            c.put("sid", a.getLongValue("sid"));
            c.put("rId", req.i("rId", 0));
            c.put("pId", req.i("pId", 0));
            c.put("userId", id(me));
            c.put("content", content);
            c.put("createTime", System.currentTimeMillis());
            s.table("schoolComments").insert("scid", c);
            return Resp.c("评论成功", null);
        });

        r.delete("school-comment/delete", req -> {
            JSONObject me = s.user(req);
            JSONObject c = s.table("schoolComments").get(req.i("sCId", 0));
            if (c == null) {
                return Resp.cErr(GONE, "该评论已删除");
            }
            if (me == null || c.getLongValue("userId") != id(me)) {
                return Resp.cErr(ERROR, "只能删除自己的评论");
            }
            long scid = c.getLongValue("scid");
            for (JSONObject reply : s.table("schoolComments").where(x -> x.getLongValue("rId") == scid)) {
                s.table("schoolComments").remove(reply.getLongValue("scid"));
            }
            s.table("schoolComments").remove(scid);
            return Resp.c("删除成功", null);
        });

        r.get("school-comment/find-page", req -> {
            JSONObject me = s.user(req);
            long sid = req.i("sId", 0);
            long maxTime = req.has("maxTime") ? Long.parseLong(req.p("maxTime")) : Long.MAX_VALUE;
            int replies = req.i("rCount", Integer.MAX_VALUE);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject c : newestFirst(s.table("schoolComments").where(x -> x.getLongValue("sid") == sid
                    && x.getLongValue("rId") == 0 && x.getLongValue("createTime") <= maxTime))) {
                out.add(comment(c, me, replies));
            }
            int rows = req.i("rows", 10);
            return Resp.c(slice(out, (req.i("page", 1) - 1) * rows, rows));
        });

        r.get("school-comment/detail", req -> {
            JSONObject c = s.table("schoolComments").get(req.i("sCId", 0));
            if (c == null) {
                return Resp.cErr(GONE, "该评论已删除");
            }
            return Resp.c(comment(c, s.user(req), Integer.MAX_VALUE));
        });
    }

    /** A comment as SchoolComments: its author, and its replies oldest first (at most max). */
    private JSONObject comment(JSONObject c, JSONObject me, int max) {
        JSONObject v = new JSONObject(true);
        long scid = c.getLongValue("scid");
        v.put("scid", scid);
        v.put("content", c.getString("content"));
        v.put("createTime", c.getLongValue("createTime"));
        v.put("createTimeStr", format(c.getLongValue("createTime")));
        v.put("topTime", c.getString("topTime"));
        author(v, c, me);
        List<JSONObject> replies = s.table("schoolComments").where(x -> x.getLongValue("rId") == scid);
        replies.sort(Comparator.comparingLong(x -> x.getLongValue("scid")));
        JSONArray list = new JSONArray();
        for (JSONObject reply : replies.subList(0, Math.min(max, replies.size()))) {
            JSONObject rv = new JSONObject(true);
            rv.put("scid", reply.getLongValue("scid"));
            rv.put("content", reply.getString("content"));
            author(rv, reply, me);
            JSONObject target = s.table("schoolComments").get(reply.getLongValue("pId"));
            if (target != null) {
                JSONObject u = s.users().get(target.getLongValue("userId"));
                rv.put("replyUserId", target.getLongValue("userId"));
                rv.put("replyNickname", u == null ? "" : u.getString("nickname"));
                rv.put("replyUserIsOfficial", false);
            }
            list.add(rv);
        }
        v.put("replyList", list);
        return v;
    }

    private void author(JSONObject v, JSONObject c, JSONObject me) {
        JSONObject u = s.users().get(c.getLongValue("userId"));
        v.put("userId", c.getLongValue("userId"));
        v.put("userNickname", u == null ? "" : u.getString("nickname"));
        v.put("userPicUrl", u == null ? "" : u.getString("picUrl"));
        v.put("userIsOfficial", false);
        v.put("isMyself", me != null && c.getLongValue("userId") == id(me));
    }

    /** An article as a list row (SchoolListEntity, CollectSchoolEntity). */
    private JSONObject listItem(JSONObject a, JSONObject me) {
        JSONObject v = new JSONObject(true);
        long sid = a.getLongValue("sid");
        v.put("sid", sid);
        v.put("title", a.getString("title"));
        v.put("tab", a.getString("tab"));
        v.put("tabId", a.getIntValue("tabId"));
        v.put("showType", a.getIntValue("showType"));
        v.put("indexUrl", a.getString("imgUrl"));
        v.put("showTime", format(a.getLongValue("createTime")));
        v.put("commentNo", s.table("schoolComments").where(x -> x.getLongValue("sid") == sid).size());
        return v;
    }

    private Resp mark(String table, Req req, String sidParam, boolean on) {
        JSONObject me = s.user(req);
        if (me == null) {
            return Resp.cErr(NOT_LOGGED_IN, "请先登录");
        }
        JSONObject a = article(req.p(sidParam));
        if (a == null) {
            return Resp.cErr(GONE, "该文章已删除");
        }
        toggle(table, a, me, on);
        return Resp.c(null);
    }

    /** Sets or clears the user's mark on the article; returns whether it is set now. */
    private boolean toggle(String table, JSONObject a, JSONObject me, boolean on) {
        JSONObject old = s.table(table).first(x -> same(x, a) && x.getLongValue("userId") == id(me));
        if (on && old == null) {
            JSONObject m = new JSONObject(true);
            m.put("sid", a.getLongValue("sid"));
            m.put("userId", id(me));
            m.put("createTime", System.currentTimeMillis());
            s.table(table).insert("id", m);
        } else if (!on && old != null) {
            s.table(table).remove(old.getLongValue("id"));
        }
        return on;
    }

    private boolean mine(String table, JSONObject a, JSONObject me) {
        return me != null && s.table(table).first(x -> same(x, a) && x.getLongValue("userId") == id(me)) != null;
    }

    private static boolean same(JSONObject mark, JSONObject a) {
        return mark.getLongValue("sid") == a.getLongValue("sid");
    }

    private JSONObject article(String sid) {
        try {
            return sid == null ? null : s.table("schools").get(Long.parseLong(sid));
        } catch (NumberFormatException e) {
            return null;
        }
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        list.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("createTime")).reversed());
        return list;
    }

    private static <T> List<T> slice(List<T> list, int offset, int limit) {
        int from = Math.max(0, Math.min(offset, list.size()));
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + Math.max(0, limit))));
    }

    private static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(ms));
    }

    private static long id(JSONObject user) {
        return user.getLongValue("userId");
    }
}
