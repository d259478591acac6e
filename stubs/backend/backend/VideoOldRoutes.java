// Backend stand-in: the older video screens (the
// ApiPaths.VIDEO_* calls): VideoDetailsActivity's detail, collect and play/download records,
// VideoIntroFragment's like and the video's troupe (DanceRoutes' "dances"; its follow is DanceOldRoutes'),
// VideoCommentFragment's comments, MyVideoFragment's collected videos;
// convention B ({status, msg, data}). Same tables as VideoRoutes and MineRoutes: "videos",
// "videoLikes", "videoComments" (rid 0), "videoCollections" (vcId userId vId createTime).
package backend;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.api.ApiPaths;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class VideoOldRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        // the detail as VideoDetail; each fetch of a detail counts a play in VIDEO_PLAY_RECORD
        r.post(com.lannetix.config.ApiPaths.VIDEO_DETAIL, req -> {
            JSONObject me = s.user(req);
            long vId = req.i("vid", 0);
            JSONObject video = video(s, vId);
            if (video == null) {
                return Resp.b(ERROR, "视频不存在", null);
            }
            JSONObject v = new JSONObject(true);
            v.putAll(video);
            v.put("vid", vId);
            v.put("praiseNo", s.table("videoLikes").where(l -> l.getLongValue("videoId") == vId).size());
            v.put("commentNo", comments(s, vId).size());
            JSONObject d = new JSONObject(true);
            d.put("video", v);
            d.put("like", me != null && VideoRoutes.liked(s, vId, me.getLongValue("userId")) ? "已点赞" : "未点赞");
            d.put("collection", me != null && collection(s, me, vId) != null ? "已收藏" : "收藏");
            JSONObject dance = s.table("dances").get(video.getLongValue("danceId"));
            if (dance != null) {
                JSONObject troupe = new JSONObject(true);
                troupe.put("danceId", dance.getIntValue("did"));
                troupe.put("danceName", dance.getString("name"));
                troupe.put("danceUrl", dance.getString("imgUrl"));
                d.put("dance", troupe);
            }
            d.put("attention", me != null && dance != null && DanceRoutes.attention(s, dance, me) != null ? "已关注" : "未关注");
            List<JSONObject> recommend = new ArrayList<>();
            for (JSONObject o : s.table("videos").where(x -> x.getLongValue("vId") != vId && !x.getBooleanValue("ad")
                    && x.getIntValue("tabId") == video.getIntValue("tabId"))) {
                JSONObject b = new JSONObject(true);
                b.put("vid", o.getLongValue("vId"));
                b.put("name", o.getString("name"));
                b.put("imgUrl", o.getString("imgUrl"));
                b.put("videoUrl", o.getString("videoUrl"));
                b.put("playNo", o.getLongValue("playNo"));
                recommend.add(b);
            }
            d.put("recommend", recommend);
            return Resp.b(0, Resp.OK_MESSAGE, d);
        });

        r.post(com.lannetix.config.ApiPaths.VIDEO_PLAY_RECORD, req -> {
            JSONObject video = video(s, req.i("videoId", 0));
            if (video == null) {
                return Resp.b(ERROR, "视频不存在", null);
            }
            video.put("playNo", video.getLongValue("playNo") + 1);
            return Resp.b(0, Resp.OK_MESSAGE, null);
        });

        r.post(com.lannetix.config.ApiPaths.VIDEO_DOWNLOAD_RECORD, req -> {
            JSONObject video = video(s, req.i("id", 0));
            if (video == null) {
                return Resp.b(ERROR, "视频不存在", null);
            }
            video.put("downloadNo", video.getIntValue("downloadNo") + 1);
            return Resp.b(0, Resp.OK_MESSAGE, null);
        });

        // type 1 collects, 2 uncollects (VideoDetailsActivity, MyVideoFragment)
        r.post(ApiPaths.VIDEO_COLLECT, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            long vId = req.i("videoId", 0);
            if (video(s, vId) == null) {
                return Resp.b(ERROR, "视频不存在", null);
            }
            JSONObject c = collection(s, me, vId);
            if (req.i("type", 1) == 1) {
                if (c != null) {
                    return Resp.b(ERROR, "已收藏", null);
                }
                JSONObject n = new JSONObject(true);
                n.put("userId", me.getLongValue("userId"));
                n.put("vId", vId);
                n.put("createTime", System.currentTimeMillis());
                s.table("videoCollections").insert("vcId", n);
                return Resp.b(0, "收藏成功", null);
            }
            if (c == null) {
                return Resp.b(ERROR, "未收藏该视频", null);
            }
            s.table("videoCollections").remove(c.getLongValue("vcId"));
            return Resp.b(0, "取消收藏", null);
        });

        // VideoIntroFragment: a like (type 1)
        r.post(com.lannetix.config.ApiPaths.PRAISE_VIDEO, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            long vId = req.i("videoId", 0);
            if (video(s, vId) == null) {
                return Resp.b(ERROR, "视频不存在", null);
            }
            if (VideoRoutes.liked(s, vId, me.getLongValue("userId"))) {
                return Resp.b(ERROR, "已赞", null);
            }
            JSONObject like = new JSONObject(true);
            like.put("videoId", vId);
            like.put("userId", me.getLongValue("userId"));
            s.table("videoLikes").insert("id", like);
            return Resp.b(0, "点赞成功", null);
        });

        // VideoDetailsActivity (count) and VideoCommentFragment: the comments, newest first, page from 1
        r.post(ApiPaths.VIDEO_COMMENT_LIST, req -> {
            List<JSONObject> all = comments(s, req.i("videoId", 0));
            Collections.reverse(all);
            int size = Math.max(req.i("pageSize", 10), 1);
            int from = (Math.max(req.i("currentPage", 1), 1) - 1) * size;
            List<JSONObject> content = new ArrayList<>();
            for (JSONObject c : from >= all.size() ? new ArrayList<JSONObject>() : all.subList(from, Math.min(from + size, all.size()))) {
                JSONObject user = s.users().get(c.getLongValue("userId"));
                JSONObject o = new JSONObject(true);
                o.put("pid", c.getLongValue("scid"));
                o.put("userId", c.getLongValue("userId"));
                o.put("nickname", user == null ? null : user.getString("nickname"));
                o.put("headPic", user == null ? null : user.getString("picUrl"));
                o.put("content", c.getString("content"));
                o.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.getLongValue("createTime"))));
                content.add(o);
            }
            JSONObject d = new JSONObject(true);
            d.put("totalCount", all.size());
            d.put("content", content);
            return Resp.b(0, Resp.OK_MESSAGE, d);
        });

        r.post(ApiPaths.VIDEO_COMMENT_ADD, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            String content = req.p("content", "").trim();
            if (content.isEmpty()) {
                return Resp.b(ERROR, "评论内容不能为空", null);
            }
            long vId = req.i("videoId", 0);
            if (video(s, vId) == null) {
                return Resp.b(ERROR, "视频不存在", null);
            }
            JSONObject c = new JSONObject(true);
            c.put("videoId", vId);
            c.put("userId", me.getLongValue("userId"));
            c.put("content", content);
            c.put("rid", 0);
            c.put("pid", 0);
            c.put("puserId", 0);
            c.put("createTime", System.currentTimeMillis());
            s.table("videoComments").insert("scid", c);
            return Resp.b(0, "评论成功", null);
        });

        // MyVideoFragment: the user's collected videos, newest first, page from 1
        r.post(ApiPaths.MY_VIDEO_LIST, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            List<JSONObject> mine = s.table("videoCollections").where(c -> c.getLongValue("userId") == me.getLongValue("userId"));
            Collections.reverse(mine);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject c : mine) {
                JSONObject v = video(s, c.getLongValue("vId"));
                if (v != null) {
                    JSONObject o = new JSONObject(true);
                    o.put("vid", v.getLongValue("vId"));
                    o.put("name", v.getString("name"));
                    o.put("imgUrl", v.getString("imgUrl"));
                    o.put("playNo", v.getLongValue("playNo"));
                    o.put("createTime", v.getString("createTime"));
                    rows.add(o);
                }
            }
            int size = Math.max(req.i("pageSize", 10), 1);
            int from = (Math.max(req.i("currentPage", 1), 1) - 1) * size;
            JSONObject d = new JSONObject(true);
            d.put("content", from >= rows.size() ? new ArrayList<JSONObject>() : rows.subList(from, Math.min(from + size, rows.size())));
            return Resp.b(0, Resp.OK_MESSAGE, d);
        });
    }

    private static JSONObject video(Store s, long vId) {
        return s.table("videos").first(v -> v.getLongValue("vId") == vId);
    }

    private static List<JSONObject> comments(Store s, long vId) {
        return s.table("videoComments").where(c -> c.getLongValue("videoId") == vId && c.getLongValue("rid") == 0);
    }

    private static JSONObject collection(Store s, JSONObject me, long vId) {
        return s.table("videoCollections").first(c -> c.getLongValue("userId") == me.getLongValue("userId") && c.getLongValue("vId") == vId);
    }
}
