// Stand-in for the shop's server: an HTTP server on this machine that answers the app's data
// endpoint from state kept in memory, seeded from stubs/shop-seed.json.
package com.galtevia.map.shopping.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShopServer implements HttpHandler {

    private static final Pattern PART_NAME = Pattern.compile("; name=\"([^\"]*)\"");
    /** List rows with a distance, nearest first. */
    static final Comparator<JsonObject> NEAREST = Comparator.comparing((JsonObject row) -> Double.parseDouble(text(row, "distance").replace("km", "")));

    private final HttpServer http;
    private final JsonObject state;
    private final Path stubs;
    private final Browse browse = new Browse(this);
    private final Orders orders = new Orders(this);
    final Path uploads = Files.createTempDirectory("mapshop-uploads");

    /**
     * Listens on 127.0.0.1 at the given port (0 takes a free one), with the state read from seed.
     */
    public ShopServer(int port, String seed) throws IOException {
        stubs = Paths.get(seed).toAbsolutePath().getParent();
        try (Reader reader = new InputStreamReader(Files.newInputStream(Paths.get(seed)), StandardCharsets.UTF_8)) {
            state = new Gson().fromJson(reader, JsonObject.class);
        }
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/mapshop/", this);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        ShopServer server = new ShopServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080, "stubs/shop-seed.json");
        System.out.println("shop server at " + server.getUrl());
    }

    /** The server setting that points the app here. */
    public String getUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/mapshop/";
    }

    /** The server's whole state, seed and all that the app has made since. */
    public JsonObject state() {
        return state;
    }

    public void stop() {
        http.stop(0);
    }

    @Override
    public void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath().substring("/mapshop/".length());
        byte[] body = read(exchange.getRequestBody());
        JsonObject answer;
        if (path.equals("api/data")) {
            JsonObject req = new Gson().fromJson(new String(body, StandardCharsets.UTF_8), JsonObject.class);
            synchronized (state) {
                answer = answer(text(req, "cmd"), req);
            }
        } else if (path.equals("api/shopAdmission") || path.equals("api/tradingAdmission")) {
            synchronized (state) {
                answer = new Business(this).apply(form(exchange.getRequestHeaders().getFirst("Content-Type"), body));
            }
        } else if (path.startsWith("api/upLoadImg")) {
            JsonObject uploaded = new JsonObject();
            JsonArray files = form(exchange.getRequestHeaders().getFirst("Content-Type"), body).getAsJsonArray("files");
            uploaded.add("object", files.size() == 0 ? new JsonPrimitive("") : files.get(0));
            uploaded.add("objects", files);
            answer = ok(uploaded, "上传成功");
        } else if (path.equals("api/feedback")) {
            JsonObject req = form(exchange.getRequestHeaders().getFirst("Content-Type"), body);
            synchronized (state) {
                answer = answer("feedback", req);
            }
        } else if (path.equals("sms/send")) {
            answer = sms(exchange.getRequestURI().getRawQuery());
        } else if (path.equals("api/about/displayContent")) {
            JsonObject page = state.getAsJsonObject("pages").getAsJsonObject(exchange.getRequestURI().getQuery().substring(3));
            String html = "<html><body><h3>" + text(page, "title") + "</h3><p>" + text(page, "content") + "</p></body></html>";
            send(exchange, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        } else if (path.startsWith("shop/") || path.startsWith("goods/")) {
            String[] kind = path.split("/");
            boolean shop = kind[0].equals("shop");
            JsonObject item = find(list(shop ? "shops" : "goods"), kind[0] + "Id", kind[1]);
            String html = "<html><body><h3>" + text(item, shop ? "shopName" : "goodsTitle") + "</h3></body></html>";
            send(exchange, "text/html; charset=utf-8", html.getBytes(StandardCharsets.UTF_8));
            return;
        } else if (path.startsWith("img/")) {
            send(exchange, "image/png", Files.readAllBytes(stubs.resolve("placeholder.png")));
            return;
        } else if (path.startsWith("upload/")) {
            send(exchange, "image/png", Files.readAllBytes(uploads.resolve(path.substring(7))));
            return;
        } else if (path.startsWith("download/")) {
            // The body is only the three bytes "APK", not an Android package archive (which is a
            // ZIP file), though it is sent under that archive's content type, so what the app
            // downloads here cannot be installed.
            send(exchange, "application/vnd.android.package-archive", "APK".getBytes(StandardCharsets.UTF_8));
            return;
        } else {
            answer = fail("没有这个接口: " + path);
        }
        // The seed names its pictures img/...: they are served here.
        String json = answer.toString().replace("\"img/", "\"" + getUrl() + "img/");
        send(exchange, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private JsonObject answer(String cmd, JsonObject req) {
        switch (cmd) {
            case "getversion":
                JsonObject version = state.getAsJsonObject("version").deepCopy();
                version.addProperty("updataAddress", getUrl() + text(version, "updataAddress"));
                return ok(version);
            case "login":
                return login(req);
            case "register":
                return register(req);
            case "thirdLogin":
                return thirdLogin(req);
            case "forgetPassword":
                return forgetPassword(req);
            case "editUserPassword":
                return editUserPassword(req);
            case "editUserInfo":
                return editUserInfo(req);
            case "nearShopList":
                return nearShopList(req);
            case "homePage":
                return homePage(req);
            case "getneartrading":
                return page(inPlace(state.getAsJsonArray("tradingAreas"), req), req, "tradingId", "tradingName", "tradingImg");
            case "getFirstCategory":
                // All of them: the Types tab asks for no page.
                JsonObject firsts = new JsonObject();
                firsts.add("dataList", firstCategories());
                return ok(firsts);
            case "getUserInfo":
                return userInfo(req);
            case "cooperationMessage":
                add("cooperationMessages", req);
                return ok(new JsonObject(), "留言成功");
            default:
                JsonObject answer = browse.answer(cmd, req);
                if (answer == null) {
                    answer = orders.answer(cmd, req);
                }
                if (answer == null) {
                    answer = new Points(this).answer(cmd, req);
                }
                if (answer == null) {
                    answer = new Business(this).answer(cmd, req);
                }
                if (answer == null) {
                    answer = new Misc(this).answer(cmd, req);
                }
                return answer != null ? answer : fail("未知请求: " + cmd);
        }
    }

    private JsonObject login(JsonObject req) {
        JsonObject user = user("phone", text(req, "phone"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        if (!text(user, "password").equalsIgnoreCase(text(req, "password"))) {
            return fail("密码错误");
        }
        user.addProperty("token", text(req, "token"));
        JsonObject answer = new JsonObject();
        answer.addProperty("uid", text(user, "uid"));
        answer.addProperty("phone", text(user, "phone"));
        return ok(answer);
    }

    private JsonObject register(JsonObject req) {
        if (user("phone", text(req, "phone")) != null) {
            return fail("该手机号已注册");
        }
        newUser(req);
        return ok(new JsonObject(), "注册成功");
    }

    /** A third-party account logs in once bound; a request that carries a phone binds it first. */
    private JsonObject thirdLogin(JsonObject req) {
        JsonObject user = user("thirdUid", text(req, "thirdUid"));
        if (user == null && !text(req, "phone").isEmpty()) {
            user = user("phone", text(req, "phone"));
            if (user == null) {
                user = newUser(req);
            }
            user.addProperty("thirdUid", text(req, "thirdUid"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("isFirst", user == null ? "1" : "0");
        if (user != null) {
            user.addProperty("token", text(req, "token"));
            answer.addProperty("uid", text(user, "uid"));
            answer.addProperty("phone", text(user, "phone"));
        }
        return ok(answer);
    }

    private JsonObject forgetPassword(JsonObject req) {
        JsonObject user = user("phone", text(req, "phone"));
        if (user == null) {
            return fail("该手机号未注册");
        }
        user.addProperty("password", text(req, "password"));
        return ok(new JsonObject(), "密码已重置");
    }

    private JsonObject editUserPassword(JsonObject req) {
        JsonObject user = user("uid", text(req, "uid"));
        if (user == null || !text(user, "password").equalsIgnoreCase(text(req, "oldPassword"))) {
            return fail("原密码错误");
        }
        user.addProperty("password", text(req, "newPassword"));
        return ok(new JsonObject(), "密码修改成功");
    }

    private JsonObject editUserInfo(JsonObject req) {
        JsonObject user = user("uid", text(req, "uid"));
        if (user == null) {
            return fail("用户不存在");
        }
        for (String key : new String[]{"nickname", "icon"}) {
            if (req.has(key)) {
                user.addProperty(key, text(req, key));
            }
        }
        return ok(new JsonObject(), "修改成功");
    }

    /** All shops and trading areas within 5 km of the point (the map asks for no pages); a trading area stands as applytype "1". A shop with no latitude yet is listed as it is. */
    private JsonObject nearShopList(JsonObject req) {
        JsonArray near = new JsonArray();
        for (JsonElement item : state.getAsJsonArray("shops")) {
            if (text(item.getAsJsonObject(), "latitude").isEmpty() || distance(item.getAsJsonObject(), req) <= 5) {
                near.add(pick(item.getAsJsonObject(), "shopId", "shopName", "applytype", "longitude", "latitude"));
            }
        }
        for (JsonElement item : state.getAsJsonArray("tradingAreas")) {
            JsonObject area = item.getAsJsonObject();
            if (distance(area, req) <= 5) {
                JsonObject marker = pick(area, "longitude", "latitude");
                marker.addProperty("applytype", "1");
                marker.addProperty("shopId", text(area, "tradingId"));
                marker.addProperty("shopName", text(area, "tradingName"));
                near.add(marker);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("dataList", near);
        return ok(answer);
    }

    /** Banners, first categories, the city's quality shops and the area's shops nearest first. */
    private JsonObject homePage(JsonObject req) {
        JsonObject answer = new JsonObject();
        JsonArray broads = state.getAsJsonArray("broads").deepCopy();
        for (JsonElement broad : broads) {
            // The seed names its pages by path on this server; the app opens the whole URL.
            broad.getAsJsonObject().addProperty("broadUrl", getUrl() + text(broad.getAsJsonObject(), "broadUrl"));
        }
        answer.add("broadList", broads);
        answer.add("firstList", firstCategories());
        JsonArray quality = where(where(state.getAsJsonArray("shops"), "city", text(req, "city")), "quality", "1");
        answer.add("qualityList", list(quality, "shopId", "shopName", "shopImg", "type"));
        answer.add("nearList", withDistance(inPlace(state.getAsJsonArray("shops"), req), req));
        return ok(answer);
    }

    /** The shops (as list rows) nearest the request's point first, each with its distance. */
    JsonArray withDistance(JsonArray shops, JsonObject req) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement item : shops) {
            JsonObject row = pick(item.getAsJsonObject(), "shopId", "shopName", "shopDesc", "shopImg", "type");
            row.addProperty("distance", String.format(java.util.Locale.ROOT, "%.1fkm", distance(item.getAsJsonObject(), req)));
            rows.add(row);
        }
        rows.sort(NEAREST);
        return new Gson().toJsonTree(rows).getAsJsonArray();
    }

    /** The first categories as rows. */
    private JsonArray firstCategories() {
        return list(state.getAsJsonArray("categories"), "firstCategoryId", "firstCategoryName", "firstCategoryImg");
    }

    /** Profile, wallet, score and the counts of the user's orders by state. */
    private JsonObject userInfo(JsonObject req) {
        JsonObject user = user("uid", text(req, "uid"));
        if (user == null) {
            return fail("用户不存在");
        }
        JsonObject answer = pick(user, "nickname", "icon", "phone", "usertype", "balance", "score");
        String[][] counts = {{"noPayNum", "1"}, {"noSendNum", "2"}, {"noPickNum", "3", "4"}, {"noCommNum", "8"}, {"backNum", "5"}};
        for (String[] count : counts) {
            int n = 0;
            for (JsonElement order : list("orders")) {
                String orderState = text(order.getAsJsonObject(), "orderState");
                if (text(order.getAsJsonObject(), "uid").equals(text(user, "uid"))
                        && java.util.Arrays.asList(count).subList(1, count.length).contains(orderState)) {
                    n++;
                }
            }
            answer.addProperty(count[0], String.valueOf(n));
        }
        return ok(answer);
    }

    /** The items of the request's city, and of its area when the request names one. */
    JsonArray inPlace(JsonArray items, JsonObject req) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            JsonObject object = item.getAsJsonObject();
            if (text(object, "city").equals(text(req, "city"))
                    && (text(req, "area").isEmpty() || text(object, "area").equals(text(req, "area")))) {
                found.add(object);
            }
        }
        return found;
    }

    /** Kilometres between an item's point and the request's point. */
    static double distance(JsonObject item, JsonObject req) {
        double lat1 = Math.toRadians(Double.parseDouble(text(item, "latitude")));
        double lat2 = Math.toRadians(Double.parseDouble(text(req, "latitude")));
        double dLng = Math.toRadians(Double.parseDouble(text(item, "longitude")) - Double.parseDouble(text(req, "longitude")));
        double a = Math.pow(Math.sin((lat2 - lat1) / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return 6371 * 2 * Math.asin(Math.sqrt(a));
    }

    /** One page (nowPage from 1, pageCount rows, 10 when not given) of the items, as dataList. */
    static JsonObject page(JsonArray items, JsonObject req, String... keys) {
        int size = text(req, "pageCount").isEmpty() ? 10 : Integer.parseInt(text(req, "pageCount"));
        int now = text(req, "nowPage").isEmpty() ? 1 : Integer.parseInt(text(req, "nowPage"));
        JsonArray rows = new JsonArray();
        for (int i = (now - 1) * size; i < Math.min(items.size(), now * size); i++) {
            rows.add(keys.length == 0 ? items.get(i) : pick(items.get(i).getAsJsonObject(), keys));
        }
        JsonObject answer = new JsonObject();
        answer.add("dataList", rows);
        answer.addProperty("totalPage", Math.max(1, (items.size() + size - 1) / size));
        return ok(answer);
    }

    static JsonArray list(JsonArray items, String... keys) {
        JsonArray rows = new JsonArray();
        for (JsonElement item : items) {
            rows.add(pick(item.getAsJsonObject(), keys));
        }
        return rows;
    }

    /** A list of the state, made empty when nothing has been put in it yet. */
    JsonArray list(String name) {
        if (!state.has(name)) {
            state.add(name, new JsonArray());
        }
        return state.getAsJsonArray(name);
    }

    /** The user's entries of a list, newest first. */
    JsonArray mine(String list, String uid) {
        return reversed(where(list(list), "uid", uid));
    }

    /** Removes the items whose keys hold the values (pairs of key and value). */
    void removeAll(String list, String... keysAndValues) {
        JsonArray items = list(list);
        for (int i = items.size() - 1; i >= 0; i--) {
            boolean all = true;
            for (int k = 0; k < keysAndValues.length; k += 2) {
                all &= text(items.get(i).getAsJsonObject(), keysAndValues[k]).equals(keysAndValues[k + 1]);
            }
            if (all) {
                items.remove(i);
            }
        }
    }

    JsonObject shop(String shopId) {
        return find(list("shops"), "shopId", shopId);
    }

    JsonObject goods(String goodsId) {
        return find(list("goods"), "goodsId", goodsId);
    }

    static JsonArray reversed(JsonArray items) {
        JsonArray out = new JsonArray();
        for (int i = items.size() - 1; i >= 0; i--) {
            out.add(items.get(i));
        }
        return out;
    }

    static JsonObject pick(JsonObject item, String... keys) {
        JsonObject picked = new JsonObject();
        for (String key : keys) {
            if (item.has(key)) {
                picked.add(key, item.get(key));
            }
        }
        return picked;
    }

    private JsonObject newUser(JsonObject req) {
        JsonObject user = new JsonObject();
        user.addProperty("uid", String.valueOf(state.getAsJsonArray("users").size() + 1));
        for (String key : new String[]{"phone", "password", "userInviteCode", "token", "icon"}) {
            user.addProperty(key, text(req, key));
        }
        if (text(user, "icon").isEmpty()) {
            user.addProperty("icon", "img/head.png");
        }
        String nickname = text(req, "nickName");
        user.addProperty("nickname", nickname.isEmpty() ? "用户" + text(req, "phone") : nickname);
        user.addProperty("usertype", "0");
        user.addProperty("balance", "0.00");
        user.addProperty("score", "0");
        state.getAsJsonArray("users").add(user);
        return user;
    }

    JsonObject userOf(String uid) {
        return user("uid", uid);
    }

    private JsonObject user(String key, String value) {
        return find(state.getAsJsonArray("users"), key, value);
    }

    private void add(String name, JsonObject item) {
        item.addProperty("time", String.valueOf(System.currentTimeMillis()));
        list(name).add(item);
    }

    /** The SMS gateway: keeps and prints the text it would send, and answers as the gateway does. */
    private JsonObject sms(String query) throws IOException {
        JsonObject sms = new JsonObject();
        for (String pair : query.split("&")) {
            String[] kv = pair.split("=", 2);
            sms.addProperty(kv[0], URLDecoder.decode(kv[1], "UTF-8"));
        }
        String code = text(sms, "tpl_value").replace("#code#=", "");
        sms.addProperty("text", "【地图多商城】您的验证码是" + code);
        synchronized (state) {
            add("sms", sms);
        }
        System.out.println("SMS to " + text(sms, "mobile") + ": " + text(sms, "text"));
        JsonObject answer = new JsonObject();
        answer.addProperty("reason", "操作成功");
        answer.addProperty("error_code", 0);
        return answer;
    }

    /**
     * A multipart form: its text parts as fields, and each file part stored and served, its URL
     * under "pictures" by part name and under "files" in order.
     */
    JsonObject form(String type, byte[] body) throws IOException {
        JsonObject form = new JsonObject();
        JsonObject pictures = new JsonObject();
        JsonArray files = new JsonArray();
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
        for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
            int split = part.indexOf("\r\n\r\n");
            Matcher name = PART_NAME.matcher(split < 0 ? "" : part.substring(0, split));
            if (!name.find()) {
                continue;
            }
            byte[] data = part.substring(split + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            if (part.substring(0, split).contains("filename=")) {
                String file = "img" + System.nanoTime() + ".png";
                Files.write(uploads.resolve(file), data);
                pictures.addProperty(name.group(1), getUrl() + "upload/" + file);
                files.add(getUrl() + "upload/" + file);
            } else {
                form.addProperty(name.group(1), new String(data, StandardCharsets.UTF_8));
            }
        }
        form.add("pictures", pictures);
        form.add("files", files);
        return form;
    }

    static JsonObject find(JsonArray list, String key, String value) {
        for (JsonElement item : list) {
            if (value.equals(text(item.getAsJsonObject(), key))) {
                return item.getAsJsonObject();
            }
        }
        return null;
    }

    static JsonArray where(JsonArray items, String key, String value) {
        JsonArray found = new JsonArray();
        for (JsonElement item : items) {
            if (text(item.getAsJsonObject(), key).equals(value)) {
                found.add(item);
            }
        }
        return found;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    static JsonObject ok(JsonObject answer) {
        return ok(answer, "成功");
    }

    static JsonObject ok(JsonObject answer, String note) {
        answer.addProperty("result", "0");
        answer.addProperty("resultNote", note);
        return answer;
    }

    static JsonObject fail(String note) {
        JsonObject answer = new JsonObject();
        answer.addProperty("result", "1");
        answer.addProperty("resultNote", note);
        return answer;
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        exchange.getResponseBody().write(body);
        exchange.close();
    }
}
