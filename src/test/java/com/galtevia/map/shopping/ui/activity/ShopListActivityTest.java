/*
 * Checks the shop list screen against the fake server that AppRun starts. Each test edits that
 * server's JSON state, opens the screen through shopsOf, waits for the RecyclerView to fill, and
 * reads what is shown through column and tabs. setUp must store the user id, city, area and
 * coordinates with SpUtil before it calls initUserData, so that the app picks up those values.
 * tearDown stops the server, and the next test's setUp builds a new AppRun.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShopListActivityTest {

    /**
     * Created fresh in setUp; its server's state() is the JSON the screens load from and that the
     * tests edit or inspect.
     */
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
     * The "type" and "title" extras are always sent, but "position" only when it is not null, so a
     * null leaves the screen to pick its own first tab. For example, passing 1 makes the second
     * tab start selected, as theTappedSubCategoryOpensFirstAndTabsSwitchTheList expects. setup()
     * takes the activity through create, start and resume before it is returned.
     */
    private static Activity shopsOf(String category, String title, Integer position) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopListActivity.class)
                .putExtra("type", category).putExtra("title", title);
        if (position != null) {
            intent.putExtra("position", position);
        }
        return Robolectric.buildActivity(ShopListActivity.class, intent).setup().get();
    }

    /**
     * Scans the server's "shops" array for a matching shopId and returns that element itself, so
     * properties a test adds to it show up in later server responses. An unknown id throws
     * AssertionError carrying the id, which fails the test.
     */
    private JsonObject shop(String id) {
        for (JsonElement shop : run.server.state().getAsJsonArray("shops")) {
            if (shop.getAsJsonObject().get("shopId").getAsString().equals(id)) {
                return shop.getAsJsonObject();
            }
        }
        throw new AssertionError(id);
    }

    /** The given column of the rows on screen, one per line. */
    private static String column(RecyclerView list, int id) {
        // Idling first lets pending layout and binding finish. Only children currently attached
        // are read, which are the rows on screen and not the whole adapter.
        AppRun.idle();
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            out.append(((TextView) list.getChildAt(i).findViewById(id)).getText()).append('\n');
        }
        return out.toString();
    }

    private static String tabs(TabLayout tabs) {
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            // The selected tab gets a leading "*", so "*美食精选\n美食特惠\n" means the first of two tabs
            // is selected.
            out.append(tabs.getTabAt(i).isSelected() ? "*" : "").append(tabs.getTabAt(i).getText()).append('\n');
        }
        return out.toString();
    }

    @Test
    public void aCategoryListsItsShopsPageByPageAndOpensOne() throws Exception {
        // Moving shops 1 to 12 into sub-category 11 makes twelve shops match, which is more than
        // one page: the first load shows 10 and the next page adds the last 2.
        for (int id = 1; id <= 12; id++) {
            shop(String.valueOf(id)).addProperty("secondCategoryId", "11");
        }
        Activity screen = shopsOf("1", "美食", null);
        final RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 10);
        assertEquals("美食", ((TextView) screen.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("*美食精选\n美食特惠\n", tabs(screen.findViewById(R.id.tab_layout)));
        assertTrue(column(list, R.id.tv_shop_name).startsWith("老城隍庙小吃\n南翔馒头店\n"));

        // Scrolling toward row 9, then letting two seconds of main-looper time pass so the smooth
        // scroll completes, reaches the end of the list and triggers the second page, taking the
        // count from 10 to 12.
        list.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        assertTrue(column(list, R.id.tv_shop_name).endsWith("小杨生煎\n大壶春\n"));
        // The last attached child is the last shop, so the click must start ShopDetailActivity
        // with shopId "12".
        list.getChildAt(list.getChildCount() - 1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("12", detail.getStringExtra("shopId"));
    }

    @Test
    public void theSortButtonsOrderByDistanceAndByFans() throws Exception {
        // Giving shop 9 five fans and shop 5 three is meant to put them first when the list is
        // sorted by fans.
        shop("9").addProperty("fans", 5);
        shop("5").addProperty("fans", 3);
        Activity screen = shopsOf("1", "美食", null);
        final RecyclerView list = screen.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        assertTrue(column(list, R.id.tv_shop_name).startsWith("老城隍庙小吃\n绿波廊\n"));

        // The distance sort reloads the list asynchronously, so the test waits on the distance
        // column instead of asserting right after the click.
        screen.findViewById(R.id.re_screen_2).performClick();
        AppRun.waitUntil(() -> column(list, R.id.tv_shop_distance).startsWith("0.1km\n0.1km\n0.2km\n"));
        assertTrue(screen.findViewById(R.id.tv_screen_2).isSelected());

        screen.findViewById(R.id.re_screen_3).performClick();
        AppRun.waitUntil(() -> column(list, R.id.tv_shop_name).startsWith("功德林\n沈大成\n"));
        assertTrue(screen.findViewById(R.id.tv_screen_3).isSelected());
        // Picking the fans sort must also clear the selection on the distance button.
        assertFalse(screen.findViewById(R.id.tv_screen_2).isSelected());
    }

    @Test
    public void theTappedSubCategoryOpensFirstAndTabsSwitchTheList() throws Exception {
        // Opening with position 1 starts on the second tab, and that tab's shops are the first
        // ones loaded.
        Activity screen = shopsOf("1", "美食", 1);
        final RecyclerView list = screen.findViewById(R.id.recycler_view);
        TabLayout tabs = screen.findViewById(R.id.tab_layout);
        AppRun.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getItemCount() == 6);
        assertEquals("美食精选\n*美食特惠\n", tabs(tabs));
        assertTrue(column(list, R.id.tv_shop_name).startsWith("南翔馒头店\n德兴馆\n"));

        // Selecting the first tab must replace the list with that sub-category's shops, which the
        // wait confirms by the leading names.
        tabs.getTabAt(0).select();
        AppRun.waitUntil(() -> column(list, R.id.tv_shop_name).startsWith("老城隍庙小吃\n绿波廊\n"));
    }
}
