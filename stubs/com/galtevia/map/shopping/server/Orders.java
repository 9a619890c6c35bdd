// Part of the shop server's stand-in: addresses, orders, payment from the wallet, coupons,
// recharge, the wallet's records, reviews and refunds.
package com.galtevia.map.shopping.server;

import static com.galtevia.map.shopping.server.ShopServer.fail;
import static com.galtevia.map.shopping.server.ShopServer.find;
import static com.galtevia.map.shopping.server.ShopServer.ok;
import static com.galtevia.map.shopping.server.ShopServer.page;
import static com.galtevia.map.shopping.server.ShopServer.pick;
import static com.galtevia.map.shopping.server.ShopServer.text;
import static com.galtevia.map.shopping.server.ShopServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

class Orders {

    private static final String[] ADDRESS = {"addressId", "username", "userPhone", "city", "address", "isdefault"};
    /** The states that each tab of the order list shows. */
    private static final String[][] TABS = {{}, {"1"}, {"2"}, {"3", "4"}, {"8"}, {"5", "6", "7"}};

    private final ShopServer server;
    private int next = 100;

    Orders(ShopServer server) {
        this.server = server;
    }

    /** The answer to an order, address, coupon or wallet request, or null when cmd is not one of them. */
    JsonObject answer(String cmd, JsonObject req) {
        String uid = text(req, "uid");
        JsonObject order = find(server.list("orders"), "orderNum", text(req, "orderNum"));
        switch (cmd) {
            case "getUserAddressList":
                return page(where(server.list("addresses"), "uid", uid), req, ADDRESS);
            case "addUserAddress":
                JsonObject address = pick(req, "uid");
                address.addProperty("addressId", String.valueOf(next++));
                server.list("addresses").add(address);
                return saveAddress(address, req, "添加成功");
            case "editUserAddress":
                return saveAddress(find(server.list("addresses"), "addressId", text(req, "addressId")), req, "修改成功");
            case "delUserAddress":
                server.list("addresses").remove(find(server.list("addresses"), "addressId", text(req, "addressId")));
                return ok(new JsonObject(), "删除成功");
            case "generateOrder":
                return generate(req);
            case "payOrder":
                return pay(req);
            case "shopSecuritiesList":
                JsonArray coupons = new JsonArray();
                for (JsonElement item : where(server.list("coupons"), "shopId", text(req, "shopId"))) {
                    JsonObject coupon = item.getAsJsonObject().deepCopy();
                    coupon.addProperty("state", claim(uid, text(coupon, "securitiesid")) == null ? "0" : "1");
                    coupons.add(coupon);
                }
                return page(coupons, new JsonObject());
            case "receiveSecurities":
                if (claim(uid, text(req, "securitiesid")) != null) {
                    return fail("您已领取过该优惠券");
                }
                JsonObject claimed = pick(req, "uid", "securitiesid");
                claimed.addProperty("used", "0");
                server.list("claims").add(claimed);
                return ok(new JsonObject(), "领取成功");
            case "securitiesList":
                return myCoupons(req);
            case "topUp":
                JsonObject topUp = pick(req, "uid", "amount");
                topUp.addProperty("orderNum", "R" + next++);
                topUp.addProperty("paid", "0");
                server.list("topUps").add(topUp);
                return ok(pick(topUp, "orderNum"));
            case "walletRecordList":
                JsonObject records = page(server.mine("walletRecords", uid), req);
                records.add("balance", server.userOf(uid).get("balance"));
                return records;
            case "getOrderInfo":
                JsonArray orders = new JsonArray();
                List<String> states = Arrays.asList(TABS[Integer.parseInt(text(req, "orderState"))]);
                for (JsonElement item : server.mine("orders", uid)) {
                    JsonObject row = item.getAsJsonObject();
                    if (states.isEmpty() || states.contains(text(row, "orderState"))) {
                        JsonObject listed = pick(row, "orderNum", "shopImg", "shopName", "orderState", "adtime", "oderTotalPrice", "freight");
                        listed.add("orderCommodity", row.get("commoditys"));
                        orders.add(listed);
                    }
                }
                return page(orders, req);
            case "orderDetailInfo":
                return order == null ? fail("订单不存在") : ok(order.deepCopy());
            case "confirmOrder":
                return move(order, "8", "确认收货成功", "3", "4", "7");
            case "deleteOrder":
                if (order == null || !"1".equals(text(order, "orderState"))) {
                    return fail("该订单不能取消");
                }
                server.list("orders").remove(order);
                for (JsonElement claim : where(server.list("claims"), "orderNum", text(order, "orderNum"))) {
                    claim.getAsJsonObject().addProperty("used", "0");
                }
                return ok(new JsonObject(), "订单已取消");
            case "evaluateOrder":
                return evaluate(order, req);
            case "refundOrder":
                JsonObject refunded = move(order, "5", "申请已提交", "3", "4", "7");
                if ("0".equals(text(refunded, "result"))) {
                    order.add("reason", req.get("reason"));
                    order.add("refundPics", req.get("imageFile"));
                    order.addProperty("refundTime", now());
                    order.addProperty("refundShenTime", "");
                }
                return refunded;
            default:
                return null;
        }
    }

    private JsonObject saveAddress(JsonObject address, JsonObject req, String note) {
        if ("1".equals(text(req, "isdefault"))) {
            for (JsonElement other : where(server.list("addresses"), "uid", text(req, "uid"))) {
                other.getAsJsonObject().addProperty("isdefault", "0");
            }
        }
        for (String key : ADDRESS) {
            if (req.has(key)) {
                address.add(key, req.get(key));
            }
        }
        return ok(new JsonObject(), note);
    }

    /** One order per shop in state "1", priced from the stored specs; the goods leave the cart. */
    private JsonObject generate(JsonObject req) {
        String uid = text(req, "uid");
        JsonObject address = find(server.list("addresses"), "addressId", text(req, "addressId"));
        String checkout = "C" + next++;
        for (JsonElement item : req.getAsJsonArray("shopList")) {
            JsonObject wanted = item.getAsJsonObject();
            JsonObject shop = server.shop(text(wanted, "shopId"));
            JsonObject order = pick(shop, "shopId", "shopName", "shopImg", "shopPhone");
            order.addProperty("orderNum", "D" + next++);
            order.addProperty("checkout", checkout);
            order.addProperty("uid", uid);
            order.addProperty("orderState", "1");
            order.addProperty("adtime", now());
            order.add("message", wanted.get("message"));
            order.add("sendType", wanted.get("sendType"));
            for (String key : new String[]{"username", "userPhone", "city", "address"}) {
                order.addProperty(key, address == null ? "" : text(address, key));
            }
            BigDecimal goodsTotal = BigDecimal.ZERO;
            JsonArray commoditys = new JsonArray();
            for (JsonElement line : wanted.getAsJsonArray("goodsList")) {
                JsonObject goods = server.goods(text(line.getAsJsonObject(), "goodsId"));
                JsonObject spec = find(goods.getAsJsonArray("specs"), "specifId", text(line.getAsJsonObject(), "specifId"));
                String count = text(line.getAsJsonObject(), "count");
                JsonObject commodity = new JsonObject();
                commodity.add("commodityid", goods.get("goodsId"));
                commodity.add("commodityPic", goods.get("goodsImage"));
                commodity.add("commodityTitle", goods.get("goodsTitle"));
                commodity.add("commodityParam", spec.get("specifName"));
                commodity.add("commodityPrice", spec.get("specifPrice"));
                commodity.addProperty("commodityBuyNum", count);
                commoditys.add(commodity);
                goodsTotal = goodsTotal.add(new BigDecimal(text(spec, "specifPrice")).multiply(new BigDecimal(count)));
                server.removeAll("carts", "uid", uid, "specifId", text(spec, "specifId"));
            }
            BigDecimal freight = "1".equals(text(wanted, "sendType")) ? BigDecimal.ZERO : new BigDecimal(text(shop, "freight"));
            BigDecimal coupon = BigDecimal.ZERO;
            JsonObject claim = claim(uid, text(wanted, "securitiesid"));
            if (claim != null && "0".equals(text(claim, "used"))) {
                coupon = new BigDecimal(text(find(server.list("coupons"), "securitiesid", text(claim, "securitiesid")), "securitiesPrice"));
                claim.addProperty("used", "1");
                claim.add("orderNum", order.get("orderNum"));
            }
            order.add("commoditys", commoditys);
            order.addProperty("freight", freight.setScale(2).toPlainString());
            String total = goodsTotal.add(freight).subtract(coupon).max(BigDecimal.ZERO).setScale(2).toPlainString();
            order.addProperty("oderPrice", total);
            order.addProperty("oderTotalPrice", total);
            server.list("orders").add(order);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("oderNum", checkout);
        return ok(answer, "下单成功");
    }

    /** Pays the unpaid orders of a checkout or one order from the wallet. */
    private JsonObject pay(JsonObject req) {
        JsonObject user = server.userOf(text(req, "uid"));
        BigDecimal total = BigDecimal.ZERO;
        JsonArray unpaid = new JsonArray();
        for (JsonElement item : server.list("orders")) {
            JsonObject order = item.getAsJsonObject();
            boolean named = text(order, "orderNum").equals(text(req, "orderNum")) || text(order, "checkout").equals(text(req, "orderNum"));
            if (named && "1".equals(text(order, "orderState"))) {
                unpaid.add(order);
                total = total.add(new BigDecimal(text(order, "oderTotalPrice")));
            }
        }
        if (unpaid.size() == 0) {
            return fail("订单不存在或已支付");
        }
        BigDecimal balance = new BigDecimal(text(user, "balance"));
        if (balance.compareTo(total) < 0) {
            return fail("余额不足");
        }
        user.addProperty("balance", balance.subtract(total).setScale(2).toPlainString());
        for (JsonElement item : unpaid) {
            item.getAsJsonObject().addProperty("orderState", "2");
            item.getAsJsonObject().addProperty("payType", "0");
            item.getAsJsonObject().addProperty("payTime", now());
        }
        JsonObject record = pick(req, "uid");
        record.addProperty("typeDesc", "订单支付");
        record.addProperty("amount", "-" + total.setScale(2).toPlainString());
        record.addProperty("adtime", now());
        server.list("walletRecords").add(record);
        return ok(new JsonObject(), "支付成功");
    }

    /** The user's claimed coupons of a state: "0" usable, "1" expired, "2" used. */
    private JsonObject myCoupons(JsonObject req) {
        JsonArray found = new JsonArray();
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(new Date());
        for (JsonElement item : where(server.list("claims"), "uid", text(req, "uid"))) {
            JsonObject coupon = find(server.list("coupons"), "securitiesid", text(item.getAsJsonObject(), "securitiesid"));
            String state = "1".equals(text(item.getAsJsonObject(), "used")) ? "2"
                    : text(coupon, "securitiesEndTime").compareTo(today) < 0 ? "1" : "0";
            boolean shop = text(req, "shopId").isEmpty() || text(req, "shopId").equals(text(coupon, "shopId"));
            if (state.equals(text(req, "type")) && shop) {
                found.add(coupon);
            }
        }
        return page(found, req);
    }

    private JsonObject evaluate(JsonObject order, JsonObject req) {
        JsonObject moved = move(order, "9", "评价成功", "8");
        if ("0".equals(text(moved, "result"))) {
            JsonObject user = server.userOf(text(req, "uid"));
            for (JsonElement item : req.getAsJsonArray("evaluateList")) {
                JsonObject comment = new JsonObject();
                comment.add("goodsId", item.getAsJsonObject().get("commodityid"));
                comment.add("commentIcon", user.get("icon"));
                comment.add("commentNickName", user.get("nickname"));
                comment.add("commentContent", item.getAsJsonObject().get("comment"));
                comment.addProperty("commentTime", now());
                comment.add("commentPics", item.getAsJsonObject().get("imageFile"));
                server.list("comments").add(comment);
            }
        }
        return moved;
    }

    /** Moves an order in one of the given states on to the new state. */
    private JsonObject move(JsonObject order, String to, String note, String... from) {
        if (order == null || !Arrays.asList(from).contains(text(order, "orderState"))) {
            return fail("订单状态不符");
        }
        order.addProperty("orderState", to);
        if (to.equals("8")) {
            order.addProperty("endTime", now());
        }
        return ok(new JsonObject(), note);
    }

    private JsonObject claim(String uid, String securitiesid) {
        return find(where(server.list("claims"), "uid", uid), "securitiesid", securitiesid);
    }

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
    }
}
