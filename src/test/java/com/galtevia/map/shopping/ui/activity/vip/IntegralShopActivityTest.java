/*
 * Drives the points shop screen against the local server that AppRun starts, with uid 1 stored and
 * user data reloaded before each test and the server stopped after it. Both tests open the screen
 * through shop(), which waits for a first page of 10 goods, then call scrollToTheEnd so the list
 * asks for the next page, bringing the count to 12. The first test checks row text and that
 * tapping a row starts the detail screen with that row's goods. The second checks that loading
 * ends after the short page, that a pull refresh goes back to the first page and that a failed
 * refresh keeps it.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppConfig;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IntegralShopActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // Stored before initUserData, so the user data loaded next is for uid 1.
        SpUtil.put("uid", "1");
        App.getInstance().initUserData();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private static XRecyclerView shop() throws Exception {
        final XRecyclerView list = Robolectric.buildActivity(IntegralShopActivity.class).setup().get().findViewById(R.id.recycler_view);
        // Ten items means the first page has arrived; any assertion before that would see an empty
        // list.
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        return list;
    }

    private static void scrollToTheEnd(XRecyclerView list) {
        // Asking for the last position makes XRecyclerView reach its end and start loading more.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        // Advances the paused main looper by 2 seconds so the smooth scroll and its callbacks run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theShopLoadsPageByPageAndATapOpensTheGoodsDetail() throws Exception {
        XRecyclerView list = shop();
        AppRun.idle();
        assertEquals("保温杯\n100分\n", AppRun.texts(list.getChildAt(0)));
        scrollToTheEnd(list);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        // findViewHolderForAdapterPosition gives null for a row without a view, so row 11 is
        // scrolled into view first.
        list.scrollToPosition(11);
        AppRun.idle();
        assertEquals("行李箱\n1000分\n", AppRun.texts(list.findViewHolderForAdapterPosition(11).itemView));
        list.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(IntegralWareDetailActivity.class.getName(), detail.getComponent().getClassName());
        BaseResData.DataListBean bean = (BaseResData.DataListBean) detail.getSerializableExtra("bean");
        // Row 11 carries goods id 12, so the tap passes that row's own item rather than the first.
        assertEquals("12", bean.getScoreCommdityId());
    }

    @Test
    public void loadingStopsAtTheLastPageAndARefreshStartsAgain() throws Exception {
        XRecyclerView list = shop();
        scrollToTheEnd(list);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        JsonArray goods = run.server.state().getAsJsonArray("scoreGoods");
        // A 13th goods, copied from the first with a new id; it would show only if the list asked
        // past the second, 2-item page.
        JsonObject more = goods.get(0).getAsJsonObject().deepCopy();
        more.addProperty("scoreCommdityId", "13");
        goods.add(more);
        scrollToTheEnd(list);
        // A real wait, since the check is that nothing arrives and waitUntil can only wait for a
        // change.
        Thread.sleep(1000);
        AppRun.idle();
        assertEquals(12, list.getAdapter().getItemCount());
        list.refresh();
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        // An address the test expects no server to answer, so the next refresh fails.
        AppConfig.SERVER = "http://127.0.0.1:9/mapshop/";
        list.refresh();
        AppRun.waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed refresh leaves the 10 rows of the last good load.
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
