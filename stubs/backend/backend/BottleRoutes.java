// Backend stand-in: drift bottle, shake and the blessing box, convention C.
// Drift bottle: a user has MAX_PICKS picks; one comes back every PICK_INTERVAL minutes while below
// that, and more can be bought with points (PICK_PRICE). A pick takes a bottle another user threw
// and that this user has not picked yet (each throw of count n can be picked n times); with none
// left it takes the next unclaimed reward of "driftRewards", else it finds nothing (a starfish).
// Shake: a shake matches another user who shook within SHAKE_WINDOW ms (result "3"); else it takes
// the next unclaimed prize of "shakePrizes" (points are credited at once; coupons and red packets
// are claimed through shake/response: a red packet's redPackageNumber, in yuan, goes into the wallet
// (PurseRoutes.move), a coupon becomes the user's "shopTickets" row); else nothing ("5").
// Blessing box: the user's boxes of HomeRoutes' "luckBoxes"; opening one records its prize, and a points box (type 2) credits its scoreNumber. A prize of type 6 is a
// blessing card (cardType 1 福, 2 禄, 3 寿, 4 喜, 5 财); the user's cards are those won, given to the user and composed
// (6 五福, from one of each of the five), less those given away.
// Tables: "driftUsers" (userId canUse lastGetTimeMillis), "driftBottles" (bottleId userId context
// isText count pickedBy[] createTime), "driftRewards" (resultType scoreNumber ticketTitle
// ticketDescription productId redEnvelope redPackageDesc claimedBy), "shakes" (shakeId userId lat
// lon time result{ShakeDataBean} answered), "shakePrizes" (resultType scoreNumber ticketId[shopGoods sid]
// ticketName ticketImg ticketEndTime ticketDescription price[coupon yuan] redPackageNumber claimedBy), "shakeActives" (one row:
// ShakeEventCountDownData), "luckBoxes" (id userId opened type img describes scoreNumber cardType), "luckAwards" (id
// userId type describes time cardType), "cardRecords" (id userId cardType giveUserId type: 2 asked, 3 given, 4 composed).
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class BottleRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;
    static final int MAX_PICKS = 10;
    static final int PICK_INTERVAL = 30;
    static final int PICK_PRICE = 20;
    static final long SHAKE_WINDOW = 10000;

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        // ---- drift bottle ----
        r.get("drift/user/detail", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject picks = picks(s, user);
            JSONObject out = new JSONObject(true);
            out.put("canUse", picks.getIntValue("canUse"));
            out.put("interval", PICK_INTERVAL);
            out.put("lastGetTimeMillis", picks.getLongValue("lastGetTimeMillis"));
            out.put("maxTimes", MAX_PICKS);
            return Resp.c(out);
        });

        r.get("drift/price", req -> Resp.c(json("value", String.valueOf(PICK_PRICE))));

        r.get("drift/buyTimes", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            if (user.getIntValue("currScore") < PICK_PRICE) {
                return Resp.cErr(ERROR, "积分不足");
            }
            MineRoutes.addScore(s, user, -PICK_PRICE, "漂流瓶", "购买捡瓶子次数");
            JSONObject picks = picks(s, user);
            picks.put("canUse", picks.getIntValue("canUse") + 1);
            return Resp.c("购买成功", null);
        });

        // DriftBottleView: a voice bottle's recording; answers the stored files' addresses
        r.put("drift/easemobFiles", req -> {
            if (s.user(req) == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            Req.Upload file = req.files.get("files");
            if (file == null) {
                return Resp.cErr(ERROR, "文件为空");
            }
            List<String> list = new ArrayList<>();
            list.add(s.fileUrl(s.saveFile(null, file.fileName, file.contentType, file.bytes)));
            return Resp.c(json("list", list));
        });

        // DriftBottleActivity: count bottles with the text (isText 1) or the voice's address (0)
        r.post("drift/throw", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            String context = req.p("context", "");
            if (context.trim().isEmpty()) {
                return Resp.cErr(ERROR, "瓶子内容不能为空");
            }
            JSONObject bottle = new JSONObject(true);
            bottle.put("userId", user.getLongValue("userId"));
            bottle.put("context", context);
            bottle.put("isText", req.i("isText", 1));
            bottle.put("count", Math.max(1, req.i("count", 1)));
            bottle.put("pickedBy", new JSONArray());
            bottle.put("createTime", System.currentTimeMillis());
            s.table("driftBottles").insert("bottleId", bottle);
            return Resp.c("扔出成功", null);
        });

        r.get("drift/pick", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject picks = picks(s, user);
            int canUse = picks.getIntValue("canUse");
            if (canUse <= 0) {
                return Resp.cErr(ERROR, "今日捡瓶子次数已用完");
            }
            if (canUse >= MAX_PICKS) {
                picks.put("lastGetTimeMillis", System.currentTimeMillis());
            }
            picks.put("canUse", canUse - 1);
            long userId = user.getLongValue("userId");
            JSONObject result = new JSONObject(true);
            JSONObject bottle = s.table("driftBottles").first(b -> b.getLongValue("userId") != userId
                    && b.getJSONArray("pickedBy").size() < b.getIntValue("count")
                    && !b.getJSONArray("pickedBy").contains(userId));
            if (bottle != null) {
                bottle.getJSONArray("pickedBy").add(userId);
                JSONObject thrower = s.users().get(bottle.getLongValue("userId"));
                result.put("resultType", 2);
                result.put("bottleId", bottle.getString("bottleId"));
                result.put("bottleUserId", bottle.getLongValue("userId"));
                result.put("context", bottle.getString("context"));
                result.put("isText", bottle.getIntValue("isText"));
                if (thrower != null) {
                    result.put("sex", thrower.getIntValue("sex"));
                    result.put("sign", thrower.getString("sign"));
                    result.put("photo", thrower.getString("picUrl"));
                    result.put("provinceName", thrower.getString("proName"));
                    result.put("cityName", thrower.getString("cityName"));
                }
                return Resp.c(result);
            }
            JSONObject reward = s.table("driftRewards").first(w -> !w.containsKey("claimedBy"));
            if (reward != null) {
                reward.put("claimedBy", userId);
                result.putAll(reward);
                result.remove("claimedBy");
                result.put("resultId", reward.getString("id"));
                if (reward.getIntValue("resultType") == 1) {
                    MineRoutes.addScore(s, user, reward.getIntValue("scoreNumber"), "漂流瓶", "捡到积分");
                }
                return Resp.c(result);
            }
            result.put("resultType", 4);
            return Resp.c(result);
        });

        // ---- shake ----
        r.get("shake", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long userId = user.getLongValue("userId");
            long now = System.currentTimeMillis();
            JSONObject shake = new JSONObject(true);
            shake.put("userId", userId);
            shake.put("lat", req.p("lat"));
            shake.put("lon", req.p("lon"));
            shake.put("time", now);
            shake.put("result", shakeResult(s, user, now));
            s.table("shakes").insert("shakeId", shake);
            return Resp.c(json("value", shake.getString("shakeId")));
        });

        r.get("shake/{id}", req -> {
            JSONObject shake = ownShake(s, req);
            return shake == null ? Resp.cErr(ERROR, "没有这次摇一摇") : Resp.c(shake.getJSONObject("result"));
        });

        // claim (needGet 1) or close (0) a coupon or red packet the shake found
        r.post("shake/response/{id}/{needGet}", req -> {
            JSONObject shake = ownShake(s, req);
            if (shake == null) {
                return Resp.cErr(ERROR, "没有这次摇一摇");
            }
            JSONObject result = shake.getJSONObject("result");
            if (result.getIntValue("needGet") != 1) {
                return Resp.cErr(ERROR, "无需领取");
            }
            result.put("needGet", 0);
            boolean get = "1".equals(req.var("needGet"));
            shake.put("answered", get ? "got" : "closed");
            JSONObject user = s.user(req);
            if (get && "4".equals(result.getString("resultType"))) {
                PurseRoutes.move(s, PurseRoutes.wallet(s, user), Math.round(result.getDoubleValue("redPackageNumber") * 100),
                        4, "摇一摇红包", shake.getLongValue("shakeId"));
            } else if (get && "2".equals(result.getString("resultType"))) {
                JSONObject ticket = new JSONObject(true);
                ticket.put("uid", user.getLongValue("userId"));
                ticket.put("goodsid", result.getIntValue("ticketId"));
                ticket.put("price", result.getIntValue("price"));
                ticket.put("bottleImg", result.getString("ticketImg"));
                ticket.put("startTime", MineRoutes.now());
                ticket.put("endTime", result.getString("ticketEndTime"));
                ticket.put("status", 1);
                s.table("shopTickets").insert("did", ticket);
            }
            return Resp.c(json("value", "1"));
        });

        r.get("shake/active", req -> {
            JSONObject active = s.table("shakeActives").first(a -> true);
            if (active == null) {
                active = new JSONObject(true);
                active.put("remainTimes", 0);
                active.put("remainDuringTime", 0);
            }
            JSONObject out = new JSONObject(true);
            out.putAll(active);
            out.put("systemTime", System.currentTimeMillis());
            return Resp.c(out);
        });

        // ShakeRockHistoryActivity: the user's shakes that found something, newest first
        r.get("shake/results", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long userId = user.getLongValue("userId");
            List<JSONObject> mine = s.table("shakes").where(x -> x.getLongValue("userId") == userId
                    && !"5".equals(x.getJSONObject("result").getString("resultType")));
            Collections.reverse(mine);
            return Resp.c(offsetPage(mine, req, x -> {
                JSONObject row = new JSONObject(true);
                row.putAll(x.getJSONObject("result"));
                row.put("getTime", MineRoutes.now());
                return row;
            }));
        });

        r.delete("shake/clear", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            for (JSONObject x : s.table("shakes").where(x -> x.getLongValue("userId") == user.getLongValue("userId"))) {
                s.table("shakes").remove(x.getLongValue("shakeId"));
            }
            return Resp.c("已清空", null);
        });

        // ---- blessing box ----
        r.get("luck/boxList", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            long userId = user.getLongValue("userId");
            return Resp.c(offsetPage(s.table("luckBoxes").where(b -> b.getLongValue("userId") == userId
                    && !b.getBooleanValue("opened")), req, b -> {
                JSONObject row = new JSONObject(true);
                row.put("id", b.getLongValue("id"));
                row.put("type", b.getIntValue("type"));
                return row;
            }));
        });

        r.get("luck/openBox", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject box = s.table("luckBoxes").get(req.i("id", 0));
            if (box == null || box.getLongValue("userId") != user.getLongValue("userId")) {
                return Resp.cErr(ERROR, "宝箱不存在");
            }
            if (box.getBooleanValue("opened")) {
                return Resp.cErr(ERROR, "宝箱已打开");
            }
            box.put("opened", true);
            JSONObject award = new JSONObject(true);
            award.put("userId", user.getLongValue("userId"));
            award.put("type", box.getIntValue("type"));
            award.put("describes", box.getString("describes"));
            award.put("cardType", box.getString("cardType"));
            award.put("time", System.currentTimeMillis());
            s.table("luckAwards").insert("id", award);
            if (box.getIntValue("type") == 2) {
                MineRoutes.addScore(s, user, box.getIntValue("scoreNumber"), "福箱", "开福箱得积分");
            }
            JSONObject out = new JSONObject(true);
            out.put("id", award.getLongValue("id"));
            out.put("type", box.getIntValue("type"));
            out.put("img", box.getString("img"));
            out.put("describes", box.getString("describes"));
            return Resp.c(out);
        });

        // MyBoxRecordActivity: what the user's boxes held, newest first
        r.get("luck/awardList", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> mine = s.table("luckAwards").where(a -> a.getLongValue("userId") == user.getLongValue("userId"));
            Collections.reverse(mine);
            return Resp.c(offsetPage(mine, req, a -> a));
        });

        r.post("luck/createCardRecord", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject record = new JSONObject(true);
            record.put("userId", user.getLongValue("userId"));
            record.put("cardType", req.p("cardType"));
            record.put("giveUserId", req.p("giveUserId"));
            record.put("type", req.i("type", 1));
            s.table("cardRecords").insert("id", record);
            return Resp.c(json("value", record.getString("id")));
        });

        // MyBlessingActivity: the number of each card; status 1 while the user takes part in the blessing box
        r.get("luck/cardList", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONArray list = new JSONArray();
            for (int type = 1; type <= 6; type++) {
                JSONObject card = new JSONObject(true);
                card.put("cardType", type);
                card.put("number", cards(s, user.getLongValue("userId"), String.valueOf(type)));
                list.add(card);
            }
            JSONObject out = new JSONObject(true);
            out.put("status", s.table("luckBoxes").first(b -> b.getLongValue("userId") == user.getLongValue("userId")) == null ? 0 : 1);
            out.put("list", list);
            return Resp.c(out);
        });

        r.post("luck/composeCard", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            for (int type = 1; type <= 5; type++) {
                if (cards(s, user.getLongValue("userId"), String.valueOf(type)) <= 0) {
                    return Resp.cErr(ERROR, "集齐五张福卡才能合成五福");
                }
            }
            JSONObject record = new JSONObject(true);
            record.put("userId", user.getLongValue("userId"));
            record.put("cardType", "6");
            record.put("type", 4);
            s.table("cardRecords").insert("id", record);
            return Resp.c("合成成功", null);
        });
    }

    /** The user's cards of one type: won in boxes, given to the user and composed, less those the user gave; composing takes one of each of 1-5. */
    static int cards(Store s, long userId, String cardType) {
        int n = s.table("luckAwards").where(a -> a.getLongValue("userId") == userId && a.getIntValue("type") == 6
                && cardType.equals(a.getString("cardType"))).size();
        for (JSONObject r : s.table("cardRecords").where(r -> cardType.equals(r.getString("cardType")) || r.getIntValue("type") == 4)) {
            boolean mine = r.getLongValue("userId") == userId;
            if (r.getIntValue("type") == 3) {
                n += (String.valueOf(userId).equals(r.getString("giveUserId")) ? 1 : 0) - (mine ? 1 : 0);
            } else if (r.getIntValue("type") == 4 && mine) {
                n += cardType.equals(r.getString("cardType")) ? 1 : -1;
            }
        }
        return n;
    }

    /** The user's picks, with those that came back since the last pick added. */
    static JSONObject picks(Store s, JSONObject user) {
        long userId = user.getLongValue("userId");
        JSONObject picks = s.table("driftUsers").first(p -> p.getLongValue("userId") == userId);
        if (picks == null) {
            picks = new JSONObject(true);
            picks.put("userId", userId);
            picks.put("canUse", MAX_PICKS);
            picks.put("lastGetTimeMillis", 0L);
            s.table("driftUsers").insert("id", picks);
        }
        long interval = PICK_INTERVAL * 60000L;
        long last = picks.getLongValue("lastGetTimeMillis");
        int canUse = picks.getIntValue("canUse");
        if (canUse < MAX_PICKS && last > 0) {
            long back = (System.currentTimeMillis() - last) / interval;
            if (back > 0) {
                picks.put("canUse", (int) Math.min(MAX_PICKS, canUse + back));
                picks.put("lastGetTimeMillis", last + back * interval);
            }
        }
        return picks;
    }

    /** What a shake finds (ShakeDataBean). */
    static JSONObject shakeResult(Store s, JSONObject user, long now) {
        long userId = user.getLongValue("userId");
        JSONObject result = new JSONObject(true);
        result.put("inActive", 0);
        result.put("needGet", 0);
        JSONObject other = null;
        for (JSONObject x : s.table("shakes").all()) {
            if (x.getLongValue("userId") != userId && now - x.getLongValue("time") <= SHAKE_WINDOW) {
                other = x;
            }
        }
        JSONObject otherUser = other == null ? null : s.users().get(other.getLongValue("userId"));
        if (otherUser != null) {
            result.put("resultType", "3");
            result.put("userId", otherUser.getLongValue("userId"));
            result.put("nickname", otherUser.getString("nickname"));
            result.put("photo", otherUser.getString("picUrl"));
            result.put("sex", otherUser.getIntValue("sex") == 2 ? "女" : "男");
            result.put("sign", otherUser.getString("sign"));
            return result;
        }
        JSONObject prize = s.table("shakePrizes").first(p -> !p.containsKey("claimedBy"));
        if (prize == null) {
            result.put("resultType", "5");
            return result;
        }
        prize.put("claimedBy", userId);
        result.putAll(prize);
        result.remove("claimedBy");
        result.remove("id");
        if ("1".equals(prize.getString("resultType"))) {
            MineRoutes.addScore(s, user, prize.getIntValue("scoreNumber"), "摇一摇", "摇到积分");
        } else {
            result.put("needGet", 1);
        }
        return result;
    }

    static JSONObject ownShake(Store s, Req req) {
        JSONObject user = s.user(req);
        JSONObject shake = user == null ? null : s.table("shakes").get(parseId(req.var("id")));
        return shake == null || shake.getLongValue("userId") != user.getLongValue("userId") ? null : shake;
    }

    static int parseId(String id) {
        try {
            return Integer.parseInt(id);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** {offset, list} from the request's offset and size; offset is then the next page's, 0 at the end. */
    static JSONObject offsetPage(List<JSONObject> rows, Req req, java.util.function.Function<JSONObject, JSONObject> view) {
        int offset = Math.max(0, req.i("offset", 0));
        int size = Math.max(1, req.i("size", 10));
        List<JSONObject> list = new ArrayList<>();
        for (int i = offset; i < Math.min(rows.size(), offset + size); i++) {
            list.add(view.apply(rows.get(i)));
        }
        JSONObject page = new JSONObject(true);
        page.put("offset", offset + size < rows.size() ? offset + size : 0);
        page.put("list", list);
        return page;
    }

    static JSONObject json(String key, Object value) {
        JSONObject o = new JSONObject(true);
        o.put(key, value);
        return o;
    }
}
