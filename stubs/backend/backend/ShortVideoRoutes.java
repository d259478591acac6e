// Backend stand-in: short videos (the /short-video/* paths): the
// lists of the short-video tab (recommended, mine, of the users I follow), a user's, a music's and my
// collected short videos, the detail of the play screen (each fetch counts a play), likes, collections,
// comments and replies, publishing and deleting; convention C.
// Tables: "shortVideos" (videoId createUserId videoUrl imgUrl content musicId playNo createTime),
// "svLikes" (videoId userId), "svCollections" (videoId userId), "svComments" (commentId videoId userId
// content parentId puserId rootId createTime; rootId 0 = a comment, else the comment a reply is under),
// "svMusic" (musicId musicName musicUrl), "follows" (userId follows fuserId, shared with WeiboRoutes).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

public final class ShortVideoRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;
    /** find-index types: 1 recommended (everyone's), 2 mine, 3 of the users I follow. */
    static final int TYPE_RECOMMEND = 1;
    static final int TYPE_MINE = 2;
    static final int TYPE_FOLLOW = 3;

    private Store s;

    @Override
    public void register(Router r) {
        s = BackendServer.store();

        // SvMinerecommendFragment / SvMineFragment / SvMineAttentionFragment / HomeFragment: [SvMineFragmentEntity]
        r.get("short-video/find-index", req -> {
            JSONObject me = s.user(req);
            int type = req.i("type", TYPE_RECOMMEND);
            if (type != TYPE_RECOMMEND && me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> list;
            if (type == TYPE_MINE) {
                list = s.table("shortVideos").where(v -> id(v, "createUserId") == id(me, "userId"));
            } else if (type == TYPE_FOLLOW) {
                list = s.table("shortVideos").where(v -> follows(id(me, "userId"), id(v, "createUserId")));
            } else {
                list = s.table("shortVideos").all();
            }
            return Resp.c(items(page(newestFirst(list), req)));
        });

        // SvMineAttentionFragment: the users I follow, [FindFollowUserEmtity]
        r.get("short-video/find-follow-user", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONArray out = new JSONArray();
            for (JSONObject f : newestFirst(s.table("follows").where(f -> id(f, "userId") == id(me, "userId")))) {
                JSONObject u = s.users().get(id(f, "fuserId"));
                JSONObject d = new JSONObject(true);
                d.put("userId", id(f, "fuserId"));
                d.put("nickname", nick(u));
                d.put("picUrl", u == null ? null : u.getString("picUrl"));
                out.add(d);
            }
            return Resp.c(out);
        });

        // UserSvFragment: SvUserEntity {user, data}
        r.get("short-video/find-user", req -> {
            JSONObject me = s.user(req);
            long userId = req.i("userId", 0);
            JSONObject u = s.users().get(userId);
            if (u == null) {
                u = new JSONObject();     // an id no user has: a user with nothing in it
            }
            List<JSONObject> videos = newestFirst(s.table("shortVideos").where(v -> id(v, "createUserId") == userId));
            JSONObject user = new JSONObject(true);
            user.put("userId", userId);
            user.put("nickname", nick(u));
            user.put("picUrl", u.getString("picUrl"));
            user.put("official", u.getBooleanValue("official"));
            user.put("follow", me != null && follows(id(me, "userId"), userId));
            user.put("num", videos.size());
            JSONArray data = new JSONArray();
            for (JSONObject v : page(videos, req)) {
                JSONObject d = new JSONObject(true);
                d.put("videoId", id(v, "videoId"));
                d.put("videoUrl", v.getString("videoUrl"));
                d.put("imgUrl", v.getString("imgUrl"));
                d.put("createUserId", userId);
                d.put("createUserImg", u.getString("picUrl"));
                d.put("playNoStr", String.valueOf(v.getLongValue("playNo")));
                data.add(d);
            }
            JSONObject out = new JSONObject(true);
            out.put("user", user);
            out.put("data", data);
            return Resp.c(out);
        });

        // CollectSvCollect: my collected short videos, [SvMineFragmentEntity]
        r.get("short-video/find-collection", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject c : newestFirst(s.table("svCollections").where(c -> id(c, "userId") == id(me, "userId")))) {
                JSONObject v = video(id(c, "videoId"));
                if (v != null) {
                    list.add(v);
                }
            }
            return Resp.c(items(page(list, req)));
        });

        // SvMusicActivity: the short videos made with a music, order 0 most liked first, 1 newest first
        r.get("short-video/find-music", req -> {
            long musicId = req.i("musicId", 0);
            List<JSONObject> list = newestFirst(s.table("shortVideos").where(v -> id(v, "musicId") == musicId));
            if (req.i("order", 0) == 0) {
                list.sort(Comparator.comparingInt((JSONObject v) -> likes(id(v, "videoId"))).reversed());
            }
            return Resp.c(items(page(list, req)));
        });

        // SvMusicActivity: the music's name and the users who made a short video with it
        r.get("short-video/find-music-user", req -> {
            long musicId = req.i("musicId", 0);
            JSONObject music = s.table("svMusic").first(m -> id(m, "musicId") == musicId);
            if (music == null) {
                return Resp.cErr(ERROR, "音乐不存在");
            }
            List<Long> userIds = new ArrayList<>();
            for (JSONObject v : s.table("shortVideos").where(v -> id(v, "musicId") == musicId)) {
                if (!userIds.contains(id(v, "createUserId"))) {
                    userIds.add(id(v, "createUserId"));
                }
            }
            JSONArray users = new JSONArray();
            for (long userId : userIds) {
                JSONObject u = s.users().get(userId);
                JSONObject d = new JSONObject(true);
                d.put("userId", userId);
                d.put("nickname", nick(u));
                d.put("picUrl", u == null ? null : u.getString("picUrl"));
                users.add(d);
            }
            JSONObject out = new JSONObject(true);
            out.put("musicName", music.getString("musicName"));
            out.put("musicUserNum", userIds.size());
            out.put("users", users);
            return Resp.c(out);
        });

        // SvPlayUtils.detail: PlaydetailEntity with the reader's flags; counts a play
        r.get("short-video/detail", req -> {
            JSONObject me = s.user(req);
            JSONObject v = video(req.i("videoId", 0));
            if (v == null) {
                return Resp.cErr(ERROR, "视频不存在");
            }
            long videoId = id(v, "videoId");
            v.put("playNo", v.getLongValue("playNo") + 1);
            JSONObject u = s.users().get(id(v, "createUserId"));
            JSONObject d = new JSONObject(true);
            d.put("videoId", videoId);
            d.put("videoUrl", v.getString("videoUrl"));
            d.put("imgUrl", v.getString("imgUrl"));
            d.put("createUserId", id(v, "createUserId"));
            d.put("createUserName", nick(u));
            d.put("createUserImg", u == null ? null : u.getString("picUrl"));
            d.put("playNo", v.getLongValue("playNo"));
            d.put("likeNo", likes(videoId));
            d.put("commentNo", s.table("svComments").where(c -> id(c, "videoId") == videoId && id(c, "rootId") == 0).size());
            d.put("like", me != null && liked(videoId, id(me, "userId")));
            d.put("follow", me != null && follows(id(me, "userId"), id(v, "createUserId")));
            d.put("collection", me != null && collected(videoId, id(me, "userId")));
            JSONObject music = s.table("svMusic").first(m -> id(m, "musicId") == id(v, "musicId"));
            if (music != null) {
                d.put("musicId", id(music, "musicId"));
                d.put("musicName", music.getString("musicName"));
                d.put("musicUrl", music.getString("musicUrl"));
                d.put("musicUserNum", s.table("shortVideos").where(x -> id(x, "musicId") == id(music, "musicId")).size());
            }
            return Resp.c(d);
        });

        r.post("short-video/like", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long videoId = req.i("videoId", 0);
            if (video(videoId) == null) {
                return Resp.cErr(ERROR, "视频不存在");
            }
            boolean isLike = Boolean.parseBoolean(req.p("isLike"));
            if (isLike && !liked(videoId, id(me, "userId"))) {
                JSONObject l = new JSONObject(true);
                l.put("videoId", videoId);
                l.put("userId", id(me, "userId"));
                s.table("svLikes").insert("id", l);
            } else if (!isLike) {
                for (JSONObject l : s.table("svLikes").where(l -> id(l, "videoId") == videoId && id(l, "userId") == id(me, "userId"))) {
                    s.table("svLikes").remove(id(l, "id"));
                }
            }
            return Resp.c(null);
        });

        r.post("short-video/collection", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long videoId = req.i("videoId", 0);
            if (video(videoId) == null) {
                return Resp.cErr(ERROR, "视频不存在");
            }
            boolean isCollection = Boolean.parseBoolean(req.p("isCollection"));
            if (isCollection && !collected(videoId, id(me, "userId"))) {
                JSONObject c = new JSONObject(true);
                c.put("videoId", videoId);
                c.put("userId", id(me, "userId"));
                s.table("svCollections").insert("id", c);
            } else if (!isCollection) {
                for (JSONObject c : s.table("svCollections").where(c -> id(c, "videoId") == videoId && id(c, "userId") == id(me, "userId"))) {
                    s.table("svCollections").remove(id(c, "id"));
                }
            }
            return Resp.c(isCollection ? "收藏成功" : "取消收藏成功", null);
        });

        // SvPlayUtils.commentFind: the comments, newest first, each with its replies; with rootId, that comment alone
        r.get("short-video/comment/find", req -> {
            long videoId = req.i("videoId", 0);
            long rootId = req.i("rootId", 0);
            List<JSONObject> roots = newestFirst(s.table("svComments").where(c -> id(c, "videoId") == videoId
                    && id(c, "rootId") == 0 && (rootId == 0 || id(c, "commentId") == rootId)));
            JSONArray out = new JSONArray();
            for (JSONObject c : page(roots, req)) {
                JSONObject d = comment(c);
                JSONArray replies = new JSONArray();
                for (JSONObject rc : s.table("svComments").where(x -> id(x, "rootId") == id(c, "commentId"))) {
                    replies.add(comment(rc));
                }
                d.put("replyList", replies);
                out.add(d);
            }
            return Resp.c(out);
        });

        // SvPlayUtils.sendComment (a JSON body): a comment (rootId 0) or a reply under rootId to parentId
        r.post("short-video/comment/save", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long videoId = req.i("videoId", 0);
            String content = req.p("content");
            if (video(videoId) == null) {
                return Resp.cErr(ERROR, "视频不存在");
            }
            if (content == null || content.trim().isEmpty()) {
                return Resp.cErr(ERROR, "评论内容不能为空");
            }
            long rootId = req.i("rootId", 0);
            if (rootId != 0 && s.table("svComments").first(c -> id(c, "commentId") == rootId && id(c, "videoId") == videoId) == null) {
                return Resp.cErr(ERROR, "评论不存在");
            }
            JSONObject c = new JSONObject(true);
            c.put("videoId", videoId);
            c.put("userId", id(me, "userId"));
            c.put("content", content);
            c.put("parentId", req.i("parentId", 0));
            c.put("puserId", req.i("puserId", 0));
            c.put("rootId", rootId);
            c.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
            s.table("svComments").insert("commentId", c);
            return Resp.c("评论成功", null);
        });

        // SvPlayUtils.delComment: one's own comment, with its replies
        r.post("short-video/comment/delete", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long commentId = req.i("id", 0);
            JSONObject c = s.table("svComments").first(x -> id(x, "commentId") == commentId);
            if (c == null || id(c, "userId") != id(me, "userId")) {
                return Resp.cErr(ERROR, "不能删除该评论");
            }
            for (JSONObject rc : s.table("svComments").where(x -> id(x, "rootId") == commentId)) {
                s.table("svComments").remove(id(rc, "commentId"));
            }
            s.table("svComments").remove(commentId);
            return Resp.c("删除成功", null);
        });

        // SvRecordActivity: publish an uploaded short video
        r.post("short-video/save", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            if (!req.has("videoUrl")) {
                return Resp.cErr(ERROR, "请上传视频");
            }
            JSONObject v = new JSONObject(true);
            v.put("createUserId", id(me, "userId"));
            v.put("videoUrl", req.p("videoUrl"));
            v.put("imgUrl", req.p("imgUrl"));
            v.put("content", req.p("content", ""));
            v.put("musicId", req.i("musicId", 0));
            v.put("playNo", 0);
            v.put("createTime", System.currentTimeMillis());
            s.table("shortVideos").insert("videoId", v);
            return Resp.c("发布成功", null);
        });

        // SvPlayDialog: delete one's own short video
        r.post("short-video/delete", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject v = video(req.i("videoId", 0));
            if (v == null || id(v, "createUserId") != id(me, "userId")) {
                return Resp.cErr(ERROR, "不能删除该视频");
            }
            s.table("shortVideos").remove(id(v, "videoId"));
            return Resp.c("删除成功", null);
        });
    }

    /** The list items as SvMineFragmentEntity reads them. */
    private JSONArray items(List<JSONObject> videos) {
        JSONArray out = new JSONArray();
        for (JSONObject v : videos) {
            JSONObject u = s.users().get(id(v, "createUserId"));
            JSONObject d = new JSONObject(true);
            d.put("videoId", id(v, "videoId"));
            d.put("imgUrl", v.getString("imgUrl"));
            d.put("createUserImg", u == null ? null : u.getString("picUrl"));
            d.put("createUserName", nick(u));
            d.put("playNoStr", String.valueOf(v.getLongValue("playNo")));
            out.add(d);
        }
        return out;
    }

    /** A comment or reply as SvPlayEntity reads it. */
    private JSONObject comment(JSONObject c) {
        JSONObject u = s.users().get(id(c, "userId"));
        JSONObject pu = s.users().get(id(c, "puserId"));
        JSONObject d = new JSONObject(true);
        d.put("commentId", id(c, "commentId"));
        d.put("parentId", id(c, "parentId"));
        d.put("userId", id(c, "userId"));
        d.put("puserId", id(c, "puserId"));
        d.put("content", c.getString("content"));
        d.put("createTime", c.getString("createTime"));
        d.put("userNickname", nick(u));
        d.put("userPicUrl", u == null ? null : u.getString("picUrl"));
        d.put("puserNickname", nick(pu));
        return d;
    }

    private JSONObject video(long videoId) {
        return s.table("shortVideos").first(v -> id(v, "videoId") == videoId);
    }

    private int likes(long videoId) {
        return s.table("svLikes").where(l -> id(l, "videoId") == videoId).size();
    }

    private boolean liked(long videoId, long userId) {
        return s.table("svLikes").first(l -> id(l, "videoId") == videoId && id(l, "userId") == userId) != null;
    }

    private boolean collected(long videoId, long userId) {
        return s.table("svCollections").first(c -> id(c, "videoId") == videoId && id(c, "userId") == userId) != null;
    }

    private boolean follows(long userId, long fuserId) {
        return s.table("follows").first(f -> id(f, "userId") == userId && id(f, "fuserId") == fuserId) != null;
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    /** offset and limit of the request. */
    private static <T> List<T> page(List<T> list, Req req) {
        int limit = Math.max(1, req.i("limit", 10));
        int from = Math.min(Math.max(0, req.i("offset", 0)), list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + limit, list.size())));
    }

    private static long id(JSONObject o, String field) {
        return o == null ? 0 : o.getLongValue(field);
    }

    private static String nick(JSONObject user) {
        return user == null ? "" : user.getString("nickname") == null ? "" : user.getString("nickname");
    }
}
