/*
 * Tests the points exchange detail screen, opened from the exchange list, against the AppRun test
 * server. setUp adds two exchange orders that differ only in their goods, their number and whether
 * endTime is set. detail() opens the requested row the way the list opens it. The test checks the
 * receiver, goods and price lines. It also checks that the time block lists a confirm time only
 * for the order that has an end time.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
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

@RunWith(RobolectricTestRunner.class)
public class IntegralOrderDetailActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        App.getInstance().initUserData();
        JsonArray exchanges = new JsonArray();
        exchanges.add(exchange(0, "J1", "2026-11-01 12:00:00"));
        exchanges.add(exchange(1, "J2", ""));
        run.server.state().add("exchanges", exchanges);
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /** An exchange order of user 1 as the server makes it. */
    private JsonObject exchange(int goods, String orderNum, String endTime) {
        JsonObject order = run.server.state().getAsJsonArray("scoreGoods").get(goods).getAsJsonObject().deepCopy();
        order.addProperty("orderNum", orderNum);
        order.addProperty("uid", "1");
        order.addProperty("scorenum", "1");
        order.addProperty("username", "张三");
        order.addProperty("userPhone", "13900000001");
        order.addProperty("address", "人民路1号");
        // exchangeTime feeds the payment-time line, and a non-empty endTime adds the confirm-time
        // line.
        order.addProperty("exchangeTime", "2026-10-30 10:00:00");
        order.addProperty("endTime", endTime);
        return order;
    }

    /** The detail of a row of my exchanges, opened as the list opens it. */
    private static Activity detail(int row) throws Exception {
        final XRecyclerView list = Robolectric.buildActivity(IntegralOrderActivity.class).setup().get().findViewById(R.id.recycler_view);
        // Two rows are expected; idle lets them be laid out before getChildAt.
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        AppRun.idle();
        // The list puts J2 first, so row 1 is J1 and row 0 is J2.
        list.getChildAt(row).performClick();
        return Robolectric.buildActivity(IntegralOrderDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheReceiverTheGoodsAndOnlyTheTimesTheOrderHas() throws Exception {
        Activity done = detail(1);
        // Name and phone are split by two tabs, and the address follows on its own line.
        assertEquals("张三\t\t13900000001\n人民路1号", text(done, R.id.tv_order_receiver));
        assertEquals("保温杯", text(done, R.id.tv_name));
        assertEquals("x1", text(done, R.id.tv_number));
        // The price here is the bare number, without the points suffix the list shows.
        assertEquals("100", text(done, R.id.tv_price));
        assertEquals("订单号:\t\t\tJ1\n付款时间:\t2026-10-30 10:00:00\n确认时间:\t2026-11-01 12:00:00\n", text(done, R.id.tv_date_info));
        // J2's empty endTime drops the confirm line, leaving two lines.
        assertEquals("订单号:\t\t\tJ2\n付款时间:\t2026-10-30 10:00:00\n", text(detail(0), R.id.tv_date_info));
    }
}
