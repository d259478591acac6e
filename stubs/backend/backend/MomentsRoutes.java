// Backend stand-in: moments (friend circle), convention C throughout:
// header code + the bare entity. Tables: moments (sId, userId, content, imgUrl, videoUrl, share fields,
// createTime in ms, deleted), momentLikes, momentComments, momentCollections, showBackgrounds (reference
// data: background classes with their pictures, inserted by whoever runs the stand-in, as the admin would).
// A moment that is gone answers code 704, as the app expects. A like or comment of another user tells the
// moment's author through the IM server (the IM stand-in) how many they have not seen; users' momentsNoticeSeen
// is when they last fetched the notices.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class MomentsRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;
    static final int GONE = 704;

    private Store s;

    @Override
    public void register(Router r) {
        s = BackendServer.store();

        r.post("FriendsCircleShow/save", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            if (blank(req.p("content")) && blank(req.p("imgUrl")) && blank(req.p("videoUrl"))) {
                return Resp.cErr(ERROR, "发布内容不能为空");
            }
            JSONObject m = new JSONObject(true);
            m.put("userId", id(me));
            m.put("content", req.p("content"));
            m.put("imgUrl", req.p("imgUrl"));
            m.put("videoUrl", req.p("videoUrl"));
            m.put("shareFlag", req.i("shareFlag", 0));
            m.put("sourceType", req.i("sourceType", 0));
            m.put("shareSourceid", req.i("shareSourceid", 0));
            m.put("shareSourcetitle", req.p("shareSourcetitle"));
            m.put("shareSourcedescribe", req.p("shareSourcedescribe"));
            m.put("shareSourceurl", req.p("shareSourceurl"));
            m.put("createTime", System.currentTimeMillis());
            s.table("moments").insert("sId", m);
            return Resp.c(view(m, me));
        });

        r.get("FriendsCircleShow/findFristCircleUserPage", req -> {
            JSONObject me = s.user(req);
            long maxTime = maxTime(req);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : newestFirst(s.table("moments").where(m -> m.getLongValue("createTime") <= maxTime))) {
                out.add(view(m, me));
            }
            return Resp.c(page(out, req));
        });

        r.get("FriendsCircleShow/findFristPersonalPage", req -> {
            long userId = req.i("suserId", 0);
            long maxTime = maxTime(req);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : newestFirst(s.table("moments").where(m -> m.getLongValue("userId") == userId
                    && m.getLongValue("createTime") <= maxTime))) {
                JSONObject v = new JSONObject(true);
                v.putAll(m);
                out.add(v);
            }
            return Resp.c(page(out, req));
        });

        r.delete("FriendsCircleShow/delete", req -> {
            JSONObject me = s.user(req);
            JSONObject m = s.table("moments").get(req.i("showId", 0));
            if (m == null) {
                return Resp.cErr(GONE, "该状态已被删除");
            }
            if (me == null || m.getLongValue("userId") != id(me)) {
                return Resp.cErr(ERROR, "只能删除自己的动态");
            }
            s.table("moments").remove(m.getLongValue("sId"));
            return Resp.c("");
        });

        r.get("friendsCircleShowComment/findFriendsCircleShowDetails", req -> {
            JSONObject m = s.table("moments").get(req.i("showId", 0));
            return Resp.c(m == null ? new JSONObject() : view(m, s.user(req)));
        });

        r.put("FriendsCircleShow/saveShowbackgroudPic", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            me.put("backgroundPic", req.p("backgroundPic"));
            return Resp.c("");
        });

        r.get("FriendsCircleShow/friendCircleGetSysNotice", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : s.table("moments").where(m -> m.getLongValue("userId") == id(me))) {
                for (JSONObject like : likes(m)) {
                    if (like.getLongValue("userId") != id(me)) {
                        out.add(notice(like, m, "赞了你"));
                    }
                }
                for (JSONObject c : comments(m)) {
                    if (c.getLongValue("userId") != id(me)) {
                        out.add(notice(c, m, c.getString("content")));
                    }
                }
            }
            out.sort(Comparator.comparingLong((JSONObject n) -> n.getLongValue("time")).reversed());
            me.put("momentsNoticeSeen", System.currentTimeMillis());
            return Resp.c(page(out, req));
        });

        // ---- likes ----
        r.post("FriendsCircle-ShowLike/save", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject m = s.table("moments").get(req.i("showId", 0));
            if (m == null) {
                return Resp.cErr(GONE, "该状态已被删除");
            }
            JSONObject like = s.table("momentLikes").first(l -> l.getLongValue("showId") == m.getLongValue("sId")
                    && l.getLongValue("userId") == id(me));
            if (like == null) {
                like = new JSONObject(true);
                like.put("showId", m.getLongValue("sId"));
                like.put("userId", id(me));
                like.put("createTime", System.currentTimeMillis());
                s.table("momentLikes").insert("likeId", like);
                tellAuthor(m, me);
            }
            return Resp.c(liker(like));
        });

        r.get("FriendsCircle-ShowLike/FriendsCircleLikeList", req -> {
            JSONObject m = s.table("moments").get(req.i("showId", 0));
            List<JSONObject> out = new ArrayList<>();
            if (m != null) {
                for (JSONObject like : likes(m)) {
                    out.add(liker(like));
                }
            }
            return Resp.c(page(out, req));
        });

        // ---- comments ----
        r.post("friendsCircleShowComment/saveFriendsCircleComment", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject m = s.table("moments").get(req.i("showId", 0));
            if (m == null) {
                return Resp.cErr(GONE, "该状态已被删除");
            }
            if (blank(req.p("content"))) {
                return Resp.cErr(ERROR, "请输入评论内容");
            }
            JSONObject c = new JSONObject(true);
            c.put("showId", m.getLongValue("sId"));
            c.put("userId", id(me));
            c.put("content", req.p("content"));
            c.put("pid", req.i("pid", 0));
            c.put("createTime", System.currentTimeMillis());
            s.table("momentComments").insert("sCId", c);
            tellAuthor(m, me);
            return Resp.c(comment(c));
        });

        r.get("friendsCircleShowComment/findfriendsCircleCommentList", req -> {
            JSONObject m = s.table("moments").get(req.i("showId", 0));
            List<JSONObject> out = new ArrayList<>();
            if (m != null) {
                for (JSONObject c : comments(m)) {
                    out.add(comment(c));
                }
            }
            return Resp.c(page(out, req));
        });

        r.delete("friendsCircleShowComment/deleteFriendsCircleComment", req -> {
            JSONObject me = s.user(req);
            JSONObject c = s.table("momentComments").get(req.i("id", 0));
            if (c == null) {
                return Resp.cErr(ERROR, "评论不存在");
            }
            if (me == null || c.getLongValue("userId") != id(me)) {
                return Resp.cErr(ERROR, "只能删除自己的评论");
            }
            s.table("momentComments").remove(c.getLongValue("sCId"));
            return Resp.c("");
        });

        // ---- collections ----
        r.post("FriendsCircle-Collection/save", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject m = s.table("moments").get(req.i("showId", 0));
            if (m == null) {
                return Resp.cErr(GONE, "该状态已被删除");
            }
            if (collection(m.getLongValue("sId"), id(me)) == null) {
                JSONObject c = new JSONObject(true);
                c.put("showId", m.getLongValue("sId"));
                c.put("userId", id(me));
                c.put("collectionTime", System.currentTimeMillis());
                s.table("momentCollections").insert("scid", c);
            }
            return Resp.c("");
        });

        r.delete("FriendsCircle-Collection/delete", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject c = collection(req.i("showId", 0), id(me));
            if (c != null) {
                s.table("momentCollections").remove(c.getLongValue("scid"));
            }
            return Resp.c("");
        });

        r.get("FriendsCircle-Collection/findShowCollectionList", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> out = new ArrayList<>();
            List<JSONObject> mine = s.table("momentCollections").where(c -> c.getLongValue("userId") == id(me));
            mine.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("collectionTime")).reversed());
            for (JSONObject c : mine) {
                JSONObject m = s.table("moments").get(c.getLongValue("showId"));
                if (m == null) {
                    continue;
                }
                JSONObject author = s.users().get(m.getLongValue("userId"));
                JSONObject v = new JSONObject(true);
                v.putAll(m);
                v.put("scid", c.getLongValue("scid"));
                v.put("sid", m.getLongValue("sId"));
                v.put("name", author == null ? null : author.getString("nickname"));
                v.put("photoUrl", author == null ? null : author.getString("picUrl"));
                v.put("collectionTime", format(c.getLongValue("collectionTime")));
                out.add(v);
            }
            return Resp.c(page(out, req));
        });

        // ---- cover pictures ----
        r.get("ShowBackGroudClass/findShowBackGroudClass", req -> Resp.c(page(s.table("showBackgrounds").all(), req)));
    }

    private JSONObject view(JSONObject m, JSONObject me) {
        JSONObject author = s.users().get(m.getLongValue("userId"));
        JSONObject v = new JSONObject(true);
        v.putAll(m);
        v.put("createTime", format(m.getLongValue("createTime")));
        v.put("nickName", author == null ? null : author.getString("nickname"));
        v.put("picUrl", author == null ? null : author.getString("picUrl"));
        JSONArray likeList = new JSONArray();
        for (JSONObject like : likes(m)) {
            likeList.add(liker(like));
        }
        JSONArray commentList = new JSONArray();
        for (JSONObject c : comments(m)) {
            commentList.add(comment(c));
        }
        v.put("likeList", likeList);
        v.put("likeCount", likeList.size());
        v.put("commentList", commentList);
        boolean liked = false;
        for (Object l : likeList) {
            liked |= me != null && ((JSONObject) l).getLongValue("userId") == id(me);
        }
        v.put("likeFlag", liked ? 1 : 0);
        v.put("collectionFlag", me != null && collection(m.getLongValue("sId"), id(me)) != null ? 1 : 0);
        return v;
    }

    private List<JSONObject> likes(JSONObject m) {
        return s.table("momentLikes").where(l -> l.getLongValue("showId") == m.getLongValue("sId"));
    }

    /** Comments of the moment, newest first (the app puts a new comment at the top). */
    private List<JSONObject> comments(JSONObject m) {
        List<JSONObject> list = s.table("momentComments").where(c -> c.getLongValue("showId") == m.getLongValue("sId"));
        list.sort(Comparator.comparingLong((JSONObject c) -> c.getLongValue("sCId")).reversed());
        return list;
    }

    /**
     * Tells the moment's author, by an IM command message from the server ("admin"), how many likes and
     * comments of others on their moments they have not seen since they last opened the notices, and
     * the avatar of who did this one (MomentsActivity and HomeActivity count them).
     */
    private void tellAuthor(JSONObject m, JSONObject actor) {
        long author = m.getLongValue("userId");
        JSONObject user = s.users().get(author);
        if (user == null || author == id(actor)) {
            return;
        }
        long seen = user.getLongValue("momentsNoticeSeen");
        int unread = 0;
        for (JSONObject mine : s.table("moments").where(x -> x.getLongValue("userId") == author)) {
            List<JSONObject> actions = likes(mine);
            actions.addAll(comments(mine));
            for (JSONObject a : actions) {
                if (a.getLongValue("userId") != author && a.getLongValue("createTime") > seen) {
                    unread++;
                }
            }
        }
        EMMessage cmd = EMMessage.createSendMessage(EMMessage.Type.CMD);
        cmd.addBody(new EMCmdMessageBody("moments"));
        cmd.setFrom("admin");
        cmd.setTo(String.valueOf(author));
        cmd.setAttribute("flag", "moments");
        cmd.setAttribute("showNum", String.valueOf(unread));
        cmd.setAttribute("userAvatar", actor.getString("picUrl") == null ? "" : actor.getString("picUrl"));
        EMClient.getInstance().chatManager().sendMessage(cmd);
    }

    private JSONObject collection(long showId, long userId) {
        return s.table("momentCollections").first(c -> c.getLongValue("showId") == showId && c.getLongValue("userId") == userId);
    }

    /** LikeListBean: the user who liked. */
    private JSONObject liker(JSONObject like) {
        JSONObject user = s.users().get(like.getLongValue("userId"));
        JSONObject v = new JSONObject(true);
        v.put("userId", like.getLongValue("userId"));
        v.put("nickName", user == null ? null : user.getString("nickname"));
        v.put("picUrl", user == null ? null : user.getString("picUrl"));
        v.put("levelName", user == null ? null : user.getString("levelName"));
        return v;
    }

    /** CommentListBean: the comment with its author and, for a reply, the author replied to. */
    private JSONObject comment(JSONObject c) {
        JSONObject user = s.users().get(c.getLongValue("userId"));
        JSONObject v = new JSONObject(true);
        v.put("sCId", c.getLongValue("sCId"));
        v.put("userId", c.getLongValue("userId"));
        v.put("nickName", user == null ? null : user.getString("nickname"));
        v.put("picUrl", user == null ? null : user.getString("picUrl"));
        v.put("content", c.getString("content"));
        v.put("createTime", format(c.getLongValue("createTime")));
        JSONObject replied = c.getLongValue("pid") > 0 ? s.table("momentComments").get(c.getLongValue("pid")) : null;
        if (replied != null) {
            JSONObject to = s.users().get(replied.getLongValue("userId"));
            v.put("replyUserId", replied.getLongValue("userId"));
            v.put("replyNickName", to == null ? null : to.getString("nickname"));
        }
        return v;
    }

    /** MomentsMsgBean: someone liked or commented on a moment of mine; joinUser is the moment's id. */
    private JSONObject notice(JSONObject action, JSONObject m, String content) {
        JSONObject user = s.users().get(action.getLongValue("userId"));
        JSONObject v = new JSONObject(true);
        v.put("joinUser", m.getLongValue("sId"));
        v.put("nickName", user == null ? null : user.getString("nickname"));
        v.put("picUrl", user == null ? null : user.getString("picUrl"));
        v.put("content", content);
        v.put("createTime", format(action.getLongValue("createTime")));
        v.put("time", action.getLongValue("createTime"));
        return v;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        list.sort(Comparator.comparingLong((JSONObject m) -> m.getLongValue("createTime"))
                .thenComparingLong(m -> m.getLongValue("sId")).reversed());
        return list;
    }

    private static long maxTime(Req req) {
        try {
            return req.has("maxTime") ? Long.parseLong(req.p("maxTime")) : Long.MAX_VALUE;
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
    }

    /** One page of page/rows (page from 1). */
    private static <T> List<T> page(List<T> list, Req req) {
        int rows = Math.max(1, req.i("rows", 10));
        int from = Math.max(0, (req.i("page", 1) - 1) * rows);
        return from >= list.size() ? new ArrayList<>() : new ArrayList<>(list.subList(from, Math.min(list.size(), from + rows)));
    }

    private static String format(long ms) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(ms));
    }

    private static long id(JSONObject user) {
        return user.getLongValue("userId");
    }

    private static boolean blank(String v) {
        return v == null || v.trim().isEmpty();
    }
}
