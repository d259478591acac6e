// Backend stand-in: friends and the user home page of the chat screens (notes/backend.md section 5
// "messages/groups/friends" and the user-home calls), convention C (code header + bare entity).
// Tables: "friends" (id userId fid: the user accepted fid's request), WeiboRoutes' "follows".
package backend;

import com.alibaba.fastjson.JSONObject;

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
    }

    static boolean friends(Store s, long a, long b) {
        return s.table("friends").first(f -> f.getLongValue("userId") == a && f.getLongValue("fid") == b
                || f.getLongValue("userId") == b && f.getLongValue("fid") == a) != null;
    }
}
