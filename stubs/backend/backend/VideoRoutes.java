// Backend stand-in: dance videos: the video detail
// of the play screen with its recommendations (each detail fetch counts a play), likes, follows of
// the video's user (troupes: DanceRoutes), the ad of the play screen, comments and replies, download
// counts; convention C.
// Tables: "videos" (HomeRoutes' fields, and introduction masterType danceId createManagerId official
// createTime), "videoLikes" (videoId userId), "videoComments" (scid videoId userId content rid pid
// puserId createTime topTime; rid 0 = a comment, else the comment a reply is under), "danceAttentions"
// (DanceRoutes': uId dId), "follows" (userId follows fuserId, shared with WeiboRoutes), "homeAds"
// (HomeRoutes'); a video's "downloadNo" counts its downloads.
package backend;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.config.ContentUrls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class VideoRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;
    /** The life-follow endpoint answers these codes (VideoDetailsFragment.followMaster/unfollowMaster). */
    static final int FOLLOWED = 2;
    static final int UNFOLLOWED = 4;
    static final int PAGE_SIZE = 10;

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        // PlayVideoActivity: the detail as VideoDetails
        r.get("video/detail", req -> {
            JSONObject me = s.user(req);
            long vId = req.i("videoId", 0);
            JSONObject video = s.table("videos").first(v -> id(v, "vId") == vId);
            if (video == null) {
                return Resp.cErr(ERROR, "视频不存在");
            }
            video.put("playNo", video.getLongValue("playNo") + 1);
            JSONObject d = new JSONObject(true);
            d.putAll(video);
            d.put("playNoStr", String.valueOf(video.getLongValue("playNo")));
            d.put("praiseNo", s.table("videoLikes").where(l -> id(l, "videoId") == vId).size());
            d.put("commentNo", s.table("videoComments").where(c -> id(c, "videoId") == vId && id(c, "rid") == 0).size());
            d.put("praise", me != null && liked(s, vId, id(me, "userId")));
            d.put("attention", me != null && follows(s, me, video));
            List<JSONObject> recommend = new ArrayList<>();
            for (JSONObject v : s.table("videos").where(v -> id(v, "vId") != vId && !v.getBooleanValue("ad")
                    && v.getIntValue("tabId") == video.getIntValue("tabId"))) {
                JSONObject b = new JSONObject(true);
                b.put("vId", id(v, "vId"));
                b.put("name", v.getString("name"));
                b.put("imgUrl", v.getString("imgUrl"));
                b.put("videoUrl", v.getString("videoUrl"));
                b.put("playNo", v.getLongValue("playNo"));
                b.put("playNoStr", String.valueOf(v.getLongValue("playNo")));
                recommend.add(b);
            }
            d.put("recommend", recommend);
            return Resp.c(d);
        });

        // VideoDetailsFragment: the ad of the play screen (adType 7)
        r.get(ContentUrls.adPagePath, req -> {
            int adType = req.i("adType", 0);
            int limit = req.i("limit", Integer.MAX_VALUE);
            List<JSONObject> ads = s.table("homeAds").where(a -> a.getIntValue("adType") == adType);
            JSONObject page = new JSONObject(true);
            page.put("data", ads.subList(0, Math.min(limit, ads.size())));
            return Resp.c(page);
        });

        r.post(ContentUrls.videoLikeSavePath + "/{videoId}", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long vId = Long.parseLong(req.var("videoId"));
            if (liked(s, vId, id(me, "userId"))) {
                return Resp.cErr(ERROR, "已点赞");
            }
            JSONObject like = new JSONObject(true);
            like.put("videoId", vId);
            like.put("userId", id(me, "userId"));
            s.table("videoLikes").insert("id", like);
            return Resp.c("点赞成功", null);
        });

        r.post(ContentUrls.videoLikeDeletePath + "/{videoId}", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long vId = Long.parseLong(req.var("videoId"));
            List<JSONObject> mine = s.table("videoLikes").where(l -> id(l, "videoId") == vId && id(l, "userId") == id(me, "userId"));
            if (mine.isEmpty()) {
                return Resp.cErr(ERROR, "尚未点赞");
            }
            for (JSONObject l : mine) {
                s.table("videoLikes").remove(id(l, "id"));
            }
            return Resp.c("取消成功", null);
        });

        r.post(ContentUrls.lifeFollowPath + "/{userId}", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long fuserId = Long.parseLong(req.var("userId"));
            if (fuserId == id(me, "userId")) {
                return Resp.cErr(ERROR, "不能关注自己");
            }
            if (s.table("follows").first(f -> id(f, "userId") == id(me, "userId") && id(f, "fuserId") == fuserId) == null) {
                JSONObject f = new JSONObject(true);
                f.put("userId", id(me, "userId"));
                f.put("fuserId", fuserId);
                f.put("createTime", System.currentTimeMillis());
                s.table("follows").insert("id", f);
            }
            return Resp.cErr(FOLLOWED, "关注成功");
        });

        r.delete(ContentUrls.lifeFollowPath + "/{userId}", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long fuserId = Long.parseLong(req.var("userId"));
            for (JSONObject f : s.table("follows").where(f -> id(f, "userId") == id(me, "userId") && id(f, "fuserId") == fuserId)) {
                s.table("follows").remove(id(f, "id"));
            }
            return Resp.cErr(UNFOLLOWED, "取消关注");
        });

        // VideoCommentsFragment: comments newest first with their replies, page from 1;
        // VideoCommentDetailActivity: the one comment "scid"
        r.get(ContentUrls.videoCommentFindPath + "/{videoId}", req -> {
            JSONObject me = s.user(req);
            long vId = Long.parseLong(req.var("videoId"));
            long scid = req.i("scid", 0);
            List<JSONObject> roots = s.table("videoComments").where(c -> id(c, "videoId") == vId && id(c, "rid") == 0
                    && (scid == 0 || id(c, "scid") == scid));
            java.util.Collections.reverse(roots);
            int from = (Math.max(req.i("page", 1), 1) - 1) * PAGE_SIZE;
            List<JSONObject> data = new ArrayList<>();
            for (JSONObject c : from >= roots.size() ? new ArrayList<JSONObject>() : roots.subList(from, Math.min(from + PAGE_SIZE, roots.size()))) {
                JSONObject d = comment(s, c, me);
                d.put("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(c.getLongValue("createTime"))));
                d.put("topTime", c.getString("topTime"));
                List<JSONObject> replies = new ArrayList<>();
                for (JSONObject rep : s.table("videoComments").where(x -> id(x, "rid") == id(c, "scid"))) {
                    JSONObject rd = comment(s, rep, me);
                    rd.put("replyUserId", id(rep, "puserId"));
                    JSONObject to = id(rep, "pid") == 0 ? null : s.users().get(id(rep, "puserId"));
                    rd.put("replyNickname", to == null ? null : to.getString("nickname"));
                    rd.put("replyUserIsOfficial", to != null && to.getBooleanValue("official"));
                    replies.add(rd);
                }
                d.put("replyList", replies);
                data.add(d);
            }
            JSONObject out = new JSONObject(true);
            out.put("data", data);
            return Resp.c(out);
        });

        // a comment (no rid) or a reply (rid = the comment, pid = the reply answered or 0, puserId = its author)
        r.post(ContentUrls.videoCommentSavePath, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            String content = req.p("content", "").trim();
            if (content.isEmpty()) {
                return Resp.cErr(ERROR, "评论内容不能为空");
            }
            long vId = req.i("videoId", 0);
            if (s.table("videos").first(v -> id(v, "vId") == vId) == null) {
                return Resp.cErr(ERROR, "视频不存在");
            }
            long rid = req.i("rid", 0);
            if (rid != 0 && s.table("videoComments").first(c -> id(c, "scid") == rid && id(c, "rid") == 0) == null) {
                return Resp.cErr(ERROR, "该评论已被删除");
            }
            JSONObject c = new JSONObject(true);
            c.put("videoId", vId);
            c.put("userId", id(me, "userId"));
            c.put("content", content);
            c.put("rid", rid);
            c.put("pid", rid == 0 ? 0 : req.i("pid", 0));
            c.put("puserId", rid == 0 ? 0 : req.i("puserId", 0));
            c.put("createTime", System.currentTimeMillis());
            s.table("videoComments").insert("scid", c);
            return Resp.c("评论成功", null);
        });

        // the user's own comment (with its replies) or reply
        r.post(ContentUrls.videoCommentDeletePath, req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long scid = req.i("id", 0);
            JSONObject c = s.table("videoComments").first(x -> id(x, "scid") == scid);
            if (c == null) {
                return Resp.cErr(ERROR, "评论不存在");
            }
            if (id(c, "userId") != id(me, "userId")) {
                return Resp.cErr(ERROR, "只能删除自己的评论");
            }
            for (JSONObject rep : s.table("videoComments").where(x -> id(x, "rid") == scid)) {
                s.table("videoComments").remove(id(rep, "scid"));
            }
            s.table("videoComments").remove(scid);
            return Resp.c("删除成功", null);
        });
        // CollectVideoFragment: a download of the video is counted before the download screen opens
        r.put(ContentUrls.videoUpdateDownloadNoPath, req -> {
            long vId = req.i("videoId", 0);
            JSONObject video = s.table("videos").first(v -> id(v, "vId") == vId);
            if (video == null) {
                return Resp.cErr(ERROR, "视频不存在");
            }
            video.put("downloadNo", video.getIntValue("downloadNo") + 1);
            return Resp.c(null);
        });

        // UserVideoUploadActivity / DanceVideoUploadActivity: an upload token (QiNiuVideoToken) with the keys
        // of the video and its cover; the video's upload is passed on to the callback below
        r.get("qiniu/video-token", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            String videokey = s.saveFileKey() + ".mp4";
            JSONObject t = new JSONObject(true);
            t.put("token", s.issueUploadToken("qiniu/callback/video/" + id(me, "userId") + "/" + videokey));
            t.put("videokey", videokey);
            t.put("pickey", s.saveFileKey() + ".jpg");
            t.put("bucketName", "video");
            return Resp.c(t);
        });

        // the upload of a video token: the video (key = its videokey) becomes a row of "videos" of the
        // user, and of the troupe when x:danceId names one; other uploads (the cover) are only stored
        r.post("qiniu/callback/video/{userId}/{videokey}", req -> {
            JSONObject out = new JSONObject(true);
            out.put("key", req.p("key"));
            out.put("hash", req.p("hash"));
            if (!req.var("videokey").equals(req.p("key"))) {
                return Resp.c(out);
            }
            String title = req.p("title", "").trim();
            if (title.isEmpty()) {
                return Resp.status(400, json("error", "title is empty"));
            }
            JSONObject user = s.users().get(Long.parseLong(req.var("userId")));
            int danceId = req.i("danceId", 0);
            JSONObject dance = danceId == 0 ? null : s.table("dances").get(danceId);
            JSONObject v = new JSONObject(true);
            v.put("name", title);
            v.put("introduction", req.p("intro", ""));
            v.put("videoUrl", req.p("fileUrl"));
            v.put("imgUrl", req.has("pickey") && s.file(req.p("pickey")) != null ? s.fileUrl(req.p("pickey")) : null);
            v.put("playNo", 0);
            v.put("createManagerId", id(user, "userId"));
            v.put("masterType", dance == null ? 0 : 1);
            if (dance != null) {
                v.put("danceId", danceId);
            }
            v.put("masterName", dance == null ? user.getString("nickname") : dance.getString("name"));
            v.put("masterImgUrl", dance == null ? user.getString("picUrl") : dance.getString("imgUrl"));
            v.put("createTime", new SimpleDateFormat("yyyy-MM-dd").format(new Date()));
            s.table("videos").insert("vId", v);
            out.put("vId", id(v, "vId"));
            return Resp.c(out);
        });

    }

    private static JSONObject json(String k, String v) {
        JSONObject o = new JSONObject();
        o.put(k, v);
        return o;
    }

    /** The author's fields of a comment or reply as VideoComments reads them. */
    private static JSONObject comment(Store s, JSONObject c, JSONObject me) {
        JSONObject user = s.users().get(id(c, "userId"));
        JSONObject d = new JSONObject(true);
        d.put("scid", id(c, "scid"));
        d.put("userId", id(c, "userId"));
        d.put("userNickname", user == null ? null : user.getString("nickname"));
        d.put("userPicUrl", user == null ? null : user.getString("picUrl"));
        d.put("userIsOfficial", user != null && user.getBooleanValue("official"));
        d.put("content", c.getString("content"));
        d.put("isMyself", me != null && id(c, "userId") == id(me, "userId"));
        return d;
    }

    static boolean liked(Store s, long vId, long userId) {
        return s.table("videoLikes").first(l -> id(l, "videoId") == vId && id(l, "userId") == userId) != null;
    }

    /** Whether the user follows the video's master: its troupe (masterType 1) or its uploader. */
    private static boolean follows(Store s, JSONObject me, JSONObject video) {
        if (video.getIntValue("masterType") == 1) {
            long danceId = id(video, "danceId");
            return s.table("danceAttentions").first(a -> id(a, "uId") == id(me, "userId") && id(a, "dId") == danceId) != null;
        }
        long fuserId = id(video, "createManagerId");
        return s.table("follows").first(f -> id(f, "userId") == id(me, "userId") && id(f, "fuserId") == fuserId) != null;
    }

    static long id(JSONObject o, String field) {
        return o.getLongValue(field);
    }
}
