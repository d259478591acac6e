// Backend stand-in: music. Convention C (header code + bare entity)
// for the current screens (/music/*), convention B ({status,msg,data}) for the older ones (app_api/*).
// Tables: "musicTypes" (HomeRoutes': did name imgUrl backgroundUrl parentId; parentId 0 = a home page
// category, else a song list under it), "musics" (dmId name artistUser backgroundUrl videoUrl typeId
// typeName introduction collectionNo downloadNo playNo createTime; videoUrl is the song's file, e.g. a
// file stored on this server), "musicCollections" (mcId mid userId: liked / collected songs),
// "musicDownloads" (mdId mid userId). Rows of "musicTypes" and "musics" are inserted by whoever runs the
// stand-in, as the admin would.
package backend;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

public final class MusicRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;

    private Store s;

    @Override
    public void register(Router r) {
        s = BackendServer.store();

        // MusicHomePageMoreActivity: the song lists under one category
        r.get("music/findchildMusicPage", req -> {
            int parentId = req.i("parentId", 0);
            return Resp.c(page(s.table("musicTypes").where(t -> t.getIntValue("parentId") == parentId), req));
        });

        // MusicTypePageActivity: the songs of one song list, flag = collected by the user
        r.get("music/findMusicTypePage", req -> {
            int typeId = req.i("typeId", 0);
            long me = me(req);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : s.table("musics").where(m -> m.getIntValue("typeId") == typeId)) {
                out.add(song(m, me));
            }
            return Resp.c(page(out, req));
        });

        // MusicSearchActivity: songs whose title or singer contains the name; an empty name finds none
        r.get("music/findByMusicNameOrSinger", req -> {
            String name = req.p("name", "").trim();
            long me = me(req);
            List<JSONObject> out = new ArrayList<>();
            if (!name.isEmpty()) {
                for (JSONObject m : s.table("musics").all()) {
                    if (String.valueOf(m.getString("name")).contains(name) || String.valueOf(m.getString("artistUser")).contains(name)) {
                        out.add(song(m, me));
                    }
                }
            }
            return Resp.c(page(out, req));
        });

        // ShareMusicPlayActivity: one song
        r.get("music/findMusicById", req -> {
            JSONObject m = s.table("musics").get(req.i("mid", 0));
            return m == null ? Resp.cErr(ERROR, "该歌曲不存在") : Resp.c(song(m, me(req)));
        });

        // MusicPlayActivity / ShareMusicPlayActivity: the song with flag 1 when the user has collected it
        r.get("music/getMusicCollection", req -> {
            JSONObject m = s.table("musics").get(req.i("mid", 0));
            return m == null ? Resp.cErr(ERROR, "该歌曲不存在") : Resp.c(song(m, me(req)));
        });

        // like / collect (type 1) and cancel (type 2); the answer text is shown as a toast
        r.put("music/modifyMusicCollection", req -> {
            long me = me(req);
            if (me == 0) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            int mid = req.i("mid", 0);
            JSONObject m = s.table("musics").get(mid);
            if (m == null) {
                return Resp.cErr(ERROR, "该歌曲不存在");
            }
            JSONObject had = collection(mid, me);
            if (req.i("type", 1) == 2) {
                if (had != null) {
                    s.table("musicCollections").remove(had.getLongValue("mcId"));
                    m.put("collectionNo", Math.max(0, m.getIntValue("collectionNo") - 1));
                }
                return Resp.raw("取消收藏成功");
            }
            if (had == null) {
                JSONObject c = new JSONObject(true);
                c.put("mid", mid);
                c.put("userId", me);
                s.table("musicCollections").insert("mcId", c);
                m.put("collectionNo", m.getIntValue("collectionNo") + 1);
            }
            return Resp.raw("收藏成功");
        });

        // a download was started: counted on the song and kept for the user
        r.put("music/updateDownload", req -> {
            int mid = req.i("mid", 0);
            JSONObject m = s.table("musics").get(mid);
            if (m == null) {
                return Resp.cErr(ERROR, "该歌曲不存在");
            }
            m.put("downloadNo", m.getIntValue("downloadNo") + 1);
            JSONObject d = new JSONObject(true);
            d.put("mid", mid);
            d.put("userId", me(req));
            s.table("musicDownloads").insert("mdId", d);
            return Resp.raw("成功");
        });

        // CollectMusicFragment: the songs the user collected, newest first
        r.get("music/findMyCollectionMusicByPage", req -> {
            long me = me(req);
            List<JSONObject> mine = s.table("musicCollections").where(c -> c.getLongValue("userId") == me);
            List<JSONObject> out = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                JSONObject m = s.table("musics").get(mine.get(i).getLongValue("mid"));
                if (m != null) {
                    out.add(song(m, me));
                }
            }
            return Resp.c(page(out, req));
        });

        // older screens (convention B, form posts with currentPage / pageSize)
        // MusicActivity: the top categories
        r.post(com.lannetix.constant.ApiPaths.MUSIC_LIST, req ->
                Resp.b(0, "", pageB(s.table("musicTypes").where(t -> t.getIntValue("parentId") == 0), req)));

        // MusicTwoActivity: the song lists under one category; a category that is gone answers an error
        r.post(com.lannetix.constant.ApiPaths.MUSIC_TWO_LIST, req -> {
            int parentId = req.i("parentId", 0);
            if (parentId != 0 && s.table("musicTypes").get(parentId) == null) {
                return Resp.b(ERROR, "该分类不存在", null);
            }
            return Resp.b(0, "", pageB(s.table("musicTypes").where(t -> t.getIntValue("parentId") == parentId), req));
        });

        // MusicThreeActivity: the songs of one song list; a song list that is gone answers an error
        r.post(com.lannetix.api.ApiPaths.MUSIC_LIST, req -> {
            int typeId = req.i("typeId", 0);
            if (s.table("musicTypes").get(typeId) == null) {
                return Resp.b(ERROR, "该歌单不存在", null);
            }
            long me = me(req);
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject m : s.table("musics").where(m -> m.getIntValue("typeId") == typeId)) {
                out.add(song(m, me));
            }
            return Resp.b(0, "", pageB(out, req));
        });

        // MusicSearch, MusicSearchActivity: songs whose title or singer contains the name; an empty name finds none
        r.post(com.lannetix.api.ApiPaths.SEARCH_MUSIC, req -> {
            String name = req.p("name", "").trim();
            long me = me(req);
            List<JSONObject> out = new ArrayList<>();
            if (!name.isEmpty()) {
                for (JSONObject m : s.table("musics").all()) {
                    if (String.valueOf(m.getString("name")).contains(name) || String.valueOf(m.getString("artistUser")).contains(name)) {
                        out.add(song(m, me));
                    }
                }
            }
            return Resp.b(0, "", pageB(out, req));
        });

        // MyMusicFragment: the songs the user liked, newest first
        r.post(com.lannetix.api.ApiPaths.MY_MUSIC_LIST, req -> {
            long me = me(req);
            if (me == 0) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            List<JSONObject> mine = s.table("musicCollections").where(c -> c.getLongValue("userId") == me);
            List<JSONObject> out = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0; i--) {
                JSONObject m = s.table("musics").get(mine.get(i).getLongValue("mid"));
                if (m != null) {
                    out.add(song(m, me));
                }
            }
            return Resp.b(0, "", pageB(out, req));
        });

        // activity.MusicPlayActivity: the song with flag 1 when the user liked it
        r.post(com.lannetix.api.ApiPaths.LIKE_STATUS, req -> {
            JSONObject m = s.table("musics").get(req.i("mid", 0));
            return m == null ? Resp.b(ERROR, "该歌曲不存在", null) : Resp.b(0, "", song(m, me(req)));
        });

        // activity.MusicPlayActivity likes (type 1), MyMusicFragment cancels (type 2)
        Handler like = req -> {
            long me = me(req);
            if (me == 0) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            int mid = req.i("musicId", 0);
            JSONObject m = s.table("musics").get(mid);
            if (m == null) {
                return Resp.b(ERROR, "该歌曲不存在", null);
            }
            JSONObject had = collection(mid, me);
            if (req.i("type", 1) == 2) {
                if (had != null) {
                    s.table("musicCollections").remove(had.getLongValue("mcId"));
                    m.put("collectionNo", Math.max(0, m.getIntValue("collectionNo") - 1));
                }
                return Resp.b(0, "取消成功", null);
            }
            if (had == null) {
                JSONObject c = new JSONObject(true);
                c.put("mid", mid);
                c.put("userId", me);
                s.table("musicCollections").insert("mcId", c);
                m.put("collectionNo", m.getIntValue("collectionNo") + 1);
            }
            return Resp.b(0, "点赞成功", null);
        };
        r.post(com.lannetix.api.ApiPaths.LIKE_MUSIC, like);
        r.post(com.lannetix.api.ApiPaths.CANCEL_MUSIC, like);

        // activity.MusicPlayActivity: a download was started
        r.post(com.lannetix.api.ApiPaths.DOWNLOAD_MUSIC, req -> {
            int mid = req.i("id", 0);
            JSONObject m = s.table("musics").get(mid);
            if (m == null) {
                return Resp.b(ERROR, "该歌曲不存在", null);
            }
            m.put("downloadNo", m.getIntValue("downloadNo") + 1);
            JSONObject d = new JSONObject(true);
            d.put("mid", mid);
            d.put("userId", me(req));
            s.table("musicDownloads").insert("mdId", d);
            return Resp.b(0, "成功", null);
        });
    }

    /** The user the request acts for: its "userId" parameter, else its session; 0 for nobody. */
    private long me(Req req) {
        if (req.has("userId") && req.i("userId", 0) > 0) {
            return req.i("userId", 0);
        }
        JSONObject u = s.user(req);
        return u == null ? 0 : u.getLongValue("userId");
    }

    private JSONObject collection(long mid, long userId) {
        return s.table("musicCollections").first(c -> c.getLongValue("mid") == mid && c.getLongValue("userId") == userId);
    }

    private JSONObject song(JSONObject m, long me) {
        JSONObject v = new JSONObject(true);
        v.putAll(m);
        v.put("flag", me != 0 && collection(m.getLongValue("dmId"), me) != null ? 1 : 0);
        return v;
    }

    private static <T> List<T> page(List<T> list, Req req) {
        int rows = Math.max(1, req.i("rows", 10));
        int from = Math.min(list.size(), (Math.max(1, req.i("page", 1)) - 1) * rows);
        return new ArrayList<>(list.subList(from, Math.min(list.size(), from + rows)));
    }

    /** A B-convention page: the rows of page currentPage (from 1) of pageSize, with the totals. */
    private static JSONObject pageB(List<JSONObject> list, Req req) {
        int size = Math.max(1, req.i("pageSize", 10));
        int from = Math.min(list.size(), (Math.max(1, req.i("currentPage", 1)) - 1) * size);
        JSONObject data = new JSONObject(true);
        data.put("currentPage", Math.max(1, req.i("currentPage", 1)));
        data.put("pageSize", size);
        data.put("totalCount", list.size());
        data.put("totalPage", (list.size() + size - 1) / size);
        data.put("content", new ArrayList<>(list.subList(from, Math.min(list.size(), from + size))));
        return data;
    }
}
