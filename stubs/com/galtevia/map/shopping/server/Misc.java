// Part of the shop server's stand-in: the daily sign-in, the user's messages, the FAQ, the contact
// details and the feedback.
package com.galtevia.map.shopping.server;

import static com.galtevia.map.shopping.server.Orders.now;
import static com.galtevia.map.shopping.server.ShopServer.fail;
import static com.galtevia.map.shopping.server.ShopServer.ok;
import static com.galtevia.map.shopping.server.ShopServer.page;
import static com.galtevia.map.shopping.server.ShopServer.pick;
import static com.galtevia.map.shopping.server.ShopServer.text;
import static com.galtevia.map.shopping.server.ShopServer.where;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.DayOfWeek;
import java.time.LocalDate;

class Misc {

    private final ShopServer server;

    Misc(ShopServer server) {
        this.server = server;
    }

    /** The answer to a sign-in, message, help, contact or feedback request, or null when cmd is not one of them. */
    JsonObject answer(String cmd, JsonObject req) {
        String uid = text(req, "uid");
        switch (cmd) {
            case "getSignReward":
                return signReward(uid);
            case "signIn":
                return signIn(uid);
            case "messageList":
                return page(server.mine("messages", uid), req, "id", "title", "adtime", "content");
            case "deleteMessage":
                // The list's clear action sends id "1": all the user's messages go.
                if ("1".equals(text(req, "id"))) {
                    server.removeAll("messages", "uid", uid);
                } else {
                    server.removeAll("messages", "uid", uid, "id", text(req, "id"));
                }
                return ok(new JsonObject(), "删除成功");
            case "getHelp":
                JsonObject help = new JsonObject();
                help.add("dataList", ShopServer.list(server.list("faq"), "title", "content"));
                return ok(help);
            case "contactUs":
                return ok(pick(server.state().getAsJsonObject("contact"), "phone", "weixin", "qq", "official", "address"));
            case "feedback":
                JsonObject feedback = pick(req, "uid", "content");
                feedback.addProperty("adtime", now());
                server.list("feedbacks").add(feedback);
                return ok(new JsonObject(), "提交成功");
            default:
                return null;
        }
    }

    /** The seven days of a week's run with their rewards, whether the user signed today and how many days in a row. */
    private JsonObject signReward(String uid) {
        JsonArray rewards = server.list("signRewards");
        JsonArray days = new JsonArray();
        for (int i = 0; i < rewards.size(); i++) {
            JsonObject day = new JsonObject();
            day.addProperty("days", (i + 1) + "天");
            day.addProperty("score", "+" + rewards.get(i).getAsString());
            days.add(day);
        }
        int run = run(uid);
        JsonObject answer = new JsonObject();
        answer.add("dataList", days);
        answer.addProperty("todaySign", signed(uid, LocalDate.now()) ? "1" : "0");
        answer.addProperty("weekContinuity", String.valueOf(run));
        return ok(answer, "本周已连续签到" + run + "天");
    }

    /** Signs the user in for today and adds the reward of the run's next day to the score. */
    private JsonObject signIn(String uid) {
        if (signed(uid, LocalDate.now())) {
            return fail("今天已经签到过了");
        }
        String reward = server.list("signRewards").get(run(uid)).getAsString();
        JsonObject sign = new JsonObject();
        sign.addProperty("uid", uid);
        sign.addProperty("date", LocalDate.now().toString());
        server.list("signs").add(sign);
        JsonObject user = server.userOf(uid);
        user.addProperty("score", String.valueOf(Integer.parseInt(text(user, "score")) + Integer.parseInt(reward)));
        new Points(server).record(uid, "每日签到", "+" + reward);
        return ok(new JsonObject(), "签到成功，积分+" + reward);
    }

    /** Days signed in a row up to today (or yesterday when today is not signed), counted from this week's Monday. */
    private int run(String uid) {
        LocalDate monday = LocalDate.now().with(DayOfWeek.MONDAY);
        LocalDate day = signed(uid, LocalDate.now()) ? LocalDate.now() : LocalDate.now().minusDays(1);
        int run = 0;
        for (; !day.isBefore(monday) && signed(uid, day); day = day.minusDays(1)) {
            run++;
        }
        return run;
    }

    private boolean signed(String uid, LocalDate day) {
        return where(where(server.list("signs"), "uid", uid), "date", day.toString()).size() > 0;
    }
}
