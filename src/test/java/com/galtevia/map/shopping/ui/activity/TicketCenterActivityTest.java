/*
 * Covers the coupon centre in two modes. Without a shopId it lists the user's claimed coupons
 * under usable, expired and used tabs. With a shopId and order price it is opened to pick a coupon
 * for checkout. claim() seeds the server's "claims" array, and tab() switches the view pager and
 * returns the chosen page's list once rows appear. Other tests check that a refresh with no
 * results clears the rows and that failed loads are retried.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.util.SpUtil;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TicketCenterActivityTest {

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
        // Gives each test an empty "claims" array that claim() can append to.
        run.server.state().add("claims", new JsonArray());
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private JsonObject claim(String uid, String securitiesid, String used) {
        JsonObject claim = new JsonObject();
        claim.addProperty("uid", uid);
        claim.addProperty("securitiesid", securitiesid);
        claim.addProperty("used", used);
        run.server.state().getAsJsonArray("claims").add(claim);
        // Returns the stored record so a test can later change it, for example by marking it used.
        return claim;
    }

    private static Activity tickets(String shopId, double orderPrice) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TicketCenterActivity.class);
        // Without a shopId neither extra is sent, which opens the screen in the my-coupons mode.
        if (shopId != null) {
            intent.putExtra("shopId", shopId).putExtra("orderPrice", orderPrice);
        }
        return Robolectric.buildActivity(TicketCenterActivity.class, intent).setup().get();
    }

    /** The list of a tab, once the tab is shown and its first page has come. */
    private static XRecyclerView tab(Activity tickets, int index) throws Exception {
        ViewPager pager = tickets.findViewById(R.id.view_pager);
        pager.setCurrentItem(index);
        AppRun.idle();
        final XRecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index).getView().findViewById(R.id.recycler_view);
        // Waits for at least one row, so a tab that loads empty would never return; only call it
        // for tabs that have rows.
        AppRun.waitUntil(() -> !AppRun.texts(list).isEmpty());
        return list;
    }

    @Test
    public void myCouponsAreSortedIntoUsableExpiredAndUsed() throws Exception {
        // User 1 holds coupons 1 and 3 unused and coupon 2 used, while user 2's claim must not
        // appear. Coupon 3 is unused yet shows under the expired tab, so that tab goes by the
        // coupon's end date and not by the used flag.
        claim("1", "1", "0");
        claim("1", "3", "0");
        claim("1", "2", "1");
        claim("2", "2", "0");
        Activity tickets = tickets(null, 0);
        TabLayout tabs = tickets.findViewById(R.id.tab_layout);
        assertEquals("未使用 已过期 已使用", tabs.getTabAt(0).getText() + " " + tabs.getTabAt(1).getText() + " " + tabs.getTabAt(2).getText());
        XRecyclerView usable = tab(tickets, 0);
        assertEquals("¥ 5\n老城隍庙小吃\n订单满50元可用，满50减5,请在2027-12-31前使用\n立即\n使用\n", AppRun.texts(usable));
        assertEquals("¥ 3\n南翔馒头店\n订单满30元可用，满30减3,请在2026-01-01前使用\n已过期\n", AppRun.texts(tab(tickets, 1)));
        assertEquals("¥ 10\n老城隍庙小吃\n订单满100元可用，满100减10,请在2027-12-31前使用\n已使用\n", AppRun.texts(tab(tickets, 2)));

        // Tapping use on a coupon in my-coupons mode opens the detail screen of the shop that
        // issued it, here shop "1".
        usable.getChildAt(0).findViewById(R.id.tv_coupon_use).performClick();
        Intent shop = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shopId"));
    }

    @Test
    public void atCheckoutOnlyACouponTheOrderReachesIsPicked() throws Exception {
        claim("1", "2", "0");
        claim("1", "1", "0");
        claim("1", "3", "0");
        // At checkout with an order of 60, the expired coupon 3 is left out, so two rows remain.
        Activity tickets = tickets("1", 60.0);
        RecyclerView usable = tab(tickets, 0);
        assertEquals(2, usable.getChildCount());
        usable.getChildAt(0).findViewById(R.id.tv_coupon_use).performClick();
        // The first row needs an order of 100 and 60 is below that, so it is refused and the
        // screen stays open.
        assertEquals("订单金额不足够使用改优惠券", ShadowToast.getTextOfLatestToast());
        assertFalse(tickets.isFinishing());
        // The second row needs 50, which 60 reaches, so it is returned as the result with code 2
        // and the screen finishes. The returned ticket is coupon 1, worth 5.
        usable.getChildAt(1).findViewById(R.id.tv_coupon_use).performClick();
        assertTrue(tickets.isFinishing());
        assertEquals(2, shadowOf(tickets).getResultCode());
        BaseResData.DataListBean ticket = (BaseResData.DataListBean) shadowOf(tickets).getResultIntent().getSerializableExtra("ticket");
        assertEquals("1 5", ticket.getSecuritiesid() + " " + ticket.getSecuritiesPrice());
    }

    @Test
    public void aRefreshThatFindsNoCouponsClearsTheOldRows() throws Exception {
        JsonObject claim = claim("1", "1", "0");
        Activity tickets = tickets(null, 0);
        XRecyclerView usable = tab(tickets, 0);
        assertEquals(1, usable.getChildCount());
        // Marking the only claim used empties the usable list on the server, so the refresh must
        // remove the old row.
        claim.addProperty("used", "1");
        usable.refresh();
        AppRun.waitUntil(() -> usable.getChildCount() == 0);
    }

    @Test
    public void aFailedLoadKeepsTheRowsAndTheNextLoadAsksForTheSamePage() throws Exception {
        // Eleven claims make one full page of 10 and one more row on the next page.
        for (int i = 0; i < 11; i++) {
            claim("1", "1", "0");
        }
        final XRecyclerView usable = tab(tickets(null, 0), 0);
        assertEquals(10, usable.getAdapter().getItemCount());
        // The helper is given the first page's 10 rows and the 11 in all.
        AppRun.failARefreshAndALoadMoreThenLoadAll(usable, 10, 11);
    }
}
