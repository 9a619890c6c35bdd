/*
 * Exercises the payment screen against AppRun's server. Setup saves a logged-in uid and location
 * prefs, loads user data and gives the server an empty orders list. Tests add orders through
 * order(), open PayActivity as checkout would, pick a method and pay. They then read the results
 * straight from the server's JSON, because order() returns the very object the server holds. The
 * first seeded user starts with a balance of 100.00, which every wallet case is measured against.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.type.OrderType;
import com.galtevia.map.shopping.ui.activity.order.OrderListActivity;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PayActivityTest {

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
        // Starts each test with no orders, so only the orders added through order() exist.
        run.server.state().add("orders", new JsonArray());
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /**
     * The order starts in state "1" and belongs to uid 1; keeping the returned reference lets the
     * tests see the server change orderState in place.
     */
    private JsonObject order(String orderNum, String price) {
        JsonObject order = new JsonObject();
        order.addProperty("orderNum", orderNum);
        order.addProperty("uid", "1");
        order.addProperty("orderState", "1");
        order.addProperty("oderTotalPrice", price);
        run.server.state().getAsJsonArray("orders").add(order);
        return order;
    }

    /** Opens payment as checkout does, once the balance is shown. */
    private static Activity pay(String orderId, String amount) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PayActivity.class)
                .putExtra("orderId", orderId).putExtra("amount", amount).putExtra("tag", "tag");
        final Activity pay = Robolectric.buildActivity(PayActivity.class, intent).setup().get();
        // Returning only after tv_yve has text means every test starts from a loaded balance.
        AppRun.waitUntil(() -> text(pay, R.id.tv_yve).length() > 0);
        return pay;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private String balance() {
        // Reads the balance as a string from the first seeded user, so it reflects any change the
        // server made.
        return run.server.state().getAsJsonArray("users").get(0).getAsJsonObject().get("balance").getAsString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theWalletPaysTheOrderAndTheOrderListOpens() throws Exception {
        JsonObject order = order("D1", "30.00");
        final Activity pay = pay("D1", "30.00");
        assertEquals("¥30.00", text(pay, R.id.tv_price));
        assertEquals("（余额：¥100.00）", text(pay, R.id.tv_yve));
        // ll_qb selects the wallet, which the check drawable on iv_qb confirms.
        pay.findViewById(R.id.ll_qb).performClick();
        assertEquals(R.drawable.ic_xuanze_check, shadowOf(((ImageView) pay.findViewById(R.id.iv_qb)).getDrawable()).getCreatedFromResId());
        pay.findViewById(R.id.btn_pay).performClick();
        AppRun.waitUntil(pay::isFinishing);
        // 100.00 minus 30.00 leaves 70.00; the screen also sets result code 168 and opens the
        // order list for all types.
        assertEquals("2", order.get("orderState").getAsString());
        assertEquals("70.00", balance());
        assertEquals(168, shadowOf(pay).getResultCode());
        Intent list = nextStarted();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(OrderType.AlL, list.getSerializableExtra("type"));
    }

    @Test
    public void aBalanceEqualToTheAmountPaysAndAShortOneIsRefused() throws Exception {
        // 100.01 exceeds the 100.00 balance by one cent, and the refusal toast is asserted without
        // any wait, so it comes synchronously from the click.
        JsonObject dear = order("D1", "100.01");
        Activity pay = pay("D1", "100.01");
        pay.findViewById(R.id.ll_qb).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());

        // An amount exactly equal to the balance is accepted and leaves 0.00; the joined string
        // checks both orders and the balance in one assertion.
        JsonObject exact = order("D2", "100.00");
        final Activity payExact = pay("D2", "100.00");
        payExact.findViewById(R.id.ll_qb).performClick();
        payExact.findViewById(R.id.btn_pay).performClick();
        AppRun.waitUntil(payExact::isFinishing);
        assertEquals("1 2 0.00", dear.get("orderState").getAsString() + " " + exact.get("orderState").getAsString() + " " + balance());
    }

    @Test
    public void aBalanceSpentElsewhereMeanwhileIsRefusedByTheServer() throws Exception {
        JsonObject order = order("D1", "30.00");
        Activity pay = pay("D1", "30.00");
        // Lowers the server balance to 10.00 after the screen has shown 100.00, so the screen's
        // own check passes and only the server can refuse the 30.00 payment.
        run.server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("balance", "10.00");
        pay.findViewById(R.id.ll_qb).performClick();
        // Clears earlier toasts so that the wait below can only match a toast raised by this pay
        // click.
        ShadowToast.reset();
        pay.findViewById(R.id.btn_pay).performClick();
        AppRun.waitUntil(() -> "余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(pay.isFinishing());
        assertEquals("1 10.00", order.get("orderState").getAsString() + " " + balance());
    }

    @Test
    public void weChatAndAlipayGoToBillingWhichAnswersUnpaid() throws Exception {
        JsonObject order = order("D1", "30.00");
        Activity pay = pay("D1", "30.00");
        // No method is picked first, so this click uses the screen's default method, which cannot
        // run here and toasts at once.
        pay.findViewById(R.id.btn_pay).performClick();
        assertEquals("您尚未安装微信或者安装的微信版本不支持", ShadowToast.getTextOfLatestToast());

        // The ll_alipay row goes through the server's billing, which answers with the failure
        // shown; the order stays in state "1" and the balance stays at 100.00.
        pay.findViewById(R.id.ll_alipay).performClick();
        pay.findViewById(R.id.btn_pay).performClick();
        AppRun.waitUntil(() -> ShadowToast.getTextOfLatestToast().startsWith("支付失败"));
        assertEquals("支付失败, 原因: 1 # PAY_NOT_AVAILABLE # 此环境不提供支付", ShadowToast.getTextOfLatestToast());
        assertFalse(pay.isFinishing());
        assertNull(nextStarted());
        assertEquals("1 100.00", order.get("orderState").getAsString() + " " + balance());
    }
}
