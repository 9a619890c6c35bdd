/*
 * Drives the order list screen under Robolectric against the test server held by AppRun, checking
 * its tabs, its rows and the actions each row offers. setUp signs in user 1. Each test builds the
 * screen through orders() with an OrderType extra, then reads the current tab's list through
 * shown() and turns it into one line of rows with rows(). Orders are added to the server state
 * before the screen is built, so the first load already includes them. Changes the screen makes
 * are checked back in that same state through run.order.
 */
package com.galtevia.map.shopping.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.type.OrderType;
import com.galtevia.map.shopping.ui.activity.PayActivity;
import com.galtevia.map.shopping.util.SpUtil;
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

import java.time.Duration;

/**
 * The tall-screen qualifier lets more rows be laid out at once, and rows() and getChildAt only see
 * rows that are laid out.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderListActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // The uid is stored before initUserData is called. The tests treat user 1 as the signed-in
        // user, so orders given uid "2" never appear in any tab.
        SpUtil.put("uid", "1");
        App.getInstance().initUserData();
    }

    @After
    public void tearDown() {
        // Stops the server held by this test's AppRun; setUp makes a new AppRun for every test.
        run.server.stop();
    }

    /** An order like the seed's D3 (one shop, 21.00), of a user and in a state. */
    private JsonObject addOrder(String orderNum, String uid, String orderState) {
        // deepCopy means the three fields set below change only the new order, not the D3 entry in
        // the state.
        JsonObject order = run.order("D3").deepCopy();
        order.addProperty("orderNum", orderNum);
        order.addProperty("uid", uid);
        order.addProperty("orderState", orderState);
        // The order is appended to the live state, so calls must come before orders() for the
        // first load to include it.
        run.server.state().getAsJsonArray("orders").add(order);
        return order;
    }

    /** The order list as the "mine" screen opens it. */
    private static Activity orders(OrderType type) {
        // The type extra picks the tab selected on open; UNQH opens the 待取货 (awaiting pickup) tab
        // in the first test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("type", type);
        return Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
    }

    /** The list of the tab shown, once its first page has come. */
    private static XRecyclerView shown(Activity orders) throws Exception {
        ViewPager pager = orders.findViewById(R.id.view_pager);
        // Takes the fragment of the page now shown and its RecyclerView. The waitUntil condition
        // is that the list shows some text, so callers get a list already filled by its first
        // load.
        final XRecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView().findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> !AppRun.texts(list).isEmpty());
        return list;
    }

    /** Each row's state and the actions its bottom bar offers. */
    private static String rows(XRecyclerView list) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // Each row becomes its state label, a space, the bottom bar's texts joined by spaces,
            // then "| "; a pickup row gives "待取货 确认收货 | ". The final trim drops the last space.
            out.append(((TextView) row.findViewById(R.id.tv_order_state)).getText()).append(" ")
                    .append(AppRun.texts(row.findViewById(R.id.ll_bottom_view)).replace("\n", " ")).append("| ");
        }
        return out.toString().trim();
    }

    @Test
    public void theTabMineAsksForListsItsOrdersAndAConfirmedReceiptMovesOneOn() throws Exception {
        // The selected tab's title confirms that the UNQH extra chose the pickup tab.
        Activity orders = orders(OrderType.UNQH);
        TabLayout tabs = orders.findViewById(R.id.tab_layout);
        assertEquals("待取货", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        final XRecyclerView list = shown(orders);
        // The first row is order D4. Its two items at 8.00 and 14.00 give the total 22.00, and its
        // bottom bar holds only the confirm-receipt action.
        assertEquals("南翔馒头店\n待取货\n南翔馒头店 招牌1号\n小份\n¥ 8.00\nx1\n南翔馒头店 招牌2号\n大份\n¥ 14.00\nx1\n"
                + "2026-11-21 08:10:00\n合计: ¥ \n22.00\n确认收货\n", AppRun.texts(list.getChildAt(0)));
        // There are two rows: D4 awaiting pickup and D3 in delivery, and both offer confirm
        // receipt.
        assertEquals("待取货 确认收货 | 配送中 确认收货 |", rows(list));

        // Tapping a row body starts the order detail with the order number in order_id. The next
        // started intent is read from the application shadow.
        list.getChildAt(0).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName() + " D4", detail.getComponent().getClassName() + " " + detail.getStringExtra("order_id"));

        // Confirming on row 1, which is D3, first shows a dialog with cancel and confirm.
        list.getChildAt(1).findViewById(R.id.tv_ok_order).performClick();
        assertEquals("确认已收到商品？\n取消\n确认收货\n", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppRun.waitUntil(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // The server state now records D3 in state 8, which the next test shows under the review
        // tab. The list here drops it, leaving D4 alone.
        assertEquals("8", run.order("D3").get("orderState").getAsString());
        AppRun.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("待取货 确认收货 |", rows(list));
    }

    @Test
    public void eachTabShowsTheOrdersOfItsStatesWithTheirActions() throws Exception {
        // Four orders of user 1 in states 1, 2, 8 and 9, plus one of user 2 that no tab should
        // show.
        addOrder("U1", "1", "1");
        addOrder("U2", "1", "2");
        addOrder("U8", "1", "8");
        addOrder("U9", "1", "9");
        addOrder("O3", "2", "3");
        Activity orders = orders(OrderType.AlL);
        ViewPager pager = orders.findViewById(R.id.view_pager);
        StringBuilder seen = new StringBuilder();
        // The five pages are 全部 (all), 待付款, 待配送, 待取货 and 待评价. idle() runs between switching the
        // page and reading it through shown().
        for (int tab = 0; tab < 5; tab++) {
            pager.setCurrentItem(tab);
            AppRun.idle();
            XRecyclerView list = shown(orders);
            // Each line is the page title, the adapter's item count, then the laid-out rows. The
            // count can exceed the rows listed, as in the all tab, where 8 items give 6 rows.
            seen.append(pager.getAdapter().getPageTitle(tab)).append(" ").append(list.getAdapter().getItemCount()).append(": ").append(rows(list)).append("\n");
        }
        // The expected mapping is as follows. State 1 is unpaid, with cancel and pay. State 2
        // awaits delivery, with no action. State 8 awaits review, with a review action. State 9 is
        // completed. The pickup tab holds both the pickup order and the delivering order.
        assertEquals("全部 8: 已完成 | 待评价 评价 | 待配送 | 待付款 请尽快付款 取消订单 付款 | 待取货 确认收货 | 配送中 确认收货 |\n"
                + "待付款 1: 待付款 请尽快付款 取消订单 付款 |\n"
                + "待配送 1: 待配送 |\n"
                + "待取货 2: 待取货 确认收货 | 配送中 确认收货 |\n"
                + "待评价 1: 待评价 评价 |\n", seen.toString());
    }

    @Test
    public void unpaidOrdersComeTenAtATimeAndOnePaidFromTheListLeavesIt() throws Exception {
        for (int i = 1; i <= 12; i++) {
            // Twelve unpaid orders, U1 to U12, each totalling its own number, so U7 costs 7.00.
            // The list shows U12 first.
            addOrder("U" + i, "1", "1").addProperty("oderTotalPrice", i + ".00");
        }
        Activity orders = orders(OrderType.UNFK);
        final XRecyclerView list = shown(orders);
        // The first page holds ten of the twelve.
        assertEquals(10, list.getAdapter().getItemCount());
        // Scrolling to position 9 and running the main looper for two seconds lets the scroll
        // finish and ask for the next page. That page brings the last two.
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 12);

        // Scrolling back to the top and idling lays out row 0 again, which holds U12.
        list.scrollToPosition(0);
        AppRun.idle();
        list.getChildAt(0).findViewById(R.id.tv_pay_order).performClick();
        // Pay is started for a result, with orderId and amount taken from the row: U12 and 12.00.
        ShadowActivity.IntentForResult pay = shadowOf(orders).getNextStartedActivityForResult();
        assertEquals(PayActivity.class.getName() + " U12 12.00", pay.intent.getComponent().getClassName() + " "
                + pay.intent.getStringExtra("orderId") + " " + pay.intent.getStringExtra("amount"));
        final Activity payment = Robolectric.buildActivity(PayActivity.class, pay.intent).setup().get();
        // The condition waits for the balance text to fill before ll_qb is chosen and pay is
        // tapped.
        AppRun.waitUntil(() -> ((TextView) payment.findViewById(R.id.tv_yve)).length() > 0);
        payment.findViewById(R.id.ll_qb).performClick();
        payment.findViewById(R.id.btn_pay).performClick();
        AppRun.waitUntil(payment::isFinishing);
        // Robolectric does not pass the result back by itself, so the payment's result code and
        // intent are delivered to the list by hand.
        shadowOf(orders).receiveResult(pay.intent, shadowOf(payment).getResultCode(), shadowOf(payment).getResultIntent());
        // Once U12 leaves the list, row 0 becomes U11, whose total is 11.00. The server state
        // records U12 in state 2.
        AppRun.waitUntil(() -> ((TextView) list.getChildAt(0).findViewById(R.id.tv_total_price)).getText().toString().equals("11.00"));
        assertEquals("2", run.order("U12").get("orderState").getAsString());
    }
}
