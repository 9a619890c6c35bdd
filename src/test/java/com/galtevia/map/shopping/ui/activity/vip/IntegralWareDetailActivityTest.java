/*
 * Opens the points goods detail as the shop opens it: firstGoods loads the shop, taps its first
 * row and builds IntegralWareDetailActivity from the intent that tap started, so the detail reads
 * the same extras a real launch gets. One test checks what goods 1 shows and what the buy screen
 * receives for a chosen quantity. The other lowers the server's stock to 1 and checks the
 * quantity's lower bound and the refusal to buy past the stock.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.util.SpUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.bgabanner.BGABanner;

@RunWith(RobolectricTestRunner.class)
public class IntegralWareDetailActivityTest {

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

    private static Intent nextStarted() {
        // Pops the newest started intent from the shadow application, or null when none is left,
        // so each call consumes one start.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The detail of the shop's first goods, opened as the shop's list opens it. */
    private static Activity firstGoods() throws Exception {
        final XRecyclerView list = Robolectric.buildActivity(IntegralShopActivity.class).setup().get().findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        AppRun.idle();
        list.getChildAt(0).performClick();
        return Robolectric.buildActivity(IntegralWareDetailActivity.class, nextStarted()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theDetailShowsTheGoodsAndBuysTheChosenQuantity() throws Exception {
        Activity ware = firstGoods();
        assertEquals("保温杯", text(ware, R.id.tv_title));
        assertEquals("保温杯", text(ware, R.id.tv_ware_name));
        assertEquals("库存20", text(ware, R.id.tv_ware_stock));
        assertEquals("100分", text(ware, R.id.tv_ware_price));
        assertEquals(2, ((BGABanner) ware.findViewById(R.id.banner)).getItemCount());
        // The shadow records the URL the web view was asked to load, built on the test server's
        // URL, without fetching it.
        assertEquals(run.server.getUrl() + "img/score1detail.png", shadowOf((WebView) ware.findViewById(R.id.web_view)).getLastLoadedUrl());
        ware.findViewById(R.id.tv_add).performClick();
        ware.findViewById(R.id.tv_add).performClick();
        ware.findViewById(R.id.tv_reduce).performClick();
        // The quantity starts at 1: two adds and one reduce give 1 + 2 - 1 = 2.
        assertEquals("2", text(ware, R.id.tv_number));
        ware.findViewById(R.id.tv_buy).performClick();
        Intent buy = nextStarted();
        assertEquals(BuyIntegralWareDetailActivity.class.getName(), buy.getComponent().getClassName());
        // The buy screen gets goods id 1 as the bean and the chosen quantity as the int extra
        // count.
        assertEquals("1", ((BaseResData.DataListBean) buy.getSerializableExtra("bean")).getScoreCommdityId());
        assertEquals(2, buy.getIntExtra("count", 0));
    }

    @Test
    public void theQuantityStaysAtLeastOneAndNoMoreThanTheStockIsBought() throws Exception {
        // Set before firstGoods builds the screens, so the detail sees stock 1; the field is a
        // string like the rest of the JSON.
        run.server.state().getAsJsonArray("scoreGoods").get(0).getAsJsonObject().addProperty("scoreStock", "1");
        Activity ware = firstGoods();
        ware.findViewById(R.id.tv_reduce).performClick();
        // Reduce at 1 leaves 1, so the quantity never reaches 0.
        assertEquals("1", text(ware, R.id.tv_number));
        ware.findViewById(R.id.tv_add).performClick();
        ware.findViewById(R.id.tv_buy).performClick();
        assertEquals("购买数量大于库存", ShadowToast.getTextOfLatestToast());
        // With quantity 2 and stock 1 the buy stops at the over-stock toast and starts no screen.
        assertNull(nextStarted());
    }
}
