/*
 * Drives the VIP recharge screen under Robolectric against the test server that AppRun holds,
 * whose JSON state the tests read back. Each test builds the screen with an amount typed in, taps
 * the pay button, and then checks two things: the toast the screen shows and the "topUps" array
 * the server recorded. setUp stores the user id and location and calls initUserData before any
 * screen is built, and tearDown stops the server after each test.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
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
public class VipRechargeActivityTest {

    /**
     * Created fresh for each test in setUp; tests read its server's state, and tearDown stops that
     * server.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // The stored uid "1" is the uid the server later records on the top-up, as the first test
        // asserts.
        SpUtil.put("uid", "1");
        SpUtil.put("city", "上海市");
        SpUtil.put("area", "黄浦区");
        SpUtil.put("longitude", "121.4737");
        SpUtil.put("latitude", "31.2304");
        App.getInstance().initUserData();
        // Seeds an empty "topUps" array so the tests can read its size or first element; a missing
        // key would make getAsJsonArray return null.
        run.server.state().add("topUps", new JsonArray());
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /**
     * Runs the screen through its whole start-up with setup() and only then types the amount into
     * the price field.
     */
    private static Activity recharge(String amount) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VipRechargeActivity.class);
        Activity recharge = Robolectric.buildActivity(VipRechargeActivity.class, intent).setup().get();
        ((EditText) recharge.findViewById(R.id.et_price)).setText(amount);
        return recharge;
    }

    @Test
    public void aRechargeOrderIsMadeButBillingAnswersUnpaidSoTheScreenStaysOpen() throws Exception {
        Activity recharge = recharge("19.99");
        // Picks the zhifubao method; the second test picks none and ends on the WeChat toast
        // instead.
        recharge.findViewById(R.id.rb_zhifubao).performClick();
        recharge.findViewById(R.id.tv_pay).performClick();
        // The expected toast carries the code, name and message of the billing answer, so this
        // wait ends only once the server has answered.
        AppRun.waitUntil(() -> "支付失败, 原因: 1 # PAY_NOT_AVAILABLE # 此环境不提供支付".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject topUp = run.server.state().getAsJsonArray("topUps").get(0).getAsJsonObject();
        // Joins uid, amount and paid into one string so one assertion reports all three; "0" means
        // the order was stored unpaid.
        assertEquals("1 19.99 0", topUp.get("uid").getAsString() + " " + topUp.get("amount").getAsString() + " " + topUp.get("paid").getAsString());
        // A failed payment leaves the screen open rather than finishing it.
        assertFalse(recharge.isFinishing());
    }

    @Test
    public void anEmptyAmountIsAskedForAndWeChatIsNotInstalled() throws Exception {
        Activity recharge = recharge("");
        recharge.findViewById(R.id.tv_pay).performClick();
        // The empty-amount check needs no request, so its toast is read at once without waiting.
        assertEquals("请填写充值金额", ShadowToast.getTextOfLatestToast());
        // Lets pending work run, so a request sent by mistake would reach the server before the
        // count is checked.
        AppRun.idle();
        assertEquals(0, run.server.state().getAsJsonArray("topUps").size());

        ((EditText) recharge.findViewById(R.id.et_price)).setText("10");
        recharge.findViewById(R.id.tv_pay).performClick();
        AppRun.waitUntil(() -> "您尚未安装微信或者安装的微信版本不支持".equals(ShadowToast.getTextOfLatestToast()));
        // A valid amount creates one top-up even though paying then stops on the WeChat check.
        assertEquals(1, run.server.state().getAsJsonArray("topUps").size());
    }
}
