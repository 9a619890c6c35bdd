/*
 * Exercises the home tab of MainActivity against the test server, with uid, city, area and
 * coordinates stored before the app reads its user data. setUp builds MainActivity, finds the home
 * page's fragment view and waits until the trading-area strip has rows, so each test starts on a
 * loaded page. One test reads every section's content, and one taps each target and checks the
 * screen started and its extras. The third checks that a pull refresh reloads the nearby shops and
 * that a failed one keeps them.
 */
package com.galtevia.map.shopping.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.activity.CitysChoiceActivity;
import com.galtevia.map.shopping.ui.activity.MainActivity;
import com.galtevia.map.shopping.ui.activity.MapShopActivity;
import com.galtevia.map.shopping.ui.activity.SearchActivity;
import com.galtevia.map.shopping.ui.activity.ShopCommunityActivity;
import com.galtevia.map.shopping.ui.activity.ShopDetailActivity;
import com.galtevia.map.shopping.ui.activity.ShopListActivity;
import com.galtevia.map.shopping.ui.activity.WebActivity;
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
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.bgabanner.BGABanner;

/**
 * The 2000dp-tall screen qualifier lets the list lay out the header and at least eight nearby rows
 * at once; nearRow(7) needs that, since a row not laid out has no view holder.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class HomeFragmentTest {

    private AppRun run;
    private AppCompatActivity main;
    private View home;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        SpUtil.put("city", "上海市");
        // The area stored here is what the address bar shows in the first test.
        SpUtil.put("area", "黄浦区");
        SpUtil.put("longitude", "121.4737");
        SpUtil.put("latitude", "31.2304");
        App.getInstance().initUserData();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so this
        // finds page 0, the home page.
        home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        final ViewGroup tradingAreas = home.findViewById(R.id.ll_adv_view2);
        AppRun.waitUntil(() -> tradingAreas.getChildCount() > 0);
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private static Intent opened(Class<?> screen) {
        // Pops the next started intent; with none started, the next line fails on null.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    private String nearRow(int index) {
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // Adapter position 0 is a header, so nearby shop n sits at 1 + n.
        return AppRun.texts(list.findViewHolderForAdapterPosition(1 + index).itemView);
    }

    @Test
    public void theHomePageShowsTheAreaAdsCategoryPagesQualityShopsTradingAreasAndNearbyShops() {
        assertEquals("黄浦区", ((TextView) home.findViewById(R.id.tv_address)).getText().toString());
        assertEquals(2, ((BGABanner) home.findViewById(R.id.banner)).getItemCount());
        BGABanner categories = home.findViewById(R.id.banner_item);
        // Twelve categories are split 10 on the first page and 2 on the second.
        assertEquals(2, categories.getItemCount());
        assertEquals("美食\n超市\n服饰\n数码\n家居\n美妆\n母婴\n运动\n图书\n花卉\n", AppRun.texts(categories.getItemView(0)));
        assertEquals("宠物\n酒店\n", AppRun.texts(categories.getItemView(1)));
        assertEquals("老城隍庙小吃\n南翔馒头店\n绿波廊\n德兴馆\n第一食品商店\n", AppRun.texts(home.findViewById(R.id.ll_adv_view)));
        assertEquals("南京路商圈\n新天地商圈\n", AppRun.texts(home.findViewById(R.id.ll_adv_view2)));
        // One header plus 13 nearby shops.
        assertEquals(1 + 13, ((RecyclerView) home.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        // Each row reads name, description, then distance.
        assertEquals("南翔馒头店\n南翔馒头店，地道上海味道\n0.1km\n", nearRow(0));
        assertEquals("德兴馆\n德兴馆，地道上海味道\n0.3km\n", nearRow(7));
    }

    @Test
    public void tapsOpenTheAdTheCategoryTheShopsTheTradingAreaAndTheTopBarScreens() {
        ((BGABanner) home.findViewById(R.id.banner)).getItemView(0).performClick();
        Intent web = opened(WebActivity.class);
        assertEquals("活动", web.getStringExtra("title"));
        // The ad's URL is built on the server's URL with the ad's id.
        assertEquals(run.server.getUrl() + "api/about/displayContent?id=4", web.getStringExtra("url"));
        ((BGABanner) home.findViewById(R.id.banner_item)).getItemView(1).findViewById(R.id.iv_item_2).performClick();
        // The second icon on the second category page is the twelfth category, 酒店, whose type
        // extra is 12.
        Intent shopList = opened(ShopListActivity.class);
        assertEquals("12", shopList.getStringExtra("type"));
        assertEquals("酒店", shopList.getStringExtra("title"));
        ((ViewGroup) home.findViewById(R.id.ll_adv_view)).getChildAt(4).findViewById(R.id.iv_scroll_adv).performClick();
        // The fifth quality shop, 第一食品商店, opens the shop with id 13.
        assertEquals("13", opened(ShopDetailActivity.class).getStringExtra("shopId"));
        ((ViewGroup) home.findViewById(R.id.ll_adv_view2)).getChildAt(1).findViewById(R.id.iv_scroll_adv).performClick();
        assertEquals("2", opened(ShopCommunityActivity.class).getStringExtra("id"));
        ((RecyclerView) home.findViewById(R.id.recycler_view)).findViewHolderForAdapterPosition(1).itemView.performClick();
        // Position 1 is the first nearby shop, 南翔馒头店, id 2.
        assertEquals("2", opened(ShopDetailActivity.class).getStringExtra("shopId"));
        home.findViewById(R.id.tv_address).performClick();
        opened(CitysChoiceActivity.class);
        home.findViewById(R.id.tv_search).performClick();
        opened(SearchActivity.class);
        home.findViewById(R.id.tv_map).performClick();
        opened(MapShopActivity.class);
        // Opening the map screen also finishes MainActivity.
        assertTrue(main.isFinishing());
    }

    @Test
    public void pullingReloadsAndAFailedReloadIsToldAndKeepsTheList() throws Exception {
        // The nearby list's first row shows the server's second shop, so renaming it shows up in
        // row 0 once the refresh reloads.
        JsonObject shop = run.server.state().getAsJsonArray("shops").get(1).getAsJsonObject();
        shop.addProperty("shopName", "南翔馒头店二店");
        XRecyclerView list = home.findViewById(R.id.recycler_view);
        list.refresh();
        AppRun.waitUntil(() -> nearRow(0).startsWith("南翔馒头店二店\n"));
        // An address the test expects no server to answer, so the next refresh fails.
        AppConfig.SERVER = "http://127.0.0.1:9/mapshop/";
        list.refresh();
        AppRun.waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed reload keeps all 13 shop rows behind the header.
        assertEquals(1 + 13, list.getAdapter().getItemCount());
    }
}
