// Backend stand-in: the home shell (update check, home ad, share cards, system properties, home
// message, promotion dialog and its WeChat binding, mall purchase messages, shake background), the home feed (banners,
// feature classes, video tabs and lists, notices, weather, blessing boxes) and search (videos,
// dance troupes, schools), convention C.
// Tables: "videos" (vId name videoUrl imgUrl label masterName masterImgUrl playNo tabId ad adType adUrl objectId),
// "videoTabs" (vTId name pid), "banners" (positionType imgUrl littleImgUrl linkType linkId linkUrl videoUrl
// musicId musicUrl), "featureClasses" (c_id name remark img tag is_login), "notices" (id content),
// "weather" (area temperature weatherPic), "homeAds" (adType type isSkip url functionUrl productId),
// "shareCards" (id imgPath titleSuffix), "appVersions" (appVersionCode onlineVersionCode content type appUrl
// androidMd5), "systemProperties" (one row), "homeMessages" (userId content updateTime read),
// "promotions" (userId type img url), "buyProductMsgs" (productId productName productImage userName
// placeOrderTime isDisplay type), "shakeBackgrounds" (channel top down mainFigure resultFigure),
// "luckBoxes" (userId opened), "dances" (did name ... lat lng), "schools" (sid title imgUrl hot),
// "musicTypes" (did name imgUrl backgroundUrl parentId), users (LoginRoutes'; wechatOpenid wechatNickname wechatPic).
package backend;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.config.ContentUrls;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

public final class HomeRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;
    static final int PAGE_SIZE = 10;

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        // HomeActivity: update check; the newest version is answered, the app compares versionCode
        r.get("system/findOnlineUpdate", req -> {
            JSONObject newest = null;
            for (JSONObject v : s.table("appVersions").all()) {
                if (newest == null || v.getIntValue("appVersionCode") > newest.getIntValue("appVersionCode")) {
                    newest = v;
                }
            }
            return Resp.c(newest);
        });

        // HomeActivity: the home ad dialog (adType 8, limit 1)
        r.get(ContentUrls.newadPagePath, req -> {
            int adType = req.i("adType", 0);
            int limit = req.i("limit", Integer.MAX_VALUE);
            List<JSONObject> ads = s.table("homeAds").where(a -> a.getIntValue("adType") == adType);
            JSONObject page = new JSONObject(true);
            page.put("data", ads.subList(0, Math.min(limit, ads.size())));
            return Resp.c(page);
        });

        r.get(ContentUrls.findShareCardPath, req -> Resp.c(s.table("shareCards").all()));

        r.get(ContentUrls.systemPropertiesPath, req -> {
            List<JSONObject> rows = s.table("systemProperties").all();
            return Resp.c(rows.isEmpty() ? new JSONObject() : rows.get(0));
        });

        r.get("shake/background", req -> {
            int channel = req.i("channel", 0);
            JSONObject bg = s.table("shakeBackgrounds").first(b -> b.getIntValue("channel") == channel);
            return bg == null ? Resp.cErr(ERROR, "暂无背景") : Resp.c(bg);
        });

        // HomeActivity: the newest home message for the user and how many are unread
        r.get("message/findMessageHomepage", req -> {
            JSONObject user = s.user(req);
            long userId = user == null ? -1 : user.getLongValue("userId");
            List<JSONObject> mine = s.table("homeMessages").where(m -> !m.containsKey("userId") || m.getLongValue("userId") == userId);
            if (mine.isEmpty()) {
                return Resp.c(null);
            }
            mine.sort(Comparator.comparingLong(m -> m.getLongValue("updateTime")));
            JSONObject last = mine.get(mine.size() - 1);
            int unread = 0;
            for (JSONObject m : mine) {
                if (!m.getBooleanValue("read")) {
                    unread++;
                }
            }
            JSONObject home = new JSONObject(true);
            home.put("content", last.getString("content"));
            home.put("updateTime", last.getLongValue("updateTime"));
            home.put("unreadNum", unread);
            return Resp.c(home);
        });

        // HomeActivity: type 1 points gift, 2 invitation code, 0 nothing
        r.get("userpromote/indexRedShow", req -> {
            JSONObject user = s.user(req);
            JSONObject promo = user == null ? null : s.table("promotions").first(p -> p.getLongValue("userId") == user.getLongValue("userId"));
            JSONObject show = new JSONObject(true);
            show.put("type", promo == null ? 0 : promo.getIntValue("type"));
            show.put("img", promo == null ? null : promo.getString("img"));
            show.put("url", promo == null ? null : promo.getString("url"));
            return Resp.c(show);
        });

        // InviteRewardDialog (SpreadBindWeChat as JSON): binds the WeChat account the reward's cash goes to
        r.post("userpromote/friendBindingRedWechatCash", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            if (req.p("openId", "").isEmpty()) {
                return Resp.cErr(ERROR, "微信授权信息不全");
            }
            user.put("wechatOpenid", req.p("openId"));
            user.put("wechatNickname", req.p("nickname"));
            user.put("wechatPic", req.p("wechatPic"));
            return Resp.c(null);
        });

        r.get("mall/buyProductMsgNewA", req -> {
            JSONObject msgs = new JSONObject(true);
            msgs.put("data", s.table("buyProductMsgs").all());
            return Resp.c(msgs);
        });

        // HomeFragment: positionType 1 carousel, 2 bulletin, 3 bottom banners
        r.get(ContentUrls.bulletinBanners, req -> {
            int type = req.i("positionType", 1);
            JSONObject banners = new JSONObject(true);
            banners.put("data", s.table("banners").where(b -> b.getIntValue("positionType") == type));
            return Resp.c(banners);
        });

        r.get(ContentUrls.findClassListPath, req -> Resp.c(s.table("featureClasses").all()));

        r.get("notice/find", req -> Resp.c(s.table("notices").all()));

        r.get("weather/find-home-page-Weather", req -> {
            String area = req.p("area", "");
            JSONObject w = s.table("weather").first(x -> area.equals(x.getString("area")));
            return w == null ? Resp.cErr(ERROR, "暂无天气") : Resp.c(w);
        });

        r.get("luck/boxNumber", req -> {
            JSONObject user = s.user(req);
            JSONObject box = new JSONObject(true);
            List<JSONObject> boxes = user == null ? new ArrayList<>()
                    : s.table("luckBoxes").where(b -> b.getLongValue("userId") == user.getLongValue("userId"));
            int unopened = 0;
            for (JSONObject b : boxes) {
                if (!b.getBooleanValue("opened")) {
                    unopened++;
                }
            }
            box.put("status", boxes.isEmpty() ? 0 : 1);
            box.put("number", unopened);
            return Resp.c(box);
        });

        // video tabs: top level (pid 0) with their sub-tab count, and the sub-tabs of a tab
        r.get(ContentUrls.videoTabFindAllPath, req -> Resp.c(wrap(tabs(s, 0))));
        r.get("video-tab/find-sub", req -> Resp.c(wrap(tabs(s, req.i("pid", 0)))));

        // videos of a tab and its sub-tabs, page from 1
        r.get(ContentUrls.videoFindPagePath + "/{tabId}", req -> {
            int tabId = Integer.parseInt(req.var("tabId"));
            List<JSONObject> found = s.table("videos").where(v -> inTab(s, v.getIntValue("tabId"), tabId));
            return Resp.c(wrap(page(found, req.i("page", 1) - 1)));
        });

        r.get(ContentUrls.videoFindHotPath, req -> {
            List<JSONObject> all = s.table("videos").where(v -> !v.getBooleanValue("ad"));
            all.sort(Comparator.comparingLong((JSONObject v) -> v.getLongValue("playNo")).reversed());
            return Resp.c(wrap(page(all, 0)));
        });

        // search: the keyword is the last path segment, page from 0
        r.get(ContentUrls.searchVideosPath + "/{keyword}", req -> {
            String kw = req.var("keyword");
            List<JSONObject> found = s.table("videos").where(v -> !v.getBooleanValue("ad") && contains(v.getString("name"), kw));
            return Resp.c(wrap(page(found, req.i("page", 0))));
        });

        r.get(ContentUrls.searchDancesPath + "/{keyword}", req -> {
            String kw = req.var("keyword");
            List<JSONObject> found = s.table("dances").where(d -> contains(d.getString("name"), kw));
            return Resp.c(wrapRows(page(found, req.i("page", 0))));
        });

        // nearby troupes: nearest first from lat/lng
        r.get(ContentUrls.danceFindNearbyIndexPath, req -> {
            double lat = parse(req.p("lat"));
            double lng = parse(req.p("lng"));
            List<JSONObject> all = s.table("dances").all();
            all.sort(Comparator.comparingDouble(d -> Math.hypot(d.getDoubleValue("lat") - lat, d.getDoubleValue("lng") - lng)));
            return Resp.c(wrapRows(page(all, 0)));
        });

        r.get(ContentUrls.schoolHotTopPath, req -> {
            List<JSONObject> all = s.table("schools").all();
            all.sort(Comparator.comparingLong((JSONObject x) -> x.getLongValue("hot")).reversed());
            int top = req.i("topCount", PAGE_SIZE);
            return Resp.c(wrapRows(all.subList(0, Math.min(top, all.size()))));
        });

        // MusicHomePageActivity: top-level music categories (parentId 0), each with its song lists
        r.get("music/findMusicHomePage", req -> {
            List<JSONObject> out = new ArrayList<>();
            for (JSONObject category : s.table("musicTypes").where(t -> t.getIntValue("parentId") == 0)) {
                JSONObject c = new JSONObject(true);
                c.putAll(category);
                int did = category.getIntValue("did");
                c.put("musicType", s.table("musicTypes").where(t -> t.getIntValue("parentId") == did));
                out.add(c);
            }
            return Resp.c(out);
        });

        r.get(ContentUrls.searchSchoolsPath + "/{keyword}", req -> {
            String kw = req.var("keyword");
            List<JSONObject> found = s.table("schools").where(x -> contains(x.getString("title"), kw));
            return Resp.c(wrapRows(page(found, req.i("page", 0))));
        });
    }

    private static List<JSONObject> tabs(Store s, int pid) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : s.table("videoTabs").where(x -> x.getIntValue("pid") == pid)) {
            JSONObject tab = new JSONObject(true);
            tab.putAll(t);
            int vTId = t.getIntValue("vTId");
            tab.put("subCount", s.table("videoTabs").where(x -> x.getIntValue("pid") == vTId).size());
            out.add(tab);
        }
        return out;
    }

    /** Whether the tab is the wanted one or lies below it. */
    private static boolean inTab(Store s, int tabId, int wanted) {
        for (int id = tabId, depth = 0; id > 0 && depth < 10; depth++) {
            if (id == wanted) {
                return true;
            }
            final int cur = id;
            JSONObject tab = s.table("videoTabs").first(t -> t.getIntValue("vTId") == cur);
            id = tab == null ? 0 : tab.getIntValue("pid");
        }
        return false;
    }

    private static List<JSONObject> page(List<JSONObject> rows, int page) {
        int from = Math.max(page, 0) * PAGE_SIZE;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(from + PAGE_SIZE, rows.size()));
    }

    /** Videos as VideoList.DataBean: the play count as text. */
    private static JSONObject wrap(List<JSONObject> rows) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject row : rows) {
            JSONObject o = new JSONObject(true);
            o.putAll(row);
            if (row.containsKey("playNo")) {
                o.put("playNoStr", String.valueOf(row.getLongValue("playNo")));
            }
            out.add(o);
        }
        return wrapRows(out);
    }

    private static JSONObject wrapRows(List<JSONObject> rows) {
        JSONObject o = new JSONObject(true);
        o.put("data", new ArrayList<>(rows));
        return o;
    }

    private static boolean contains(String text, String keyword) {
        return text != null && keyword != null && !keyword.isEmpty() && text.contains(keyword);
    }

    private static double parse(String s) {
        try {
            return s == null ? 0 : Double.parseDouble(s);
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
