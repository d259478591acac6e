// Backend stand-in: friends, groups, group notices and nicknames, and the user home pages of the chat
// screens, convention C (code header + bare entity).
// Tables: "friends" (id userId fid: the user accepted fid's request), WeiboRoutes' "follows",
// "groupNotices" (groupnoticeid groupid content userid createtime), "groupRemarks" (groupId userId remark: a
// member's nickname in the group). A group's members and owner are
// the IM server's (the IM stand-in's), as the app server asks the IM server for them (and tells it of a removal).
package backend;

import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatRoutes implements Routes {
    static final int ERROR = 1;

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        // the user accepts fid's friend request (ShakeFriendsMsgAdapter)
        r.post("friendMember/save", req -> {
            JSONObject me = s.user(req);
            long fid = req.i("fid", 0);
            if (me == null) {
                return Resp.cErr(ERROR, "请先登录");
            }
            if (s.users().get(fid) == null) {
                return Resp.cErr(ERROR, "用户不存在");
            }
            if (!friends(s, me.getLongValue("userId"), fid)) {
                JSONObject f = new JSONObject(true);
                f.put("userId", me.getLongValue("userId"));
                f.put("fid", fid);
                s.table("friends").insert("id", f);
            }
            return Resp.c("", null);
        });

        // another user's home page (NewUserHomeActivity)
        r.get("collection/getHomePage", req -> {
            JSONObject me = s.user(req);
            long uId = req.i("uId", 0);
            JSONObject u = s.users().get(uId);
            if (u == null) {
                u = new JSONObject();     // an id no user has: a user with nothing in it
            }
            long myId = me == null ? -1 : me.getLongValue("userId");
            JSONObject page = new JSONObject(true);
            page.put("nikeName", u.getString("nickname"));
            page.put("userAvatar", u.getString("picUrl"));
            page.put("myConcernNum", s.table("follows").where(f -> f.getLongValue("userId") == uId).size());
            page.put("myFansNum", s.table("follows").where(f -> f.getLongValue("fuserId") == uId).size());
            page.put("myMicroblogNum", s.table("microblogs").where(b -> b.getLongValue("userId") == uId && b.getIntValue("delFlag") == 0).size());
            page.put("isNotFriend", friends(s, myId, uId));
            page.put("isNotFollow", s.table("follows").first(f -> f.getLongValue("userId") == myId && f.getLongValue("fuserId") == uId) != null);
            return Resp.c(page);
        });

        // the details tab of a user's home page (UserHomeFragment): level, region, interest, troupe,
        // and the pictures of the user's moments and short videos
        r.get("homePage/getHomePage", req -> {
            long uId = req.i("uId", 0);
            JSONObject u = s.users().get(uId);
            if (u == null) {
                u = new JSONObject();     // an id no user has: a user with nothing in it
            }
            JSONObject page = new JSONObject(true);
            for (String field : new String[]{"userId", "nickname", "picUrl", "sign", "address", "proName", "cityName", "areaName", "uinterest"}) {
                page.put(field.equals("nickname") ? "nickName" : field, u.get(field));
            }
            page.put("uId", uId);
            page.put("levelName", levelName(s, u));
            page.put("fanNum", s.table("follows").where(f -> f.getLongValue("fuserId") == uId).size());
            page.put("attentionNum", s.table("follows").where(f -> f.getLongValue("userId") == uId).size());
            JSONObject dance = u.getIntValue("danceVerify") == 2 ? s.table("dances").get(u.getLongValue("danceId")) : null;
            if (dance != null) {
                page.put("danceId", dance.getIntValue("did"));
                page.put("danceName", dance.getString("name"));
            }
            List<String> moments = new ArrayList<>();
            for (JSONObject m : s.table("moments").where(m -> m.getLongValue("userId") == uId)) {
                String imgs = m.getString("imgUrl");
                for (String img : imgs == null ? new String[0] : imgs.split(";")) {
                    if (!img.isEmpty()) {
                        moments.add(img);
                    }
                }
            }
            Collections.reverse(moments);
            page.put("friendImgList", moments);
            List<String> videos = new ArrayList<>();
            for (JSONObject v : s.table("shortVideos").where(v -> v.getLongValue("createUserId") == uId)) {
                videos.add(0, v.getString("imgUrl"));
            }
            page.put("videoImgList", videos);
            return Resp.c(page);
        });

        // a group's members whose name holds nickName, by page and rows (GroupAllUserActivity)
        r.get("group/findGroupMemberList-page", req -> {
            EMGroup g = group(s, req);
            if (g == null) {
                return Resp.cErr(ERROR, "群组不存在");
            }
            List<JSONObject> out = new ArrayList<>();
            for (String id : g.getMembers()) {
                JSONObject u = s.users().get(Long.parseLong(id));
                if (u != null && String.valueOf(u.getString("nickname")).contains(req.p("nickName", ""))) {
                    JSONObject m = new JSONObject(true);
                    m.put("userId", u.getLongValue("userId"));
                    m.put("nickname", u.getString("nickname"));
                    m.put("imgUrl", u.getString("picUrl"));
                    m.put("sign", u.getString("sign"));
                    JSONObject remark = s.table("groupRemarks").first(x -> x.getString("groupId").equals(g.getGroupId()) && x.getString("userId").equals(id));
                    m.put("remakName", remark == null ? null : remark.getString("remark"));
                    out.add(m);
                }
            }
            return Resp.c(DanceRoutes.page(out, req.i("page", 1) - 1, req.i("rows", 20)));
        });

        // a member's nickname in the group (ChangeNickDialog): fuserId's name there becomes remark
        r.post("group/updateGroupRemark", req -> {
            EMGroup g = group(s, req);
            String fuserId = req.p("fuserId", "");
            if (g == null || !g.getMembers().contains(fuserId)) {
                return Resp.cErr(ERROR, g == null ? "群组不存在" : "该用户不在群内");
            }
            JSONObject remark = s.table("groupRemarks").first(x -> x.getString("groupId").equals(g.getGroupId()) && x.getString("userId").equals(fuserId));
            if (remark == null) {
                remark = new JSONObject(true);
                remark.put("groupId", g.getGroupId());
                remark.put("userId", fuserId);
                s.table("groupRemarks").insert("id", remark);
            }
            remark.put("remark", req.p("remark"));
            return Resp.c("修改成功", null);
        });

        // the owner removes the member fid, who leaves the IM group (GroupAllUserActivity)
        r.post("group/kickoutGroup", req -> {
            EMGroup g = group(s, req);
            if (g == null) {
                return Resp.cErr(ERROR, "群组不存在");
            }
            if (!g.getOwner().equals(s.user(req).getString("userId"))) {
                return Resp.cErr(ERROR, "只有群主可以移除成员");
            }
            if (!g.getMembers().contains(req.p("fid", "")) || g.getOwner().equals(req.p("fid"))) {
                return Resp.cErr(ERROR, "该用户不在群内");
            }
            EMClient.getInstance().groupManager().removeUserFromGroup(g.getGroupId(), req.p("fid"));
            return Resp.c("移除成功", null);
        });

        // a member publishes a notice (GroupPushNewNoticeActivity)
        r.post("group/addGroupNotice", req -> {
            EMGroup g = group(s, req);
            if (g == null) {
                return Resp.cErr(ERROR, "群组不存在");
            }
            JSONObject n = new JSONObject(true);
            n.put("groupid", g.getGroupId());
            n.put("content", req.p("content"));
            n.put("userid", s.user(req).getLongValue("userId"));
            n.put("createtime", System.currentTimeMillis());
            s.table("groupNotices").insert("groupnoticeid", n);
            return Resp.c("发布成功", null);
        });

        // a group's notices, newest first, by page and rows, with the owner (GroupNoticeActivity)
        r.get("group/findGroupNotice-page", req -> {
            EMGroup g = group(s, req);
            if (g == null) {
                return Resp.cErr(ERROR, "群组不存在");
            }
            List<JSONObject> notices = s.table("groupNotices").where(n -> g.getGroupId().equals(n.getString("groupid")));
            Collections.reverse(notices);
            JSONObject owner = s.users().get(Long.parseLong(g.getOwner()));
            JSONObject out = new JSONObject(true);
            out.put("nickname", owner == null ? null : owner.getString("nickname"));
            out.put("picurl", owner == null ? null : owner.getString("picUrl"));
            out.put("userid", Long.parseLong(g.getOwner()));
            out.put("groupNoticeList", DanceRoutes.page(notices, req.i("page", 1) - 1, req.i("rows", 5)));
            return Resp.c(out);
        });
    }

    /** The group "groupId" of the IM server if the signed-in user is one of its members, else null. */
    static EMGroup group(Store s, Req req) {
        JSONObject me = s.user(req);
        EMGroup g = req.has("groupId") ? EMClient.getInstance().groupManager().getGroup(req.p("groupId")) : null;
        return me != null && g != null && g.getMembers().contains(me.getString("userId")) ? g : null;
    }

    /** The name of the highest level (MineRoutes' "levels") the user's totalScore reached, or null. */
    static String levelName(Store s, JSONObject user) {
        String level = null;
        int minScore = -1;
        for (JSONObject l : s.table("levels").all()) {
            if (l.getIntValue("minScore") <= user.getIntValue("totalScore") && l.getIntValue("minScore") > minScore) {
                level = l.getString("name");
                minScore = l.getIntValue("minScore");
            }
        }
        return level;
    }

    static boolean friends(Store s, long a, long b) {
        return s.table("friends").first(f -> f.getLongValue("userId") == a && f.getLongValue("fid") == b
                || f.getLongValue("userId") == b && f.getLongValue("fid") == a) != null;
    }
}
