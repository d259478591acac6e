// Backend stand-in: the older dance-troupe API (the troupe calls of
// ApiPaths.* and ApiUrls.*, convention B: {status,msg,data}) and the nearby and star lists.
// It works on DanceRoutes' tables ("dances", "danceMembers", "danceAttentions"), the users' follows
// ("follows": userId fuserId) and the regions ("areas": pId name parentId; provinces have parentId 0).
// Distances are metres on the sphere from the lat/lng the caller sends, else from the caller's last
// uploaded location (ApiPaths.UPLOAD_LOCATION). Stars are the users marked "star". A troupe's rewards
// are "danceAwards" (wid name upperLimit, set by whoever runs the stand-in, as the admin would) and
// "danceAwardClaims" (id danceId wid userId address time); its works are its "videos".
package backend;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.config.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import static backend.DanceRoutes.APPLIED;
import static backend.DanceRoutes.CAPTAIN;
import static backend.DanceRoutes.JOINED;
import static backend.DanceRoutes.MEMBER;

public final class DanceOldRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        // TroopsFragment, DanceNearbyFragment: troupes nearest first (within the region ids that are set)
        Handler nearby = req -> {
            JSONObject user = s.user(req);
            double[] from = origin(req, user);
            if (from == null) {
                return Resp.b(ERROR, "无法获取您的位置", null);
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject dance : s.table("dances").all()) {
                if (inRegion(req, dance)) {
                    JSONObject row = row(s, dance, user);
                    row.put("dist", distance(from[0], from[1], dance.getDoubleValue("lat"), dance.getDoubleValue("lng")));
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingDouble(x -> x.getDoubleValue("dist")));
            return Resp.b(0, "", danceList(s, user, rows, req));
        };
        r.post(com.lannetix.constant.ApiPaths.NEARBY_DANCES, nearby);
        r.post(com.lannetix.constant.ApiPaths.NEARBY_DANCE_LIST, nearby);

        // DanceHotFragment, TroopsFragment: the most followed troupes first
        Handler hot = req -> {
            JSONObject user = s.user(req);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject dance : s.table("dances").all()) {
                rows.add(row(s, dance, user));
            }
            rows.sort(Comparator.comparingInt((JSONObject x) -> x.getIntValue("attentionNo")).reversed());
            return Resp.b(0, "", danceList(s, user, rows, req));
        };
        r.post(com.lannetix.constant.ApiPaths.HOT_DANCES, hot);
        r.post(com.lannetix.constant.ApiPaths.HOT_DANCE_LIST, hot);

        // DanceSearchResultActivity: troupes whose name holds the keys
        r.post(com.lannetix.api.ApiPaths.SEARCH_DANCE, req -> {
            JSONObject user = s.user(req);
            String keys = req.p("keys", "");
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject dance : s.table("dances").all()) {
                if (dance.getString("name").contains(keys)) {
                    rows.add(row(s, dance, user));
                }
            }
            return Resp.b(0, "", content(page(rows, req)));
        });

        // the troupe identity of user "fid": status 0 with the troupe when the user has applied or joined
        Handler identity = req -> {
            JSONObject user = s.users().get(req.i("fid", 0));
            if (user == null || user.getIntValue("danceId") <= 0) {
                return Resp.b(ERROR, "未加入舞队", null);
            }
            JSONObject dance = s.table("dances").get(user.getIntValue("danceId"));
            JSONObject data = new JSONObject(true);
            data.put("dId", user.getIntValue("danceId"));
            data.put("type", user.getIntValue("memberType"));
            data.put("danceName", dance == null ? null : dance.getString("name"));
            data.put("danceFlag", String.valueOf(user.getIntValue("danceVerify")));
            data.put("applyStatus", user.getIntValue("danceVerify") == JOINED ? "2" : "1");
            return Resp.b(0, "", data);
        };
        r.post(com.lannetix.constant.ApiPaths.USER_DANCE_IDENTITY, identity);
        r.post(com.lannetix.constant.ApiPaths.USER_TYPE_BY_USER_ID, identity);

        // may the caller create or join a troupe: data "1" when the profile lacks a nickname, else the nickname
        Handler check = req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            String nickname = user.getString("nickname");
            return Resp.b(0, "", nickname == null || nickname.isEmpty() ? "1" : nickname);
        };
        r.post(com.lannetix.constant.ApiPaths.CHECK_IDENTITY, check);
        r.post(com.lannetix.api.ApiPaths.CHECK_CREATE_DANCE, check);
        r.post(com.lannetix.api.ApiPaths.DANCE_JOIN_CHECK, check);
        r.post(com.lannetix.config.ApiPaths.joinCheck, check);

        // DanceJoinVerifyActivity: apply to join
        r.post(com.lannetix.api.ApiPaths.JOIN_DANCE, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            JSONObject dance = s.table("dances").get(req.i("danceid", 0));
            if (dance == null) {
                return Resp.b(ERROR, "舞队不存在", null);
            }
            if (user.getIntValue("danceId") > 0) {
                return Resp.b(ERROR, user.getIntValue("danceVerify") == APPLIED ? "您已申请加入舞队，请等待审核" : "您已加入舞队", null);
            }
            DanceRoutes.addMember(s, dance.getIntValue("did"), user, MEMBER, APPLIED, req.p("joincontent", ""));
            DanceRoutes.setUserDance(user, dance.getIntValue("did"), APPLIED, 0);
            return Resp.b(0, "申请已提交，请等待审核", null);
        });

        // TroopsFragment: withdraw the caller's application
        r.post(com.lannetix.constant.ApiPaths.CANCEL_APPLY, req -> {
            JSONObject user = s.user(req);
            JSONObject m = user == null ? null : DanceRoutes.member(s, user.getIntValue("danceId"), user.getLongValue("userId"));
            if (m == null || m.getIntValue("applyStatus") != APPLIED) {
                return Resp.b(ERROR, "没有待审核的申请", null);
            }
            s.table("danceMembers").remove(m.getLongValue("dMId"));
            DanceRoutes.setUserDance(user, 0, 0, 0);
            return Resp.b(0, "取消成功", null);
        });

        // DanceHomeActivity: a member leaves the troupe (the captain dissolves it instead)
        r.post(com.lannetix.config.ApiPaths.quitDance, req -> {
            JSONObject user = s.user(req);
            JSONObject dance = s.table("dances").get(req.i("danceid", 0));
            int role = DanceRoutes.role(s, dance, user);
            if (role == 0) {
                return Resp.b(ERROR, "您不是该舞队成员", null);
            }
            if (role == CAPTAIN) {
                return Resp.b(ERROR, "队长不能退出舞队，请解散舞队", null);
            }
            s.table("danceMembers").remove(DanceRoutes.member(s, dance.getIntValue("did"), user.getLongValue("userId")).getLongValue("dMId"));
            dance.put("numberNo", DanceRoutes.members(s, dance.getIntValue("did"), JOINED).size());
            DanceRoutes.setUserDance(user, 0, 0, 0);
            return Resp.b(0, "已退出舞队", null);
        });

        // DissolveDanceActivity: the captain dissolves the troupe; its members and applicants are freed
        r.post(com.lannetix.api.ApiPaths.DISSOLVE_DANCE, req -> {
            JSONObject dance = s.table("dances").get(req.i("danceid", 0));
            if (DanceRoutes.role(s, dance, s.user(req)) != CAPTAIN) {
                return Resp.b(ERROR, "只有队长能解散舞队", null);
            }
            for (JSONObject m : s.table("danceMembers").where(x -> x.getIntValue("dId") == dance.getIntValue("did"))) {
                s.table("danceMembers").remove(m.getLongValue("dMId"));
                DanceRoutes.setUserDance(s.users().get(m.getLongValue("uId")), 0, 0, 0);
            }
            s.table("dances").remove(dance.getLongValue("did"));
            return Resp.b(0, "舞队已解散", null);
        });

        // DanceHomeActivity, UpdateDanceDataActivity, DanceFragment: the troupe as DanceInfoData
        r.post(com.lannetix.api.ApiPaths.DANCE_INFO, req -> {
            JSONObject dance = s.table("dances").get(req.i("danceid", 0));
            if (dance == null) {
                return Resp.b(ERROR, "舞队不存在", null);
            }
            JSONObject user = s.user(req);
            JSONObject data = DanceRoutes.view(dance);
            JSONObject captain = s.users().get(dance.getLongValue("createUserId"));
            for (JSONObject m : DanceRoutes.members(s, dance.getIntValue("did"), JOINED)) {
                if (m.getIntValue("type") == CAPTAIN) {
                    captain = s.users().get(m.getLongValue("uId"));
                }
            }
            data.put("captainName", captain == null ? null : captain.getString("nickname"));
            data.put("proName", dance.getString("pro"));
            data.put("cityName", dance.getString("city"));
            data.put("areaName", dance.getString("area"));
            data.put("isAtten", user != null && DanceRoutes.attention(s, dance, user) != null ? 1 : 0);
            data.put("isJoin", DanceRoutes.role(s, dance, user) > 0 ? 1 : 0);
            data.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(dance.getLongValue("createTime"))));
            return Resp.b(0, "", data);
        });

        // the members, captain first (DanceHomeActivity's avatars; DanceAllMemberActivity by page)
        Handler members = req -> {
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> found = DanceRoutes.members(s, req.i("danceId", 0), JOINED);
            found.sort(Comparator.comparingInt(m -> m.getIntValue("type")));
            String str = req.p("str", "");
            for (JSONObject m : found) {
                JSONObject u = s.users().get(m.getLongValue("uId"));
                if (u != null && (str.isEmpty() || (u.getString("nickname") != null && u.getString("nickname").contains(str)))) {
                    JSONObject row = new JSONObject(true);
                    row.put("userId", u.getLongValue("userId"));
                    row.put("nickname", u.getString("nickname"));
                    row.put("picUrl", u.getString("picUrl"));
                    row.put("type", m.getIntValue("type"));
                    rows.add(row);
                }
            }
            return Resp.b(0, "", content(page(rows, req)));
        };
        r.post(com.lannetix.config.ApiPaths.danceMembers, members);
        r.post(com.lannetix.api.ApiPaths.ALL_MEMBER, members);
        r.post(com.lannetix.api.ApiPaths.DANCE_MEMBER_SEARCH, members);

        // DanceHomeActivity and VideoIntroFragment: follow ("danceid") and unfollow ("danceId") the troupe
        Handler follow = req -> {
            JSONObject user = s.user(req);
            JSONObject dance = s.table("dances").get(req.i("danceid", 0));
            if (user == null || dance == null) {
                return Resp.b(ERROR, user == null ? "请先登录" : "舞队不存在", null);
            }
            if (DanceRoutes.attention(s, dance, user) == null) {
                JSONObject a = new JSONObject(true);
                a.put("dId", dance.getIntValue("did"));
                a.put("uId", user.getLongValue("userId"));
                s.table("danceAttentions").insert("id", a);
                dance.put("attentionNo", dance.getIntValue("attentionNo") + 1);
            }
            return Resp.b(0, "关注成功", null);
        };
        r.post(com.lannetix.config.ApiPaths.attentionCreateDance, follow);
        r.post(com.lannetix.config.ApiPaths.FOLLOW_DANCE, follow);
        Handler unfollow = req -> {
            JSONObject user = s.user(req);
            JSONObject dance = s.table("dances").get(req.i("danceId", 0));
            JSONObject a = user == null || dance == null ? null : DanceRoutes.attention(s, dance, user);
            if (a == null) {
                return Resp.b(ERROR, "未关注该舞队", null);
            }
            s.table("danceAttentions").remove(a.getLongValue("id"));
            dance.put("attentionNo", dance.getIntValue("attentionNo") - 1);
            return Resp.b(0, "已取消关注", null);
        };
        r.post(com.lannetix.config.ApiPaths.attentionCancelDance, unfollow);
        r.post(com.lannetix.config.ApiPaths.UNFOLLOW_DANCE, unfollow);

        // DanceHomeActivity's works, QR code and rewards: the troupe's videos, page from 1
        r.post(com.lannetix.config.ApiPaths.DANCE_PRODUCTION_LIST, req -> {
            int did = req.i("danceid", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject v : s.table("videos").where(x -> x.getIntValue("danceId") == did)) {
                JSONObject w = new JSONObject(true);
                w.putAll(v);
                w.put("dVId", v.getIntValue("vId"));
                w.put("vid", v.getIntValue("vId"));
                w.put("praiseNo", s.table("videoLikes").where(l -> l.getLongValue("videoId") == v.getLongValue("vId")).size());
                rows.add(w);
            }
            return Resp.b(0, "", content(page(rows, req)));
        });
        r.post(com.lannetix.config.ApiPaths.DANCE_QRCODE, req -> {
            JSONObject dance = s.table("dances").get(req.i("danceid", 0));
            if (dance == null) {
                return Resp.b(ERROR, "舞队不存在", null);
            }
            JSONObject d = new JSONObject(true);
            d.putAll(dance);
            d.put("dId", dance.getIntValue("did"));
            d.put("qrCode", BackendServer.url() + "qrcode/dance/" + dance.getIntValue("did"));
            return Resp.b(0, "", d);
        });
        // the rewards a troupe earns by its activity ("danceAwards": wid name upperLimit, set by the admin);
        // reward = already taken by the troupe ("danceAwardClaims"); specialField = its activity, and
        // can = the activity reaches the reward's limit; claims are open (enabled)
        r.post(com.lannetix.api.ApiPaths.DANCE_AWARD, req -> {
            int did = req.i("danceId", 0);
            int activity = DanceRoutes.integral(s, did, 0, 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : s.table("danceAwards").all()) {
                JSONObject w = new JSONObject(true);
                w.putAll(a);
                w.put("id", a.getIntValue("wid"));
                w.put("reward", claim(s, did, a.getIntValue("wid")) != null);
                w.put("can", activity >= a.getIntValue("upperLimit"));
                w.put("enabled", true);
                rows.add(w);
            }
            JSONObject body = new JSONObject(true);
            body.put("status", 0);
            body.put("msg", "");
            body.put("specialField", activity);
            body.put("data", rows);
            return Resp.c(body);
        });
        // DanceAwardShipAdressActivity, DanceConversionActivity: the captain claims a reward his troupe's
        // activity reaches, once, to the address he gives
        r.post(com.lannetix.api.ApiPaths.DANCE_CONVERSION, req -> {
            JSONObject user = s.user(req);
            int did = req.i("danceId", 0);
            JSONObject award = s.table("danceAwards").get(req.i("wid", 0));
            String address = req.p("address", "").trim();
            if (user == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            } else if (award == null) {
                return Resp.b(ERROR, "奖励不存在", null);
            } else if (DanceRoutes.role(s, s.table("dances").get(did), user) != CAPTAIN) {
                return Resp.b(ERROR, "只有队长能够兑换奖励", null);
            } else if (DanceRoutes.integral(s, did, 0, 0) < award.getIntValue("upperLimit")) {
                return Resp.b(ERROR, "舞队活跃未满足条件", null);
            } else if (claim(s, did, award.getIntValue("wid")) != null) {
                return Resp.b(ERROR, "舞队已领取过该奖励", null);
            } else if (address.isEmpty()) {
                return Resp.b(ERROR, "请先填写收货地址", null);
            }
            JSONObject c = new JSONObject(true);
            c.put("danceId", did);
            c.put("wid", award.getIntValue("wid"));
            c.put("userId", user.getLongValue("userId"));
            c.put("address", address);
            c.put("time", System.currentTimeMillis());
            s.table("danceAwardClaims").insert("id", c);
            return Resp.b(0, "兑换成功，奖品将寄到您的收货地址", null);
        });

        // DanceUserHomeActivity: a troupe member's page (the user, the pictures of their moments), both
        // users' places in the troupe, fans and follows, and whether I follow them (msg "1") or not ("0")
        r.post(com.lannetix.api.ApiPaths.DANCE_USER_INFO, req -> {
            JSONObject me = s.user(req);
            JSONObject u = s.users().get(req.i("fuserId", 0));
            if (u == null) {
                return Resp.b(ERROR, "用户不存在", null);
            }
            long uid = u.getLongValue("userId");
            long myId = me == null ? -1 : me.getLongValue("userId");
            JSONObject detail = LoginRoutes.view(u);
            detail.put("uId", uid);
            detail.put("proname", u.getString("proName"));
            detail.put("cityname", u.getString("cityName"));
            detail.put("lname", ChatRoutes.levelName(s, u));
            detail.put("fanNum", s.table("follows").where(f -> f.getLongValue("fuserId") == uid).size());
            detail.put("attentionNum", s.table("follows").where(f -> f.getLongValue("userId") == uid).size());
            List<String> pictures = new ArrayList<>();
            for (JSONObject m : s.table("moments").where(m -> m.getLongValue("userId") == uid)) {
                for (String img : m.getString("imgUrl") == null ? new String[0] : m.getString("imgUrl").split(";")) {
                    if (!img.isEmpty()) {
                        pictures.add(0, img);
                    }
                }
            }
            JSONObject d = new JSONObject(true);
            d.put("userDetail", detail);
            d.put("list", pictures);
            d.put("attenflag", me != null && follow(s, me, uid) != null ? 1 : 0);
            d.put("fattenflag", s.table("follows").first(f -> f.getLongValue("userId") == uid && f.getLongValue("fuserId") == myId) != null ? 1 : 0);
            d.put("friendflag", ChatRoutes.friends(s, myId, uid) ? 1 : 0);
            d.put("showQuanxian", 0);
            return Resp.b(0, "", d);
        });
        r.post(com.lannetix.api.ApiPaths.DANCE_IDENTITY, req -> {
            JSONObject me = s.user(req);
            JSONObject u = s.users().get(req.i("fuserId", 0));
            JSONObject dance = s.table("dances").get(req.i("danceId", 0));
            if (me == null || u == null) {
                return Resp.b(me == null ? NOT_LOGGED_IN : ERROR, me == null ? "请先登录" : "用户不存在", null);
            }
            int mine = DanceRoutes.role(s, dance, me);
            int theirs = DanceRoutes.role(s, dance, u);
            JSONObject d = new JSONObject(true);
            d.put("userDanceFlag", mine == 0 ? -1 : mine);
            d.put("fuserDanceFlag", theirs == 0 ? -1 : theirs);
            d.put("fuserDanceId", u.getIntValue("danceVerify") == JOINED ? u.getIntValue("danceId") : 0);
            d.put("userUserAttentFlag", follow(s, me, u.getLongValue("userId")) != null ? 1 : 0);
            d.put("userUserFriendFlag", ChatRoutes.friends(s, me.getLongValue("userId"), u.getLongValue("userId")) ? 1 : 0);
            return Resp.b(0, "", d);
        });
        r.post("quanzi/userAction/getFanAttentionNum", req -> {
            long uid = req.i("user_id", 0);
            JSONObject body = new JSONObject(true);
            body.put("status", 0);
            body.put("msg", "");
            body.put("fan_num", s.table("follows").where(f -> f.getLongValue("fuserId") == uid).size());
            body.put("attention_num", s.table("follows").where(f -> f.getLongValue("userId") == uid).size());
            return Resp.c(body);
        });
        r.post("quanzi/userAction/getUserRelation", req -> {
            JSONObject me = s.user(req);
            return Resp.b(0, me != null && follow(s, me, req.i("following_id", 0)) != null ? "1" : "0", null);
        });

        // provinces (pid -1 or 0), else the regions under pid
        Handler regions = req -> {
            int pid = Math.max(req.i("pid", 0), 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject a : s.table("areas").where(x -> x.getIntValue("parentId") == pid)) {
                JSONObject row = new JSONObject(true);
                row.put("pId", a.getIntValue("pId"));
                row.put("name", a.getString("name"));
                rows.add(row);
            }
            return Resp.b(0, "", rows);
        };
        r.post("lannetix_api/" + ApiUrls.procityPath, regions);
        r.post(com.lannetix.api.ApiPaths.AREA_LIST, regions);

        // StarActivity: the star users of the county (areaId) and sex, with whether the caller follows each
        r.post("lannetix_api/" + ApiUrls.starListPath, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            int areaId = req.i("areaId", 0);
            int sex = req.i("sex", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : s.users().where(x -> x.getBooleanValue("star"))) {
                if ((areaId <= 0 || u.getIntValue("areaId") == areaId) && (sex <= 0 || u.getIntValue("sex") == sex)) {
                    JSONObject dance = s.table("dances").get(u.getIntValue("danceId"));
                    JSONObject row = new JSONObject(true);
                    row.put("uid", u.getLongValue("userId"));
                    row.put("nickname", u.getString("nickname"));
                    row.put("picUrl", u.getString("picUrl"));
                    row.put("danceName", dance == null ? null : dance.getString("name"));
                    row.put("amid", follow(s, me, u.getLongValue("userId")) == null ? 0 : 1);
                    rows.add(row);
                }
            }
            return Resp.b(0, "", content(page(rows, req)));
        });

        // StarAdapter: follow and unfollow user "fid"
        r.post("app_api/" + ApiUrls.attentionPath, req -> {
            JSONObject me = s.user(req);
            long fid = req.i("fid", 0);
            if (me == null || s.users().get(fid) == null) {
                return Resp.b(ERROR, me == null ? "请先登录" : "用户不存在", null);
            }
            if (follow(s, me, fid) == null) {
                JSONObject f = new JSONObject(true);
                f.put("userId", me.getLongValue("userId"));
                f.put("fuserId", fid);
                f.put("createTime", System.currentTimeMillis());
                s.table("follows").insert("id", f);
            }
            return Resp.b(0, "关注成功", null);
        });
        r.post("app_api/" + ApiUrls.cancelAttentionPath, req -> {
            JSONObject me = s.user(req);
            JSONObject f = me == null ? null : follow(s, me, req.i("fid", 0));
            if (f == null) {
                return Resp.b(ERROR, "未关注该用户", null);
            }
            s.table("follows").remove(f.getLongValue("id"));
            return Resp.b(0, "取消关注", null);
        });
        // the oldest ("wudui") screens, convention A {code,msg,data}

        // MyWuduiFragment: the caller's troupe
        r.post("app/dance/myDance.json", req -> {
            JSONObject user = s.user(req);
            JSONObject dance = user == null || user.getIntValue("danceVerify") != JOINED ? null : s.table("dances").get(user.getIntValue("danceId"));
            if (dance == null) {
                return Resp.a(ERROR, user == null ? "请先登录" : "未加入舞队", null);
            }
            return Resp.a(0, "", wudui(s, dance, user));
        });

        // AttentionPeoplrFragment (type 1: the users I follow), AttentionWuduiFragment (type 2: the troupes)
        r.post("app/attention/myAttention.json", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.a(NOT_LOGGED_IN, "请先登录", null);
            }
            List<JSONObject> rows = new ArrayList<>();
            if (req.i("type", 1) == 2) {
                for (JSONObject a : s.table("danceAttentions").where(x -> x.getLongValue("uId") == user.getLongValue("userId"))) {
                    JSONObject dance = s.table("dances").get(a.getIntValue("dId"));
                    if (dance != null) {
                        rows.add(attentionRow(a.getLongValue("id"), wudui(s, dance, user)));
                    }
                }
            } else {
                for (JSONObject f : s.table("follows").where(x -> x.getLongValue("userId") == user.getLongValue("userId"))) {
                    JSONObject u = s.users().get(f.getLongValue("fuserId"));
                    if (u != null) {
                        JSONObject obj = new JSONObject(true);
                        obj.put("id", u.getLongValue("userId"));
                        obj.put("headPic", u.getString("picUrl"));
                        obj.put("nickName", u.getString("nickname"));
                        obj.put("sex", u.getIntValue("sex"));
                        rows.add(attentionRow(f.getLongValue("id"), obj));
                    }
                }
            }
            return Resp.a(0, "", rows);
        });

        // AttentonePeopleAdapter (type 1), AttentionWuduiAdapter (type 2): cancel one of the caller's follows by its id
        r.post("app/attention/cancel.json", req -> {
            JSONObject user = s.user(req);
            String table = req.i("type", 1) == 2 ? "danceAttentions" : "follows";
            String owner = req.i("type", 1) == 2 ? "uId" : "userId";
            JSONObject a = s.table(table).get(req.i("id", 0));
            if (user == null || a == null || a.getLongValue(owner) != user.getLongValue("userId")) {
                return Resp.a(ERROR, "未关注", null);
            }
            s.table(table).remove(a.getLongValue("id"));
            JSONObject dance = table.equals("danceAttentions") ? s.table("dances").get(a.getIntValue("dId")) : null;
            if (dance != null) {
                dance.put("attentionNo", dance.getIntValue("attentionNo") - 1);
            }
            return Resp.a(0, "取消成功", null);
        });

        // NearbyAdapter, NearbyFujinAdapter: follow troupe (type 2) or user (type 1) "id"
        r.post(com.lannetix.url.Url.Guanzhu, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.a(NOT_LOGGED_IN, "请先登录", null);
            }
            if (req.i("type", 1) == 2) {
                JSONObject dance = s.table("dances").get(req.i("id", 0));
                if (dance == null) {
                    return Resp.a(ERROR, "舞队不存在", null);
                }
                if (DanceRoutes.attention(s, dance, user) == null) {
                    JSONObject a = new JSONObject(true);
                    a.put("dId", dance.getIntValue("did"));
                    a.put("uId", user.getLongValue("userId"));
                    s.table("danceAttentions").insert("id", a);
                    dance.put("attentionNo", dance.getIntValue("attentionNo") + 1);
                }
            } else if (follow(s, user, req.i("id", 0)) == null) {
                JSONObject f = new JSONObject(true);
                f.put("userId", user.getLongValue("userId"));
                f.put("fuserId", req.i("id", 0));
                f.put("createTime", System.currentTimeMillis());
                s.table("follows").insert("id", f);
            }
            return Resp.a(0, "关注成功", null);
        });

        // NearbyFragment: the troupes within "distance" metres of the caller's uploaded location, nearest first
        r.post(com.lannetix.url.Url.nearby, req -> {
            JSONObject user = s.user(req);
            double[] from = origin(req, user);
            if (from == null) {
                return Resp.a(ERROR, "无法获取您的位置", null);
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject dance : s.table("dances").all()) {
                double dist = distance(from[0], from[1], dance.getDoubleValue("lat"), dance.getDoubleValue("lng"));
                if (dist <= req.i("distance", Integer.MAX_VALUE)) {
                    JSONObject row = wudui(s, dance, user);
                    row.put("kilometre", (int) dist);
                    row.put("attention", user != null && DanceRoutes.attention(s, dance, user) != null ? 1 : 0);
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingInt(x -> x.getIntValue("kilometre")));
            JSONObject mine = user == null || user.getIntValue("danceVerify") != JOINED ? null : s.table("dances").get(user.getIntValue("danceId"));
            JSONObject list = new JSONObject(true);
            list.put("data", DanceRoutes.page(rows, req.i("curPage", 1) - 1, req.i("pageSize", 10)));
            JSONObject data = new JSONObject(true);
            data.put("myDance", mine == null ? null : wudui(s, mine, user));
            data.put("danceList", list);
            return Resp.a(0, "", data);
        });

        // MessageWuduiFragment: the applications to the caller's troupe (captain or vice captain)
        r.post("app/applyDace/findByList.json", req -> {
            JSONObject user = s.user(req);
            JSONObject dance = user == null ? null : s.table("dances").get(user.getIntValue("danceId"));
            int role = DanceRoutes.role(s, dance, user);
            if (role != CAPTAIN && role != DanceRoutes.VICE) {
                return Resp.a(ERROR, "只有队长和副队长能审核", null);
            }
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject m : DanceRoutes.members(s, dance.getIntValue("did"), APPLIED)) {
                JSONObject u = s.users().get(m.getLongValue("uId"));
                JSONObject applicant = new JSONObject(true);
                applicant.put("headPic", u.getString("picUrl"));
                applicant.put("nickName", u.getString("nickname"));
                applicant.put("sex", u.getIntValue("sex"));
                JSONObject row = new JSONObject(true);
                row.put("id", m.getLongValue("dMId"));
                row.put("user", applicant);
                row.put("apply", m.getIntValue("applyStatus"));
                row.put("reason", m.getString("reason"));
                row.put("danceId", m.getIntValue("dId"));
                row.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(m.getLongValue("createTime"))));
                rows.add(row);
            }
            JSONObject data = new JSONObject(true);
            data.put("data", DanceRoutes.page(rows, req.i("curPage", 1) - 1, req.i("pageSize", 10)));
            return Resp.a(0, "", data);
        });

        // MessageWuduiAdapter: approve (agree) or refuse (resolute) the application "id"
        for (String path : new String[]{"app/applyDace/agree.json", "app/applyDace/resolute.json"}) {
            boolean agree = path.contains("agree");
            r.post(path, req -> {
                JSONObject m = s.table("danceMembers").get(req.i("id", 0));
                JSONObject dance = m == null || m.getIntValue("applyStatus") != APPLIED ? null : s.table("dances").get(m.getLongValue("dId"));
                int role = DanceRoutes.role(s, dance, s.user(req));
                if (role != CAPTAIN && role != DanceRoutes.VICE) {
                    return Resp.a(ERROR, dance == null ? "申请不存在" : "只有队长和副队长能审核", null);
                }
                JSONObject applicant = s.users().get(m.getLongValue("uId"));
                if (agree) {
                    m.put("applyStatus", JOINED);
                    dance.put("numberNo", DanceRoutes.members(s, dance.getIntValue("did"), JOINED).size());
                    DanceRoutes.setUserDance(applicant, dance.getIntValue("did"), JOINED, MEMBER);
                    return Resp.a(0, "已同意", null);
                }
                s.table("danceMembers").remove(m.getLongValue("dMId"));
                DanceRoutes.setUserDance(applicant, 0, 0, 0);
                return Resp.a(0, "已拒绝", null);
            });
        }

        // NearbyActivity: the users near the caller (who uploaded a location), nearest first; sex -1 = all
        r.post(com.lannetix.api.ApiPaths.NEARBY_USERS, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            double[] from = origin(req, me);
            if (from == null) {
                return Resp.b(ERROR, "无法获取您的位置", null);
            }
            int sex = req.i("sex", -1);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject u : s.users().all()) {
                double[] at = located(u);
                if (at != null && u.getLongValue("userId") != me.getLongValue("userId") && (sex < 0 || u.getIntValue("sex") == sex)) {
                    JSONObject row = new JSONObject(true);
                    row.put("userId", u.getLongValue("userId"));
                    row.put("nickname", u.getString("nickname"));
                    row.put("picUrl", u.getString("picUrl"));
                    row.put("sex", u.getIntValue("sex"));
                    row.put("dist", distance(from[0], from[1], at[0], at[1]));
                    rows.add(row);
                }
            }
            rows.sort(Comparator.comparingDouble(x -> x.getDoubleValue("dist")));
            List<JSONObject> shown = page(rows, req);
            return shown.isEmpty() ? Resp.b(0, "附近没有更多的人了", shown) : Resp.b(0, "", shown);
        });
    }

    /** The troupe's claim of the reward, or null. */
    static JSONObject claim(Store s, int did, int wid) {
        return s.table("danceAwardClaims").first(c -> c.getIntValue("danceId") == did && c.getIntValue("wid") == wid);
    }

    /** A troupe as the oldest screens read it; user.type is the viewer's role in it, user.sex the captain's. */
    static JSONObject wudui(Store s, JSONObject dance, JSONObject viewer) {
        JSONObject row = new JSONObject(true);
        row.put("id", dance.getIntValue("did"));
        row.put("imgUrl", dance.getString("imgUrl"));
        row.put("name", dance.getString("name"));
        row.put("details", dance.getString("details"));
        row.put("joinNo", DanceRoutes.members(s, dance.getIntValue("did"), JOINED).size());
        row.put("attentionNo", dance.getIntValue("attentionNo"));
        JSONObject captain = s.users().get(dance.getLongValue("createUserId"));
        JSONObject user = new JSONObject(true);
        user.put("sex", captain == null ? 0 : captain.getIntValue("sex"));
        user.put("type", DanceRoutes.role(s, dance, viewer));
        row.put("user", user);
        return row;
    }

    /** The user's last uploaded location, or null. */
    static double[] located(JSONObject u) {
        try {
            return new double[]{Double.parseDouble(u.getString("lat")), Double.parseDouble(u.getString("lng"))};
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    static JSONObject attentionRow(long id, JSONObject obj) {
        JSONObject row = new JSONObject(true);
        row.put("id", id);
        row.put("obj", obj);
        return row;
    }


    /** The lat/lng the request sends, else the user's last uploaded location, else null. */
    static double[] origin(Req req, JSONObject user) {
        String lat = req.has("lat") ? req.p("lat") : user == null ? null : user.getString("lat");
        String lng = req.has("lng") ? req.p("lng") : user == null ? null : user.getString("lng");
        try {
            return new double[]{Double.parseDouble(lat), Double.parseDouble(lng)};
        } catch (NullPointerException | NumberFormatException e) {
            return null;
        }
    }

    static boolean inRegion(Req req, JSONObject dance) {
        return (req.i("proId", 0) <= 0 || req.i("proId", 0) == dance.getIntValue("proId"))
                && (req.i("cityId", 0) <= 0 || req.i("cityId", 0) == dance.getIntValue("cityId"))
                && (req.i("areaId", 0) <= 0 || req.i("areaId", 0) == dance.getIntValue("areaId"));
    }

    /** Metres between two points on the earth (haversine). */
    static double distance(double lat1, double lng1, double lat2, double lng2) {
        double dLat = Math.toRadians(lat2 - lat1);
        double dLng = Math.toRadians(lng2 - lng1);
        double a = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a)));
    }

    /** One troupe of a list: its row with the city name and whether the caller follows it. */
    static JSONObject row(Store s, JSONObject dance, JSONObject user) {
        JSONObject row = DanceRoutes.view(dance);
        row.put("cityName", dance.getString("city"));
        row.put("isAtten", user != null && DanceRoutes.attention(s, dance, user) != null ? 1 : 0);
        return row;
    }

    /** NearbyDanceDatas' data: the caller's troupe and a page of the rows. */
    static JSONObject danceList(Store s, JSONObject user, List<JSONObject> rows, Req req) {
        JSONObject data = new JSONObject(true);
        JSONObject mine = user == null ? null : s.table("dances").get(user.getIntValue("danceId"));
        data.put("myDance", mine == null ? null : DanceRoutes.view(mine));
        data.put("danceList", content(page(rows, req)));
        return data;
    }

    static List<JSONObject> page(List<JSONObject> rows, Req req) {
        return DanceRoutes.page(rows, req.i("currentPage", 1) - 1, req.i("pageSize", 10));
    }

    static JSONObject content(List<JSONObject> rows) {
        JSONObject o = new JSONObject(true);
        o.put("content", rows);
        return o;
    }

    static JSONObject follow(Store s, JSONObject me, long fuserId) {
        return s.table("follows").first(f -> f.getLongValue("userId") == me.getLongValue("userId") && f.getLongValue("fuserId") == fuserId);
    }
}
