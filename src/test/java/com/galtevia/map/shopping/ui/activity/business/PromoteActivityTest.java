/*
 * Checks the promotion screen for uid 2. With no promotion end on the record, the screen shows 0,
 * and buying a month goes through the payment screen to an extension fee order. Once the user's
 * admission record is given an end date, the screen shows that date. Uid 1 gets the no-shop toast
 * instead. The tests edit the server's user list through the field user to set up these cases
 * before any screen loads.
 */
package com.galtevia.map.shopping.ui.activity.business;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.activity.PromoteActivity;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PromoteActivityTest {

    private AppRun run;
    /**
     * Element 1 of the server's users array, kept so a test can change its admission data before a
     * screen loads it.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "2");
        App.getInstance().initUserData();
        // Read after signing in but before any screen is built, so changes made to it are in place
        // before the first load.
        user = run.server.state().getAsJsonArray("users").get(1).getAsJsonObject();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * The monthly price 30.00 appearing marks the screen as loaded.
     */
    private static Activity promote() throws Exception {
        final Activity promote = Robolectric.buildActivity(PromoteActivity.class).setup().get();
        AppRun.waitUntil(() -> "30.00".equals(text(promote, R.id.tv_mouth_price)));
        return promote;
    }

    @Test
    public void anUnpromotedShopBuysAMonthThroughTheFeePayment() throws Exception {
        Activity promote = promote();
        // With no extensionEnd on the record, the current-days field shows 0.
        assertEquals("0", text(promote, R.id.tv_now_day));
        promote.findViewById(R.id.tv_submit).performClick();
        Activity pay = run.follow();
        assertEquals("¥ 30.00", text(pay, R.id.tv_price));
        pay.findViewById(R.id.tv_pay).performClick();
        AppRun.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        JsonObject order = run.server.state().getAsJsonArray("feeOrders").get(0).getAsJsonObject();
        // The failed payment still leaves an order of kind extension for uid 2 and shop 1.
        assertEquals("extension 2 1", order.get("kind").getAsString() + " " + order.get("uid").getAsString() + " "
                + order.get("shopId").getAsString());
    }

    @Test
    public void aPromotedShopShowsWhenItEndsAndAUserWithoutAShopIsTold() throws Exception {
        // The end date is written into the server's state before the screen is built, so the
        // screen's load returns it.
        user.getAsJsonObject("admission").addProperty("extensionEnd", "2026-12-31");
        assertEquals("2026-12-31", text(promote(), R.id.tv_now_day));
        // Switching to uid 1 mid-test follows the same order: store the uid, reload user data,
        // then build the screen, whose toast alone is awaited.
        SpUtil.put("uid", "1");
        App.getInstance().initUserData();
        Robolectric.buildActivity(PromoteActivity.class).setup();
        AppRun.waitUntil(() -> "您还没有入驻的店铺".equals(ShadowToast.getTextOfLatestToast()));
    }
}
