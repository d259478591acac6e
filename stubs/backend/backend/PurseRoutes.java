// Backend stand-in: the wallet, red packets and pay security (the
// ApiUrls.*Url constants, whatever host they name; convention D: header code and body {code,msg,data},
// except where a caller reads a bare entity or text). Money is in cents. Every movement of a balance writes
// a row of the ledger "moneyLogs" (status 1 top-up, 2 withdrawal, 3 red packet sent, 4 red packet received,
// 5 mall order paid (MallRoutes);
// incomeStatus 1 income, 0 expense).
// Tables: "wallets" (userId balance tradePwd patternPwd patternSwitch smsVerified wechatOpenid wechatNickname
// wechatPic), "moneyLogs", "redPackages" (userId type 1 private / 2 normal group / 3 lucky group, toId,
// redMoney quantity unitMoney hasGrabMoney hasGrabQuantity = what is still to be grabbed, status 1 unpaid,
// 2 paid and waiting, 3 all grabbed), "redGrabs" (redPackageId toUserId money message), "wxOrders" (prepayId
// userId money redPackageId paid), "withdrawals" (userId money status), "purseSettings" (one row: redSwitch
// feeRate), "withdrawNotices" (title url), "aidOrders" (mutual aid: userId, money in yuan as the page sends
// it, remark donation guaranteeId prepayId paid).
// WeChat pay: rechargePre only opens an unpaid order; nothing the app can send pays it. The WeChat server's
// payment notice is wechatPaid(prepayId), which only a test calls.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannetix.config.ApiUrls;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Random;
import java.util.UUID;

public final class PurseRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;
    static final int WRONG_PAY_PASSWORD = 10301;
    static final int WRONG_WITHDRAW_PASSWORD = 10302;
    static final int BALANCE_TOO_LOW = 10303;
    static final int NO_PAY_PASSWORD = 10304;
    static final int SAME_PAY_PASSWORD = 10305;
    static final int ALREADY_GRABBED = 10306;

    private static final Random random = new Random();

    /** The route path of an ApiUrls.*Url constant (its path; the host is whatever the server setting names). */
    static String path(String url) {
        return java.net.URI.create(url).getPath();
    }

    static JSONObject wallet(Store s, JSONObject user) {
        long userId = user.getLongValue("userId");
        synchronized (s.table("wallets")) {
            JSONObject w = s.table("wallets").first(r -> r.getLongValue("userId") == userId);
            if (w == null) {
                w = new JSONObject(true);
                w.put("userId", userId);
                w.put("balance", 0L);
                s.table("wallets").insert("walletId", w);
            }
            return w;
        }
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    /** Moves money into (positive) or out of (negative) the wallet and writes the ledger row. */
    static void move(Store s, JSONObject wallet, long money, int status, String operation, long bizId) {
        wallet.put("balance", wallet.getLongValue("balance") + money);
        JSONObject log = new JSONObject(true);
        log.put("userId", wallet.getLongValue("userId"));
        log.put("money", Math.abs(money));
        log.put("incomeStatus", money > 0 ? 1 : 0);
        log.put("status", status);
        log.put("operation", operation);
        log.put("bizId", String.valueOf(bizId));
        log.put("enable", 1);
        log.put("createTime", now());
        log.put("updateTime", log.getString("createTime"));
        s.table("moneyLogs").insert("userMoneyLogId", log);
    }

    static JSONObject setting(Store s) {
        List<JSONObject> rows = s.table("purseSettings").all();
        return rows.isEmpty() ? new JSONObject() : rows.get(0);
    }

    static Resp ok(Object data) {
        return Resp.d(0, Resp.OK_MESSAGE, data);
    }

    static Resp err(int code, String msg) {
        return Resp.d(code, msg, null);
    }

    static JSONObject flag(String name, boolean value) {
        JSONObject o = new JSONObject(true);
        o.put(name, value);
        return o;
    }

    interface UserHandler {
        Resp handle(Req req, JSONObject user, JSONObject wallet) throws Exception;
    }

    static Handler signedIn(Store s, UserHandler h) {
        return req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return err(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject wallet = wallet(s, user);
            synchronized (wallet) {
                return h.handle(req, user, wallet);
            }
        };
    }

    /**
     * The WeChat server's notice that the order of prepayId was paid (a test's own call; the app has no way
     * to it). Tops the wallet up by the order's money; an order made for a red packet then pays that packet.
     */
    public static synchronized void wechatPaid(String prepayId) {
        Store s = BackendServer.store();
        JSONObject order = s.table("wxOrders").first(o -> prepayId.equals(o.getString("prepayId")));
        if (order == null || order.getBooleanValue("paid")) {
            return;
        }
        order.put("paid", true);
        JSONObject user = s.users().get(order.getLongValue("userId"));
        JSONObject wallet = wallet(s, user);
        synchronized (wallet) {
            move(s, wallet, order.getLongValue("money"), 1, "微信充值", order.getLongValue("orderId"));
            JSONObject red = s.table("redPackages").get(order.getLongValue("redPackageId"));
            if (red != null && red.getIntValue("status") == 1 && wallet.getLongValue("balance") >= red.getLongValue("redMoney")) {
                pay(s, wallet, red);
            }
        }
    }

    static void pay(Store s, JSONObject wallet, JSONObject red) {
        move(s, wallet, -red.getLongValue("redMoney"), 3, "发红包", red.getLongValue("redPackageId"));
        red.put("status", 2);
        red.put("payTime", now());
    }

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        // RedPackageSend*: is the red packet feature on (plain "true"/"false")
        r.get(path(ApiUrls.redWitchUrl), req -> Resp.raw(String.valueOf(!setting(s).containsKey("redSwitch") || setting(s).getBooleanValue("redSwitch"))));

        r.get(path(ApiUrls.purseShowUrl), signedIn(s, (req, user, w) -> ok(w.getLongValue("balance"))));

        // ---- pay password, SMS, gesture
        r.get(path(ApiUrls.payPasswordIsHasUrl), signedIn(s, (req, user, w) -> {
            JSONObject data = flag("pwd_status", w.getString("tradePwd") != null);
            data.put("switch_status", w.getBooleanValue("patternSwitch"));
            return ok(data);
        }));
        // the first pay password, or a new one after the SMS check
        r.post(path(ApiUrls.payPasswordForgetUrl), signedIn(s, (req, user, w) -> {
            if (!req.has("trade_pwd")) {
                return err(ERROR, "请输入支付密码");
            }
            if (w.getString("tradePwd") != null && !w.getBooleanValue("smsVerified")) {
                return err(ERROR, "请先验证手机");
            }
            w.put("tradePwd", req.p("trade_pwd"));
            w.put("smsVerified", false);
            return ok(flag("pwd_status", true));
        }));
        r.post(path(ApiUrls.payPasswordCheckUrl), signedIn(s, (req, user, w) ->
                req.p("trade_pwd", "").equals(w.getString("tradePwd")) ? ok(flag("pwd_status", true)) : err(WRONG_PAY_PASSWORD, "支付密码错误")));
        // change (old password) or reset after the SMS check (empty old password)
        r.post(path(ApiUrls.payPasswordSaveUrl), signedIn(s, (req, user, w) -> {
            String old = req.p("trade_pwd", "");
            if (old.isEmpty() ? !w.getBooleanValue("smsVerified") : !old.equals(w.getString("tradePwd"))) {
                return old.isEmpty() ? err(ERROR, "请先验证手机") : err(WRONG_PAY_PASSWORD, "支付密码错误");
            }
            if (!req.has("new_trade_pwd")) {
                return err(ERROR, "请输入新的支付密码");
            }
            if (req.p("new_trade_pwd").equals(w.getString("tradePwd"))) {
                return err(SAME_PAY_PASSWORD, "新密码不能与原密码相同");
            }
            w.put("tradePwd", req.p("new_trade_pwd"));
            w.put("smsVerified", false);
            return ok(flag("pwd_status", true));
        }));
        r.get(path(ApiUrls.smsSendUrl), signedIn(s, (req, user, w) -> {
            s.sendSms(user.getString("telephone"));
            return ok(null);
        }));
        r.post(path(ApiUrls.smsCheckUrl), signedIn(s, (req, user, w) -> {
            if (!s.checkSms(user.getString("telephone"), req.p("sms_pwd"))) {
                return err(ERROR, "验证码错误");
            }
            w.put("smsVerified", true);
            return ok(flag("sms_status", true));
        }));
        r.post(path(ApiUrls.patternPasswordSaveUrl), signedIn(s, (req, user, w) -> {
            if (!req.has("pattern_pwd")) {
                return err(ERROR, "请绘制手势密码");
            }
            w.put("patternPwd", req.p("pattern_pwd"));
            return Resp.d(0, "手势密码设置成功", flag("pattern_pwd_status", true));
        }));
        r.post(path(ApiUrls.patternPasswordCheckUrl), signedIn(s, (req, user, w) ->
                ok(flag("pattern_pwd_status", req.p("pattern_pwd", "").equals(w.getString("patternPwd"))))));
        r.post(path(ApiUrls.patternPasswordSwitchSaveUrl), signedIn(s, (req, user, w) -> {
            boolean on = req.i("status", 0) == 1;
            if (on && w.getString("patternPwd") == null) {
                return err(ERROR, "请先设置手势密码");
            }
            w.put("patternSwitch", on);
            return ok(flag("switch_status", on));
        }));
        Handler switchStatus = signedIn(s, (req, user, w) -> ok(flag("switch_status", w.getBooleanValue("patternSwitch"))));
        r.get(path(ApiUrls.patternPasswordSwitchStatusUrl), switchStatus);
        r.get(path(ApiUrls.patternPasswordSwitchStatusAltUrl), switchStatus);

        // ---- WeChat account for withdrawals (bare entity; empty when none is bound)
        r.get(path(ApiUrls.wechatFindUrl), signedIn(s, (req, user, w) -> {
            if (w.getString("wechatOpenid") == null) {
                return Resp.c(null);
            }
            JSONObject bound = new JSONObject(true);
            bound.put("wechatOpenid", w.getString("wechatOpenid"));
            bound.put("wechatNickname", w.getString("wechatNickname"));
            bound.put("wechatPic", w.getString("wechatPic"));
            return Resp.c(bound);
        }));
        r.post(path(ApiUrls.wechatBindUrl), signedIn(s, (req, user, w) -> {
            if (!req.has("wechatOpenid")) {
                return err(ERROR, "微信授权失败");
            }
            w.put("wechatOpenid", req.p("wechatOpenid"));
            w.put("wechatNickname", req.p("wechatNickname"));
            w.put("wechatPic", req.p("wechatPic"));
            return Resp.d(0, "绑定成功", null);
        }));
        r.post(path(ApiUrls.wechatUnbindUrl), signedIn(s, (req, user, w) -> {
            w.remove("wechatOpenid");
            w.remove("wechatNickname");
            w.remove("wechatPic");
            return Resp.d(0, "解绑成功", null);
        }));

        // ---- top-up through WeChat pay (an unpaid order; see wechatPaid)
        r.post(path(ApiUrls.rechargePreUrl), signedIn(s, (req, user, w) -> {
            long money = req.i("money", 0);
            if (money <= 0) {
                return err(ERROR, "充值金额不能低于0.01元");
            }
            JSONObject order = new JSONObject(true);
            order.put("userId", user.getLongValue("userId"));
            order.put("money", money);
            order.put("redPackageId", req.i("redPackageId", -1));
            order.put("prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""));
            order.put("paid", false);
            s.table("wxOrders").insert("orderId", order);
            JSONObject data = new JSONObject(true);
            data.put("prePayId", order.getString("prepayId"));
            data.put("nonceStr", UUID.randomUUID().toString().replace("-", ""));
            data.put("timestamp", (int) (System.currentTimeMillis() / 1000));
            data.put("wxPackage", "Sign=WXPay");
            return ok(data);
        }));
        r.get(path(ApiUrls.rechargeCheckUrl), signedIn(s, (req, user, w) -> {
            JSONObject order = s.table("wxOrders").first(o -> req.p("prepayId", "").equals(o.getString("prepayId"))
                    && o.getLongValue("userId") == user.getLongValue("userId"));
            if (order == null) {
                return err(ERROR, "订单不存在");
            }
            JSONObject data = flag("paid", order.getBooleanValue("paid"));
            data.put("prepayId", order.getString("prepayId"));
            return ok(data);
        }));

        // ---- mutual aid (MutualAidMoneyWeb through h5pay.WXPayUtil): a WeChat order for the page's sum, unpaid;
        // body {status,msg,data:{entity}} with what WeChat is handed. The fund's page pays here; a guarantee
        // page (an address holding "huzhu") posts its top-up to app_api/h5savetopup with the guarantee's "id".
        Handler aidPay = req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(NOT_LOGGED_IN, "请先登录", null);
            }
            JSONObject order = new JSONObject(true);
            order.put("userId", user.getLongValue("userId"));
            order.put("money", req.p("money"));
            order.put("remark", req.p("remark"));
            order.put("donation", req.p("donation"));
            order.put("guaranteeId", req.p("id"));
            order.put("prepayId", "wx" + UUID.randomUUID().toString().replace("-", ""));
            order.put("paid", false);
            s.table("aidOrders").insert("orderId", order);
            JSONObject entity = new JSONObject(true);
            entity.put("prepayid", order.getString("prepayId"));
            entity.put("package", "Sign=WXPay");
            entity.put("noncestr", UUID.randomUUID().toString().replace("-", ""));
            entity.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            JSONObject data = new JSONObject(true);
            data.put("entity", entity);
            return Resp.b(0, Resp.OK_MESSAGE, data);
        };
        r.post("wxpay/pay/unifiedorder", aidPay);
        r.post("app_api/h5savetopup", aidPay);

        // ---- red packets: create (unpaid), pay from the wallet with the pay password
        r.post(path(ApiUrls.privateRedPackageCreateUrl), signedIn(s, (req, user, w) ->
                create(s, user, 1, req.p("toId"), req.i("money", 0), 1, req.p("message"))));
        r.post(path(ApiUrls.groupNormalRedPackageCreateUrl), signedIn(s, (req, user, w) ->
                create(s, user, 2, req.p("groupId"), req.i("unitMoney", 0) * (long) req.i("quality", 0), req.i("quality", 0), req.p("message"))));
        r.post(path(ApiUrls.groupLuckRedPackageCreateUrl), signedIn(s, (req, user, w) ->
                create(s, user, 3, req.p("groupId"), req.i("totalMoney", 0), req.i("quality", 0), req.p("message"))));
        r.post(path(ApiUrls.redPackagePayUrl), signedIn(s, (req, user, w) -> {
            JSONObject red = s.table("redPackages").get(req.i("redPackageId", -1));
            if (red == null || red.getLongValue("userId") != user.getLongValue("userId")) {
                return err(ERROR, "红包不存在");
            }
            if (red.getIntValue("status") != 1) {
                return err(ERROR, "红包已支付");
            }
            if (w.getString("tradePwd") == null) {
                return err(NO_PAY_PASSWORD, "请先设置支付密码");
            }
            if (!req.p("tradePwd", "").equals(w.getString("tradePwd"))) {
                return err(WRONG_PAY_PASSWORD, "支付密码错误");
            }
            if (w.getLongValue("balance") < red.getLongValue("redMoney")) {
                return err(BALANCE_TOO_LOW, "钱包余额不足");
            }
            pay(s, w, red);
            return ok(red.getIntValue("redPackageId"));
        }));

        // ---- open (status), grab (apart) and show a red packet
        for (String url : new String[]{ApiUrls.privateRedPackageGrabUrl, ApiUrls.groupNormalGrabUrl, ApiUrls.groupLuckGrabUrl}) {
            r.post(path(url), signedIn(s, (req, user, w) -> {
                JSONObject red = paidPackage(s, req);
                if (red == null) {
                    return err(ERROR, "红包不存在");
                }
                JSONObject data = new JSONObject(true);
                data.put("isHas", red.getIntValue("hasGrabQuantity") > 0);
                data.put("isExpire", false);
                data.put("isGet", grabOf(s, red, user) != null);
                return ok(data);
            }));
        }
        for (String url : new String[]{ApiUrls.privateRedPackageApartUrl, ApiUrls.groupNormalApartUrl, ApiUrls.groupLuckApartUrl}) {
            r.post(path(url), signedIn(s, (req, user, w) -> grab(s, req, user, w)));
        }
        for (String url : new String[]{ApiUrls.privateRedPackageShowUrl, ApiUrls.groupNormalShowUrl, ApiUrls.groupLuckShowUrl}) {
            r.get(path(url), signedIn(s, (req, user, w) -> {
                JSONObject red = s.table("redPackages").get(req.i("redPackageId", -1));
                if (red == null) {
                    return err(ERROR, "红包不存在");
                }
                JSONObject data = new JSONObject(true);
                data.put("redPackage", red);
                data.put("list", s.table("redGrabs").where(g -> g.getLongValue("redPackageId") == red.getLongValue("redPackageId")));
                return ok(data);
            }));
        }
        // ---- my red packets (RedPackageMoneyMyRecordActivity, convention C with {data}): the years with any, then one
        // year's totals and a page of "limit" rows older than the row "posId" (0: from the newest), newest first;
        // a row's type is 0 lucky, 1 normal, 3 private
        r.get("redPackage/hasGrapYear", signedIn(s, (req, user, w) -> years(received(s, user))));
        r.get("redPackage/hasSendYear", signedIn(s, (req, user, w) -> years(sent(s, user))));
        r.get("redPackage/hasGrap", signedIn(s, (req, user, w) -> myPackets(req, user, received(s, user), "userGrabRedPackageId")));
        r.get("redPackage/hasSend", signedIn(s, (req, user, w) -> myPackets(req, user, sent(s, user), "redPackageId")));

        r.post(path(ApiUrls.unitMessageCreateUrl), signedIn(s, (req, user, w) -> {
            JSONObject grab = s.table("redGrabs").get(req.i("userGrabRedPackageId", -1));
            if (grab == null || grab.getLongValue("toUserId") != user.getLongValue("userId")) {
                return err(ERROR, "没有领取该红包");
            }
            grab.put("message", req.p("message"));
            return ok(null);
        }));

        // ---- withdrawal to the bound WeChat account
        r.get(path(ApiUrls.withdrawNoticeUrl), req -> {
            List<JSONObject> notices = s.table("withdrawNotices").all();
            return Resp.c(notices.isEmpty() ? null : notices.get(notices.size() - 1));
        });
        r.get(path(ApiUrls.withdrawFeeRateUrl), req -> Resp.raw(String.valueOf(setting(s).getDoubleValue("feeRate"))));
        r.post(path(ApiUrls.withdrawPreUrl), signedIn(s, (req, user, w) -> {
            long money = req.i("money", 0);
            if (money <= 0) {
                return err(ERROR, "请输入提现金额");
            }
            if (money > w.getLongValue("balance")) {
                return err(BALANCE_TOO_LOW, "零钱余额不足");
            }
            JSONObject withdrawal = new JSONObject(true);
            withdrawal.put("userId", user.getLongValue("userId"));
            withdrawal.put("money", money);
            withdrawal.put("status", 0);
            s.table("withdrawals").insert("withdrawId", withdrawal);
            return ok(withdrawal.getIntValue("withdrawId"));
        }));
        r.post(path(ApiUrls.withdrawSubmitUrl), signedIn(s, (req, user, w) -> {
            JSONObject withdrawal = s.table("withdrawals").get(req.i("withdrawId", -1));
            if (withdrawal == null || withdrawal.getLongValue("userId") != user.getLongValue("userId") || withdrawal.getIntValue("status") != 0) {
                return err(ERROR, "提现申请不存在");
            }
            if (!req.p("tradePwd", "").equals(w.getString("tradePwd"))) {
                return err(WRONG_WITHDRAW_PASSWORD, "支付密码错误");
            }
            if (w.getString("wechatOpenid") == null) {
                return err(ERROR, "请先绑定微信支付");
            }
            long money = withdrawal.getLongValue("money");
            long fee = (long) Math.ceil(money * setting(s).getDoubleValue("feeRate"));
            if (money + fee > w.getLongValue("balance")) {
                return err(BALANCE_TOO_LOW, "零钱余额不足");
            }
            move(s, w, -(money + fee), 2, "提现到微信", withdrawal.getLongValue("withdrawId"));
            withdrawal.put("status", 1);
            return Resp.d(0, "提现成功", null);
        }));

        // ---- the older statement (PurseRecordActivity): the ledger newest first, "limit" rows older than the
        // row "posId" (empty: from the newest); posId in the answer is the last row given
        r.get(path(ApiUrls.statementDetailUrl), signedIn(s, (req, user, w) -> {
            int posId = req.i("posId", Integer.MAX_VALUE);
            List<JSONObject> mine = s.table("moneyLogs").where(l -> l.getLongValue("userId") == user.getLongValue("userId")
                    && l.getIntValue("userMoneyLogId") < posId);
            List<JSONObject> rows = new ArrayList<>();
            for (int i = mine.size() - 1; i >= 0 && rows.size() < Math.max(1, req.i("limit", 15)); i--) {
                rows.add(mine.get(i));
            }
            JSONObject page = new JSONObject(true);
            page.put("posId", rows.isEmpty() ? 0 : rows.get(rows.size() - 1).getIntValue("userMoneyLogId"));
            page.put("list", rows);
            return ok(page);
        }));

        // ---- the statement: one month of the ledger, newest first, 15 a page ("offset" is the page)
        r.post(path(ApiUrls.moneyLogFindUrl), signedIn(s, (req, user, w) -> {
            String month = req.p("time", "");
            JSONArray filter = req.has("searchStatus") ? JSONArray.parseArray(req.p("searchStatus")) : null;
            List<JSONObject> mine = s.table("moneyLogs").where(l -> l.getLongValue("userId") == user.getLongValue("userId")
                    && (filter == null || filter.contains(l.getIntValue("status"))));
            List<JSONObject> inMonth = new ArrayList<>();
            boolean earlier = false;
            long sr = 0;
            long zc = 0;
            for (int i = mine.size() - 1; i >= 0; i--) {
                JSONObject l = mine.get(i);
                String m = l.getString("createTime").substring(0, 7);
                if (m.equals(month)) {
                    inMonth.add(l);
                    if (l.getIntValue("incomeStatus") > 0) {
                        sr += l.getLongValue("money");
                    } else {
                        zc += l.getLongValue("money");
                    }
                } else if (m.compareTo(month) < 0) {
                    earlier = true;
                }
            }
            int limit = Math.max(1, req.i("limit", 15));
            int from = Math.min(inMonth.size(), (Math.max(1, req.i("offset", 1)) - 1) * limit);
            JSONObject page = new JSONObject(true);
            // an empty month: 1 = look at the month before, 2 = there is nothing earlier
            page.put("status", inMonth.isEmpty() ? (earlier ? 1 : 2) : 0);
            JSONObject count = new JSONObject(true);
            count.put("sr", sr);
            count.put("zc", zc);
            page.put("count", count);
            page.put("data", inMonth.subList(from, Math.min(inMonth.size(), from + limit)));
            return Resp.c(page);
        }));
    }

    static Resp create(Store s, JSONObject user, int type, String toId, long money, int quantity, String message) {
        if (toId == null || toId.isEmpty()) {
            return err(ERROR, "目标用户异常");
        }
        if (quantity <= 0) {
            return err(ERROR, "请输入红包个数");
        }
        if (money < quantity) {
            return err(ERROR, "单个红包金额不可低于0.01元");
        }
        if (money > 20000L * quantity) {
            return err(ERROR, "单个红包金额不可超过200元");
        }
        JSONObject red = new JSONObject(true);
        red.put("userId", user.getLongValue("userId"));
        red.put("nickName", user.getString("nickname"));
        red.put("headImage", user.getString("picUrl"));
        red.put("type", type);
        red.put("toId", toId);
        red.put("message", message);
        red.put("redMoney", money);
        red.put("quantity", quantity);
        red.put("hasGrabMoney", money);
        red.put("hasGrabQuantity", quantity);
        red.put("status", 1);
        red.put("createTime", now());
        s.table("redPackages").insert("redPackageId", red);
        return ok(red.getIntValue("redPackageId"));
    }

    /** The user's grabs, each with its packet's type, sender and sums (rows as the record list reads them). */
    static List<JSONObject> received(Store s, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject g : s.table("redGrabs").where(g -> g.getLongValue("toUserId") == user.getLongValue("userId"))) {
            JSONObject red = s.table("redPackages").get(g.getLongValue("redPackageId"));
            JSONObject row = record(red);
            row.putAll(g);
            row.put("nickName", red.getString("nickName"));
            row.put("bestLuck", red.getIntValue("type") == 3 && s.table("redGrabs").where(o -> o.getLongValue("redPackageId")
                    == red.getLongValue("redPackageId") && o.getLongValue("money") > g.getLongValue("money")).isEmpty());
            rows.add(row);
        }
        return rows;
    }

    static List<JSONObject> sent(Store s, JSONObject user) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject red : s.table("redPackages").where(r -> r.getLongValue("userId") == user.getLongValue("userId")
                && r.getIntValue("status") >= 2)) {
            rows.add(record(red));
        }
        return rows;
    }

    static JSONObject record(JSONObject red) {
        JSONObject row = new JSONObject(true);
        row.putAll(red);
        row.put("userSendRedPackageId", red.getIntValue("redPackageId"));
        row.put("type", red.getIntValue("type") == 3 ? 0 : red.getIntValue("type") == 2 ? 1 : 3);
        return row;
    }

    static Resp years(List<JSONObject> rows) {
        List<Integer> years = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            int year = Integer.parseInt(rows.get(i).getString("createTime").substring(0, 4));
            if (!years.contains(year)) {
                years.add(year);
            }
        }
        return Resp.c(new JSONObject().fluentPut("data", years));
    }

    static Resp myPackets(Req req, JSONObject user, List<JSONObject> rows, String idField) {
        String year = req.p("year", "");
        int posId = req.i("posId", 0);
        JSONObject data = new JSONObject(true);
        data.put("nickName", user.getString("nickname"));
        data.put("headImage", user.getString("picUrl"));
        long count = 0;
        long money = 0;
        int bestLuck = 0;
        List<JSONObject> page = new ArrayList<>();
        for (int i = rows.size() - 1; i >= 0; i--) {
            JSONObject row = rows.get(i);
            if (!row.getString("createTime").startsWith(year)) {
                continue;
            }
            count++;
            money += row.getLongValue("userGrabRedPackageId".equals(idField) ? "money" : "redMoney");
            bestLuck += row.getBooleanValue("bestLuck") ? 1 : 0;
            if ((posId == 0 || row.getIntValue(idField) < posId) && page.size() < Math.max(1, req.i("limit", 10))) {
                page.add(row);
            }
        }
        data.put("grabRedPackageCount", count);
        data.put("grabRedPackageMoney", money);
        data.put("bestLuckCount", bestLuck);
        data.put("redPackageCount", count);
        data.put("redPackageMoney", money);
        JSONObject list = new JSONObject(true);
        list.put("posId", page.isEmpty() ? 0 : page.get(page.size() - 1).getIntValue(idField));
        list.put("list", page);
        data.put("requestListVo", list);
        return Resp.c(new JSONObject().fluentPut("data", data));
    }

    static JSONObject paidPackage(Store s, Req req) {
        JSONObject red = s.table("redPackages").get(req.i("redPackageId", -1));
        return red == null || red.getIntValue("status") < 2 ? null : red;
    }

    static JSONObject grabOf(Store s, JSONObject red, JSONObject user) {
        return s.table("redGrabs").first(g -> g.getLongValue("redPackageId") == red.getLongValue("redPackageId")
                && g.getLongValue("toUserId") == user.getLongValue("userId"));
    }

    /** One grab: normal packets give each their unit, lucky ones a random part of what is left (at least a cent each). */
    static Resp grab(Store s, Req req, JSONObject user, JSONObject wallet) {
        JSONObject red = paidPackage(s, req);
        if (red == null) {
            return err(ERROR, "红包不存在");
        }
        synchronized (red) {
            if (red.getIntValue("type") == 1 && !red.getString("toId").equals(String.valueOf(user.getLongValue("userId")))) {
                return err(ERROR, "这个红包不是发给你的");
            }
            if (grabOf(s, red, user) != null) {
                return err(ALREADY_GRABBED, "你已经领过这个红包了");
            }
            int left = red.getIntValue("hasGrabQuantity");
            long leftMoney = red.getLongValue("hasGrabMoney");
            JSONObject data = new JSONObject(true);
            if (left <= 0) {
                data.put("isGet", false);
                data.put("money", 0);
                return ok(data);
            }
            long money;
            if (left == 1) {
                money = leftMoney;
            } else if (red.getIntValue("type") == 3) {
                long max = Math.min(leftMoney - (left - 1), 2 * leftMoney / left);
                money = 1 + (long) (random.nextDouble() * Math.max(0, max - 1));
            } else {
                money = red.getLongValue("redMoney") / red.getIntValue("quantity");
            }
            red.put("hasGrabQuantity", left - 1);
            red.put("hasGrabMoney", leftMoney - money);
            if (left == 1) {
                red.put("status", 3);
            }
            JSONObject g = new JSONObject(true);
            g.put("redPackageId", red.getLongValue("redPackageId"));
            g.put("toUserId", user.getLongValue("userId"));
            g.put("nickName", user.getString("nickname"));
            g.put("headImage", user.getString("picUrl"));
            g.put("money", money);
            g.put("createTime", now());
            s.table("redGrabs").insert("userGrabRedPackageId", g);
            move(s, wallet, money, 4, "领取红包", red.getLongValue("redPackageId"));
            data.put("isGet", true);
            data.put("money", money);
            return ok(data);
        }
    }
}
