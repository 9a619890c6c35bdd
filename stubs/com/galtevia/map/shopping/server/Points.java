// Part of the shop server's stand-in: the points shop, exchanging points for goods, the exchange
// orders and the history of the user's score.
package com.galtevia.map.shopping.server;

import static com.galtevia.map.shopping.server.Orders.now;
import static com.galtevia.map.shopping.server.ShopServer.fail;
import static com.galtevia.map.shopping.server.ShopServer.find;
import static com.galtevia.map.shopping.server.ShopServer.ok;
import static com.galtevia.map.shopping.server.ShopServer.page;
import static com.galtevia.map.shopping.server.ShopServer.pick;
import static com.galtevia.map.shopping.server.ShopServer.text;
import static com.galtevia.map.shopping.server.ShopServer.where;

import com.google.gson.JsonObject;

class Points {

    private static final String[] EXCHANGE_ROW = {"orderNum", "scoreCommdityPic", "scoreCommdityTitle", "scorenum", "scoreCommdity",
            "username", "userPhone", "address", "exchangeTime", "endTime"};

    private final ShopServer server;

    Points(ShopServer server) {
        this.server = server;
    }

    /** The answer to a points request, or null when cmd is not one of them. */
    JsonObject answer(String cmd, JsonObject req) {
        String uid = text(req, "uid");
        switch (cmd) {
            case "scoreShop":
                return page(server.list("scoreGoods"), req);
            case "exchangeScore":
                return exchange(req);
            case "exchangeRecord":
                return page(server.mine("exchanges", uid), req, EXCHANGE_ROW);
            case "exchangeRecordEnd":
                JsonObject order = find(where(server.list("exchanges"), "uid", uid), "orderNum", text(req, "orderNum"));
                if (order == null || !text(order, "endTime").isEmpty()) {
                    return fail("订单状态不符");
                }
                order.addProperty("endTime", now());
                return ok(new JsonObject(), "确认收货成功");
            case "scoreDetailList":
                JsonObject records = page(server.mine("scoreRecords", uid), req, "content", "adtime", "score");
                records.add("score", server.userOf(uid).get("score"));
                return records;
            default:
                return null;
        }
    }

    /** Takes price × number from the user's score and makes an exchange order to one of the user's addresses. */
    private JsonObject exchange(JsonObject req) {
        String uid = text(req, "uid");
        JsonObject user = server.userOf(uid);
        JsonObject goods = find(server.list("scoreGoods"), "scoreCommdityId", text(req, "scoreCommdityId"));
        JsonObject address = find(where(server.list("addresses"), "uid", uid), "addressId", text(req, "addressId"));
        if (goods == null || address == null) {
            return fail("商品或收货地址不存在");
        }
        int number = Integer.parseInt(text(req, "scorenum"));
        int stock = Integer.parseInt(text(goods, "scoreStock"));
        int cost = Integer.parseInt(text(goods, "scoreCommdity")) * number;
        int score = Integer.parseInt(text(user, "score"));
        if (number > stock) {
            return fail("库存不足");
        }
        if (cost > score) {
            return fail("积分不足");
        }
        user.addProperty("score", String.valueOf(score - cost));
        goods.addProperty("scoreStock", String.valueOf(stock - number));
        JsonObject order = pick(goods, "scoreCommdityId", "scoreCommdityPic", "scoreCommdityTitle", "scoreCommdity");
        order.addProperty("orderNum", "J" + (server.list("exchanges").size() + 1));
        order.addProperty("uid", uid);
        order.addProperty("scorenum", String.valueOf(number));
        for (String key : new String[]{"username", "userPhone"}) {
            order.add(key, address.get(key));
        }
        order.addProperty("address", text(address, "city") + text(address, "address"));
        order.addProperty("exchangeTime", now());
        order.addProperty("endTime", "");
        server.list("exchanges").add(order);
        record(uid, "兑换" + text(goods, "scoreCommdityTitle"), "-" + cost);
        return ok(new JsonObject(), "兑换成功");
    }

    /** Notes a change of the user's score ("+5", "-100") for the history. */
    void record(String uid, String content, String change) {
        JsonObject record = new JsonObject();
        record.addProperty("uid", uid);
        record.addProperty("content", content);
        record.addProperty("adtime", now());
        record.addProperty("score", change);
        server.list("scoreRecords").add(record);
    }
}
