/*
 * Tests the list of my points exchanges and confirming receipt there, against the AppRun test
 * server. setUp builds two exchange orders from the server's goods, one already ended and one
 * open. It keeps the open one in a field so the test can see the server change it in place. The
 * test checks the row texts, that cancel leaves the order alone, and that confirm fills its end
 * time and redraws the row. It also checks that tapping a row opens its detail with the order
 * passed as a serializable bean.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;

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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntegralOrderActivityTest {

    private AppRun run;
    /**
     * This is the same JsonObject the server state holds, so changes the server makes to it show
     * here.
     */
    private JsonObject open;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        App.getInstance().initUserData();
        JsonArray exchanges = new JsonArray();
        exchanges.add(exchange(0, "J1", "2026-11-01 12:00:00"));
        // An empty endTime marks this order as open; J1 has an end time and shows as done.
        open = exchange(1, "J2", "");
        exchanges.add(open);
        run.server.state().add("exchanges", exchanges);
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /** An exchange order of user 1 as the server makes it. */
    private JsonObject exchange(int goods, String orderNum, String endTime) {
        // deepCopy keeps the goods entry itself unchanged while the order fields are added.
        JsonObject order = run.server.state().getAsJsonArray("scoreGoods").get(goods).getAsJsonObject().deepCopy();
        order.addProperty("orderNum", orderNum);
        order.addProperty("uid", "1");
        order.addProperty("scorenum", "1");
        order.addProperty("endTime", endTime);
        return order;
    }

    @Test
    public void myExchangesAreListedAndReceiptIsConfirmedThroughTheDialog() throws Exception {
        final XRecyclerView list = Robolectric.buildActivity(IntegralOrderActivity.class).setup().get().findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 2);
        AppRun.idle();
        // The open order J2 comes first even though it was added second, and only its row shows
        // the confirm button.
        assertEquals("订单号：J2\n待收货\n折叠雨伞\n120分\nx1\n确认收货\n", AppRun.texts(list.getChildAt(0)));
        assertEquals("订单号：J1\n已完成\n保温杯\n100分\nx1\n", AppRun.texts(list.getChildAt(1)));

        list.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Cancel closes the dialog and leaves endTime empty.
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("", open.get("endTime").getAsString());

        list.getChildAt(0).findViewById(R.id.tv_confirm).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppRun.waitUntil(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        // Confirm fills endTime, and the row is drawn again as done, without the button.
        assertFalse(open.get("endTime").getAsString().isEmpty());
        AppRun.waitUntil(() -> AppRun.texts(list.getChildAt(0)).equals("订单号：J2\n已完成\n折叠雨伞\n120分\nx1\n"));

        list.getChildAt(1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntegralOrderDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("J1", ((BaseResData.DataListBean) detail.getSerializableExtra("bean")).getOrderNum());
    }
}
