/*
 * Tests cancelling an unpaid order. It goes from the unpaid tab of the order list, through the
 * reason screen, to the server, and then checks that the cancelled order leaves the list. A second
 * test checks the refusal when the order has been paid in the meantime. The unpaid helper copies
 * the test order D3 under a new number with state 1 and adds the copy to the server's orders.
 * Later edits to that copy change what the server answers.
 */
package com.galtevia.map.shopping.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.type.OrderType;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OrderCancelActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        App.getInstance().initUserData();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /** An unpaid order like the seed's D3. */
    private JsonObject unpaid(String orderNum) {
        // deepCopy leaves the original D3 unchanged, and the server then holds the copy itself.
        JsonObject order = run.order("D3").deepCopy();
        order.addProperty("orderNum", orderNum);
        order.addProperty("orderState", "1");
        run.server.state().getAsJsonArray("orders").add(order);
        return order;
    }

    @Test
    public void anUnpaidOrderIsCancelledForAChosenReasonAndLeavesTheList() throws Exception {
        unpaid("U1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("type", OrderType.UNFK);
        Activity orders = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        ViewPager pager = orders.findViewById(R.id.view_pager);
        // Page 1 of the pager is read as the tab that OrderType.UNFK opens, and its list is taken
        // directly from the fragment's view.
        final XRecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView().findViewById(R.id.recycler_view);
        // The list counts as loaded once it holds exactly one row, U1.
        AppRun.waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.tv_cancel_order).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(orders).getNextStartedActivityForResult();
        Activity cancel = Robolectric.buildActivity(OrderCancelActivity.class, asked.intent).setup().get();

        // Without a chosen reason the submit only shows a toast, and U1 is still on the server.
        cancel.findViewById(R.id.tv_submit).performClick();
        assertEquals("请选择取消原因", ShadowToast.getTextOfLatestToast());
        assertNotNull(run.order("U1"));
        // After the third reason is chosen, the submit goes through and the server drops U1, so
        // run.order then returns null.
        cancel.findViewById(R.id.rb_reason_3).performClick();
        cancel.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(cancel::isFinishing);
        assertEquals("订单已取消", ShadowToast.getTextOfLatestToast());
        assertNull(run.order("U1"));
        // Handing the cancel result back to the list makes the list reload, and it then has no
        // rows.
        shadowOf(orders).receiveResult(asked.intent, shadowOf(cancel).getResultCode(), shadowOf(cancel).getResultIntent());
        AppRun.waitUntil(() -> list.getChildCount() == 0);
    }

    @Test
    public void anOrderPaidMeanwhileIsNotCancelled() throws Exception {
        JsonObject order = unpaid("U1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCancelActivity.class).putExtra("order_id", "U1");
        Activity cancel = Robolectric.buildActivity(OrderCancelActivity.class, intent).setup().get();
        // The order moves to state 2 after the screen has opened, so the server refuses the cancel
        // and the screen stays open.
        order.addProperty("orderState", "2");
        cancel.findViewById(R.id.rb_reason_1).performClick();
        cancel.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(() -> "该订单不能取消".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cancel.isFinishing());
    }
}
