// Part of the shop server's stand-in: the answers of the browse screens (search, categories, shops,
// trading areas, goods, comments, follows and favourites) and of the cart.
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

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

class Browse {

    private static final String[] SHOP_ROW = {"shopId", "shopName", "shopImg", "shopDesc", "type"};
    private static final String[] GOODS_ROW = {"goodsId", "goodsTitle", "goodsImage", "goodsPrice"};

    private final ShopServer server;

    Browse(ShopServer server) {
        this.server = server;
    }

    /** The answer to a browse or cart request, or null when cmd is not one of them. */
    JsonObject answer(String cmd, JsonObject req) {
        String uid = text(req, "uid");
        switch (cmd) {
            case "historySearchList":
                return page(server.mine("searches", uid), req, "searchText");
            case "deleteHistorySearchList":
                server.removeAll("searches", "uid", uid);
                return ok(new JsonObject());
            case "searchList":
                return search(req);
            case "getSeconfCategory":
                JsonObject first = find(server.list("categories"), "firstCategoryId", text(req, "firstCategoryId"));
                if (first != null && !first.has("seconds")) {
                    // A category without second categories answers no list.
                    return ok(new JsonObject());
                }
                return page(first == null ? new JsonArray() : first.getAsJsonArray("seconds"), new JsonObject());
            case "shopCategoryList":
                return shopCategoryList(req);
            case "getShopCategory":
                return page(server.shop(text(req, "shopId")).getAsJsonArray("categories"), new JsonObject());
            case "shopCategoryGoodsList":
                return page(where(server.list("goods"), "categoryId", text(req, "categoryId")), req, GOODS_ROW);
            case "shopGoodsList":
                JsonArray goods = new JsonArray();
                for (JsonElement item : where(server.list("goods"), "shopId", text(req, "shopId"))) {
                    if (text(item.getAsJsonObject(), "goodsTitle").contains(text(req, "content"))) {
                        goods.add(item);
                    }
                }
                return page(goods, req, GOODS_ROW);
            case "getShopDetilInfo":
                return shopDetail(req);
            case "shopCollect":
                return follow("shopFollows", "shopId", req);
            case "goodsCollect":
                return follow("goodsFavourites", "goodsId", req);
            case "getCollectShopList":
                return page(joined(server.mine("shopFollows", uid), "shops", "shopId"), req, SHOP_ROW);
            case "getCollectGoodsList":
                return page(joined(server.mine("goodsFavourites", uid), "goods", "goodsId"), req, GOODS_ROW);
            case "gettradingdetail":
                JsonObject area = find(server.list("tradingAreas"), "tradingId", text(req, "tradingId"));
                JsonObject detail = pick(area, "tradingId", "tradingName", "tradingImg", "address", "latitude", "longitude");
                detail.addProperty("phone", text(area, "shopPhone"));
                detail.add("tradingPics", pictures(text(area, "tradingImg")));
                return ok(detail);
            case "gettradingtype":
                return page(find(server.list("tradingAreas"), "tradingId", text(req, "tradingId")).getAsJsonArray("types"), new JsonObject());
            case "gettradingshop":
                JsonObject center = find(server.list("tradingAreas"), "tradingId", text(req, "tradingId"));
                return page(server.withDistance(where(where(server.list("shops"), "tradingId", text(req, "tradingId")),
                        "tradingTypeId", text(req, "tradingTypeId")), center), req);
            case "getGoodsDetilInfo":
                return goodsDetail(req);
            case "getGoodsCommentList":
                return page(where(server.list("comments"), "goodsId", text(req, "goodsId")), req);
            case "addShopCar":
                return addToCart(req);
            case "myShopCar":
                return cart(uid);
            case "deleteMyShopCar":
                server.removeAll("carts", "cartId", text(req, "objId"));
                return ok(new JsonObject(), "删除成功");
            default:
                return null;
        }
    }

    /** Goods ("0") or shops ("1") of the city and area whose name holds the keyword; the keyword goes into the history. */
    private JsonObject search(JsonObject req) {
        String content = text(req, "content");
        if (!content.isEmpty()) {
            server.removeAll("searches", "searchText", content, "uid", text(req, "uid"));
            JsonObject entry = pick(req, "uid");
            entry.addProperty("searchText", content);
            server.list("searches").add(entry);
        }
        JsonArray shops = server.inPlace(server.list("shops"), req);
        JsonArray found = new JsonArray();
        boolean goods = "0".equals(text(req, "type"));
        for (JsonElement item : goods ? server.list("goods") : shops) {
            JsonObject object = item.getAsJsonObject();
            boolean here = !goods || find(shops, "shopId", text(object, "shopId")) != null;
            if (here && text(object, goods ? "goodsTitle" : "shopName").contains(content)) {
                found.add(object);
            }
        }
        JsonObject answer = page(found, req, goods ? GOODS_ROW : SHOP_ROW);
        answer.add(goods ? "goodsList" : "shopList", answer.remove("dataList"));
        return answer;
    }

    /** The shops of a sub-category (or of a first category) in the city and area, sorted as asked. */
    private JsonObject shopCategoryList(JsonObject req) {
        String second = text(req, "secondCategoryId");
        JsonArray shops = second.isEmpty()
                ? where(server.inPlace(server.list("shops"), req), "firstCategoryId", text(req, "firstCategoryId"))
                : where(server.inPlace(server.list("shops"), req), "secondCategoryId", second);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement row : server.withDistance(shops, req)) {
            rows.add(row.getAsJsonObject());
        }
        Comparator<JsonObject> order = "1".equals(text(req, "orderType"))
                ? ShopServer.NEAREST
                : "2".equals(text(req, "orderType"))
                ? Comparator.comparing((JsonObject row) -> find(shops, "shopId", text(row, "shopId")).get("fans").getAsInt())
                : Comparator.comparing((JsonObject row) -> Integer.parseInt(text(row, "shopId")));
        // orderAsc "1" is ascending (距离最近), "0" descending (人气最高); 综合 keeps the id order.
        rows.sort("0".equals(text(req, "orderAsc")) && text(req, "orderType").matches("[12]") ? order.reversed() : order);
        JsonArray sorted = new JsonArray();
        for (JsonObject row : rows) {
            sorted.add(row);
        }
        return page(sorted, req);
    }

    private JsonObject shopDetail(JsonObject req) {
        JsonObject shop = server.shop(text(req, "shopId"));
        JsonObject answer = pick(shop, "shopId", "shopName", "shopImg", "type", "address", "latitude", "longitude");
        answer.addProperty("phone", text(shop, "shopPhone"));
        answer.addProperty("collectNum", text(shop, "fans"));
        answer.addProperty("shopCollect", followed("shopFollows", "shopId", req) ? "1" : "0");
        answer.addProperty("shopDetail", server.getUrl() + "shop/" + text(shop, "shopId"));
        answer.add("shopPics", pictures(text(shop, "shopImg")));
        return ok(answer);
    }

    private JsonObject goodsDetail(JsonObject req) {
        JsonObject goods = server.goods(text(req, "goodsId"));
        if (goods == null) {
            return fail("商品不存在");
        }
        JsonObject shop = server.shop(text(goods, "shopId"));
        JsonObject answer = pick(goods, "goodsId", "goodsTitle", "goodsImage", "goodsPrice");
        answer.add("specifList", goods.get("specs"));
        answer.add("goodsPics", pictures(text(goods, "goodsImage")));
        answer.addProperty("goodsDetailUrl", server.getUrl() + "goods/" + text(goods, "goodsId"));
        answer.addProperty("goodsCollect", followed("goodsFavourites", "goodsId", req) ? "1" : "0");
        for (String key : new String[]{"shopId", "shopName", "shopImg", "shopPhone", "freight"}) {
            answer.add(key, shop.get(key));
        }
        JsonObject shopReq = pick(req, "uid");
        shopReq.add("shopId", shop.get("shopId"));
        answer.addProperty("shopCollect", followed("shopFollows", "shopId", shopReq) ? "1" : "0");
        JsonArray comments = where(server.list("comments"), "goodsId", text(goods, "goodsId"));
        JsonArray firstComments = new JsonArray();
        for (int i = 0; i < Math.min(2, comments.size()); i++) {
            firstComments.add(comments.get(i));
        }
        answer.add("commentList", firstComments);
        return ok(answer);
    }

    /** Follows (type "0") or unfollows ("1") a shop, or adds or removes a favourite goods. */
    private JsonObject follow(String list, String key, JsonObject req) {
        boolean had = followed(list, key, req);
        server.removeAll(list, key, text(req, key), "uid", text(req, "uid"));
        boolean follow = "0".equals(text(req, "type"));
        if (follow) {
            server.list(list).add(pick(req, "uid", key));
        }
        JsonObject shop = key.equals("shopId") ? server.shop(text(req, "shopId")) : null;
        if (shop != null && had != follow) {
            shop.addProperty("fans", shop.get("fans").getAsInt() + (follow ? 1 : -1));
        }
        return ok(new JsonObject(), follow ? "关注成功" : "已取消");
    }

    private JsonObject addToCart(JsonObject req) {
        JsonObject goods = server.goods(text(req, "goodsId"));
        JsonObject line = find(where(server.list("carts"), "uid", text(req, "uid")), "specifId", text(req, "specifId"));
        if (line == null) {
            line = pick(req, "uid", "goodsId", "specifId");
            line.addProperty("cartId", String.valueOf(System.nanoTime()));
            line.add("shopId", goods.get("shopId"));
            line.addProperty("count", "0");
            server.list("carts").add(line);
        }
        line.addProperty("count", String.valueOf(Integer.parseInt(text(line, "count")) + Integer.parseInt(text(req, "count"))));
        return ok(new JsonObject(), "已加入购物车");
    }

    /** The user's cart, grouped by shop, each line with its goods and spec. */
    JsonObject cart(String uid) {
        JsonArray shops = new JsonArray();
        for (JsonElement item : server.mine("carts", uid)) {
            JsonObject line = item.getAsJsonObject();
            JsonObject goods = server.goods(text(line, "goodsId"));
            JsonObject spec = find(goods.getAsJsonArray("specs"), "specifId", text(line, "specifId"));
            JsonObject group = find(shops, "shopId", text(line, "shopId"));
            if (group == null) {
                group = pick(server.shop(text(line, "shopId")), "shopId", "shopName", "freight");
                group.add("goodsList", new JsonArray());
                shops.add(group);
            }
            JsonObject row = pick(line, "cartId", "goodsId", "count");
            row.add("goodsTitle", goods.get("goodsTitle"));
            row.add("goodsImage", goods.get("goodsImage"));
            for (String key : new String[]{"specifId", "specifName", "specifPrice"}) {
                row.add(key, spec.get(key));
            }
            group.getAsJsonArray("goodsList").add(row);
        }
        JsonObject answer = new JsonObject();
        answer.add("dataList", shops);
        return ok(answer);
    }

    private boolean followed(String list, String key, JsonObject req) {
        return find(server.mine(list, text(req, "uid")), key, text(req, key)) != null;
    }

    /** The items of another list that the entries name by key. */
    private JsonArray joined(JsonArray entries, String list, String key) {
        JsonArray found = new JsonArray();
        for (JsonElement entry : entries) {
            found.add(find(server.list(list), key, text(entry.getAsJsonObject(), key)));
        }
        return found;
    }

    private JsonArray pictures(String first) {
        JsonArray pictures = new JsonArray();
        pictures.add(first);
        pictures.add("img/more.png");
        return pictures;
    }
}
