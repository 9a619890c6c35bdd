/*
 * Drives the checkout screen, which receives one card per shop as JSON in the "json" extra. It
 * checks the delivery address shown, the per-shop fee, coupon and message, and the grand total. It
 * also checks the orders that submit stores on the local shop server and the payment screen it
 * opens. A 1600dp-high screen lays every card out at once, so card() finds any shop by name. The
 * last test uses 640dp so that eight cards must scroll and their views get reused. Expected totals
 * are the goods price plus a 5 fee, less any coupon.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class BuyWareDetailActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        SpUtil.put("city", "上海市");
        SpUtil.put("area", "黄浦区");
        SpUtil.put("longitude", "121.4737");
        SpUtil.put("latitude", "31.2304");
        App.getInstance().initUserData();
        // Starting from an empty orders array lets order(i) index the orders made by this test, in
        // shop order.
        run.server.state().add("orders", new JsonArray());
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private JsonArray list(String name) {
        // Arrays are created on first use, since only some tests seed addresses or coupon claims.
        if (!run.server.state().has(name)) {
            run.server.state().add(name, new JsonArray());
        }
        return run.server.state().getAsJsonArray(name);
    }

    private void address(String addressId, String username, String isdefault) {
        JsonObject address = new JsonObject();
        address.addProperty("addressId", addressId);
        address.addProperty("uid", "1");
        address.addProperty("username", username);
        // The phone is "13900000" plus the id, e.g. 139000002 for address "2", which the name line
        // shows.
        address.addProperty("userPhone", "13900000" + addressId);
        address.addProperty("city", "上海市黄浦区");
        address.addProperty("address", "人民路" + addressId + "号");
        address.addProperty("isdefault", isdefault);
        list("addresses").add(address);
    }

    /** One shop of the order as the cart or buy-now passes it: one goods line, the fee in the price. */
    private static JsonObject shop(String shopId, String shopName, String goodsId, String specifId, double specifPrice, int count) {
        JsonObject line = new JsonObject();
        line.addProperty("goodsId", goodsId);
        line.addProperty("goodsTitle", shopName + " 招牌1号");
        line.addProperty("specifId", specifId);
        line.addProperty("specifName", "小份");
        line.addProperty("specifPrice", specifPrice);
        line.addProperty("count", count);
        JsonObject shop = new JsonObject();
        shop.addProperty("shopId", shopId);
        shop.addProperty("shopName", shopName);
        shop.addProperty("shopSendPrice", 5.0);
        shop.addProperty("freight", "5");
        shop.add("goodsList", new JsonArray());
        shop.getAsJsonArray("goodsList").add(line);
        // The shop price includes the fee: 8.0 × 2 + 5 = 21.0 for the first shop used below.
        shop.addProperty("oderPrice", specifPrice * count + 5);
        return shop;
    }

    private static Activity checkout(JsonObject... shops) {
        JsonArray list = new JsonArray();
        for (JsonObject shop : shops) {
            list.add(shop);
        }
        // The shops travel as one JSON string, the form in which the cart and buy-now hand them
        // over.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BuyWareDetailActivity.class).putExtra("json", list.toString());
        return Robolectric.buildActivity(BuyWareDetailActivity.class, intent).setup().get();
    }

    private static View card(Activity checkout, String shopName) {
        // Idling first runs any pending bind, so the card shows its current values. A shop whose
        // card is not laid out throws.
        AppRun.idle();
        ViewGroup list = checkout.findViewById(R.id.recycler_view);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_shopName);
            if (name != null && name.getText().toString().equals(shopName)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no card " + shopName);
    }

    private static String text(Activity screen, int id) {
        return text(screen.getWindow().getDecorView(), id);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private JsonObject order(int i) {
        return run.server.state().getAsJsonArray("orders").get(i).getAsJsonObject();
    }

    private static String fields(JsonObject item, String... keys) {
        StringBuilder out = new StringBuilder();
        for (String key : keys) {
            // Values are joined with spaces, and a missing or JSON-null field is written as "-",
            // e.g. an order with no message.
            out.append(item.has(key) && !item.get(key).isJsonNull() ? item.get(key).getAsString() : "-").append(" ");
        }
        return out.toString().trim();
    }

    @Test
    public void theOrderOfEachShopIsMadeWithTheDefaultAddressAndPaymentOpens() throws Exception {
        address("1", "李四", "0");
        address("2", "张三", "1");
        final Activity checkout = checkout(shop("1", "老城隍庙小吃", "1", "11", 8.0, 2), shop("2", "南翔馒头店", "13", "131", 8.0, 1));
        // The screen loads addresses on its own; it must pick address 2, the one flagged default,
        // though it comes second.
        AppRun.waitUntil(() -> text(checkout, R.id.tv_address).equals("上海市黄浦区人民路2号"));
        assertEquals("张三      139000002", text(checkout, R.id.tv_name));
        // 21 for the first shop plus 8 × 1 + 5 = 13 for the second gives 34.00.
        assertEquals("￥ 34.00", text(checkout, R.id.tv_price));
        View first = card(checkout, "老城隍庙小吃");
        assertEquals("共2件商品 ¥21.00 5.0", text(first, R.id.tv_goods_num) + " " + text(first, R.id.tv_total_price) + " " + text(first, R.id.tv_send_price));

        // The second delivery option drops the shop's fee to 0.00, so its total is 8.00 and the
        // grand total 21 + 8 = 29.00.
        card(checkout, "南翔馒头店").findViewById(R.id.rb_type_2).performClick();
        assertEquals("0.00 ¥8.00", text(card(checkout, "南翔馒头店"), R.id.tv_send_price) + " " + text(card(checkout, "南翔馒头店"), R.id.tv_total_price));
        assertEquals("￥ 29.00", text(checkout, R.id.tv_price));
        ((EditText) first.findViewById(R.id.et_message)).setText("少放辣");
        checkout.findViewById(R.id.tv_submit).performClick();
        // The payment screen is started only after both orders are answered, so a queued activity
        // start marks the end of submit.
        AppRun.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);

        assertEquals(2, run.server.state().getAsJsonArray("orders").size());
        // The first shop kept the first option, whose order carries no sendType ("-"). The second
        // shop's order carries sendType 1 and freight 0.00.
        assertEquals("1 1 少放辣 - 5.00 21.00 张三 人民路2号", fields(order(0), "shopId", "orderState", "message", "sendType", "freight", "oderPrice", "username", "address"));
        assertEquals("2 1 1 0.00 8.00", fields(order(1), "shopId", "orderState", "sendType", "freight", "oderPrice"));
        Intent pay = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // Payment gets the first order's checkout id and the grand total 29.0.
        assertEquals(order(0).get("checkout").getAsString(), pay.getStringExtra("orderId"));
        assertEquals("29.0 tag", pay.getStringExtra("amount") + " " + pay.getStringExtra("tag"));
    }

    @Test
    public void withoutADefaultAnAddressIsAskedForAndThePickedOneIsUsed() throws Exception {
        address("1", "李四", "0");
        Activity checkout = checkout(shop("1", "老城隍庙小吃", "1", "11", 8.0, 2));
        // With no default address the field stays empty, so the test waits for the loading dialog
        // to close instead.
        AppRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        checkout.findViewById(R.id.tv_submit).performClick();
        // Submitting without an address is refused before any request goes out.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list("orders").size());

        checkout.findViewById(R.id.ll_address).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(AddressManagerActivity.class.getName(), pick.intent.getComponent().getClassName());
        // Tapping the address opens the book in pick mode, the same "tag" extra that
        // AddressManagerActivityTest uses.
        assertEquals("tag", pick.intent.getStringExtra("tag"));
        Activity addresses = Robolectric.buildActivity(AddressManagerActivity.class, pick.intent).setup().get();
        final XRecyclerView list = addresses.findViewById(R.id.recycler_view);
        // The book's list loads asynchronously; the extra idle lets the row be laid out before it
        // is tapped.
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        AppRun.idle();
        list.getChildAt(0).performClick();
        // The book's own result code and intent are passed back to checkout, as Android would
        // deliver them.
        shadowOf(checkout).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("李四    139000001 人民路1号", text(checkout, R.id.tv_name) + " " + text(checkout, R.id.tv_address));
        checkout.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(() -> list("orders").size() == 1);
        assertEquals("李四 人民路1号", fields(order(0), "username", "address"));
    }

    @Test
    public void aCouponPickedForAShopComesOffThatShopsOrder() throws Exception {
        address("1", "李四", "1");
        JsonObject claim = new JsonObject();
        claim.addProperty("uid", "1");
        claim.addProperty("securitiesid", "1");
        claim.addProperty("used", "0");
        list("claims").add(claim);
        final Activity checkout = checkout(shop("1", "老城隍庙小吃", "1", "12", 13.0, 4), shop("2", "南翔馒头店", "13", "131", 8.0, 1));
        AppRun.waitUntil(() -> text(checkout, R.id.tv_address).length() > 0);
        card(checkout, "老城隍庙小吃").findViewById(R.id.ll_ticket).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(TicketCenterActivity.class.getName(), pick.intent.getComponent().getClassName());
        // The ticket list gets the shop id and that shop's price with fee: 13 × 4 + 5 = 57.0.
        assertEquals("1 57.0", pick.intent.getStringExtra("shopId") + " " + pick.intent.getDoubleExtra("orderPrice", 0));
        Activity tickets = Robolectric.buildActivity(TicketCenterActivity.class, pick.intent).setup().get();
        final XRecyclerView list = tickets.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> list.getChildCount() == 1);
        // Tapping use in the only coupon row finishes the ticket list with the coupon as its
        // result.
        list.getChildAt(0).findViewById(R.id.tv_coupon_use).performClick();
        shadowOf(checkout).receiveResult(pick.intent, shadowOf(tickets).getResultCode(), shadowOf(tickets).getResultIntent());

        View first = card(checkout, "老城隍庙小吃");
        // The coupon takes 5.00 off the first shop only: 57 − 5 = 52.00. The second shop keeps 13,
        // so the grand total is 65.00.
        assertEquals("-¥ 5.00 ¥52.00", text(first, R.id.tv_coupon_price) + " " + text(first, R.id.tv_total_price));
        assertEquals("￥ 65.00", text(checkout, R.id.tv_price));
        checkout.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(() -> list("orders").size() == 2);
        assertEquals("52.00 13.00", order(0).get("oderPrice").getAsString() + " " + order(1).get("oderPrice").getAsString());
        // Submitting also marks the seeded claim as used on the server.
        assertEquals("1", claim.get("used").getAsString());
    }

    @Test
    public void eachShopKeepsItsOwnDeliveryChoiceAlsoAfterARebind() throws Exception {
        address("1", "李四", "1");
        final Activity checkout = checkout(shop("1", "老城隍庙小吃", "1", "11", 8.0, 2), shop("2", "南翔馒头店", "13", "131", 8.0, 1));
        AppRun.waitUntil(() -> text(checkout, R.id.tv_address).length() > 0);
        card(checkout, "老城隍庙小吃").findViewById(R.id.rb_type_2).performClick();
        card(checkout, "南翔馒头店").findViewById(R.id.rb_type_2).performClick();
        // With both shops on the second option the fees go: 8 × 2 + 8 = 24.00. Switching the
        // second back restores its fee, giving 16 + 13 = 29.00.
        assertEquals("￥ 24.00", text(checkout, R.id.tv_price));
        card(checkout, "南翔馒头店").findViewById(R.id.rb_type_1).performClick();
        assertEquals("￥ 29.00", text(checkout, R.id.tv_price));

        card(checkout, "老城隍庙小吃").findViewById(R.id.ll_ticket).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(checkout).getNextStartedActivityForResult();
        BaseResData.DataListBean ticket = new Gson().fromJson("{\"securitiesid\":\"9\",\"securitiesPrice\":\"5\"}", BaseResData.DataListBean.class);
        // Result code 2 with a "ticket" extra is what checkout takes as a picked coupon, so the
        // ticket list need not be opened. Handling it rebinds the cards.
        shadowOf(checkout).receiveResult(pick.intent, 2, new Intent().putExtra("ticket", ticket));
        View first = card(checkout, "老城隍庙小吃");
        View second = card(checkout, "南翔馒头店");
        assertTrue(((RadioButton) first.findViewById(R.id.rb_type_2)).isChecked());
        // After the rebind each card still shows its own choice. The first is 16 − 5 coupon with
        // no fee = 11.00, the second 13.00 with its fee, 24.00 in all.
        assertEquals("0.00 ¥11.00", text(first, R.id.tv_send_price) + " " + text(first, R.id.tv_total_price));
        assertTrue(((RadioButton) second.findViewById(R.id.rb_type_1)).isChecked());
        assertEquals("5.0 ¥13.00", text(second, R.id.tv_send_price) + " " + text(second, R.id.tv_total_price));
        assertEquals("￥ 24.00", text(checkout, R.id.tv_price));

        checkout.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(() -> list("orders").size() == 2);
        // Each order carries its shop's choice: 1 with no freight, and 0 with freight 5.00 for the
        // shop switched back.
        assertEquals("1 0.00", fields(order(0), "sendType", "freight"));
        assertEquals("0 5.00", fields(order(1), "sendType", "freight"));
    }

    @Test
    @Config(qualifiers = "h640dp")
    public void aCardBoundAgainForAnotherShopShowsAndTakesOnlyThatShopsCouponAndMessage() throws Exception {
        // All eight shops share shop id "1", so only the name tells the cards apart and cannot
        // mask a mix-up.
        address("1", "李四", "1");
        JsonObject[] shops = new JsonObject[8];
        for (int i = 0; i < shops.length; i++) {
            shops[i] = shop("1", "店" + i, "1", "11", 8.0, 1);
        }
        final Activity checkout = checkout(shops);
        AppRun.waitUntil(() -> text(checkout, R.id.tv_address).length() > 0);
        card(checkout, "店0").findViewById(R.id.ll_ticket).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(checkout).getNextStartedActivityForResult();
        BaseResData.DataListBean ticket = new Gson().fromJson("{\"securitiesid\":\"9\",\"securitiesPrice\":\"5\"}", BaseResData.DataListBean.class);
        shadowOf(checkout).receiveResult(pick.intent, 2, new Intent().putExtra("ticket", ticket));
        ((EditText) card(checkout, "店0").findViewById(R.id.et_message)).setText("少放辣");

        XRecyclerView list = checkout.findViewById(R.id.recycler_view);
        StringBuilder coupons = new StringBuilder();
        // Scrolling 200 pixels at a time until the end makes the list reuse card views bound
        // earlier for 店0.
        while (list.canScrollVertically(1)) {
            list.scrollBy(0, 200);
            for (int i = 0; i < list.getChildCount(); i++) {
                View card = list.getChildAt(i);
                // Views without a coupon field, such as the list's own header or footer, are
                // skipped. The placeholder text is removed, so any coupon shown on another shop's
                // card is left over.
                if (card.findViewById(R.id.tv_coupon_price) != null && !text(card, R.id.tv_shopName).equals("店0")) {
                    coupons.append(text(card, R.id.tv_coupon_price).replace("选择优惠券 >", ""));
                }
            }
        }
        assertEquals("", coupons.toString());
        View last = card(checkout, "店7");
        // The last card, likely a reused view, must not show 店0's message.
        assertEquals("", text(last, R.id.et_message));
        ((EditText) last.findViewById(R.id.et_message)).setText("放门口");
        checkout.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(() -> list("orders").size() == 8);
        StringBuilder messages = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            messages.append(fields(order(i), "message")).append(" ");
        }
        // Only 店0 and 店7 were given messages; the other six orders have none, shown as "-".
        assertEquals("少放辣 - - - - - - 放门口", messages.toString().trim());
    }
}
