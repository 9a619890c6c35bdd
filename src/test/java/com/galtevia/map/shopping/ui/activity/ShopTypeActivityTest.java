/*
 * Covers the goods-by-category screen. The first test reaches it from the third tab of shop 3's
 * detail screen, checks its title and two category tabs, switches category and opens a good. The
 * second test adds copies of a good so that one category spans two pages, loads both, and then
 * checks that switching tabs starts that tab's list from its first page.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShopTypeActivityTest {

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
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    @Test
    public void aSeniorShopsCategoryTabListsTheGoodsOfEachCategory() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shopId", "3");
        final Activity shop = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // Shop 3's detail screen shows three tabs once loaded, and selecting the third is what
        // starts ShopTypeActivity.
        AppRun.waitUntil(() -> ((TabLayout) shop.findViewById(R.id.tab_layout)).getTabCount() == 3);
        ((TabLayout) shop.findViewById(R.id.tab_layout)).getTabAt(2).select();
        Activity types = run.follow();
        assertEquals(ShopTypeActivity.class, types.getClass());
        assertEquals("商品分类", ((TextView) types.findViewById(R.id.tv_title)).getText().toString());

        final TabLayout tabs = types.findViewById(R.id.tab_layout);
        final XRecyclerView goods = types.findViewById(R.id.recycler_view);
        // The category tabs and the first category's goods load separately, so the wait covers
        // both before reading.
        AppRun.waitUntil(() -> tabs.getTabCount() == 2 && goods.getAdapter().getItemCount() == 1);
        AppRun.idle();
        assertEquals("招牌", tabs.getTabAt(0).getText());
        assertEquals("绿波廊 招牌1号\n¥8.00\n", AppRun.texts(goods));
        tabs.getTabAt(1).select();
        // Switching to the second category reloads the list, so the test waits on its text and
        // does not read right away.
        AppRun.waitUntil(() -> AppRun.texts(goods).equals("绿波廊 招牌2号\n¥9.00\n"));
        goods.getChildAt(0).performClick();
        Intent ware = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WareDetailActivity.class.getName(), ware.getComponent().getClassName());
        // The one good in the second category opens the ware screen with goodId "16".
        assertEquals("16", ware.getStringExtra("goodId"));
    }

    @Test
    public void aCategoryLoadsMorePagesUntilItsLastAndATabSwitchStartsAgain() throws Exception {
        // The first stored good is the template. Each copy is taken with deepCopy and given its
        // own goodsId, "90" to "95", so the six copies are separate objects. With these added, the
        // first tab's list grows to 12, which loads as 10 and then 2.
        JsonObject template = run.server.state().getAsJsonArray("goods").get(0).getAsJsonObject();
        for (int i = 0; i < 6; i++) {
            JsonObject more = template.deepCopy();
            more.addProperty("goodsId", "9" + i);
            run.server.state().getAsJsonArray("goods").add(more);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopTypeActivity.class).putExtra("shopId", "1");
        Activity types = Robolectric.buildActivity(ShopTypeActivity.class, intent).setup().get();
        final XRecyclerView goods = types.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == 10);
        // Scrolling to the tenth row and running two seconds of looper time lets the end of the
        // list trigger the second page.
        goods.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == 12);
        ((TabLayout) types.findViewById(R.id.tab_layout)).getTabAt(1).select();
        // The second tab shows 6 and not 12 or more, so a tab switch starts from page one instead
        // of appending to the old rows.
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == 6);
    }
}
