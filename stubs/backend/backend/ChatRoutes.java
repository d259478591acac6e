// Backend stand-in: friends, groups and the user home page of the chat screens (friends,
// groups, group notices and the user-home calls), convention C (code header + bare entity).
// Tables: "friends" (id userId fid: the user accepted fid's request), WeiboRoutes' "follows",
// "groupNotices" (groupnoticeid groupid content userid createtime). A group's members and owner are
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
                return Resp.cErr(ERROR, "用户不存在");
            }
            long myId = me == null ? -1 : me.getLongValue("userId");
            JSONObject page = new JSONObject(true);
            page.put("nikeName", u.getString("nickname"));
            page.put("userAvatar", u.getString("picUrl"));
            page.put("myConcernNum", s.table("follows").where(f -> f.getLongValue("userId") == uId).size());
            page.put("myFansNum", s.table("follows").where(f -> f.getLongValue("fuserId") == uId).size());
            page.put("isNotFriend", friends(s, myId, uId));
            page.put("isNotFollow", s.table("follows").first(f -> f.getLongValue("userId") == myId && f.getLongValue("fuserId") == uId) != null);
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
                    out.add(m);
                }
            }
            return Resp.c(DanceRoutes.page(out, req.i("page", 1) - 1, req.i("rows", 20)));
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

    static boolean friends(Store s, long a, long b) {
        return s.table("friends").first(f -> f.getLongValue("userId") == a && f.getLongValue("fid") == b
                || f.getLongValue("userId") == b && f.getLongValue("fid") == a) != null;
    }
}
