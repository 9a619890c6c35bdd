/*
 * Tests the followed-shops list: listing newest first, unfollowing from a row, a shop unfollowed
 * on its detail page disappearing on return, paging with refresh, and keeping rows after a failed
 * load. Follows are created by calling the API directly before the screen is built, so the server
 * state already holds them when the first page loads. followed() builds the activity and waits for
 * an expected row count before a test reads the rows. setUp stores user and location values, and
 * tearDown stops the server.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.util.SpUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class ShopCollectionActivityTest {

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

    /** The user follows the shop elsewhere (another screen or device). */
    private static void follow(int shopId) {
        // blockingFirst waits for the server's reply, so each follow exists before the next call;
        // the uid in the command matches the one stored in setUp.
        RetrofitUtil.getInstance().getMapApi().getData("{\"cmd\":\"shopCollect\",\"type\":\"0\",\"shopId\":\"" + shopId + "\",\"uid\":\"1\"}").blockingFirst();
    }

    private static Activity followed(int rows) throws Exception {
        Activity collection = Robolectric.buildActivity(ShopCollectionActivity.class).setup().get();
        final XRecyclerView shops = collection.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> shops.getAdapter().getItemCount() == rows);
        // Idling after the count is reached lets the rows be laid out, so getChildAt and
        // AppRun.texts can read them.
        AppRun.idle();
        return collection;
    }

    @Test
    public void followedShopsAreListedNewestFirstAndUnfollowedFromTheirRow() throws Exception {
        follow(1);
        follow(2);
        Activity collection = followed(2);
        assertEquals("店铺收藏", ((TextView) collection.findViewById(R.id.tv_title)).getText().toString());
        XRecyclerView shops = collection.findViewById(R.id.recycler_view);
        // Shop 2 was followed after shop 1, so it is listed first.
        assertEquals("南翔馒头店\n南翔馒头店，地道上海味道\n取消关注\n老城隍庙小吃\n老城隍庙小吃，地道上海味道\n取消关注\n", AppRun.texts(shops));
        shops.getChildAt(0).findViewById(R.id.tv_cancel).performClick();
        AppRun.waitUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        AppRun.idle();
        assertEquals("老城隍庙小吃\n老城隍庙小吃，地道上海味道\n取消关注\n", AppRun.texts(shops));
        // The server state confirms that only the follow of shop 1 remains.
        assertEquals("[{\"uid\":\"1\",\"shopId\":\"1\"}]", run.server.state().getAsJsonArray("shopFollows").toString());
    }

    @Test
    public void aShopUnfollowedOnItsPageIsGoneOnReturn() throws Exception {
        follow(2);
        Activity collection = followed(1);
        final XRecyclerView shops = collection.findViewById(R.id.recycler_view);
        shops.getChildAt(0).performClick();
        Intent opened = shadowOf(collection).peekNextStartedActivityForResult().intent;
        // The tap starts the shop page for a result with request code 100; peeking leaves that
        // request in place for run.follow() below.
        assertEquals(100, shadowOf(collection).peekNextStartedActivityForResult().requestCode);
        final Activity shop = run.follow();
        assertEquals("2", opened.getStringExtra("shopId"));
        AppRun.waitUntil(() -> "已关注".equals(((TextView) shop.findViewById(R.id.tv_follow)).getText().toString()));
        shop.findViewById(R.id.tv_follow).performClick();
        AppRun.waitUntil(() -> "关注".equals(((TextView) shop.findViewById(R.id.tv_follow)).getText().toString()));
        // Handing the detail page's result code back to the collection, with the original intent,
        // is what makes the list drop the unfollowed shop.
        shadowOf(collection).receiveResult(opened, shadowOf(shop).getResultCode(), null);
        AppRun.waitUntil(() -> AppRun.texts(shops).isEmpty());
    }

    @Test
    public void moreRowsLoadOnScrollAndARefreshShowsANewFollow() throws Exception {
        for (int shop = 1; shop <= 12; shop++) {
            follow(shop);
        }
        final XRecyclerView shops = followed(10).findViewById(R.id.recycler_view);
        // Position 9 is the last of the first 10 rows; reaching it starts the next page load.
        shops.smoothScrollToPosition(9);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.waitUntil(() -> shops.getAdapter().getItemCount() == 12);
        // A 13th follow made after paging is the newest, so after the refresh the first page holds
        // 10 rows again and begins with it.
        follow(13);
        shops.refresh();
        AppRun.waitUntil(() -> shops.getAdapter().getItemCount() == 10);
        shops.scrollToPosition(0);
        AppRun.idle();
        assertEquals("第一食品商店\n百年食品老店\n取消关注\n", AppRun.texts(shops.getChildAt(0)));
    }

    @Test
    public void aFailedLoadKeepsTheRowsAndTheNextLoadAsksForTheSamePage() throws Exception {
        for (int shop = 1; shop <= 12; shop++) {
            follow(shop);
        }
        final XRecyclerView shops = followed(10).findViewById(R.id.recycler_view);
        // With 12 follows, 10 and 12 are the row counts before and after the second page.
        AppRun.failARefreshAndALoadMoreThenLoadAll(shops, 10, 12);
    }
}
