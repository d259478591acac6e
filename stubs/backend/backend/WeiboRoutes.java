// Backend stand-in: the micro-blog ("weibo"), convention C throughout:
// header code + the bare entity. Tables: microblogs, blogLikes, blogComments, commentLikes, follows
// (userId follows fuserId), collections, drafts, topics and microblogBanners (reference data: inserted by
// whoever runs the stand-in, as the admin would), reports, authentications.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public final class WeiboRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;

    private Store s;

    @Override
    public void register(Router r) {
        s = BackendServer.store();

        // ---- feed, publish, detail ----
        // its header: microblogBanners rows (bannerId imgUrl linkUrl linkId bannerType channelType), topics, recommended users
        r.get("microblogDetail/findMicroblogList", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            int type = req.i("type", 4);
            List<JSONObject> blogs = live();
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject b : blogs) {
                if (type == 2 && !(id(b, "userId") == id(me, "userId") || follows(id(me, "userId"), id(b, "userId")))) {
                    continue;
                }
                if (type == 4 && req.has("proName") && !inProvince(b, req.p("proName"))) {
                    continue;
                }
                out.add(b);
            }
            if (type == 3) {
                out.sort(Comparator.comparingInt((JSONObject b) -> b.getIntValue("likeNo") + b.getIntValue("commentNo")).reversed());
            }
            long since = time(req.p("time"));
            int fresh = 0;
            for (JSONObject b : out) {
                if (b.getLongValue("createTime") > since) {
                    fresh++;
                }
            }
            JSONObject bean = new JSONObject(true);
            bean.put("refreshMicroblogNum", fresh);
            bean.put("microblogList", views(page(out, req), me));
            bean.put("microblogBannerList", s.table("microblogBanners").all());
            bean.put("recommendUserList", recommendUsers(me));
            bean.put("microblogTopicEntityList", s.table("topics").all());
            return Resp.c(bean);
        });

        r.post("microblog/publish", req -> publish(req, false));
        r.post("microblog/publishMicroblogTopicNew", req -> publish(req, true));

        r.get("microblogDetail/findMicroblogDetail", req -> {
            JSONObject blog = s.table("microblogs").get(req.i("microblogId", 0));
            if (blog == null) {
                return Resp.c(new JSONObject());
            }
            JSONObject out = new JSONObject(true);
            out.put("microblogDetail", view(blog, s.user(req)));
            return Resp.c(out);
        });

        r.delete("microblog/masterBlogsDelete", req -> {
            JSONObject me = s.user(req);
            JSONObject blog = s.table("microblogs").get(req.i("blogsId", 0));
            if (me == null || blog == null || id(blog, "userId") != id(me, "userId")) {
                return Resp.cErr(ERROR, "不能删除该微博");
            }
            blog.put("delFlag", 1);
            return Resp.c("删除成功", null);
        });

        // ---- likes ----
        r.post("microblog/blogsLike", req -> {
            JSONObject me = s.user(req);
            JSONObject blog = s.table("microblogs").get(req.i("blogsId", 0));
            if (me == null || blog == null) {
                return Resp.cErr(ERROR, "该微博不存在");
            }
            JSONObject like = s.table("blogLikes").first(l -> id(l, "blogsId") == id(blog, "blogsId") && id(l, "userId") == id(me, "userId"));
            if (like != null) {
                s.table("blogLikes").remove(id(like, "id"));
            } else {
                JSONObject l = new JSONObject(true);
                l.put("blogsId", id(blog, "blogsId"));
                l.put("userId", id(me, "userId"));
                l.put("createTime", System.currentTimeMillis());
                s.table("blogLikes").insert("id", l);
            }
            blog.put("likeNo", s.table("blogLikes").where(l -> id(l, "blogsId") == id(blog, "blogsId")).size());
            return Resp.c(null);
        });

        r.get("microblog/findLikeByblogsId", req -> {
            JSONObject me = s.user(req);
            int blogsId = req.i("blogsId", 0);
            List<JSONObject> likes = newestFirst(s.table("blogLikes").where(l -> id(l, "blogsId") == blogsId));
            JSONObject out = new JSONObject(true);
            out.put("data", praises(page(likes, req), me));
            return Resp.c(out);
        });

        // the likes on my posts (WeiBoPraiseListActivity)
        r.get("microblog/findUserByLikeList", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> likes = newestFirst(s.table("blogLikes").where(l -> {
                JSONObject b = s.table("microblogs").get(id(l, "blogsId"));
                return b != null && id(b, "userId") == id(me, "userId") && id(l, "userId") != id(me, "userId");
            }));
            JSONArray data = new JSONArray();
            for (JSONObject l : page(likes, req)) {
                JSONObject b = s.table("microblogs").get(id(l, "blogsId"));
                JSONObject u = s.users().get(id(l, "userId"));
                JSONObject d = new JSONObject(true);
                d.put("userId", id(l, "userId"));
                d.put("nickName", nick(u));
                d.put("photoUrl", avatar(u));
                d.put("attentFlag", follows(id(me, "userId"), id(l, "userId")) ? 1 : 0);
                d.put("blogsId", id(b, "blogsId"));
                d.put("content", b.getString("content"));
                d.put("imgUrl", b.getString("imgUrl"));
                d.put("publishType", b.getIntValue("publishType"));
                d.put("publishUserId", id(b, "userId"));
                d.put("createdDate", l.getLongValue("createTime"));
                d.put("type", 1);
                // the liked post, as the row previews it (PraiseAdapter2 reads the first entry)
                JSONObject o = new JSONObject(true);
                o.put("content", b.getString("content"));
                o.put("delFlag", b.getIntValue("delFlag"));
                o.put("nickName", nick(me));
                o.put("photoUrl", avatar(me));
                o.put("publishType", b.getIntValue("publishType"));
                o.put("publishUserId", id(b, "userId"));
                o.put("type", b.getIntValue("type"));
                JSONArray originals = new JSONArray();
                originals.add(o);
                d.put("originalMicroBlogList", originals);
                data.add(d);
            }
            me.put("likesSeen", likes.size());
            JSONObject out = new JSONObject(true);
            out.put("data", data);
            return Resp.c(out);
        });

        // ---- comments ----
        r.post("microblogDetail/microblogComment", req -> {
            JSONObject me = s.user(req);
            JSONObject blog = s.table("microblogs").get(req.i("blogId", 0));
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            if (blog == null || blog.getIntValue("delFlag") != 0) {
                return Resp.cErr(ERROR, "该微博已被删除");
            }
            if (req.p("content", "").trim().isEmpty()) {
                return Resp.cErr(ERROR, "评论内容不能为空");
            }
            JSONObject c = new JSONObject(true);
            c.put("blogsId", id(blog, "blogsId"));
            c.put("userId", id(me, "userId"));
            c.put("content", req.p("content"));
            c.put("fid", req.i("fid", 0));
            c.put("fuserId", req.i("fuserId", (int) id(blog, "userId")));
            c.put("parentId", req.i("firstCommentBlogId", 0));
            c.put("createTime", System.currentTimeMillis());
            s.table("blogComments").insert("id", c);
            blog.put("commentNo", s.table("blogComments").where(x -> id(x, "blogsId") == id(blog, "blogsId")).size());
            return Resp.c(null);
        });

        r.get("microblogDetail/findMicroblogComment", req -> {
            JSONObject me = s.user(req);
            int blogsId = req.i("blogsId", req.i("microblogId", 0));
            JSONObject blog = s.table("microblogs").get(blogsId);
            List<JSONObject> tops = s.table("blogComments").where(c -> id(c, "blogsId") == blogsId && id(c, "parentId") == 0);
            JSONArray out = new JSONArray();
            for (JSONObject c : page(tops, req)) {
                JSONObject v = comment(c, me);
                v.put("author", blog != null && id(c, "userId") == id(blog, "userId"));
                JSONArray replies = new JSONArray();
                for (JSONObject rp : s.table("blogComments").where(x -> id(x, "parentId") == id(c, "id"))) {
                    JSONObject rv = new JSONObject(true);
                    rv.put("id", id(rp, "id"));
                    rv.put("userId", id(rp, "userId"));
                    rv.put("nickName", nick(s.users().get(id(rp, "userId"))));
                    rv.put("fid", id(rp, "fid"));
                    rv.put("fuserId", id(rp, "fuserId"));
                    rv.put("fnickName", nick(s.users().get(id(rp, "fuserId"))));
                    rv.put("content", rp.getString("content"));
                    replies.add(rv);
                }
                v.put("replyCommentList", replies);
                out.add(v);
            }
            return Resp.c(out);
        });

        r.delete("microblogDetail/delMicroblogComment", req -> {
            JSONObject me = s.user(req);
            JSONObject c = s.table("blogComments").get(req.i("commentId", 0));
            if (me == null || c == null || id(c, "userId") != id(me, "userId")) {
                return Resp.cErr(ERROR, "不能删除该评论");
            }
            s.table("blogComments").remove(id(c, "id"));
            JSONObject blog = s.table("microblogs").get(id(c, "blogsId"));
            if (blog != null) {
                blog.put("commentNo", s.table("blogComments").where(x -> id(x, "blogsId") == id(blog, "blogsId")).size());
            }
            return Resp.c("评论删除成功", null);
        });

        r.post("microblog/microblogCommentLike", req -> {
            JSONObject me = s.user(req);
            int commentId = req.i("commentId", 0);
            if (me == null || s.table("blogComments").get(commentId) == null) {
                return Resp.cErr(ERROR, "该评论不存在");
            }
            JSONObject like = s.table("commentLikes").first(l -> id(l, "commentId") == commentId && id(l, "userId") == id(me, "userId"));
            if (like != null) {
                s.table("commentLikes").remove(id(like, "id"));
            } else {
                JSONObject l = new JSONObject(true);
                l.put("commentId", commentId);
                l.put("userId", id(me, "userId"));
                s.table("commentLikes").insert("id", l);
            }
            return Resp.c(null);
        });

        // type 1: comments others made on my posts; type 2: comments I made
        r.get("microblogDetail/findReceivedOrSendComment", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            boolean received = req.i("type", 1) == 1;
            List<JSONObject> list = newestFirst(s.table("blogComments").where(c -> {
                JSONObject b = s.table("microblogs").get(id(c, "blogsId"));
                if (received) {
                    return id(c, "userId") != id(me, "userId") && (id(c, "fuserId") == id(me, "userId") || (b != null && id(b, "userId") == id(me, "userId")));
                }
                return id(c, "userId") == id(me, "userId");
            }));
            if (received) {
                me.put("commentsSeen", list.size());
            }
            JSONArray out = new JSONArray();
            for (JSONObject c : page(list, req)) {
                JSONObject b = s.table("microblogs").get(id(c, "blogsId"));
                JSONObject u = s.users().get(id(c, "userId"));
                JSONObject v = new JSONObject(true);
                v.put("id", id(c, "id"));
                v.put("blogsId", id(c, "blogsId"));
                v.put("blogUserId", b == null ? 0 : id(b, "userId"));
                v.put("userId", id(c, "userId"));
                v.put("nickName", nick(u));
                v.put("photoUrl", avatar(u));
                v.put("content", c.getString("content"));
                v.put("blogContent", b == null ? "" : b.getString("content"));
                v.put("createTime", c.getLongValue("createTime"));
                out.add(v);
            }
            return Resp.c(out);
        });

        // ---- forward ----
        r.get("microblog/findForwardByblogsId", req -> {
            JSONObject me = s.user(req);
            int blogsId = req.i("blogsId", 0);
            List<JSONObject> list = newestFirst(s.table("microblogs").where(b -> b.getIntValue("type") == 1 && id(b, "beBlogsId") == blogsId));
            JSONArray data = new JSONArray();
            for (JSONObject b : page(list, req)) {
                JSONObject u = s.users().get(id(b, "userId"));
                JSONObject d = new JSONObject(true);
                d.put("userId", id(b, "userId"));
                d.put("nikeName", nick(u));
                d.put("photoUrl", avatar(u));
                d.put("createTime", b.getLongValue("createTime"));
                d.put("attentFlag", me != null && follows(id(me, "userId"), id(b, "userId")) ? 1 : 0);
                data.add(d);
            }
            JSONObject out = new JSONObject(true);
            out.put("data", data);
            return Resp.c(out);
        });

        // ---- follows ----
        r.post("microblogDetail/attentionUser", req -> {
            JSONObject me = s.user(req);
            int fuserId = req.i("fuserId", 0);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            if (fuserId == id(me, "userId")) {
                return Resp.cErr(ERROR, "不能关注自己");
            }
            if (s.users().get(fuserId) == null) {
                return Resp.cErr(ERROR, "用户不存在");
            }
            if (!follows(id(me, "userId"), fuserId)) {
                JSONObject f = new JSONObject(true);
                f.put("userId", id(me, "userId"));
                f.put("fuserId", fuserId);
                f.put("createTime", System.currentTimeMillis());
                s.table("follows").insert("id", f);
            }
            return Resp.c("关注成功", null);
        });

        r.post("microblogDetail/delAttentionUser", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            int fuserId = req.i("fuserId", 0);
            for (JSONObject f : s.table("follows").where(f -> id(f, "userId") == id(me, "userId") && id(f, "fuserId") == fuserId)) {
                s.table("follows").remove(id(f, "id"));
            }
            return Resp.c("取消关注", null);
        });

        // the users fuserId follows (a bare array of FollowBean.Follow)
        r.get("microblogDetail/findMicroblogAttention", req -> {
            JSONObject me = s.user(req);
            int userId = req.i("fuserId", me == null ? 0 : (int) id(me, "userId"));
            List<JSONObject> list = newestFirst(s.table("follows").where(f -> id(f, "userId") == userId));
            JSONArray out = new JSONArray();
            for (JSONObject f : page(list, req)) {
                out.add(followView(s.users().get(id(f, "fuserId")), me));
            }
            return Resp.c(out);
        });

        r.get("microblogDetail/findMicroblogAttentionEachOther", req -> {
            JSONObject me = s.user(req);
            int userId = req.i("fuserId", me == null ? 0 : (int) id(me, "userId"));
            List<JSONObject> list = s.table("follows").where(f -> id(f, "userId") == userId && follows(id(f, "fuserId"), userId));
            JSONArray out = new JSONArray();
            for (JSONObject f : page(list, req)) {
                out.add(followView(s.users().get(id(f, "fuserId")), me));
            }
            return Resp.c(out);
        });

        // the followed users whose nickname contains the text
        r.get("microblogDetail/searchAttentUser", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            String text = req.p("content", "");
            JSONArray out = new JSONArray();
            for (JSONObject f : s.table("follows").where(f -> id(f, "userId") == id(me, "userId"))) {
                JSONObject u = s.users().get(id(f, "fuserId"));
                if (nick(u).contains(text)) {
                    out.add(followView(u, me));
                }
            }
            return Resp.c(out);
        });

        // the fans of heUserId ({data:[Follow]})
        r.get("microblog/findUserIdFansList", req -> {
            JSONObject me = s.user(req);
            int userId = req.i("heUserId", me == null ? 0 : (int) id(me, "userId"));
            List<JSONObject> list = newestFirst(s.table("follows").where(f -> id(f, "fuserId") == userId));
            JSONArray data = new JSONArray();
            for (JSONObject f : page(list, req)) {
                data.add(followView(s.users().get(id(f, "userId")), me));
            }
            JSONObject out = new JSONObject(true);
            out.put("data", data);
            return Resp.c(out);
        });

        // "true" when the user has enough fans to apply for verification
        r.put("microblog/userFansNum", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            return Resp.raw(String.valueOf(fans(id(me, "userId")) >= 100));
        });

        // new fans since the list was last opened (WeiBoMessageListActivity)
        r.get("microblogDetail/findAttentList", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> list = newestFirst(s.table("follows").where(f -> id(f, "fuserId") == id(me, "userId")));
            JSONArray out = new JSONArray();
            for (JSONObject f : page(list, req)) {
                JSONObject u = s.users().get(id(f, "userId"));
                JSONObject v = new JSONObject(true);
                v.put("userId", id(f, "userId"));
                v.put("nickName", nick(u));
                v.put("photoUrl", avatar(u));
                v.put("attentFlag", follows(id(me, "userId"), id(f, "userId")) ? 1 : 0);
                v.put("createTime", f.getLongValue("createTime"));
                v.put("messageContent", "关注了你");
                out.add(v);
            }
            me.put("fansSeen", s.table("follows").where(f -> id(f, "fuserId") == id(me, "userId")).size());
            return Resp.c(out);
        });

        // ---- notifications ----
        r.get("microblogDetail/findMessageRemindNum", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long uid = id(me, "userId");
            JSONObject out = new JSONObject(true);
            out.put("remindNum", Math.max(s.table("microblogs").where(b -> mentions(b, uid)).size() - me.getIntValue("remindSeen"), 0));
            out.put("thumbUpNum", Math.max(s.table("blogLikes").where(l -> {
                JSONObject b = s.table("microblogs").get(id(l, "blogsId"));
                return b != null && id(b, "userId") == uid && id(l, "userId") != uid;
            }).size() - me.getIntValue("likesSeen"), 0));
            out.put("commentNum", Math.max(s.table("blogComments").where(c -> {
                JSONObject b = s.table("microblogs").get(id(c, "blogsId"));
                return id(c, "userId") != uid && b != null && id(b, "userId") == uid;
            }).size() - me.getIntValue("commentsSeen"), 0));
            out.put("attentNum", Math.max(s.table("follows").where(f -> id(f, "fuserId") == uid).size() - me.getIntValue("fansSeen"), 0));
            return Resp.c(out);
        });

        // the posts that mention me ({offset, list})
        r.post("remind/selectRemind", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> list = newestFirst(s.table("microblogs").where(b -> mentions(b, id(me, "userId"))));
            me.put("remindSeen", list.size());
            int start = Math.max(0, req.i("page", 0));
            int rows = req.i("rows", 20);
            List<JSONObject> part = list.subList(Math.min(start, list.size()), Math.min(start + rows, list.size()));
            JSONObject out = new JSONObject(true);
            out.put("offset", String.valueOf(start + part.size()));
            out.put("list", views(part, me));
            return Resp.c(out);
        });

        // ---- topics ----
        r.get("microblog/findTopicList", req -> {
            JSONObject out = new JSONObject(true);
            out.put("data", page(s.table("topics").all(), req));
            return Resp.c(out);
        });

        r.get("topic/findTopicContentList", req -> {
            List<JSONObject> topics = s.table("topics").all();
            JSONArray list = new JSONArray();
            for (JSONObject t : page(topics, req)) {
                list.add(topicView(t));
            }
            JSONObject out = new JSONObject(true);
            out.put("list", list);
            out.put("offset", req.i("page", 1));
            return Resp.c(out);
        });

        r.get("collection/findMicroblogTopicList", req -> {
            JSONObject me = s.user(req);
            int topicId = req.i("topic", 0);
            JSONObject topic = s.table("topics").get(topicId);
            List<JSONObject> list = new ArrayList<>();
            for (JSONObject b : live()) {
                if (id(b, "topicId") == topicId) {
                    list.add(b);
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("microblogList", views(page(list, req), me));
            JSONArray head = new JSONArray();
            if (topic != null) {
                head.add(topicView(topic));
            }
            out.put("picTopHead", head);
            return Resp.c(out);
        });

        r.post("collection/topRule", req -> {
            JSONObject topic = s.table("topics").get(req.i("topId", 0));
            if (topic == null) {
                return Resp.cErr(ERROR, "话题不存在");
            }
            JSONObject out = new JSONObject(true);
            out.put("topEntity", topicView(topic));
            return Resp.c(out);
        });

        // the header's 换一批: the users other than me whom I don't follow
        r.get("microblogDetail/findRollHeadPageImageList", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject out = new JSONObject(true);
            out.put("recommendUserList", recommendUsers(me));
            return Resp.c(out);
        });

        // ---- collection ----
        r.post("collection/addConllection", req -> {
            JSONObject me = s.user(req);
            int blogsId = req.i("blogsId", 0);
            if (me == null || s.table("microblogs").get(blogsId) == null) {
                return Resp.cErr(ERROR, "该微博不存在");
            }
            if (collected(id(me, "userId"), blogsId)) {
                return Resp.cErr(ERROR, "已收藏");
            }
            JSONObject c = new JSONObject(true);
            c.put("userId", id(me, "userId"));
            c.put("blogsId", blogsId);
            c.put("createTime", System.currentTimeMillis());
            s.table("collections").insert("id", c);
            return Resp.c("收藏成功", null);
        });

        r.post("collection/cancelConllection", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            int blogsId = req.i("blodsId", 0);
            for (JSONObject c : s.table("collections").where(c -> id(c, "userId") == id(me, "userId") && id(c, "blogsId") == blogsId)) {
                s.table("collections").remove(id(c, "id"));
            }
            return Resp.c("取消收藏", null);
        });

        // {offset, list}; "page" is the offset the previous answer gave (0 first)
        r.post("collection/find-page", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> blogs = new ArrayList<>();
            for (JSONObject c : newestFirst(s.table("collections").where(c -> id(c, "userId") == id(me, "userId")))) {
                JSONObject b = s.table("microblogs").get(id(c, "blogsId"));
                if (b != null) {
                    blogs.add(b);
                }
            }
            int start = Math.max(0, req.i("page", 0));
            int rows = req.i("rows", 20);
            List<JSONObject> part = blogs.subList(Math.min(start, blogs.size()), Math.min(start + rows, blogs.size()));
            JSONObject out = new JSONObject(true);
            out.put("offset", start + part.size());
            out.put("list", views(part, me));
            return Resp.c(out);
        });

        // ---- drafts ----
        r.post("microblog/createDraft", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject d = new JSONObject(true);
            d.put("userId", id(me, "userId"));
            for (String k : new String[]{"content", "imgUrl", "videoUrl", "videoCover", "topicTitle"}) {
                d.put(k, req.p(k));
            }
            d.put("publishType", req.i("publishType", 0));
            d.put("topicId", req.i("topicId", 0));
            d.put("remindList", remindList(req));
            d.put("createTime", String.valueOf(System.currentTimeMillis()));
            s.table("drafts").insert("draftId", d);
            return Resp.c(d);
        });

        r.get("microblog/findUserByDraftList", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject out = new JSONObject(true);
            out.put("data", page(newestFirst(s.table("drafts").where(d -> id(d, "userId") == id(me, "userId"))), req));
            return Resp.c(out);
        });

        r.delete("microblog/deleteDraftBlogs", req -> {
            JSONObject me = s.user(req);
            JSONObject d = s.table("drafts").get(req.i("draftId", 0));
            if (me == null || d == null || id(d, "userId") != id(me, "userId")) {
                return Resp.cErr(ERROR, "草稿不存在");
            }
            s.table("drafts").remove(id(d, "draftId"));
            return Resp.c("删除成功", null);
        });

        // ---- my page ----
        r.get("microblog/findPersonalCenter", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long uid = id(me, "userId");
            JSONObject bean = new JSONObject(true);
            bean.put("myMicroblogNum", s.table("microblogs").where(b -> id(b, "userId") == uid && b.getIntValue("delFlag") == 0).size());
            bean.put("myConcernNum", s.table("follows").where(f -> id(f, "userId") == uid).size());
            bean.put("myFansNum", fans(uid));
            bean.put("myDraftNum", s.table("drafts").where(d -> id(d, "userId") == uid).size());
            bean.put("myCollectionNum", s.table("collections").where(c -> id(c, "userId") == uid).size());
            bean.put("nickName", nick(me));
            bean.put("userAvatar", avatar(me));
            bean.put("authenticated", authState(uid));
            JSONObject out = new JSONObject(true);
            out.put("data", bean);
            return Resp.c(out);
        });

        r.get("microblogDetail/findHomePage", req -> {
            JSONObject me = s.user(req);
            int userId = req.i("fuserId", 0);
            JSONObject u = s.users().get(userId);
            if (u == null) {
                u = new JSONObject();     // an id no user has: a user with nothing in it
            }
            List<JSONObject> blogs = new ArrayList<>();
            for (JSONObject b : live()) {
                if (id(b, "userId") == userId) {
                    blogs.add(b);
                }
            }
            JSONObject detail = new JSONObject(true);
            detail.put("userId", String.valueOf(userId));
            detail.put("nickName", nick(u));
            detail.put("picUrl", avatar(u));
            detail.put("backgroundImg", u.getString("backgroundImg"));
            detail.put("sign", u.getString("sign"));
            detail.put("attentionNum", s.table("follows").where(f -> id(f, "userId") == userId).size());
            detail.put("fansNum", fans(userId));
            detail.put("microblogNum", blogs.size());
            detail.put("attentionFlag", me != null && follows(id(me, "userId"), userId));
            detail.put("remarkName", me == null ? null : remark(id(me, "userId"), userId));
            JSONObject out = new JSONObject(true);
            out.put("microblog", views(page(blogs, req), me));
            out.put("microblogUserDetail", detail);
            return Resp.c(out);
        });

        r.put("microblog/editMicroBlogProfile", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            if (req.has("nickName")) {
                me.put("nickname", req.p("nickName"));
            }
            if (req.has("photoUrl")) {
                me.put("picUrl", req.p("photoUrl"));
            }
            return Resp.c("修改成功", null);
        });

        r.put("microblog/editBackgroundImg", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            me.put("backgroundImg", req.p("backgroundImg"));
            return Resp.c("修改成功", null);
        });

        r.post("microblog/modifyUserRemarks", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            int other = req.i("followUserId", 0);
            for (JSONObject old : s.table("remarks").where(x -> id(x, "userId") == id(me, "userId") && id(x, "followUserId") == other)) {
                s.table("remarks").remove(id(old, "id"));
            }
            JSONObject rm = new JSONObject(true);
            rm.put("userId", id(me, "userId"));
            rm.put("followUserId", other);
            rm.put("remark", req.p("beUserRemark"));
            s.table("remarks").insert("id", rm);
            return Resp.c("修改成功", null);
        });

        // ---- reports, verification, ads ----
        r.post("microblog/blogRreports", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONArray list = req.json instanceof JSONObject ? ((JSONObject) req.json).getJSONArray("reportList") : null;
            if (list == null || list.isEmpty()) {
                return Resp.cErr(ERROR, "请选择举报标签");
            }
            for (int i = 0; i < list.size(); i++) {
                s.table("reports").insert("id", list.getJSONObject(i));
            }
            return Resp.c("已反馈", null);
        });

        r.post("userAuthentication/authentication", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            if (!req.has("name") || !req.has("telephone") || !req.has("identityCard")) {
                return Resp.cErr(ERROR, "请填写完整的认证资料");
            }
            JSONObject a = new JSONObject(true);
            a.putAll(req.params);
            a.put("userId", id(me, "userId"));
            a.put("status", 1);
            s.table("authentications").insert("id", a);
            return Resp.c("提交成功", null);
        });

        r.post("userAuthentication/authenticationStatus", req -> {
            JSONObject me = s.user(req);
            if (me == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject out = new JSONObject(true);
            out.put("status", authState(id(me, "userId")));
            return Resp.c(out);
        });

        r.put("collection/advViewCloseUser", req -> Resp.c(null));
    }

    // ---- helpers ----

    private Resp publish(Req req, boolean topic) {
        JSONObject me = s.user(req);
        if (me == null) {
            return Resp.cErr(NOT_LOGGED_IN, "请先登录");
        }
        String content = req.p("content", "");
        int type = req.i("type", 0);
        boolean empty = content.replaceAll("#[^#]*#", "").trim().isEmpty() && !req.has("imgUrl") && !req.has("videoUrl");
        if (type == 0 && empty) {
            return Resp.cErr(ERROR, "微博内容不能为空");
        }
        JSONObject b = new JSONObject(true);
        b.put("userId", id(me, "userId"));
        b.put("content", content);
        b.put("publishType", req.i("publishType", 0));
        b.put("type", type);
        for (String k : new String[]{"imgUrl", "videoUrl", "videoCover", "address", "latitude", "longitude"}) {
            b.put(k, req.p(k));
        }
        if (type == 1) {
            JSONObject origin = s.table("microblogs").get(req.i("beBlogsId", 0));
            if (origin == null) {
                return Resp.cErr(ERROR, "原微博不存在");
            }
            b.put("beBlogsId", id(origin, "blogsId"));
        }
        if (topic) {
            JSONObject t = s.table("topics").get(req.i("topicId", 0));
            if (t == null) {
                return Resp.cErr(ERROR, "话题不存在");
            }
            b.put("topicId", id(t, "topicId"));
        }
        b.put("remindList", remindList(req));
        b.put("likeNo", 0);
        b.put("commentNo", 0);
        b.put("delFlag", 0);
        b.put("createTime", System.currentTimeMillis());
        s.table("microblogs").insert("blogsId", b);
        if (req.has("draftId")) {
            JSONObject d = s.table("drafts").get(req.i("draftId", 0));
            if (d != null && id(d, "userId") == id(me, "userId")) {
                s.table("drafts").remove(id(d, "draftId"));
            }
        }
        if (topic) {
            // WeiboComplieTopicActivity reads data.boolFlag / data.code (0 = published)
            JSONObject result = new JSONObject(true);
            result.put("boolFlag", true);
            result.put("code", 0);
            result.put("message", "发布成功");
            JSONObject out = new JSONObject(true);
            out.put("data", result);
            return Resp.c("发布成功", out);
        }
        return Resp.c("发布成功", null);
    }

    private JSONArray remindList(Req req) {
        JSONArray out = new JSONArray();
        if (!req.has("remindList")) {
            return out;
        }
        JSONArray in = JSON.parseArray(req.p("remindList"));
        for (int i = 0; i < in.size(); i++) {
            JSONObject m = in.getJSONObject(i);
            JSONObject u = s.users().get(m.getLongValue("beRemindUserId"));
            if (u != null) {
                JSONObject v = new JSONObject(true);
                v.put("beRemindUserId", id(u, "userId"));
                v.put("beNickName", nick(u));
                out.add(v);
            }
        }
        return out;
    }

    private boolean mentions(JSONObject blog, long userId) {
        JSONArray list = blog.getJSONArray("remindList");
        if (list == null) {
            return false;
        }
        for (int i = 0; i < list.size(); i++) {
            if (list.getJSONObject(i).getLongValue("beRemindUserId") == userId) {
                return true;
            }
        }
        return false;
    }

    /** Posts not deleted, newest first. */
    private List<JSONObject> live() {
        return newestFirst(s.table("microblogs").where(b -> b.getIntValue("delFlag") == 0));
    }

    private static List<JSONObject> newestFirst(List<JSONObject> list) {
        List<JSONObject> out = new ArrayList<>(list);
        Collections.reverse(out);
        return out;
    }

    /** page (1-based) and rows of the request; page 0 counts as 1. */
    private static <T> List<T> page(List<T> list, Req req) {
        int rows = Math.max(1, req.i("rows", 20));
        int page = Math.max(1, req.i("page", 1));
        int from = Math.min((page - 1) * rows, list.size());
        return new ArrayList<>(list.subList(from, Math.min(from + rows, list.size())));
    }

    private static long id(JSONObject o, String field) {
        return o == null ? 0 : o.getLongValue(field);
    }

    private static long time(String text) {
        if (text == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(text).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    private static boolean inProvince(JSONObject blog, String proName) {
        String address = blog.getString("address");
        String pro = proName.replaceAll("(省|市|自治区)$", "");
        return address != null && !pro.isEmpty() && address.contains(pro);
    }

    private boolean follows(long userId, long fuserId) {
        return s.table("follows").first(f -> id(f, "userId") == userId && id(f, "fuserId") == fuserId) != null;
    }

    private int fans(long userId) {
        return s.table("follows").where(f -> id(f, "fuserId") == userId).size();
    }

    private boolean collected(long userId, long blogsId) {
        return s.table("collections").first(c -> id(c, "userId") == userId && id(c, "blogsId") == blogsId) != null;
    }

    private String remark(long userId, long other) {
        JSONObject rm = s.table("remarks").first(x -> id(x, "userId") == userId && id(x, "followUserId") == other);
        return rm == null ? null : rm.getString("remark");
    }

    private int authState(long userId) {
        JSONObject a = s.table("authentications").first(x -> id(x, "userId") == userId);
        return a == null ? 0 : a.getIntValue("status");
    }

    private static String nick(JSONObject user) {
        return user == null ? "" : user.getString("nickname") == null ? "" : user.getString("nickname");
    }

    private static String avatar(JSONObject user) {
        return user == null ? null : user.getString("picUrl");
    }

    private JSONArray views(List<JSONObject> blogs, JSONObject me) {
        JSONArray out = new JSONArray();
        for (JSONObject b : blogs) {
            out.add(view(b, me));
        }
        return out;
    }

    /** A post as WeiBoBean.MicroblogListBean, with the reader's flags. */
    private JSONObject view(JSONObject b, JSONObject me) {
        JSONObject v = new JSONObject(true);
        v.putAll(b);
        long blogsId = id(b, "blogsId");
        JSONObject author = s.users().get(id(b, "userId"));
        v.put("id", blogsId);
        v.put("nickName", nick(author));
        v.put("picUrl", avatar(author));
        v.put("userMicroBlogNum", s.table("microblogs").where(x -> id(x, "userId") == id(b, "userId") && x.getIntValue("delFlag") == 0).size());
        v.put("userFansNum", fans(id(b, "userId")));
        v.put("forwardNo", s.table("microblogs").where(x -> x.getIntValue("type") == 1 && id(x, "beBlogsId") == blogsId).size());
        v.put("collectionNo", s.table("collections").where(c -> id(c, "blogsId") == blogsId).size());
        if (me != null) {
            long uid = id(me, "userId");
            v.put("thumbUpFlag", s.table("blogLikes").first(l -> id(l, "blogsId") == blogsId && id(l, "userId") == uid) != null ? 1 : 0);
            v.put("collectionFlag", collected(uid, blogsId) ? 1 : 0);
            v.put("attentionFlag", follows(uid, id(b, "userId")) ? 1 : 0);
            v.put("remarkName", remark(uid, id(b, "userId")));
        }
        JSONArray reminds = new JSONArray();
        JSONArray stored = b.getJSONArray("remindList");
        for (int i = 0; stored != null && i < stored.size(); i++) {
            JSONObject m = new JSONObject(true);
            m.put("blogsId", blogsId);
            m.put("beRemindUserId", stored.getJSONObject(i).getLongValue("beRemindUserId"));
            m.put("nickName", stored.getJSONObject(i).getString("beNickName"));
            m.put("userId", id(b, "userId"));
            reminds.add(m);
        }
        v.put("remindList", reminds);
        if (id(b, "topicId") != 0) {
            JSONObject t = s.table("topics").get(id(b, "topicId"));
            if (t != null) {
                v.put("microblogTopicEntity", topicView(t));
            }
        }
        if (b.getIntValue("type") == 1) {
            JSONObject origin = s.table("microblogs").get(id(b, "beBlogsId"));
            if (origin != null) {
                v.put("microblogMasterBlogsEntity", view(origin, me));
            }
        }
        return v;
    }

    private JSONObject topicView(JSONObject t) {
        JSONObject v = new JSONObject(true);
        v.putAll(t);
        long topicId = id(t, "topicId");
        List<JSONObject> posts = s.table("microblogs").where(b -> id(b, "topicId") == topicId && b.getIntValue("delFlag") == 0);
        v.put("topicNum", posts.size());
        java.util.Set<Long> users = new java.util.HashSet<>();
        for (JSONObject b : posts) {
            users.add(id(b, "userId"));
        }
        v.put("topicPartakeNum", users.size());
        return v;
    }

    private JSONObject comment(JSONObject c, JSONObject me) {
        JSONObject u = s.users().get(id(c, "userId"));
        long commentId = id(c, "id");
        JSONObject v = new JSONObject(true);
        v.put("id", commentId);
        v.put("userId", id(c, "userId"));
        v.put("nickName", nick(u));
        v.put("photoUrl", avatar(u));
        v.put("content", c.getString("content"));
        v.put("createTime", c.getLongValue("createTime"));
        v.put("fuserId", id(c, "fuserId"));
        v.put("likeNo", s.table("commentLikes").where(l -> id(l, "commentId") == commentId).size());
        v.put("thumbUpFlag", me != null && s.table("commentLikes").first(l -> id(l, "commentId") == commentId && id(l, "userId") == id(me, "userId")) != null ? 1 : 0);
        return v;
    }

    private JSONArray praises(List<JSONObject> likes, JSONObject me) {
        JSONArray out = new JSONArray();
        for (JSONObject l : likes) {
            JSONObject u = s.users().get(id(l, "userId"));
            JSONObject d = new JSONObject(true);
            d.put("userId", id(l, "userId"));
            d.put("nikeName", nick(u));
            d.put("photoUrl", avatar(u));
            d.put("createTime", l.getLongValue("createTime"));
            d.put("attentFlag", me != null && follows(id(me, "userId"), id(l, "userId")) ? 1 : 0);
            out.add(d);
        }
        return out;
    }

    /** The stored users other than me whom I don't follow, as WeiBoBean.RecommendUserListBean. */
    private JSONArray recommendUsers(JSONObject me) {
        JSONArray out = new JSONArray();
        for (JSONObject u : s.users().where(u -> id(u, "userId") != id(me, "userId") && !follows(id(me, "userId"), id(u, "userId")))) {
            JSONObject v = new JSONObject(true);
            v.put("userId", id(u, "userId"));
            v.put("nickName", nick(u));
            v.put("photoUrl", avatar(u));
            v.put("boolCertifica", authState(id(u, "userId")) == 2);
            out.add(v);
        }
        return out;
    }

    /** A user as FollowBean.Follow; attentFlag "0" not followed by me, "1" followed, "2" mutual. */
    private JSONObject followView(JSONObject u, JSONObject me) {
        JSONObject v = new JSONObject(true);
        long uid = id(u, "userId");
        v.put("userId", uid);
        v.put("nickName", nick(u));
        v.put("picUrl", avatar(u));
        v.put("position", u == null ? null : u.getString("position"));
        v.put("boolCertifica", authState(uid) == 2);
        String flag = "0";
        if (me != null && follows(id(me, "userId"), uid)) {
            flag = follows(uid, id(me, "userId")) ? "2" : "1";
        }
        v.put("attentFlag", flag);
        return v;
    }
}
