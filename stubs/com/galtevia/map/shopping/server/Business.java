// Part of the shop server's stand-in: merchant plans and applications, trading-area applications,
// the merchant and trading-area centres, promotion, and the fee order that each of them makes.
package com.galtevia.map.shopping.server;

import static com.galtevia.map.shopping.server.Orders.now;
import static com.galtevia.map.shopping.server.ShopServer.fail;
import static com.galtevia.map.shopping.server.ShopServer.find;
import static com.galtevia.map.shopping.server.ShopServer.list;
import static com.galtevia.map.shopping.server.ShopServer.ok;
import static com.galtevia.map.shopping.server.ShopServer.pick;
import static com.galtevia.map.shopping.server.ShopServer.text;

import com.google.gson.JsonObject;


class Business {


    private final ShopServer server;

    Business(ShopServer server) {
        this.server = server;
    }

    /** The answer to a merchant, trading-area or promotion request, or null when cmd is not one of them. */
    JsonObject answer(String cmd, JsonObject req) {
        JsonObject user = server.userOf(text(req, "uid"));
        JsonObject admission = held(user, "admission");
        JsonObject trading = held(user, "trading");
        JsonObject extension = server.state().getAsJsonObject("extension");
        switch (cmd) {
            case "getAdmission":
                JsonObject plans = new JsonObject();
                plans.add("dataList", list(server.list("plans"), "type", "surePrice", "typeDesc", "typeDetail"));
                plans.add("object", server.state().get("admissionImage"));
                return ok(plans);
            case "getShopAdmission":
                if (!admission.has("shopId")) {
                    return fail("您还没有入驻的店铺");
                }
                JsonObject shop = admission.deepCopy();
                JsonObject plan = find(server.list("plans"), "type", text(admission, "type"));
                shop.add("typeDetail", plan.get("typeDetail"));
                shop.add("typeImage", plan.get("typeImage"));
                return ok(shop, "获取成功");
            case "shopAdmissionRenew":
                return fee(admission, "shopId", req, "renew", text(admission, "surePrice"));
            case "shopAdmissionChange":
                JsonObject to = find(server.list("plans"), "type", text(req, "type"));
                if (to == null || text(req, "type").compareTo(text(admission, "type")) <= 0) {
                    return fail("只支持向更高级转型");
                }
                return fee(admission, "shopId", req, "change", text(to, "surePrice"));
            case "getTrading":
                return ok(server.state().getAsJsonObject("tradingOffer").deepCopy());
            case "getTradingMessage":
                if (!trading.has("tradingId")) {
                    return fail("您还没有入驻的商圈");
                }
                JsonObject area = find(server.list("tradingAreas"), "tradingId", text(trading, "tradingId"));
                JsonObject message = trading.deepCopy();
                message.add("tradingName", area.get("tradingName"));
                message.add("typeImage", area.get("tradingImg"));
                return ok(message);
            case "tradingRenew":
                return fee(trading, "tradingId", req, "tradingRenew", text(trading, "surePrice"));
            case "getExtension":
                if (!admission.has("shopId")) {
                    return fail("您还没有入驻的店铺");
                }
                JsonObject offer = pick(extension, "price", "extensionUrl");
                offer.add("shopId", admission.get("shopId"));
                offer.addProperty("state", admission.has("extensionEnd") ? "1" : "0");
                offer.addProperty("endTime", text(admission, "extensionEnd"));
                return ok(offer);
            case "shopExtension":
                return fee(admission, "shopId", req, "extension", text(extension, "price"));
            default:
                return null;
        }
    }

    /**
     * A merchant or trading-area application (its form's cmd says which), sent as a multipart form:
     * stored with its pictures, the user waits for review, and the fee order is made.
     */
    JsonObject apply(JsonObject form) {
        form.remove("files");
        JsonObject user = server.userOf(text(form, "uid"));
        if (user == null) {
            return fail("用户不存在");
        }
        boolean shop = "shopAdmission".equals(text(form, "cmd"));
        JsonObject price = shop ? find(server.list("plans"), "type", text(form, "type")) : server.state().getAsJsonObject("tradingOffer");
        JsonObject answer = order(form, text(form, "cmd"), text(price, "surePrice"));
        form.add("orderNum", answer.get("orderNum"));
        server.list(shop ? "shopApplications" : "tradingApplications").add(form);
        user.addProperty("usertype", shop ? "1" : "4");
        return ok(answer, "提交成功");
    }

    /** What the user holds under key (their shop admission or trading-area membership), empty when nothing. */
    private static JsonObject held(JsonObject user, String key) {
        return user != null && user.has(key) ? user.getAsJsonObject(key) : new JsonObject();
    }

    /** A fee order for the shop or trading area that the request names, when it is the user's. */
    private JsonObject fee(JsonObject held, String key, JsonObject req, String kind, String amount) {
        if (text(req, key).isEmpty() || !text(held, key).equals(text(req, key))) {
            return fail(key.equals("shopId") ? "店铺不存在" : "商圈不存在");
        }
        return ok(order(req, kind, amount), "下单成功");
    }

    /** Makes an unpaid fee order and answers its number. */
    private JsonObject order(JsonObject req, String kind, String amount) {
        JsonObject order = pick(req, "uid", "shopId", "tradingId", "type");
        order.addProperty("orderNum", "B" + (server.list("feeOrders").size() + 1));
        order.addProperty("kind", kind);
        order.addProperty("amount", amount);
        order.addProperty("paid", "0");
        order.addProperty("adtime", now());
        server.list("feeOrders").add(order);
        return pick(order, "orderNum");
    }
}
