// Backend stand-in: the mall (convention C: "code"/"message"
// headers and the bare entity): mall home, categories, cart, settlement, orders, payment lookup,
// evaluations, after-sales, coupons, addresses, and the message center list.
// Tables: "products" (productId productName payType defaultScore defaultPrice[cents] oldPrice defaultImg labelName
// schemeName inventory inShelves classCode), "mallBanners" (imgUrl linkId linkUrl), "mallSorts" (code name
// categoryImage), "productClasses" (code name), "cart" (shoppingCarId userId productId number), "mallAddresses"
// (id userId consigneeName consigneeTel detaileAddress), "mallOrders" (id orderNo userId status[0 settling,
// 1 to pay, 2 to receive, 3 done, 4 cancelled] merchantNo addressId remark totalCents totalScore scorePaid
// products[] ...), "evaluations", "afterServiceOrders", "tickets" (userId id type title time number productId),
// "messages" (MessageItem fields + userId).
// Payment: qb-submit pays from the wallet (PurseRoutes' balance and pay password) and takes the order's points
// (the user's currScore, MineRoutes' points log), both or neither; record-submit takes the points alone; wx-init
// answers a prepay request for the WeChat stand-in (which never pays): there only a test's own call to paid(merchantNo),
// standing for WeChat's word that the user paid, marks the order paid.
package backend;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public final class MallRoutes implements Routes {
    static final int ERROR = 1;
    static final int NOT_LOGGED_IN = 401;

    private static String yuan(int cents) {
        return new BigDecimal(cents).divide(new BigDecimal(100)).setScale(2, BigDecimal.ROUND_HALF_UP).toString();
    }

    /** Copies of the products with defaultPrice in yuan, as the home and class lists print it. */
    private static List<JSONObject> inYuan(List<JSONObject> products) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject p : products) {
            JSONObject copy = (JSONObject) p.clone();
            copy.put("defaultPrice", yuan(p.getIntValue("defaultPrice")));
            out.add(copy);
        }
        return out;
    }

    private static long userId(JSONObject user) {
        return user.getLongValue("userId");
    }

    @Override
    public void register(Router r) {
        Store s = BackendServer.store();

        r.get("mall/home/banner", req -> {
            JSONObject o = new JSONObject();
            o.put("data", s.table("mallBanners").all());
            return Resp.c(o);
        });

        // each home section lists the products of its class
        r.get("mall/home/sort", req -> {
            JSONArray list = new JSONArray();
            for (JSONObject sort : s.table("mallSorts").all()) {
                JSONObject section = (JSONObject) sort.clone();
                section.put("advSortProduct", inYuan(s.table("products").where(p -> p.getIntValue("classCode") == sort.getIntValue("code")
                        && p.getIntValue("inShelves") == 1)));
                list.add(section);
            }
            JSONObject o = new JSONObject();
            o.put("list", list);
            return Resp.c(o);
        });

        r.get("product/classes", req -> {
            JSONObject o = new JSONObject();
            o.put("list", s.table("productClasses").all());
            return Resp.c(o);
        });

        // a page of a class; "offset" of the answer is the next page's offset, -1 when there is none
        r.get("product", req -> {
            int classId = req.i("classId", 0);
            int offset = req.i("offset", 0);
            int size = req.i("size", 10);
            List<JSONObject> all = s.table("products").where(p -> p.getIntValue("classCode") == classId && p.getIntValue("inShelves") == 1);
            List<JSONObject> page = all.subList(Math.min(offset, all.size()), Math.min(offset + size, all.size()));
            JSONObject o = new JSONObject();
            o.put("list", inYuan(page));
            o.put("offset", offset + size < all.size() ? offset + size : -1);
            return Resp.c(o);
        });

        r.get("product/sendRecord", req -> {
            int productId = req.i("productMessageId", 0);
            JSONObject o = new JSONObject();
            o.put("list", s.table("productRecords").where(p -> p.getIntValue("productId") == productId));
            o.put("offset", -1);
            return Resp.c(o);
        });

        // ---- cart ----
        r.get("shoppingCar", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONArray list = new JSONArray();
            for (JSONObject row : s.table("cart").where(c -> c.getLongValue("userId") == userId(user))) {
                JSONObject item = new JSONObject();
                item.put("shoppingCarId", row.getString("shoppingCarId"));
                item.put("number", row.getIntValue("number"));
                item.put("productVo", s.table("products").get(row.getLongValue("productId")));
                list.add(item);
            }
            JSONObject o = new JSONObject();
            o.put("list", list);
            return Resp.c(o);
        });

        r.post("shoppingCar/edit", req -> {
            JSONObject row = s.table("cart").get(Long.parseLong(req.p("shoppingCarId", "0")));
            int number = req.i("number", 0);
            if (row == null) {
                return Resp.cErr(ERROR, "购物车中没有该商品");
            }
            JSONObject product = s.table("products").get(row.getLongValue("productId"));
            if (number < 1 || number > product.getIntValue("inventory")) {
                return Resp.cErr(ERROR, "库存不足");
            }
            row.put("number", number);
            return Resp.c(null);
        });

        r.delete("shoppingCar", req -> {
            for (String id : req.p("shoppingCarIdList", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    s.table("cart").remove(Long.parseLong(id.trim()));
                }
            }
            return Resp.c(null);
        });

        r.delete("shoppingCar/moveToFavorite", req -> {
            for (String id : req.p("shoppingCarIdList", "").split(",")) {
                if (!id.trim().isEmpty()) {
                    JSONObject row = s.table("cart").get(Long.parseLong(id.trim()));
                    if (row != null) {
                        JSONObject favorite = new JSONObject();
                        favorite.put("userId", row.get("userId"));
                        favorite.put("productId", row.get("productId"));
                        s.table("mallFavorites").insert("id", favorite);
                        s.table("cart").remove(Long.parseLong(id.trim()));
                    }
                }
            }
            return Resp.c(null);
        });

        // ---- settlement: an order in state 0 that rightAwayOrder confirms ----
        r.post("direct/settlementOrder", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> lines = new ArrayList<>();
            List<Long> rows = new ArrayList<>();
            for (String id : req.p("shopCarId", "").split(",")) {
                if (id.trim().isEmpty()) {
                    continue;
                }
                JSONObject row = s.table("cart").get(Long.parseLong(id.trim()));
                if (row == null || row.getLongValue("userId") != userId(user)) {
                    return Resp.cErr(ERROR, "购物车中没有该商品");
                }
                lines.add(line(s.table("products").get(row.getLongValue("productId")), row.getIntValue("number")));
                rows.add(row.getLongValue("shoppingCarId"));
            }
            if (lines.isEmpty()) {
                return Resp.cErr(ERROR, "请选择商品");
            }
            JSONObject answer = newOrder(s, user, lines);
            // the cart rows leave the cart when rightAwayOrder submits the order
            s.table("mallOrders").get(answer.getLongValue("id")).put("shopCarIds", rows);
            return Resp.c(answer);
        });

        r.post("direct/rightAwayBuy", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject product = s.table("products").get(req.i("productId", 0));
            int num = req.i("num", 1);
            if (product == null || product.getIntValue("inShelves") != 1) {
                return Resp.cErr(ERROR, "商品已下架");
            }
            if (num < 1 || num > product.getIntValue("inventory")) {
                return Resp.cErr(ERROR, "库存不足");
            }
            List<JSONObject> lines = new ArrayList<>();
            lines.add(line(product, num));
            return Resp.c(newOrder(s, user, lines));
        });

        r.post("direct/rightAwayOrder", req -> {
            JSONObject user = s.user(req);
            JSONObject order = s.table("mallOrders").get(req.i("orderId", 0));
            if (user == null || order == null || order.getLongValue("userId") != userId(user)) {
                return Resp.cErr(ERROR, "订单不存在");
            }
            if (order.getIntValue("status") != 0) {
                return Resp.cErr(ERROR, "订单已提交");
            }
            JSONObject address = s.table("mallAddresses").get(req.i("addressId", 0));
            if (address == null || address.getLongValue("userId") != userId(user)) {
                return Resp.cErr(ERROR, "请选择收货地址");
            }
            for (Object o : order.getJSONArray("orderProducts")) {
                JSONObject line = (JSONObject) o;
                JSONObject product = s.table("products").get(line.getLongValue("productId"));
                if (line.getIntValue("productNum") > product.getIntValue("inventory")) {
                    return Resp.cErr(ERROR, "库存不足");
                }
            }
            for (Object o : order.getJSONArray("orderProducts")) {
                JSONObject line = (JSONObject) o;
                JSONObject product = s.table("products").get(line.getLongValue("productId"));
                product.put("inventory", product.getIntValue("inventory") - line.getIntValue("productNum"));
            }
            order.put("status", 1);
            if (order.containsKey("shopCarIds")) {
                for (Object id : order.getJSONArray("shopCarIds")) {
                    s.table("cart").remove(((Number) id).longValue());
                }
            }
            order.put("addressId", address.get("id"));
            order.put("consigneeName", address.get("consigneeName"));
            order.put("consigneeTel", address.get("consigneeTel"));
            order.put("detaileAddress", address.get("detaileAddress"));
            order.put("remark", req.p("remark", ""));
            order.put("merchantNo", "P" + order.getString("orderNo"));
            order.put("placeOrderTime", MineRoutes.now());
            message(s, userId(user), 1, "订单待付款", "您的订单" + order.getString("orderNo") + "已提交，请尽快付款", order.getLongValue("id"));
            JSONObject ok = new JSONObject();
            ok.put("merchantNo", order.getString("merchantNo"));
            return Resp.c(ok);
        });

        // ---- payment ----
        r.post("order/pay/find-money", req -> {
            JSONObject order = byPayId(s, req.p("payId"));
            if (order == null) {
                return Resp.cErr(ERROR, "订单不存在");
            }
            JSONObject o = new JSONObject();
            o.put("money", order.getIntValue("status") == 1 ? order.getIntValue("totalCents") : 0);
            o.put("integral", order.getIntValue("status") == 1 ? scoreDue(order) : 0);
            o.put("remark", "订单" + order.getString("orderNo"));
            return Resp.c(o);
        });

        r.post("order/pay/wx-init", req -> {
            JSONObject order = byPayId(s, req.p("payId"));
            if (order == null || order.getIntValue("status") != 1) {
                return Resp.cErr(ERROR, "订单不可支付");
            }
            JSONObject o = new JSONObject();
            o.put("appId", "YOUR_WECHAT_APP_ID");
            o.put("mchId", "stand-in");
            o.put("prePayId", "wx" + order.getString("merchantNo"));
            o.put("wxPackage", "Sign=WXPay");
            o.put("nonceStr", order.getString("orderNo"));
            o.put("timestamp", System.currentTimeMillis() / 1000);
            // The sign is always empty, and appId and mchId are fixed strings rather than a
            // registered app and merchant. WeChat Pay's app payment request must carry a signature
            // computed over these fields with the merchant's key, so this answer cannot start a
            // real payment.
            o.put("sign", "");
            return Resp.c(o);
        });

        // 零钱: the pay password and balance the wallet keeps (a wrong password answers 10301); the body is "true"
        r.post("order/pay/qb-submit", PurseRoutes.signedIn(s, (req, user, w) -> {
            JSONObject order = byPayId(s, req.p("payId"));
            if (order == null || order.getLongValue("userId") != userId(user) || order.getIntValue("status") != 1) {
                return Resp.cErr(ERROR, "订单不可支付");
            }
            if (!req.p("tradePwd", "").equals(w.getString("tradePwd"))) {
                return Resp.cErr(PurseRoutes.WRONG_PAY_PASSWORD, "支付密码错误");
            }
            if (w.getLongValue("balance") < order.getIntValue("totalCents")) {
                return Resp.cErr(PurseRoutes.BALANCE_TOO_LOW, "零钱余额不足");
            }
            if (user.getIntValue("currScore") < scoreDue(order)) {
                return Resp.cErr(ERROR, "积分不足");
            }
            PurseRoutes.move(s, w, -order.getIntValue("totalCents"), 5, "商城订单" + order.getString("orderNo"), order.getLongValue("id"));
            takeScore(s, user, order);
            paid(order.getString("merchantNo"));
            return Resp.raw("true");
        }));

        // 积分: the points part of an order (points only, or before WeChat pays the money), with the wallet's pay
        // password; the points leave currScore with a row in the points log; paid when no money is due
        r.post("order/pay/record-submit", PurseRoutes.signedIn(s, (req, user, w) -> {
            JSONObject order = byPayId(s, req.p("payId"));
            if (order == null || order.getLongValue("userId") != userId(user) || order.getIntValue("status") != 1) {
                return Resp.cErr(ERROR, "订单不可支付");
            }
            if (!req.p("tradePwd", "").equals(w.getString("tradePwd"))) {
                return Resp.cErr(PurseRoutes.WRONG_PAY_PASSWORD, "支付密码错误");
            }
            if (user.getIntValue("currScore") < scoreDue(order)) {
                return Resp.cErr(ERROR, "积分不足");
            }
            takeScore(s, user, order);
            if (order.getIntValue("totalCents") <= 0) {
                paid(order.getString("merchantNo"));
            }
            return Resp.raw("true");
        }));

        r.get("order/orderFinishCallback", req -> byPayId(s, req.p("payId")) == null ? Resp.cErr(ERROR, "订单不存在") : Resp.c(null));

        // ---- orders ----
        r.get("order/list", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            int type = req.i("type", 1);
            int page = req.i("page", 1);
            int rows = req.i("rows", 20);
            List<JSONObject> mine = s.table("mallOrders").where(o -> o.getLongValue("userId") == userId(user)
                    && o.getIntValue("status") > 0 && (type == 1 || o.getIntValue("status") == type - 1));
            java.util.Collections.reverse(mine);
            JSONArray list = new JSONArray();
            for (JSONObject o : mine.subList(Math.min((page - 1) * rows, mine.size()), Math.min(page * rows, mine.size()))) {
                JSONObject e = (JSONObject) o.clone();
                e.put("payCountdown", o.getIntValue("status") == 1 ? 30 * 60 * 1000L : 0);
                list.add(e);
            }
            return Resp.c(list);
        });

        r.get("order/waitPayOrder/count", req -> count(s, req, 1));
        r.get("order/waitConfirmOrder/count", req -> count(s, req, 2));

        r.get("order/detail", req -> {
            JSONObject user = s.user(req);
            JSONObject order = s.table("mallOrders").get(req.i("orderId", 0));
            if (user == null || order == null || order.getLongValue("userId") != userId(user)) {
                return Resp.cErr(ERROR, "订单不存在");
            }
            return Resp.c(order);
        });

        r.get("order/cancelorder", req -> {
            JSONObject order = s.table("mallOrders").get(req.i("orderId", 0));
            if (order == null || order.getIntValue("status") != 1) {
                return Resp.cErr(ERROR, "订单不能取消");
            }
            order.put("status", 4);
            return Resp.c(null);
        });

        r.post("order/delOrder", req -> {
            JSONObject order = s.table("mallOrders").get(req.i("orderId", 0));
            if (order == null || (order.getIntValue("status") != 4 && order.getIntValue("status") != 5)) {
                return Resp.cErr(ERROR, "订单不能删除");
            }
            s.table("mallOrders").remove(order.getLongValue("id"));
            return Resp.c(null);
        });

        r.post("order/orderConfirm", req -> {
            JSONObject order = s.table("mallOrders").get(req.i("orderId", 0));
            if (order == null || order.getIntValue("status") != 2) {
                return Resp.cErr(ERROR, "订单不能确认收货");
            }
            order.put("status", 3);
            return Resp.c(null);
        });

        // ---- evaluations: each line of a received order waits for one ----
        r.get("evaluation/selectEvalationNum", req -> {
            JSONObject o = new JSONObject();
            o.put("readyEvalationNum", evaluationRows(s, req, 7).size());
            return Resp.c(o);
        });

        r.get("evaluation/selectEvaluationStatusByPage", req -> {
            JSONObject o = new JSONObject();
            o.put("list", evaluationRows(s, req, req.i("status", 7)));
            return Resp.c(o);
        });

        r.post("evaluation/save", req -> {
            JSONObject user = s.user(req);
            int lineId = req.i("productMessageId", 0);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            if (evaluationRows(s, req, 7).stream().noneMatch(row -> row.getIntValue("productMessageId") == lineId)) {
                return Resp.cErr(ERROR, "该商品不能评价");
            }
            JSONObject e = new JSONObject();
            e.put("userId", userId(user));
            e.put("userName", "1".equals(req.p("anonymous")) ? "匿名用户" : user.getString("nickName"));
            e.put("userAvatar", user.getString("headImg"));
            e.put("productId", req.i("productId", 0));
            e.put("productMessageId", lineId);
            e.put("orderId", req.i("orderId", 0));
            e.put("star", req.i("star", 5));
            e.put("content", req.p("content"));
            e.put("evaluationTime", MineRoutes.now());
            e.put("replyContent", new JSONArray());
            s.table("evaluations").insert("id", e);
            return Resp.c(null);
        });

        r.get("evaluation/selectEvaluationByProductNoAndUserId", req -> {
            int lineId = req.i("productMessageId", 0);
            JSONObject e = s.table("evaluations").first(x -> x.getIntValue("productMessageId") == lineId);
            return e == null ? Resp.cErr(ERROR, "没有评价") : Resp.c(e);
        });

        r.get("evaluation/selectEvaluationByProductId", req -> {
            int productId = req.i("productId", 0);
            JSONObject o = new JSONObject();
            o.put("list", s.table("evaluations").where(x -> x.getIntValue("productId") == productId));
            return Resp.c(o);
        });

        // ---- after-sales ----
        r.get("afterServiceOrder/findPage", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONArray list = new JSONArray();
            for (JSONObject o : s.table("mallOrders").where(o -> o.getLongValue("userId") == userId(user)
                    && o.getIntValue("status") >= 2 && o.getIntValue("status") <= 3)) {
                JSONObject e = (JSONObject) o.clone();
                e.put("orderStatus", o.getIntValue("status"));
                e.put("endOrderStatus", 0);
                JSONArray products = new JSONArray();
                for (Object l : o.getJSONArray("orderProducts")) {
                    JSONObject line = (JSONObject) ((JSONObject) l).clone();
                    List<JSONObject> applied = s.table("afterServiceOrders").where(a -> a.getIntValue("orderShopId") == line.getIntValue("id"));
                    line.put("saleNum", applied.size());
                    line.put("applyNum", applied.isEmpty() ? 1 : 0);
                    line.put("afterOrderNum", String.valueOf(applied.size()));
                    line.put("afterOrderNo", applied.isEmpty() ? null : applied.get(0).getString("afterOrderNo"));
                    products.add(line);
                }
                e.put("orderProducts", products);
                list.add(e);
            }
            JSONObject o = new JSONObject();
            o.put("list", list.subList(Math.min(req.i("offset", 0), list.size()), list.size()));
            return Resp.c(o);
        });

        r.get("afterServiceOrder/findApplyRecord", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            List<JSONObject> mine = s.table("afterServiceOrders").where(a -> a.getLongValue("userId") == userId(user));
            JSONObject o = new JSONObject();
            o.put("list", mine.subList(Math.min(req.i("offset", 0), mine.size()), mine.size()));
            return Resp.c(o);
        });

        r.post("afterServiceOrder/apply", req -> {
            JSONObject user = s.user(req);
            JSONObject order = s.table("mallOrders").get(req.i("orderId", 0));
            if (user == null || order == null || order.getLongValue("userId") != userId(user) || order.getIntValue("status") < 2) {
                return Resp.cErr(ERROR, "该订单不能申请售后");
            }
            JSONObject line = null;
            for (Object l : order.getJSONArray("orderProducts")) {
                if (((JSONObject) l).getIntValue("id") == req.i("orderShopId", 0)) {
                    line = (JSONObject) l;
                }
            }
            int lineId = req.i("orderShopId", 0);
            if (line == null || s.table("afterServiceOrders").first(a -> a.getIntValue("orderShopId") == lineId) != null) {
                return Resp.cErr(ERROR, "该商品不能申请售后");
            }
            JSONObject a = new JSONObject();
            a.put("userId", userId(user));
            a.put("orderShopId", lineId);
            a.put("orderId", order.get("id"));
            a.put("serviceType", req.i("serviceType", 2));
            a.put("reason", req.p("reason"));
            a.put("questionInfo", req.p("reason") + " " + req.p("content", ""));
            a.put("applyTime", MineRoutes.now());
            a.put("status", 0);
            a.put("productName", line.get("productName"));
            a.put("productImg", line.get("productImg"));
            a.put("schemeName", line.get("schemeName"));
            a.put("productNum", line.get("productNum"));
            a.put("refundMoney", yuan(line.getIntValue("priceCents") * line.getIntValue("productNum")));
            JSONArray progress = new JSONArray();
            progress.add(new JSONObject().fluentPut("nodeName", "提交申请").fluentPut("audited", true));
            progress.add(new JSONObject().fluentPut("nodeName", "审核").fluentPut("audited", false));
            a.put("auditProgressList", progress);
            s.table("afterServiceOrders").insert("id", a);
            a.put("afterOrderNo", "S" + a.getLongValue("id"));
            return Resp.c(null);
        });

        r.get("afterServiceOrder/findDetail", req -> {
            String no = req.p("afterOrderNo");
            JSONObject a = s.table("afterServiceOrders").first(x -> x.getString("afterOrderNo").equals(no));
            return a == null ? Resp.cErr(ERROR, "售后单不存在") : Resp.c(a);
        });

        // ---- coupons and addresses ----
        r.get("ticket/usable", req -> tickets(s, req));
        r.get("ticket/mine", req -> tickets(s, req));

        r.get("address/list", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            JSONObject o = new JSONObject();
            o.put("data", s.table("mallAddresses").where(a -> a.getLongValue("userId") == userId(user)));
            return Resp.c(o);
        });

        r.post("address/authentication", req -> {
            JSONObject address = s.table("mallAddresses").get(req.i("addressId", 0));
            if (address == null) {
                return Resp.cErr(ERROR, "地址不存在");
            }
            address.put("realName", req.p("name"));
            address.put("idCard", req.p("idCard"));
            return Resp.c(null);
        });

        // ---- message center ----
        r.get("message/findMessageList", req -> {
            JSONObject user = s.user(req);
            if (user == null) {
                return Resp.cErr(NOT_LOGGED_IN, "请先登录");
            }
            return Resp.c(s.table("messages").where(m -> m.getLongValue("userId") == userId(user)));
        });
    }

    /** Marks an order (its merchant number) paid: after qb-submit, or as WeChat's word that the user paid (a test's call). */
    public static void paid(String payId) {
        Store s = BackendServer.store();
        JSONObject order = byPayId(s, payId);
        if (order != null && order.getIntValue("status") == 1) {
            order.put("status", 2);
            message(s, order.getLongValue("userId"), 2, "订单已付款", "您的订单" + order.getString("orderNo") + "已付款，等待发货", order.getLongValue("id"));
        }
    }

    /** The order's points not yet taken. */
    private static int scoreDue(JSONObject order) {
        return order.getBooleanValue("scorePaid") ? 0 : order.getIntValue("totalScore");
    }

    private static void takeScore(Store s, JSONObject user, JSONObject order) {
        if (scoreDue(order) > 0) {
            MineRoutes.addScore(s, user, -scoreDue(order), "商城", "商城订单" + order.getString("orderNo"));
            order.put("scorePaid", true);
        }
    }

    /** One order line from a product; "id" (the line id) is set when the order is stored. */
    private static JSONObject line(JSONObject product, int num) {
        JSONObject line = new JSONObject();
        line.put("productId", product.get("productId"));
        line.put("productName", product.get("productName"));
        line.put("productImg", product.get("defaultImg"));
        line.put("schemeName", product.get("schemeName"));
        line.put("productNum", num);
        line.put("priceCents", product.getIntValue("defaultPrice"));
        line.put("productPrice", yuan(product.getIntValue("defaultPrice")));
        line.put("score", product.getIntValue("defaultScore"));
        line.put("payType", product.getIntValue("payType"));
        return line;
    }

    private static JSONObject newOrder(Store s, JSONObject user, List<JSONObject> lines) {
        int cents = 0;
        int score = 0;
        int num = 0;
        for (JSONObject line : lines) {
            cents += line.getIntValue("priceCents") * line.getIntValue("productNum");
            score += line.getIntValue("score") * line.getIntValue("productNum");
            num += line.getIntValue("productNum");
            line.put("id", s.table("orderLines").insert("id", new JSONObject()).get("id"));
        }
        JSONObject order = new JSONObject();
        order.put("userId", userId(user));
        order.put("status", 0);
        order.put("orderType", 1);
        order.put("isAfterOrder", 0);
        order.put("totalCents", cents);
        order.put("orderTotalPrice", yuan(cents));
        order.put("paymentTotalPrice", yuan(cents));
        order.put("totalScore", score);
        order.put("buyNum", num);
        order.put("totalFreight", "0.00");
        order.put("freightMessage", "包邮");
        order.put("warehouseType", 1);
        order.put("orderProducts", lines);
        // its own copy: fastjson writes an object met twice as a "$ref" that the app can't read
        order.put("orderShopList", JSONArray.parseArray(JSONArray.toJSONString(lines)));
        s.table("mallOrders").insert("id", order);
        order.put("orderNo", String.format("M%08d", order.getLongValue("id")));
        JSONObject address = s.table("mallAddresses").first(a -> a.getLongValue("userId") == userId(user));
        JSONObject answer = (JSONObject) order.clone();
        answer.put("address", address);
        return answer;
    }

    private static JSONObject byPayId(Store s, String payId) {
        return payId == null ? null : s.table("mallOrders").first(o -> payId.equals(o.getString("merchantNo")));
    }

    private static Resp count(Store s, Req req, int status) {
        JSONObject user = s.user(req);
        JSONObject o = new JSONObject();
        o.put("data", user == null ? 0 : s.table("mallOrders").where(x -> x.getLongValue("userId") == userId(user)
                && x.getIntValue("status") == status).size());
        return Resp.c(o);
    }

    /** Lines of the user's received orders: status 7 waits for an evaluation, 9 has one. */
    private static List<JSONObject> evaluationRows(Store s, Req req, int status) {
        JSONObject user = s.user(req);
        List<JSONObject> rows = new ArrayList<>();
        if (user == null) {
            return rows;
        }
        for (JSONObject o : s.table("mallOrders").where(x -> x.getLongValue("userId") == userId(user) && x.getIntValue("status") == 3)) {
            for (Object l : o.getJSONArray("orderProducts")) {
                JSONObject line = (JSONObject) l;
                boolean done = s.table("evaluations").first(e -> e.getIntValue("productMessageId") == line.getIntValue("id")) != null;
                if ((status == 9) == done) {
                    JSONObject row = new JSONObject();
                    row.put("orderId", o.get("id"));
                    row.put("productId", line.get("productId"));
                    row.put("productMessageId", line.get("id"));
                    row.put("productName", line.get("productName"));
                    row.put("productImg", line.get("productImg"));
                    row.put("orderStatus", done ? 9 : 7);
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    private static Resp tickets(Store s, Req req) {
        JSONObject user = s.user(req);
        JSONObject mapper = new JSONObject();
        mapper.put("list", user == null ? new JSONArray() : s.table("tickets").where(t -> t.getLongValue("userId") == userId(user)));
        JSONArray listMapper = new JSONArray();
        listMapper.add(mapper);
        JSONObject o = new JSONObject();
        o.put("listMapper", listMapper);
        return Resp.c(o);
    }

    /** A mall message (newFlag 7) for the message center; childFlag 1 opens the unpaid orders, 2 the paid ones. */
    private static void message(Store s, long userId, int childFlag, String title, String content, long orderId) {
        JSONObject m = new JSONObject();
        m.put("userId", userId);
        m.put("newFlag", 7);
        m.put("childFlag", childFlag == 1 ? 1 : 3);
        m.put("title", title);
        m.put("content", content);
        m.put("objectId", orderId);
        m.put("createTimes", System.currentTimeMillis());
        m.put("checkDetailsFlag", 1);
        s.table("messages").insert("id", m);
    }
}
