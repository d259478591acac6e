// Backend stand-in: the mine tab: profile edits, points (daily sign-in, log, monthly bill,
// level), video collections, feedback and "about us";
// convention C unless noted.
// Tables: users (LoginRoutes'; currScore totalScore lastSignDay), "scoreLogs" (slId userId score
// typeName matterName createTime "yyyy-MM-dd HH:mm:ss"), "levels" (name typeName minScore; a user's
// level is the highest minScore reached by totalScore), "videoCollections" (vcId userId vId
// createTime; the video's fields come from HomeRoutes' "videos"), "feedbacks" (fbId userId content
// createTime), "aboutUs" (imgurl explain weibo wxpublic), "shareOuts" (userId shareFromType shareFromId
// shareToFlag createTime), "shareScores" (shareFromType score: the points the first share of a thing of
// that kind earns, set by whoever runs the stand-in, as the admin would).
package backend;

import com.alibaba.fastjson.JSONObject;
import com.lannetix.config.ContentUrls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public final class MineRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;
    /** Points of the daily sign-in (userScoreinfo/toDayAddScore). */
    static final int SIGN_SCORE = 5;
    static final String[] EDITABLE = {"nickname", "userName", "birthday", "sex", "proId", "cityId", "areaId",
            "proName", "cityName", "areaName", "streetId", "streetName", "address", "sign", "picUrl"};

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        // PersonalDateActivity: the user's own profile (the JSON body is the app's UserInfo)
        r.put("userinfo/edit", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            if (req.has("nickname") && req.p("nickname").trim().isEmpty()) {
                return Resp.cErr(ERROR, "昵称不能为空");
            }
            for (String field : EDITABLE) {
                if (req.params.containsKey(field)) {
                    user.put(field, req.p(field));
                }
            }
            return Resp.c("修改成功", null);
        });

        // MyIntegralActivity: the first call of a day is the day's sign-in and adds SIGN_SCORE
        // points once; later calls that day add nothing and answer the day's points as they are
        r.get("userScoreinfo/toDayAddScore", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
            synchronized (user) {
                if (!today.equals(user.getString("lastSignDay"))) {
                    user.put("lastSignDay", today);
                    addScore(s, user, SIGN_SCORE, "签到", "每日签到");
                }
            }
            int todayScore = 0;
            for (JSONObject log : logs(s, user)) {
                if (log.getString("createTime").startsWith(today) && log.getIntValue("score") > 0) {
                    todayScore += log.getIntValue("score");
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("todayScore", todayScore);
            out.put("currScore", user.getIntValue("currScore"));
            return Resp.c(out);
        });

        // MyIntegralLogActivity: the user's points records, newest first, page/rows
        r.get("userScoreinfo/findByList", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            return Resp.c(page(logs(s, user), req.i("page", 1), req.i("rows", 15)));
        });

        // MonthlyBillActivity: flag 1 = income, 2 = spending; the six months up to "end" (yyyy-MM)
        // with their totals, and that month's totals by type
        r.get("userScoreinfo/findHalfYear", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            String end = req.p("end", new SimpleDateFormat("yyyy-MM").format(new Date()));
            if (!end.matches("\\d{4}-\\d{2}")) {
                return Resp.cErr(ERROR, "日期格式错误");
            }
            boolean income = !"2".equals(req.p("flag"));
            int year = Integer.parseInt(end.substring(0, 4));
            int month = Integer.parseInt(end.substring(5, 7));
            List<JSONObject> scoreList = new ArrayList<>();
            for (int i = 5; i >= 0; i--) {
                int m = month - i, y = year;
                while (m <= 0) {
                    m += 12;
                    y--;
                }
                JSONObject row = new JSONObject(true);
                row.put("months", String.format("%04d-%02d", y, m));
                row.put("score", 0);
                scoreList.add(row);
            }
            JSONObject byType = new JSONObject(true);
            int total = 0;
            for (JSONObject log : logs(s, user)) {
                int score = log.getIntValue("score");
                if (score == 0 || (score > 0) != income) {
                    continue;
                }
                String months = log.getString("createTime").substring(0, 7);
                for (JSONObject row : scoreList) {
                    if (row.getString("months").equals(months)) {
                        row.put("score", row.getIntValue("score") + Math.abs(score));
                    }
                }
                if (months.equals(end)) {
                    total += Math.abs(score);
                    String type = log.getString("typeName");
                    byType.put(type, byType.getIntValue(type) + Math.abs(score));
                }
            }
            List<JSONObject> list = new ArrayList<>();
            for (String type : byType.keySet()) {
                JSONObject item = new JSONObject(true);
                item.put("typeName", type);
                item.put("score", byType.getIntValue(type));
                list.add(item);
            }
            JSONObject monthsMap = new JSONObject(true);
            monthsMap.put("totalScore", total);
            monthsMap.put("list", list);
            JSONObject out = new JSONObject(true);
            out.put("scoreList", scoreList);
            out.put("monthsMap", monthsMap);
            return Resp.c(out);
        });

        // MyLevelActivity: the level reached by totalScore, the next one and the way there in percent
        r.get("userScoreinfo/userLevel", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> levels = s.table("levels").all();
            levels.sort((a, b) -> Integer.compare(a.getIntValue("minScore"), b.getIntValue("minScore")));
            int totalScore = user.getIntValue("totalScore");
            JSONObject curr = null, next = null;
            for (JSONObject level : levels) {
                if (level.getIntValue("minScore") <= totalScore) {
                    curr = level;
                } else if (next == null) {
                    next = level;
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("levelCurrName", curr == null ? null : curr.getString("name"));
            out.put("levelCurrTypeName", curr == null ? null : curr.getString("typeName"));
            out.put("levelNextName", next == null ? null : next.getString("name"));
            int from = curr == null ? 0 : curr.getIntValue("minScore");
            out.put("percent", next == null ? 100.0
                    : 100.0 * (totalScore - from) / (next.getIntValue("minScore") - from));
            return Resp.c(out);
        });

        // CollectVideoFragment: the user's collected videos (CollectVideoBean), newest first
        r.get(ContentUrls.videoCollectionFindPagePath, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long userId = user.getLongValue("userId");
            List<JSONObject> rows = new ArrayList<>();
            List<JSONObject> mine = s.table("videoCollections").where(c -> c.getLongValue("userId") == userId);
            Collections.reverse(mine);
            for (JSONObject c : mine) {
                JSONObject video = s.table("videos").first(v -> v.getLongValue("vId") == c.getLongValue("vId"));
                if (video != null) {
                    JSONObject row = new JSONObject(true);
                    row.putAll(video);
                    row.put("collection", 1);
                    rows.add(row);
                }
            }
            JSONObject out = new JSONObject(true);
            out.put("data", page(rows, req.i("page", 1), req.i("rows", 10)));
            return Resp.c(out);
        });

        // CollectVideoFragment: uncollects the video {vId}
        r.delete(ContentUrls.videoCollectionDeletePath + "/{vId}", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long userId = user.getLongValue("userId");
            String vId = req.var("vId");
            JSONObject c = s.table("videoCollections").first(x -> x.getLongValue("userId") == userId
                    && String.valueOf(x.getLongValue("vId")).equals(vId));
            if (c == null) {
                return Resp.cErr(ERROR, "未收藏该视频");
            }
            s.table("videoCollections").remove(c.getLongValue("vcId"));
            return Resp.c("取消成功", null);
        });

        // SuggestActivity
        // a share to another platform or an in-app friend (UmengShareUtil, ShareInnerDialog and the other
        // share helpers): the first share of a thing earns the points of its kind (shareFromType)
        r.post("shareOuts/shareOutsToSurface", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            int type = req.i("shareFromType", 0);
            String from = req.p("shareFromId", "");
            boolean first = s.table("shareOuts").first(o -> o.getLongValue("userId") == user.getLongValue("userId")
                    && o.getIntValue("shareFromType") == type && from.equals(o.getString("shareFromId"))) == null;
            JSONObject out = new JSONObject(true);
            out.put("userId", user.getLongValue("userId"));
            out.put("shareFromType", type);
            out.put("shareFromId", from);
            out.put("shareToFlag", req.p("shareToFlag"));
            out.put("createTime", now());
            s.table("shareOuts").insert("id", out);
            JSONObject rule = s.table("shareScores").first(x -> x.getIntValue("shareFromType") == type);
            if (first && rule != null && rule.getIntValue("score") > 0) {
                addScore(s, user, rule.getIntValue("score"), "分享", "分享得积分");
            }
            return Resp.c("分享成功", null);
        });

        r.post("feedback/saveFeedback", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            String content = req.p("content", "").trim();
            if (content.isEmpty()) {
                return Resp.cErr(ERROR, "反馈不能为空");
            }
            JSONObject fb = new JSONObject(true);
            fb.put("userId", user.getLongValue("userId"));
            fb.put("content", content);
            fb.put("createTime", now());
            s.table("feedbacks").insert("fbId", fb);
            return Resp.c("发送成功", null);
        });

        // AboutActivity
        r.get("aboutUs/findAboutUs", req -> {
            List<JSONObject> about = s.table("aboutUs").all();
            return about.isEmpty() ? Resp.cErr(ERROR, "暂无信息") : Resp.c(about.get(0));
        });
    }

    /** Adds a points record for the user and the points to currScore (and, when earned, totalScore). */
    static void addScore(Store s, JSONObject user, int score, String typeName, String matterName) {
        JSONObject log = new JSONObject(true);
        log.put("userId", user.getLongValue("userId"));
        log.put("score", score);
        log.put("typeName", typeName);
        log.put("matterName", matterName);
        log.put("createTime", now());
        s.table("scoreLogs").insert("slId", log);
        user.put("currScore", user.getIntValue("currScore") + score);
        if (score > 0) {
            user.put("totalScore", user.getIntValue("totalScore") + score);
        }
    }

    /** The user's points records, newest first. */
    static List<JSONObject> logs(Store s, JSONObject user) {
        long userId = user.getLongValue("userId");
        List<JSONObject> logs = s.table("scoreLogs").where(l -> l.getLongValue("userId") == userId);
        Collections.reverse(logs);
        return logs;
    }

    static <T> List<T> page(List<T> rows, int page, int size) {
        int from = Math.max(0, (page - 1) * size);
        return from >= rows.size() ? new ArrayList<>() : new ArrayList<>(rows.subList(from, Math.min(rows.size(), from + size)));
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }
}
