/*
 * Drives the merchant centre screen against the test server that AppRun holds. Each test stores a
 * uid, reloads user data, builds BusinessMainActivity and waits for the plan that loads after
 * setup. It then asserts on views, toasts, started intents and the server's recorded state. The
 * first test follows the pay button into the payment screen and reads the fee order the server
 * stored. The second checks that uid 4, which has no shop, gets a toast, sees empty fields, and
 * that its plan links start nothing.
 */
package com.galtevia.map.shopping.ui.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
public class BusinessMainActivityTest {

    /**
     * Created fresh in every setUp, so each test has its own server, which tearDown stops.
     */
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
     * Order matters: the uid is stored and user data reloaded before setup() runs the activity's
     * lifecycle, so the screen starts as that user.
     */
    private static Activity centre(String uid) {
        SpUtil.put("uid", uid);
        App.getInstance().initUserData();
        return Robolectric.buildActivity(BusinessMainActivity.class).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theCentreShowsThePlanAndRenewsIt() throws Exception {
        final Activity centre = centre("2");
        // The price only appears after the server answers, so the test polls for it instead of
        // asserting straight after setup.
        AppRun.waitUntil(() -> "¥ 19.99".equals(text(centre, R.id.tv_shop_type_price)));
        assertEquals("2027-06-30", text(centre, R.id.tv_end_time));
        assertEquals("获取成功", ShadowToast.getTextOfLatestToast());
        centre.findViewById(R.id.tv_type_detail).performClick();
        // The detail link's intent is taken here without following it; only the extra carrying the
        // plan's privilege text is checked.
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("基础型特权：店铺在地图上展示，可上架商品", detail.getStringExtra("content"));

        centre.findViewById(R.id.tv_pay).performClick();
        Activity pay = run.follow();
        assertEquals("¥ 19.99", text(pay, R.id.tv_price));
        pay.findViewById(R.id.tv_pay).performClick();
        // String.valueOf turns a not-yet-shown toast into "null", so startsWith cannot throw while
        // polling.
        AppRun.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        // The payment fails in this environment, yet a fee order is stored; kind, uid and shop id
        // are joined so one assertion checks renew, uid 2 and shop 1 together.
        JsonObject order = run.server.state().getAsJsonArray("feeOrders").get(0).getAsJsonObject();
        assertEquals("renew 2 1", order.get("kind").getAsString() + " " + order.get("uid").getAsString() + " "
                + order.get("shopId").getAsString());
    }

    @Test
    public void aUserWithoutAShopIsToldAndShownNothingAndItsPlanLinksOpenNothing() throws Exception {
        final Activity centre = centre("4");
        AppRun.waitUntil(() -> "您还没有入驻的店铺".equals(ShadowToast.getTextOfLatestToast()));
        // Joining both fields proves each one is empty with a single assertion.
        assertEquals("", text(centre, R.id.tv_shop_type_price) + text(centre, R.id.tv_end_time));
        centre.findViewById(R.id.tv_change_type).performClick();
        centre.findViewById(R.id.tv_type_detail).performClick();
        // Neither click started a screen, so the started-activity queue is still empty.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
