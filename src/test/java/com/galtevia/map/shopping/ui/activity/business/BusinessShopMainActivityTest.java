/*
 * Checks the "my trading area" screen. Uid 3 is shown a trading area, and renewing it goes through
 * the payment screen and is stored on the server as a fee order. Uid 5 has none: it gets a toast,
 * sees empty fields, and its pay button opens nothing. myTradingArea stores the uid and reloads
 * user data before building the screen, so the uid passed in chooses the case.
 */
package com.galtevia.map.shopping.ui.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.SpUtil;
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
public class BusinessShopMainActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /**
     * The uid must be stored and user data reloaded before setup(), or the screen would start as
     * whichever user was set before.
     */
    private static Activity myTradingArea(String uid) {
        SpUtil.put("uid", uid);
        App.getInstance().initUserData();
        return Robolectric.buildActivity(BusinessShopMainActivity.class).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theTradingAreaIsShownAndRenewedThroughTheFeePayment() throws Exception {
        final Activity mine = myTradingArea("3");
        // The name is loaded after setup, so the test polls for it before reading the other
        // fields.
        AppRun.waitUntil(() -> "新天地商圈".equals(text(mine, R.id.tv_name)));
        // The end date and the price are joined into one string: 2027-03-31 and ¥ 199.90.
        assertEquals("2027-03-31 ¥ 199.90", text(mine, R.id.tv_days) + " " + text(mine, R.id.tv_price));
        mine.findViewById(R.id.tv_pay).performClick();
        Activity pay = run.follow();
        assertEquals("¥ 199.90", text(pay, R.id.tv_price));
        pay.findViewById(R.id.tv_pay).performClick();
        // String.valueOf turns a missing toast into "null", so startsWith cannot throw while
        // polling.
        AppRun.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        // The payment fails here, yet the order was recorded; kind tradingRenew, uid 3 and trading
        // id 2 are checked together.
        JsonObject order = run.server.state().getAsJsonArray("feeOrders").get(0).getAsJsonObject();
        assertEquals("tradingRenew 3 2", order.get("kind").getAsString() + " " + order.get("uid").getAsString() + " "
                + order.get("tradingId").getAsString());
    }

    @Test
    public void aUserWithoutATradingAreaIsToldAndShownNothingAndPayingOpensNothing() throws Exception {
        final Activity mine = myTradingArea("5");
        AppRun.waitUntil(() -> "您还没有入驻的商圈".equals(ShadowToast.getTextOfLatestToast()));
        // Joining both fields proves each one stayed empty.
        assertEquals("", text(mine, R.id.tv_name) + text(mine, R.id.tv_price));
        mine.findViewById(R.id.tv_pay).performClick();
        // With no trading area loaded, the pay click starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
