// Backend stand-in: dance troupes, convention C:
// create, find, update, members and join requests, follows, productions, activity ranking.
// Tables: "dances" (did name imgUrl lat lng pro city area street proId cityId areaId streetId address
// details createUserId createTime attentionNo numberNo danceGrade captainCall), shared with HomeRoutes'
// search and nearby; "danceMembers" (dMId dId uId type applyStatus reason remarkName createTime;
// type 2 captain, 3 vice captain, 4 member; applyStatus 1 applied, 2 member); "danceAttentions"
// (id dId uId); "danceActives" (id danceId userId integral time); "danceGrades" (id name nextName
// lowerLimit upperLimit; a ladder is stored when none is); "videos" rows with a danceId.
// The users' danceId, danceVerify (1 applied, 2 member) and memberType follow the member rows.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.config.ContentUrls;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class DanceRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;
    static final int CAPTAIN = 2;
    static final int VICE = 3;
    static final int MEMBER = 4;
    static final int APPLIED = 1;
    static final int JOINED = 2;

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        // dance.CreateDanceActivity: JSON body; answers the new troupe's id as the bare entity
        r.post("dance/save", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            String name = req.p("name", "").trim();
            if (name.isEmpty()) {
                return Resp.cErr(ERROR, "舞队名称不能为空");
            }
            if (user.getIntValue("danceId") > 0) {
                return Resp.cErr(ERROR, "您已加入舞队");
            }
            if (s.table("dances").first(d -> name.equals(d.getString("name"))) != null) {
                return Resp.cErr(ERROR, "舞队名称已存在");
            }
            JSONObject dance = new JSONObject(true);
            dance.put("name", name);
            for (String k : new String[]{"imgUrl", "pro", "city", "area", "street", "address", "proId", "cityId", "areaId", "streetId", "danceTypeId"}) {
                dance.put(k, req.p(k));
            }
            dance.put("lat", number(req.p("lat")));
            dance.put("lng", number(req.p("lng")));
            dance.put("details", "");
            dance.put("createUserId", user.getLongValue("userId"));
            dance.put("createTime", String.valueOf(System.currentTimeMillis()));
            dance.put("attentionNo", 0);
            dance.put("numberNo", 1);
            s.table("dances").insert("did", dance);
            JSONObject member = addMember(s, dance.getIntValue("did"), user, CAPTAIN, JOINED, null);
            setUserDance(user, dance.getIntValue("did"), JOINED, CAPTAIN);
            return Resp.c(member.getIntValue("dId"));
        });

        // UpdateDanceActivity: JSON body, captain only
        r.post("dance/update", req -> {
            JSONObject user = s.user(req);
            JSONObject dance = s.table("dances").get(req.i("dId", 0));
            if (dance == null) {
                return Resp.cErr(ERROR, "舞队不存在");
            }
            if (role(s, dance, user) != CAPTAIN) {
                return Resp.cErr(ERROR, "只有队长能修改舞团资料");
            }
            String name = req.p("name", "").trim();
            if (name.isEmpty()) {
                return Resp.cErr(ERROR, "舞队名称不能为空");
            }
            dance.put("name", name);
            dance.put("address", req.p("address"));
            dance.put("details", req.p("details"));
            return Resp.c(null);
        });

        // the troupe as DanceInfoById: its captain, counts and whether the caller follows it
        r.get("dance/find/{id}", req -> {
            JSONObject dance = s.table("dances").get(parseInt(req.var("id")));
            if (dance == null) {
                return Resp.cErr(ERROR, "舞队不存在");
            }
            JSONObject user = s.user(req);
            JSONObject out = view(dance);
            JSONObject captain = s.users().get(dance.getLongValue("createUserId"));
            for (JSONObject m : members(s, dance.getIntValue("did"), JOINED)) {
                if (m.getIntValue("type") == CAPTAIN) {
                    captain = s.users().get(m.getLongValue("uId"));
                }
            }
            out.put("user", captain == null ? null : LoginRoutes.view(captain));
            out.put("isAtten", user != null && attention(s, dance, user) != null);
            out.put("newMemberNo", members(s, dance.getIntValue("did"), APPLIED).size());
            out.put("newGradeRewardNo", 0);
            // its grade's name, by its activity
            out.put("danceGrade", grade(s, integral(s, dance.getIntValue("did"), 0, 0)).getString("name"));
            return Resp.c(out);
        });

        // the troupe's videos (rows of "videos" with its danceId), page from 1
        r.get("dance/video/find-page/{id}", req -> {
            int did = parseInt(req.var("id"));
            List<JSONObject> found = s.table("videos").where(v -> v.getIntValue("danceId") == did);
            return Resp.c(wrap(page(found, req.i("page", 1) - 1, req.i("rows", 10))));
        });

        r.post("dance/video/delete", req -> {
            JSONObject dance = s.table("dances").get(req.i("danceId", 0));
            if (dance == null || role(s, dance, s.user(req)) != CAPTAIN) {
                return Resp.cErr(ERROR, "只有队长能管理作品");
            }
            for (String id : req.p("vIds", "").split(",")) {
                JSONObject video = s.table("videos").first(v -> id.equals(v.getString("vId")));
                if (video != null && video.getIntValue("danceId") == dance.getIntValue("did")) {
                    video.remove("danceId");
                }
            }
            return Resp.c(null);
        });

        // JoinDanceActivity: apply to join
        r.post("dance-member/apply", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject dance = s.table("dances").get(req.i("danceId", 0));
            if (dance == null) {
                return Resp.cErr(ERROR, "舞队不存在");
            }
            if (user.getIntValue("danceId") > 0) {
                return Resp.cErr(ERROR, user.getIntValue("danceVerify") == APPLIED ? "您已申请加入舞队，请等待审核" : "您已加入舞队");
            }
            addMember(s, dance.getIntValue("did"), user, MEMBER, APPLIED, req.p("reason", ""));
            setUserDance(user, dance.getIntValue("did"), APPLIED, 0);
            return Resp.c(null);
        });

        // DanceSearchAdapter2: withdraw the application
        r.post("dance-member/cancel", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            int did = req.i("danceId", 0);
            JSONObject m = member(s, did, user.getLongValue("userId"));
            if (m == null || m.getIntValue("applyStatus") != APPLIED) {
                return Resp.cErr(ERROR, "没有待审核的申请");
            }
            s.table("danceMembers").remove(m.getLongValue("dMId"));
            setUserDance(user, 0, 0, 0);
            return Resp.c(null);
        });

        // members (applyStatus 2) or applications (1) of a troupe, optionally by nickname, page from 1
        r.get("dance-member/find-page", req -> {
            int did = req.i("danceId", 0);
            String keyword = req.p("keyword", "");
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : members(s, did, req.i("applyStatus", JOINED))) {
                JSONObject u = s.users().get(m.getLongValue("uId"));
                String nickname = u == null ? null : u.getString("nickname");
                if (keyword.isEmpty() || (nickname != null && nickname.contains(keyword))) {
                    out.add(memberView(s, m));
                }
            }
            out.sort(Comparator.comparingInt(m -> m.getIntValue("type")));
            return Resp.c(wrap(page(out, req.i("page", 1) - 1, req.i("rows", 10))));
        });

        // DanceJoinAdapter: status 2 approves, 3 refuses; captain or vice captain only
        r.put("dance-member/verify/{dmId}-{status}", req -> {
            JSONObject m = s.table("danceMembers").get(parseInt(req.var("dmId")));
            if (m == null || m.getIntValue("applyStatus") != APPLIED) {
                return Resp.cErr(ERROR, "申请不存在");
            }
            JSONObject dance = s.table("dances").get(m.getLongValue("dId"));
            int role = role(s, dance, s.user(req));
            if (role != CAPTAIN && role != VICE) {
                return Resp.cErr(ERROR, "只有队长和副队长能审核");
            }
            JSONObject applicant = s.users().get(m.getLongValue("uId"));
            if ("2".equals(req.var("status"))) {
                m.put("applyStatus", JOINED);
                m.put("examinTime", String.valueOf(System.currentTimeMillis()));
                dance.put("numberNo", members(s, dance.getIntValue("did"), JOINED).size());
                setUserDance(applicant, dance.getIntValue("did"), JOINED, MEMBER);
                return Resp.c("已同意对方加入舞队", null);
            }
            s.table("danceMembers").remove(m.getLongValue("dMId"));
            setUserDance(applicant, 0, 0, 0);
            return Resp.c("已拒绝对方加入舞队", null);
        });

        // DanceMemberAdapter: remove a member (captain or vice captain; a vice removes members only)
        r.post("dance-member/tiren", req -> {
            JSONObject dance = s.table("dances").get(req.i("danceId", 0));
            int role = role(s, dance, s.user(req));
            JSONObject m = dance == null ? null : member(s, dance.getIntValue("did"), req.i("uId", 0));
            if (m == null || m.getIntValue("applyStatus") != JOINED) {
                return Resp.cErr(ERROR, "该用户不是舞队成员");
            }
            if (m.getIntValue("type") == CAPTAIN || !(role == CAPTAIN || (role == VICE && m.getIntValue("type") == MEMBER))) {
                return Resp.cErr(ERROR, "没有权限");
            }
            s.table("danceMembers").remove(m.getLongValue("dMId"));
            dance.put("numberNo", members(s, dance.getIntValue("did"), JOINED).size());
            setUserDance(s.users().get(m.getLongValue("uId")), 0, 0, 0);
            return Resp.c(null);
        });

        // type 2 hands the captaincy to "to", 3 appoints a vice captain (at most two: the two are
        // answered instead), 4 takes it back; captain only
        r.post("dance-member/transfer", req -> {
            JSONObject user = s.user(req);
            JSONObject dance = s.table("dances").get(req.i("danceId", 0));
            if (role(s, dance, user) != CAPTAIN) {
                return Resp.cErr(ERROR, "只有队长能设置");
            }
            int did = dance.getIntValue("did");
            JSONObject to = member(s, did, req.i("to", 0));
            if (to == null || to.getIntValue("applyStatus") != JOINED || to.getLongValue("uId") == user.getLongValue("userId")) {
                return Resp.cErr(ERROR, "该用户不是舞队成员");
            }
            int type = req.i("type", 0);
            if (type == CAPTAIN) {
                member(s, did, user.getLongValue("userId")).put("type", MEMBER);
                user.put("memberType", MEMBER);
                to.put("type", CAPTAIN);
                s.users().get(to.getLongValue("uId")).put("memberType", CAPTAIN);
                return Resp.c(null);
            }
            if (type == VICE) {
                List<JSONObject> vices = new ArrayList<>();
                for (JSONObject m : members(s, did, JOINED)) {
                    if (m.getIntValue("type") == VICE) {
                        vices.add(memberView(s, m));
                    }
                }
                if (vices.size() >= 2) {
                    return Resp.c(wrap(vices));
                }
            } else if (type != MEMBER) {
                return Resp.cErr(ERROR, "参数错误");
            }
            to.put("type", type);
            s.users().get(to.getLongValue("uId")).put("memberType", type);
            return Resp.c(null);
        });

        // follow / unfollow a troupe (the troupe id is the last segment)
        r.post(ContentUrls.danceAttentionSavePath + "/{id}", req -> {
            JSONObject user = s.user(req);
            JSONObject dance = s.table("dances").get(parseInt(req.var("id")));
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            if (dance == null) {
                return Resp.cErr(ERROR, "舞队不存在");
            }
            if (attention(s, dance, user) == null) {
                JSONObject a = new JSONObject(true);
                a.put("dId", dance.getIntValue("did"));
                a.put("uId", user.getLongValue("userId"));
                s.table("danceAttentions").insert("id", a);
                dance.put("attentionNo", dance.getIntValue("attentionNo") + 1);
            }
            return Resp.c("关注成功", null);
        });
        r.delete(ContentUrls.danceAttentionDeletePath + "/{id}", req -> {
            JSONObject user = s.user(req);
            JSONObject dance = s.table("dances").get(parseInt(req.var("id")));
            JSONObject a = dance == null || user == null ? null : attention(s, dance, user);
            if (a == null) {
                return Resp.cErr(ERROR, "未关注该舞队");
            }
            s.table("danceAttentions").remove(a.getLongValue("id"));
            dance.put("attentionNo", dance.getIntValue("attentionNo") - 1);
            return Resp.c("已取消关注", null);
        });

        // MyAttentionDanceFragment: my own troupe and the ones I follow, page from 1
        r.get("dance-attention/find-page", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> followed = new ArrayList<>();
            for (JSONObject a : s.table("danceAttentions").where(x -> x.getLongValue("uId") == user.getLongValue("userId"))) {
                JSONObject dance = s.table("dances").get(a.getLongValue("dId"));
                if (dance != null) {
                    followed.add(view(dance));
                }
            }
            JSONObject out = wrap(page(followed, req.i("page", 1) - 1, req.i("rows", 10)));
            JSONObject mine = s.table("dances").get(user.getIntValue("danceId"));
            out.put("my", mine != null && user.getIntValue("danceVerify") == JOINED ? view(mine) : null);
            return Resp.c(out);
        });

        // activity: the integral of a troupe's "danceActives" rows, its grade from "danceGrades"
        r.get("dance-active/find-base", req -> {
            int did = req.i("danceId", 0);
            int total = integral(s, did, 0, 0);
            JSONObject out = new JSONObject(true);
            out.put("todayIntegral", integral(s, did, 0, today()));
            out.put("totalIntegral", total);
            out.put("pm", rank(s, did));
            out.put("grade", grade(s, total));
            return Resp.c(out);
        });

        // DanceActiveRankingActivity: every troupe by its integral, highest first; begin..end are
        // places in the ranking (from 0, end included)
        r.get("dance-active/find-dance-all", req -> {
            List<JSONObject> all = ranking(s);
            JSONObject user = s.user(req);
            JSONObject me = null;
            for (JSONObject row : all) {
                if (user != null && user.getIntValue("danceVerify") == JOINED && row.getIntValue("danceId") == user.getIntValue("danceId")) {
                    me = JSONObject.parseObject(row.toJSONString()); // a copy: fastjson writes an object met twice as "$ref"
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("me", me);
            out.put("all", range(all, req.i("begin", 0), req.i("end", all.size() - 1)));
            return Resp.c(out);
        });

        // DanceActiveActivity: the members' contribution, today or in all, places begin..end
        for (final String path : new String[]{"dance-active/find-user-all", "dance-active/find-user-today"}) {
            final boolean onlyToday = path.endsWith("today");
            r.get(path, req -> {
                int did = req.i("danceId", 0);
                List<JSONObject> all = new ArrayList<>();
                for (JSONObject m : members(s, did, JOINED)) {
                    JSONObject row = new JSONObject(true);
                    row.put("integral", integral(s, did, m.getLongValue("uId"), onlyToday ? today() : 0));
                    row.put("remarkName", m.getString("remarkName"));
                    JSONObject u = s.users().get(m.getLongValue("uId"));
                    row.put("user", u == null ? null : LoginRoutes.view(u));
                    row.put("userId", m.getLongValue("uId"));
                    all.add(row);
                }
                all.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("integral")).reversed());
                JSONObject user = s.user(req);
                JSONObject me = null;
                for (int i = 0; i < all.size(); i++) {
                    all.get(i).put("pm", i + 1);
                    if (user != null && all.get(i).getLongValue("userId") == user.getLongValue("userId")) {
                        me = JSONObject.parseObject(all.get(i).toJSONString());
                    }
                }
                JSONObject out = new JSONObject(true);
                out.put("me", me);
                out.put("all", range(all, req.i("begin", 0), req.i("end", all.size() - 1)));
                return Resp.c(out);
            });
        }
    }

    static JSONObject addMember(Store s, int did, JSONObject user, int type, int applyStatus, String reason) {
        JSONObject m = new JSONObject(true);
        m.put("dId", did);
        m.put("uId", user.getLongValue("userId"));
        m.put("type", type);
        m.put("applyStatus", applyStatus);
        m.put("reason", reason);
        m.put("createTime", String.valueOf(System.currentTimeMillis()));
        return s.table("danceMembers").insert("dMId", m);
    }

    static void setUserDance(JSONObject user, int did, int verify, int memberType) {
        if (user != null) {
            user.put("danceId", did);
            user.put("danceVerify", verify);
            user.put("memberType", memberType);
        }
    }

    static List<JSONObject> members(Store s, int did, int applyStatus) {
        return s.table("danceMembers").where(m -> m.getIntValue("dId") == did && m.getIntValue("applyStatus") == applyStatus);
    }

    static JSONObject member(Store s, int did, long userId) {
        return s.table("danceMembers").first(m -> m.getIntValue("dId") == did && m.getLongValue("uId") == userId);
    }

    /** The user's type in the troupe (2, 3, 4), or 0 when not a member. */
    static int role(Store s, JSONObject dance, JSONObject user) {
        if (dance == null || user == null) {
            return 0;
        }
        JSONObject m = member(s, dance.getIntValue("did"), user.getLongValue("userId"));
        return m == null || m.getIntValue("applyStatus") != JOINED ? 0 : m.getIntValue("type");
    }

    static JSONObject attention(Store s, JSONObject dance, JSONObject user) {
        return s.table("danceAttentions").first(a -> a.getIntValue("dId") == dance.getIntValue("did")
                && a.getLongValue("uId") == user.getLongValue("userId"));
    }

    static JSONObject memberView(Store s, JSONObject m) {
        JSONObject out = new JSONObject(true);
        out.putAll(m);
        if (m.get("createTime") != null) {   // stored in milliseconds; the app prints the text
            out.put("createTime", ShowRoutes.format(m.getLongValue("createTime")));
        }
        JSONObject u = s.users().get(m.getLongValue("uId"));
        out.put("user", u == null ? null : LoginRoutes.view(u));
        return out;
    }

    /** The troupe row with its id also under "dId" (the app's beans name it so). */
    static JSONObject view(JSONObject dance) {
        JSONObject out = new JSONObject(true);
        out.putAll(dance);
        out.put("dId", dance.getIntValue("did"));
        return out;
    }

    static long today() {
        return System.currentTimeMillis() / 86400000L * 86400000L;
    }

    /** The integral of the troupe's "danceActives" rows (of one user unless userId is 0) since the time. */
    static int integral(Store s, int did, long userId, long since) {
        int sum = 0;
        for (JSONObject a : s.table("danceActives").all()) {
            if (a.getIntValue("danceId") == did && (userId == 0 || a.getLongValue("userId") == userId) && a.getLongValue("time") >= since) {
                sum += a.getIntValue("integral");
            }
        }
        return sum;
    }

    /**
     * The grade whose range holds the integral. The grades are reference data: when none is stored
     * the ladder below is stored first.
     */
    static JSONObject grade(Store s, int integral) {
        Store.Table grades = s.table("danceGrades");
        synchronized (grades) {
            if (grades.size() == 0) {
                String[] names = {"一级舞队", "二级舞队", "三级舞队", "四级舞队", "五级舞队"};
                int[] limits = {0, 100, 500, 2000, 5000, 10000};
                for (int i = 0; i < names.length; i++) {
                    JSONObject g = new JSONObject(true);
                    g.put("name", names[i]);
                    g.put("nextName", i + 1 < names.length ? names[i + 1] : names[i]);
                    g.put("lowerLimit", limits[i]);
                    g.put("upperLimit", limits[i + 1]);
                    grades.insert("id", g);
                }
            }
        }
        JSONObject last = null;
        for (JSONObject g : grades.all()) {
            last = g;
            if (integral >= g.getIntValue("lowerLimit") && integral < g.getIntValue("upperLimit")) {
                return g;
            }
        }
        return last;
    }

    static List<JSONObject> ranking(Store s) {
        List<JSONObject> all = new ArrayList<>();
        for (JSONObject dance : s.table("dances").all()) {
            JSONObject row = new JSONObject(true);
            int total = integral(s, dance.getIntValue("did"), 0, 0);
            row.put("danceId", dance.getIntValue("did"));
            row.put("integral", total);
            row.put("dance", view(dance));
            row.put("grade", grade(s, total));
            all.add(row);
        }
        all.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("integral")).reversed());
        for (int i = 0; i < all.size(); i++) {
            all.get(i).put("pm", i + 1);
        }
        return all;
    }

    static int rank(Store s, int did) {
        for (JSONObject row : ranking(s)) {
            if (row.getIntValue("danceId") == did) {
                return row.getIntValue("pm");
            }
        }
        return 0;
    }

    /** Rows begin..end (end included). */
    static List<JSONObject> range(List<JSONObject> rows, int begin, int end) {
        int from = Math.max(begin, 0);
        int to = Math.min(end + 1, rows.size());
        return from >= to ? new ArrayList<>() : new ArrayList<>(rows.subList(from, to));
    }

    static List<JSONObject> page(List<JSONObject> rows, int page, int size) {
        int from = Math.max(page, 0) * size;
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(from + size, rows.size())));
    }

    static JSONObject wrap(List<JSONObject> rows) {
        JSONObject o = new JSONObject(true);
        o.put("data", rows);
        return o;
    }

    static int parseInt(String s) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static double number(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
