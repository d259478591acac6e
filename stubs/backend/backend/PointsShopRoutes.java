// Backend stand-in: the older points shop (activity.Goods*Activity, ConvertHomeActivity and its
// Convert*Fragment, MyCouponsActivity/CommonFragment, ConvertOrderDetailsActivity, ChangerAddressActivity):
// the api.ApiPaths.* shop calls, constant.ApiPaths.MY_COUPONS_COUNT and scorePayPath, convention B ({status,msg,data}).
// Tables: "shopGoods" (sid goodsName title type[1 points, 2 discount] price[points] discountPrice postage
// thumbnail imgUrl details clothesModel times isTickect status[0 on sale, -1 off]), "shopAddresses" (sid uid
// name telphone address remark isDefault; the one saved last is the default), "shopOrders" (sid uid nickName
// goodsId orderNo orderType status[0 to pay, 1 paid, 2 shipped, 3 done, 4 cancelled, 7 refund asked]
// totalScore postage totalPrice goodsNum clothesModel name telphone address remarks ticketId season
// createTime expressBusiness expressNum), "shopTickets" (did uid goodsid price bottleImg startTime endTime
// status[1 unused, 2 used, 3 expired] bindGoodsId), "refundReasons" (reason).
// Points come from the user's currScore (MineRoutes.addScore). An exchange needs an SMS code (LoginOldRoutes'
// VERIFY_CODE) when the account has a phone number. WeChat never pays: only a test's own call to paid(orderId),
// standing for WeChat's word that the user paid, marks an order paid.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lannetix.api.ApiPaths;
import com.lannetix.config.ApiUrls;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PointsShopRoutes implements Routes {
    static final int ERROR = 1;
    /** GOODS_DETAILS: the goods is off sale (GoodsDetailsActivity). */
    static final int OFF_SALE = -1;

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        // ConvertIntegralFragment (type 1) and ConvertDiscountFragment (type 2)
        Handler goodsList = req -> {
            int type = req.i("type", 1);
            List<JSONObject> rows = s.table("shopGoods").where(g -> g.getIntValue("type") == type && g.getIntValue("status") == 0);
            return Resp.b(0, "", MineRoutes.page(rows, req.i("currentPage", 1), req.i("pageSize", 10)));
        };
        r.post(ApiPaths.CONVERT_COMM_LIST, goodsList);
        r.post(ApiPaths.CONVERT_LIST, goodsList);

        r.post(ApiPaths.GOODS_DETAILS, req -> {
            JSONObject goods = s.table("shopGoods").get(req.i("goodsId", 0));
            if (goods == null || goods.getIntValue("status") != 0) {
                return Resp.b(OFF_SALE, "商品已下架", null);
            }
            return Resp.b(0, "", goods);
        });

        r.post(ApiPaths.EXCHANGE_RECORDS, req -> {
            int goodsId = req.i("goodsId", 0);
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject order : s.table("shopOrders").where(o -> o.getIntValue("goodsId") == goodsId && o.getIntValue("status") != 4)) {
                JSONObject record = new JSONObject(true);
                record.put("nickName", order.getString("nickName"));
                record.put("createTime", order.getString("createTime"));
                records.add(record);
            }
            Collections.reverse(records);
            return Resp.b(0, "", content(MineRoutes.page(records, req.i("currentPage", 1), req.i("pageSize", 10))));
        });

        // GoodsVerifyActivity (points) and GoodsVerifyTicketActivity (discount): default address, goods, points, bound ticket
        Handler orderForm = req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(ERROR, "请先登录", null);
            }
            JSONObject goods = s.table("shopGoods").get(req.i("goodsId", 0));
            if (goods == null || goods.getIntValue("status") != 0) {
                return Resp.b(OFF_SALE, "商品已下架", null);
            }
            long uid = user.getLongValue("userId");
            JSONObject form = new JSONObject(true);
            form.put("address", s.table("shopAddresses").first(a -> a.getLongValue("uid") == uid && a.getIntValue("isDefault") == 1));
            JSONObject g = new JSONObject(true);
            g.putAll(goods);
            g.put("numTicket", usableTickets(s, uid, goods.getIntValue("sid")).size());
            form.put("goods", g);
            form.put("score", user.getIntValue("currScore"));
            form.put("bindTicket", boundTicket(s, uid, goods.getIntValue("sid")));
            return Resp.b(0, "", form);
        };
        r.post(ApiPaths.GOODS_VERIFY_DETAIL, orderForm);
        r.post(ApiPaths.GOODS_TICKET_ORDER_DETAIL, orderForm);

        // status 0: the exchange needs a code sent to the account's phone
        Handler needsCode = req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(ERROR, "请先登录", null);
            }
            return needsCode(user) ? Resp.b(0, "需要验证码", null) : Resp.b(ERROR, "无需验证码", null);
        };
        r.post(ApiPaths.CHECK_EXCHANGE_VERIFY, needsCode);
        r.post(ApiPaths.CHECK_NEED_VERIFY_CODE, needsCode);

        r.post(ApiPaths.EXCHANGE_GOODS, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(ERROR, "请先登录", null);
            }
            JSONObject goods = s.table("shopGoods").get(req.i("goodsId", 0));
            if (goods == null || goods.getIntValue("status") != 0) {
                return Resp.b(OFF_SALE, "商品已下架", null);
            }
            if (req.p("name", "").isEmpty() || req.p("telphone", "").isEmpty() || req.p("address", "").isEmpty()) {
                return Resp.b(ERROR, "请选择收货地址", null);
            }
            if (needsCode(user) && !(user.getString("telephone").equals(req.p("tel")) && s.checkSms(req.p("tel"), req.p("vailCode")))) {
                return Resp.b(ERROR, "验证码错误", null);
            }
            long uid = user.getLongValue("userId");
            int num = Math.max(1, req.i("goodsNum", 1));
            JSONObject order = new JSONObject(true);
            order.put("uid", uid);
            order.put("nickName", user.getString("nickname"));
            order.put("goodsId", goods.getIntValue("sid"));
            order.put("orderType", goods.getIntValue("type"));
            order.put("goodsNum", num);
            order.put("postage", goods.getDoubleValue("postage"));
            BigDecimal toPay = BigDecimal.valueOf(goods.getDoubleValue("postage"));
            if (goods.getIntValue("type") == 1) {
                int score = goods.getIntValue("price") * num;
                if (user.getIntValue("currScore") < score) {
                    return Resp.b(ERROR, "积分不足", null);
                }
                MineRoutes.addScore(s, user, -score, "积分兑换", goods.getString("goodsName"));
                order.put("totalScore", score);
            } else {
                BigDecimal price = BigDecimal.valueOf(goods.getDoubleValue("discountPrice")).multiply(BigDecimal.valueOf(num));
                JSONObject ticket = req.i("ticketId", -1) > 0 ? s.table("shopTickets").get(req.i("ticketId", -1)) : null;
                if (ticket != null) {
                    if (!usableTickets(s, uid, goods.getIntValue("sid")).contains(ticket)) {
                        return Resp.b(ERROR, "兑换券不可用", null);
                    }
                    ticket.put("status", 2);
                    ticket.remove("bindGoodsId");
                    order.put("ticketId", ticket.getIntValue("did"));
                    price = price.subtract(BigDecimal.valueOf(ticket.getIntValue("price"))).max(BigDecimal.ZERO);
                }
                toPay = toPay.add(price);
            }
            order.put("totalPrice", toPay.doubleValue());
            order.put("status", toPay.signum() > 0 ? 0 : 1);
            order.put("clothesModel", req.p("clothesModel", ""));
            order.put("name", req.p("name"));
            order.put("telphone", req.p("telphone"));
            order.put("address", req.p("address"));
            order.put("remarks", req.p("remarks", ""));
            order.put("createTime", MineRoutes.now());
            s.table("shopOrders").insert("sid", order);
            order.put("orderNo", String.format("E%08d", order.getLongValue("sid")));
            return Resp.b(0, "兑换成功", order.getIntValue("sid"));
        });

        // GoodsWXActivity: the WeChat prepay for what the order still owes
        r.post("app_api/" + ApiUrls.scorePayPath, req -> {
            JSONObject order = ownOrder(s, req, req.i("orderId", 0));
            if (order == null || order.getIntValue("status") != 0) {
                return Resp.b(ERROR, "订单不可支付", null);
            }
            // The prepay answer is built here and never comes from WeChat. Its prepayid and
            // noncestr are made from the order number and its sign is left empty, while WeChat Pay
            // only accepts a prepay id that WeChat itself issued, together with a signature
            // computed over these fields.
            JSONObject entity = new JSONObject(true);
            entity.put("appid", "YOUR_WECHAT_APP_ID");
            entity.put("partnerid", "stand-in");
            entity.put("prepayid", "wx" + order.getString("orderNo"));
            entity.put("package", "Sign=WXPay");
            entity.put("noncestr", order.getString("orderNo"));
            entity.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            entity.put("sign", "");
            JSONObject data = new JSONObject(true);
            data.put("entity", entity);
            return Resp.b(0, "", data);
        });

        r.post(ApiPaths.orderDetails, req -> {
            JSONObject order = s.table("shopOrders").get(req.i("sid", 0));
            if (order == null) {
                return Resp.b(ERROR, "订单不存在", null);
            }
            JSONObject detail = new JSONObject(true);
            detail.putAll(order);
            JSONObject goods = s.table("shopGoods").get(order.getLongValue("goodsId"));
            JSONObject g = new JSONObject(true);
            g.put("goodsName", goods == null ? null : goods.getString("goodsName"));
            g.put("thumbnail", goods == null ? null : goods.getString("thumbnail"));
            detail.put("goods", g);
            return Resp.b(0, "", detail);
        });

        // an unpaid order: points and ticket go back
        r.post(ApiPaths.cancelOrder, req -> {
            JSONObject order = ownOrder(s, req, req.i("orderId", 0));
            if (order == null || order.getIntValue("status") != 0) {
                return Resp.b(ERROR, "订单不能取消", null);
            }
            order.put("status", 4);
            JSONObject user = s.users().get(order.getLongValue("uid"));
            if (order.getIntValue("totalScore") > 0) {
                MineRoutes.addScore(s, user, order.getIntValue("totalScore"), "取消兑换", "订单" + order.getString("orderNo"));
            }
            JSONObject ticket = order.containsKey("ticketId") ? s.table("shopTickets").get(order.getLongValue("ticketId")) : null;
            if (ticket != null) {
                ticket.put("status", 1);
            }
            return Resp.b(0, "订单已取消", null);
        });

        r.post(ApiPaths.refundReasons, req -> Resp.b(0, "", s.table("refundReasons").all()));

        // a paid order (1) or one marked 5 asks for a refund: status 7 with the reason ("season")
        r.post(ApiPaths.applyRefund, req -> {
            JSONObject order = s.table("shopOrders").get(req.i("sid", 0));
            if (order == null || (order.getIntValue("status") != 1 && order.getIntValue("status") != 5)) {
                return Resp.b(ERROR, "订单不能退款", null);
            }
            if (req.p("season", "").isEmpty()) {
                return Resp.b(ERROR, "请选择退款理由", null);
            }
            order.put("status", 7);
            order.put("season", req.p("season"));
            return Resp.b(0, "退款申请已提交", null);
        });

        // CommonFragment: type 1 unused, 2 used, 3 expired
        r.post(ApiPaths.MY_COUPONS, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(ERROR, "请先登录", null);
            }
            int type = req.i("type", 1);
            long uid = user.getLongValue("userId");
            List<JSONObject> rows = s.table("shopTickets").where(t -> t.getLongValue("uid") == uid && ticketType(t) == type);
            return Resp.b(0, "", content(MineRoutes.page(rows, req.i("currentPage", 1), req.i("pageSize", 10))));
        });

        r.post(com.lannetix.constant.ApiPaths.MY_COUPONS_COUNT, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(ERROR, "请先登录", null);
            }
            long uid = user.getLongValue("userId");
            JSONArray counts = new JSONArray();
            for (int type = 1; type <= 3; type++) {
                final int t = type;
                JSONObject row = new JSONObject(true);
                row.put("type", type);
                row.put("num", s.table("shopTickets").where(x -> x.getLongValue("uid") == uid && ticketType(x) == t).size());
                counts.add(row);
            }
            return Resp.b(0, "", counts);
        });

        // strId: ids joined by ","
        r.post(ApiPaths.DELETE_COUPONS, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(ERROR, "请先登录", null);
            }
            int removed = 0;
            for (String id : req.p("strId", "").split(",")) {
                JSONObject ticket = id.trim().isEmpty() ? null : s.table("shopTickets").get(Long.parseLong(id.trim()));
                if (ticket != null && ticket.getLongValue("uid") == user.getLongValue("userId")) {
                    s.table("shopTickets").remove(ticket.getLongValue("did"));
                    removed++;
                }
            }
            return removed == 0 ? Resp.b(ERROR, "没有可删除的兑换券", null) : Resp.b(0, "删除成功", null);
        });

        // the user's unused tickets for the goods, the bound one marked isbind 1
        r.post(ApiPaths.COUPON_USE_LIST, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(ERROR, "请先登录", null);
            }
            int goodsId = req.i("goodsId", 0);
            List<JSONObject> rows = new ArrayList<>();
            for (JSONObject t : usableTickets(s, user.getLongValue("userId"), goodsId)) {
                JSONObject row = new JSONObject(true);
                row.putAll(t);
                row.put("isbind", t.getIntValue("bindGoodsId") == goodsId ? 1 : 0);
                rows.add(row);
            }
            return Resp.b(0, "", content(MineRoutes.page(rows, req.i("currentPage", 1), req.i("pageSize", 10))));
        });

        r.post(ApiPaths.BIND_TICKET, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(ERROR, "请先登录", null);
            }
            int goodsId = req.i("goodsId", 0);
            List<JSONObject> usable = usableTickets(s, user.getLongValue("userId"), goodsId);
            JSONObject ticket = s.table("shopTickets").get(req.i("did", 0));
            if (ticket == null || !usable.contains(ticket)) {
                return Resp.b(ERROR, "兑换券不可用", null);
            }
            for (JSONObject t : usable) {
                t.remove("bindGoodsId");
            }
            ticket.put("bindGoodsId", goodsId);
            return Resp.b(0, "绑定成功", null);
        });

        // flag 1 adds an address, 2 changes address sid; the address saved last is the default
        r.post(ApiPaths.SAVE_ADDRESS, req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(ERROR, "请先登录", null);
            }
            long uid = user.getLongValue("userId");
            if (req.p("name", "").isEmpty() || req.p("telphone", "").isEmpty() || req.p("address", "").isEmpty()) {
                return Resp.b(ERROR, "请填写完整的收货信息", null);
            }
            JSONObject address;
            if ("2".equals(req.p("flag"))) {
                address = s.table("shopAddresses").get(req.i("sid", 0));
                if (address == null || address.getLongValue("uid") != uid) {
                    return Resp.b(ERROR, "地址不存在", null);
                }
            } else {
                address = new JSONObject(true);
                address.put("uid", uid);
                address.put("createTime", MineRoutes.now());
                s.table("shopAddresses").insert("sid", address);
            }
            address.put("name", req.p("name"));
            address.put("telphone", req.p("telphone"));
            address.put("address", req.p("address"));
            address.put("remark", req.p("remark", ""));
            for (JSONObject a : s.table("shopAddresses").where(a -> a.getLongValue("uid") == uid)) {
                a.put("isDefault", a == address ? 1 : 0);
            }
            return Resp.b(0, "保存成功", null);
        });

        // ChangerAddressActivity: the user's addresses, the default first
        r.post("app_api/addressList", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.b(ERROR, "请先登录", null);
            }
            long uid = user.getLongValue("userId");
            List<JSONObject> rows = s.table("shopAddresses").where(a -> a.getLongValue("uid") == uid);
            rows.sort((a, b) -> b.getIntValue("isDefault") - a.getIntValue("isDefault"));
            return Resp.b(0, "", rows);
        });
    }

    /** WeChat's word that the user paid the order's postage (only a test calls it): an unpaid order is paid. */
    public static void paid(long orderId) {
        JSONObject order = BackendServer.store().table("shopOrders").get(orderId);
        if (order != null && order.getIntValue("status") == 0) {
            order.put("status", 1);
        }
    }

    private static boolean needsCode(JSONObject user) {
        return user.getString("telephone") != null && !user.getString("telephone").isEmpty();
    }

    private static JSONObject content(List<JSONObject> rows) {
        JSONObject page = new JSONObject(true);
        page.put("content", rows);
        return page;
    }

    private static JSONObject ownOrder(Store s, Req req, long sid) {
        JSONObject user = s.user(req);
        JSONObject order = s.table("shopOrders").get(sid);
        return user == null || order == null || order.getLongValue("uid") != user.getLongValue("userId") ? null : order;
    }

    /** 1 unused, 2 used, 3 expired (an unused ticket whose endTime, "yyyy-MM-dd HH:mm:ss", has passed). */
    static int ticketType(JSONObject ticket) {
        int status = ticket.getIntValue("status");
        if (status == 1 && ticket.getString("endTime") != null && ticket.getString("endTime").compareTo(MineRoutes.now()) < 0) {
            return 3;
        }
        return status;
    }

    private static List<JSONObject> usableTickets(Store s, long uid, int goodsId) {
        return s.table("shopTickets").where(t -> t.getLongValue("uid") == uid && t.getIntValue("goodsid") == goodsId && ticketType(t) == 1);
    }

    private static JSONObject boundTicket(Store s, long uid, int goodsId) {
        for (JSONObject t : usableTickets(s, uid, goodsId)) {
            if (t.getIntValue("bindGoodsId") == goodsId) {
                return t;
            }
        }
        return null;
    }
}
