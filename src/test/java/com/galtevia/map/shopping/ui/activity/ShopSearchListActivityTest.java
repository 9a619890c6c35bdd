/*
 * Covers searching for goods within one shop. shop() opens the shop detail screen and waits for
 * its name to load, and search() types a query and fires the keyboard's search action. The screen
 * that this starts is then followed and its list checked. Other tests cover a blank query being
 * refused, and the results screen paging to its end and then emptying on a refresh once the server
 * has no matches.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonArray;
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
public class ShopSearchListActivityTest {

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

    /**
     * Waiting for a non-empty shop name means the detail screen's first load has finished before
     * the test types into it.
     */
    private static Activity shop(String shopId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shopId", shopId);
        final Activity shop = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        AppRun.waitUntil(() -> ((TextView) shop.findViewById(R.id.tv_shop_name)).length() > 0);
        return shop;
    }

    private static void search(Activity shop, String text) {
        EditText box = shop.findViewById(R.id.et_search);
        box.setText(text);
        // The search is fired through the editor action with IME_ACTION_SEARCH, as the keyboard's
        // search key would do, not through a button.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    @Test
    public void searchingInAShopListsItsMatchingGoods() throws Exception {
        search(shop("2"), "2号");
        // run.follow() gives the activity the search started. The class check and the "shopId"
        // extra show that the detail screen passed its shop on.
        Activity results = run.follow();
        assertEquals(ShopSearchListActivity.class, results.getClass());
        assertEquals("2", results.getIntent().getStringExtra("shopId"));
        final XRecyclerView goods = results.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == 1);
        // The count can reach 1 before the row is laid out, so idling here makes AppRun.texts read
        // the bound row.
        AppRun.idle();
        assertEquals("南翔馒头店 招牌2号\n¥9.00\n", AppRun.texts(goods));
        goods.getChildAt(0).performClick();
        Intent ware = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WareDetailActivity.class.getName(), ware.getComponent().getClassName());
        // Tapping the single result must open the ware screen for that good, with goodId "14".
        assertEquals("14", ware.getStringExtra("goodId"));
    }

    @Test
    public void anEmptySearchIsRefused() throws Exception {
        // A query of only spaces must show the prompt toast and start nothing, so spaces alone
        // count as an empty query.
        search(shop("2"), "  ");
        assertEquals("请输入要搜索的商品名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void pagesAreAddedUntilTheLastAndARefreshWithNoRowsClearsThem() throws Exception {
        // The results screen is opened directly with shopId "1" and the term "招牌", skipping the
        // detail screen.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopSearchListActivity.class)
                .putExtra("shopId", "1").putExtra("search", "招牌");
        Activity results = Robolectric.buildActivity(ShopSearchListActivity.class, intent).setup().get();
        final XRecyclerView goods = results.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == 10);
        // The first page holds 10 rows. Scrolling to the end loads the next page, bringing the
        // total to 12.
        goods.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == 12);

        JsonArray all = run.server.state().getAsJsonArray("goods");
        // Walking backwards keeps each removal from shifting the elements not yet visited.
        for (int i = all.size() - 1; i >= 0; i--) {
            if (all.get(i).getAsJsonObject().get("shopId").getAsString().equals("1")) {
                all.remove(i);
            }
        }
        // With every good of shop 1 gone, the refresh must leave no rows, which shows that an
        // empty first page clears the old ones instead of keeping them.
        goods.refresh();
        AppRun.waitUntil(() -> AppRun.texts(goods).isEmpty());
    }
}
