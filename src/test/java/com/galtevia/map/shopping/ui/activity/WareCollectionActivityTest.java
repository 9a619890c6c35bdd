/*
 * Tests the goods-favourites list against the test server, where favourites are created by calling
 * the app's own API before the screen opens. The list loads pages of ten rows, newest first:
 * twelve favourites show ten until a scroll loads the remaining two. Opening a row starts the
 * goods page for a result, and the test hands that result back by hand so the list reloads. A
 * refresh starts again from the first page.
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class WareCollectionActivityTest {

    /**
     * Created fresh for each test in setUp; tests read its server's state, and tearDown stops that
     * server.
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

    /** The user favourites the goods elsewhere (another screen or device). */
    private static void favourite(int goodsId) {
        // Sends the goodsCollect command through the app's Retrofit API and blocks on its first
        // answer, so the server holds the favourite before any screen is built; uid "1" matches
        // the uid stored in setUp.
        RetrofitUtil.getInstance().getMapApi().getData("{\"cmd\":\"goodsCollect\",\"type\":\"0\",\"goodsId\":\"" + goodsId + "\",\"uid\":\"1\"}").blockingFirst();
    }

    /**
     * Builds the screen, waits until the adapter holds the given number of rows, then idles so the
     * row views are laid out before their texts are read.
     */
    private static Activity favourites(int rows) throws Exception {
        Activity collection = Robolectric.buildActivity(WareCollectionActivity.class).setup().get();
        final XRecyclerView goods = collection.findViewById(R.id.recycler_view);
        // With twelve favourites, the first page holds only ten, so callers pass 10.
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == rows);
        AppRun.idle();
        return collection;
    }

    @Test
    public void aFavouriteRemovedOnItsPageIsGoneOnReturn() throws Exception {
        favourite(14);
        Activity collection = favourites(1);
        assertEquals("商品收藏", ((TextView) collection.findViewById(R.id.tv_title)).getText().toString());
        final XRecyclerView goods = collection.findViewById(R.id.recycler_view);
        assertEquals("南翔馒头店 招牌2号\n¥9.00\n", AppRun.texts(goods));
        // Tapping the row starts the goods page for a result with request code 100; peeking leaves
        // that start in place, so run.follow can open it.
        goods.getChildAt(0).performClick();
        Intent opened = shadowOf(collection).peekNextStartedActivityForResult().intent;
        assertEquals(100, shadowOf(collection).peekNextStartedActivityForResult().requestCode);
        final Activity ware = run.follow();
        // The goodId extra carries the id favourited above.
        assertEquals("14", opened.getStringExtra("goodId"));
        final TextView heart = ware.findViewById(R.id.tv_collection);
        // The heart turns selected once the goods page has loaded its favourite state from the
        // server.
        AppRun.waitUntil(heart::isSelected);
        heart.performClick();
        AppRun.waitUntil(() -> !heart.isSelected());
        // Robolectric does not pass the goods page's result back on its own, so it is handed to
        // the list here, which then reloads without goods 14.
        shadowOf(collection).receiveResult(opened, shadowOf(ware).getResultCode(), null);
        AppRun.waitUntil(() -> AppRun.texts(goods).isEmpty());
    }

    @Test
    public void moreRowsLoadOnScrollAndARefreshShowsANewFavourite() throws Exception {
        for (int goods = 1; goods <= 12; goods++) {
            favourite(goods);
        }
        final XRecyclerView goods = favourites(10).findViewById(R.id.recycler_view);
        // Goods 12 heads the list, so the newest favourite comes first.
        assertEquals("老城隍庙小吃 招牌12号\n¥19.00\n", AppRun.texts(goods.getChildAt(0)));
        goods.smoothScrollToPosition(9);
        // Advancing the main looper two seconds lets the scroll settle and trigger the next page,
        // taking the count from 10 to 12.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == 12);
        favourite(36);
        goods.refresh();
        // After the refresh the count drops back to 10, because the refresh replaces the rows with
        // the first page of the now thirteen favourites.
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == 10);
        goods.scrollToPosition(0);
        AppRun.idle();
        // The refreshed first row is goods 36, the favourite added after the screen opened.
        assertEquals("第一食品商店 招牌2号\n¥9.00\n", AppRun.texts(goods.getChildAt(0)));
    }

    @Test
    public void aFailedLoadKeepsTheRowsAndTheNextLoadAsksForTheSamePage() throws Exception {
        for (int goods = 1; goods <= 12; goods++) {
            favourite(goods);
        }
        final XRecyclerView goods = favourites(10).findViewById(R.id.recycler_view);
        // First page of 10 rows out of 12 favourites in all.
        AppRun.failARefreshAndALoadMoreThenLoadAll(goods, 10, 12);
    }
}
