/*
 * Drives the search results screen against the local server with Robolectric and checks paging,
 * tab switching, and the taps that open detail screens. Each test starts a new AppRun in setUp and
 * stops its server in tearDown. setUp also stores a user id, city, district and coordinates
 * through SpUtil, then calls initUserData so the screen's requests carry them. The static helpers
 * build the activity with a search key, find a tab fragment's list, scroll to its last row and
 * read the next started intent, and the tests use them in that order.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonElement;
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
public class SearchListActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // The SpUtil writes come before initUserData so the app reads these values when it loads
        // the user data; the search record asserted later expects uid 1.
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

    private static AppCompatActivity results(String key) {
        // The key extra is the search text the activity sends; setup() runs create, start and
        // resume, so the tab fragments exist by the time list is called.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchListActivity.class).putExtra("key", key);
        return Robolectric.buildActivity(SearchListActivity.class, intent).setup().get();
    }

    private static RecyclerView list(AppCompatActivity results, int tab) {
        // Tabs are found by position in the fragment manager's list, so index 1 is only there once
        // that fragment has been added; the first test selects tab 1 before asking for it.
        return results.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recycler_view);
    }

    private static void scrollToTheEnd(RecyclerView list) {
        // Scrolling to the last row is what triggers the next page load; with 10 rows the target
        // is position 9. Idling the main looper for two seconds lets the smooth-scroll animation
        // finish.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void goodsLoadPageByPageAndBothTabsOpenWhatIsTapped() throws Exception {
        AppCompatActivity results = results("老城隍庙");
        final RecyclerView goods = list(results, 0);
        // This search returns 10 rows on the first page and 2 on the second, so 12 in all.
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == 10);
        assertTrue(AppRun.texts(goods).startsWith("老城隍庙小吃 招牌1号\n¥8.00\n"));
        boolean recorded = false;
        // The server keeps every search it received; the loop passes if any entry matches exactly,
        // so other searches in the state do not fail it.
        for (JsonElement entry : run.server.state().getAsJsonArray("searches")) {
            recorded |= entry.toString().equals("{\"uid\":\"1\",\"searchText\":\"老城隍庙\"}");
        }
        assertTrue(recorded);

        scrollToTheEnd(goods);
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == 12);
        // A first visible position above zero shows that the list actually moved during the load.
        assertTrue(((LinearLayoutManager) goods.getLayoutManager()).findFirstVisibleItemPosition() > 0);
        // Row 11 has to be laid out before findViewHolderForAdapterPosition can return its holder,
        // hence the scroll and the idle.
        goods.scrollToPosition(11);
        AppRun.idle();
        goods.findViewHolderForAdapterPosition(11).itemView.performClick();
        Intent ware = nextStarted();
        assertEquals(WareDetailActivity.class.getName(), ware.getComponent().getClassName());
        assertEquals("12", ware.getStringExtra("goodId"));

        ((TabLayout) results.findViewById(R.id.tab_layout)).getTabAt(1).select();
        final RecyclerView shops = list(results, 1);
        // The shops fragment may have no adapter right after its tab is selected, so the wait
        // checks for null first.
        AppRun.waitUntil(() -> shops.getAdapter() != null && shops.getAdapter().getItemCount() == 1);
        AppRun.idle();
        assertEquals("老城隍庙小吃\n老城隍庙小吃，地道上海味道\n", AppRun.texts(shops));
        shops.getChildAt(0).performClick();
        Intent shop = nextStarted();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("1", shop.getStringExtra("shopId"));
    }

    @Test
    public void loadingStopsAtTheLastPage() throws Exception {
        AppCompatActivity results = results("老城隍庙");
        final RecyclerView goods = list(results, 0);
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == 10);
        scrollToTheEnd(goods);
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == 12);
        // The toast count is taken before the extra scroll; an unchanged count and still 12 rows
        // show that no third page was fetched and no message was raised.
        int answers = ShadowToast.shownToastCount();
        scrollToTheEnd(goods);
        // The sleep gives any background request time to answer before the looper is idled.
        Thread.sleep(1000);
        AppRun.idle();
        assertEquals(answers, ShadowToast.shownToastCount());
        assertEquals(12, goods.getAdapter().getItemCount());
    }

    @Test
    public void aFailedLoadKeepsTheRowsAndTheNextLoadAsksForTheSamePage() throws Exception {
        AppCompatActivity results = results("老城隍庙");
        final RecyclerView goods = list(results, 0);
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == 10);
        // 10 and 12 are this search's row counts before and after the second page.
        AppRun.failARefreshAndALoadMoreThenLoadAll((XRecyclerView) goods, 10, 12);
    }
}
