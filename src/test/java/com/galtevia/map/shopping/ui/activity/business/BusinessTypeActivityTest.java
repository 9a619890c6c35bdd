/*
 * Checks the plan pager. The three plans are pages, the price and info line follow the page on
 * show, and the detail and join buttons start screens carrying that page's data. Signed in as uid
 * 1, joining starts BusinessAddActivity with the plan's type and price. Reached from the merchant
 * centre for uid 2, whose shop is on the 19.99 plan, joining that same plan is refused. A higher
 * plan goes to payment as a plan change and is stored as a change order.
 */
package com.galtevia.map.shopping.ui.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.type.ShopPayType;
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
public class BusinessTypeActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // City and area are stored before any screen is built, for every test in the class.
        SpUtil.put("city", "上海市");
        SpUtil.put("area", "黄浦区");
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /**
     * The uid differs between tests, so signing in is left to each test; it must run before the
     * first screen is built.
     */
    private static void signIn(String uid) {
        SpUtil.put("uid", uid);
        App.getInstance().initUserData();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Takes the intent off the queue, so a second call returns the next one or null.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * Waits until the adapter holds all three plans, which arrive from the server after setup,
     * then returns the pager so the test can turn its pages.
     */
    private static ViewPager plans(Activity screen) throws Exception {
        final ViewPager pager = screen.findViewById(R.id.view_pager);
        AppRun.waitUntil(() -> pager.getAdapter().getCount() == 3);
        return pager;
    }

    @Test
    public void thePlansArePagesAndJoiningOpensTheApplicationForThePlanOnShow() throws Exception {
        signIn("1");
        Activity screen = Robolectric.buildActivity(BusinessTypeActivity.class).setup().get();
        ViewPager pager = plans(screen);
        assertEquals("获取信息成功", ShadowToast.getTextOfLatestToast());
        // The page titles are read in order, one per line.
        assertEquals("地图商户—基础型\n地图商户—进阶型\n地图商户—高级型\n", AppRun.texts(pager));
        assertEquals("¥ 19.99 基础型：地图展示店铺", text(screen, R.id.tv_price) + " " + text(screen, R.id.tv_info));
        // Selecting index 1 shows the second plan; idle lets the page change reach the price and
        // info views.
        pager.setCurrentItem(1);
        AppRun.idle();
        assertEquals("¥ 49.90 进阶型：首页附近推荐", text(screen, R.id.tv_price) + " " + text(screen, R.id.tv_info));

        screen.findViewById(R.id.tv_type_detail).performClick();
        Intent detail = nextStarted();
        assertEquals(BusinessQuestionActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("特权详情", detail.getStringExtra("title"));
        assertEquals("进阶型特权：基础型全部特权，并在首页附近商家中推荐", detail.getStringExtra("content"));
        screen.findViewById(R.id.tv_join).performClick();
        Intent join = nextStarted();
        assertEquals(BusinessAddActivity.class.getName(), join.getComponent().getClassName());
        // From the second page, join passes type "2" and that page's price 49.90 as balance.
        assertEquals("2", join.getStringExtra("type"));
        assertEquals("49.90", join.getStringExtra("balance"));
    }

    @Test
    public void anUpgradeFromTheMerchantCentreGoesOnlyUpAndIsBilledForThatShop() throws Exception {
        signIn("2");
        final Activity centre = Robolectric.buildActivity(BusinessMainActivity.class).setup().get();
        // uid 2's shop shows the basic 19.99 plan, the price the upgrade is compared against.
        AppRun.waitUntil(() -> "¥ 19.99".equals(text(centre, R.id.tv_shop_type_price)));
        centre.findViewById(R.id.tv_change_type).performClick();
        Activity screen = run.follow();
        ViewPager pager = plans(screen);
        // The pager opens on the first page, the shop's current 19.99 plan, so joining is refused
        // with a toast and starts nothing.
        screen.findViewById(R.id.tv_join).performClick();
        assertEquals("只支持向更高级转型", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        pager.setCurrentItem(1);
        AppRun.idle();
        screen.findViewById(R.id.tv_join).performClick();
        // peek inspects the upgrade intent without taking it off the queue.
        Intent upgrade = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(ShopPayType.changeType, upgrade.getSerializableExtra("type"));
        Activity pay = run.follow();
        assertEquals("¥ 49.90", text(pay, R.id.tv_price));
        // The payment screen lists the new monthly fee 49.90 above the current 19.99, and the
        // price it charges is the new fee.
        assertEquals("转入套餐月费------49.90\n当前套餐月费-----19.99", text(pay, R.id.tv_price_other));
        pay.findViewById(R.id.tv_pay).performClick();
        AppRun.waitUntil(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("支付失败"));
        JsonObject order = run.server.state().getAsJsonArray("feeOrders").get(0).getAsJsonObject();
        // The stored change order joins the kind change, shop 1 and the target type 2.
        assertEquals("change 1 2", order.get("kind").getAsString() + " " + order.get("shopId").getAsString() + " "
                + order.get("type").getAsString());
    }
}
