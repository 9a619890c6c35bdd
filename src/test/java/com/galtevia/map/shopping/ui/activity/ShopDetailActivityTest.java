/*
 * Tests the shop detail screen for shops of different levels: the medium layout with a banner and
 * a goods tab, the primary layout that shows a web page, the senior layout whose third tab opens a
 * type picker, and an unknown type. Other tests follow and unfollow against the server's fan
 * count, and check calling, directions, sharing and coupons, both with and without shop data.
 * shop() builds the activity and waits until either the name is filled or a toast appears, so a
 * load that fails still returns. serverShop() reads the server's shop objects.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppConfig;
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
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.bgabanner.BGABanner;

@RunWith(RobolectricTestRunner.class)
public class ShopDetailActivityTest {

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

    private static AppCompatActivity shop(String shopId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopDetailActivity.class).putExtra("shopId", shopId);
        final AppCompatActivity shop = Robolectric.buildActivity(ShopDetailActivity.class, intent).setup().get();
        // The either-or wait lets tests with an unreachable server or an unknown shop type still
        // get the activity back.
        AppRun.waitUntil(() -> text(shop, R.id.tv_shop_name).length() > 0 || ShadowToast.shownToastCount() > 0);
        return shop;
    }

    private static String text(AppCompatActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private JsonObject serverShop(String shopId) {
        // Returns the first shop whose shopId matches, or null when none does.
        for (JsonElement shop : run.server.state().getAsJsonArray("shops")) {
            if (shop.getAsJsonObject().get("shopId").getAsString().equals(shopId)) {
                return shop.getAsJsonObject();
            }
        }
        return null;
    }

    private static void selectTab(AppCompatActivity shop, int tab) {
        ((TabLayout) shop.findViewById(R.id.tab_layout)).getTabAt(tab).select();
        // Idling lets the pager switch and any work started by the tab run before the caller reads
        // the result.
        AppRun.idle();
    }

    @Test
    public void aMediumShopShowsItsInfoAndItsGoodsTabListsItsGoods() throws Exception {
        AppCompatActivity shop = shop("2");
        assertEquals("南翔馒头店", text(shop, R.id.tv_shop_name));
        assertEquals("0粉丝", text(shop, R.id.tv_fans));
        assertEquals("黄浦区人民路101号", text(shop, R.id.tv_shop_address));
        assertEquals("关注", text(shop, R.id.tv_follow));
        // Shop 2 has two banner images and no web view, and its two tabs are home and goods.
        assertEquals(2, ((BGABanner) shop.findViewById(R.id.banner)).getItemCount());
        assertEquals(View.GONE, shop.findViewById(R.id.web_view).getVisibility());
        TabLayout tabs = shop.findViewById(R.id.tab_layout);
        assertEquals("首页", tabs.getTabAt(0).getText());
        assertEquals("商品", tabs.getTabAt(1).getText());

        selectTab(shop, 1);
        final RecyclerView goods = shop.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.recycler_view);
        // This shop's goods tab lists 2 goods; tapping the second one opens ware 14.
        AppRun.waitUntil(() -> goods.getAdapter().getItemCount() == 2);
        AppRun.idle();
        assertEquals("南翔馒头店 招牌1号\n¥8.00\n南翔馒头店 招牌2号\n¥9.00\n", AppRun.texts(goods));
        goods.getChildAt(1).performClick();
        Intent ware = nextStarted();
        assertEquals(WareDetailActivity.class.getName(), ware.getComponent().getClassName());
        assertEquals("14", ware.getStringExtra("goodId"));
    }

    @Test
    public void eachLevelHasItsOwnLayout() throws Exception {
        AppCompatActivity primary = shop("1");
        assertEquals(View.VISIBLE, primary.findViewById(R.id.web_view).getVisibility());
        // A primary shop loads the server's base URL plus shop/ and its id, and hides the tab row
        // and the pager.
        assertEquals(run.server.getUrl() + "shop/1", shadowOf((WebView) primary.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(View.GONE, primary.findViewById(R.id.ll_tab).getVisibility());
        assertEquals(View.GONE, primary.findViewById(R.id.view_pager).getVisibility());
        assertEquals(View.INVISIBLE, primary.findViewById(R.id.et_search).getVisibility());
        assertEquals(View.VISIBLE, primary.findViewById(R.id.iv_share_top).getVisibility());

        AppCompatActivity senior = shop("3");
        TabLayout tabs = senior.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getTabCount());
        assertEquals("新品", tabs.getTabAt(1).getText());
        selectTab(senior, 2);
        // Selecting the third tab of a senior shop starts ShopTypeActivity for a result, carrying
        // the shop id.
        Intent types = shadowOf(senior).getNextStartedActivityForResult().intent;
        assertEquals(ShopTypeActivity.class.getName(), types.getComponent().getClassName());
        assertEquals("3", types.getStringExtra("shopId"));
        shadowOf(senior).receiveResult(types, AppCompatActivity.RESULT_CANCELED, null);
        // When the picker is cancelled, the pager goes back to index 1, the second tab.
        assertEquals(1, ((ViewPager) senior.findViewById(R.id.view_pager)).getCurrentItem());

        // Setting type 4 on shop 4 in the server state gives a type the screen has no layout for,
        // so it shows a toast and builds no tabs.
        serverShop("4").addProperty("type", "4");
        AppCompatActivity unknown = shop("4");
        assertEquals("店铺类型不正确..", ShadowToast.getTextOfLatestToast());
        assertEquals(0, ((TabLayout) unknown.findViewById(R.id.tab_layout)).getTabCount());
    }

    @Test
    public void followingAndUnfollowingChangeTheServersFansAndTheShownCount() throws Exception {
        AppCompatActivity shop = shop("2");
        shop.findViewById(R.id.tv_follow).performClick();
        AppRun.waitUntil(() -> "关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("已关注", text(shop, R.id.tv_follow));
        assertEquals("1粉丝", text(shop, R.id.tv_fans));
        assertEquals(1, serverShop("2").get("fans").getAsInt());
        // Following sets the activity's result code to 168, which ShopCollectionActivityTest hands
        // back to the collection screen.
        assertEquals(168, shadowOf(shop).getResultCode());

        shop.findViewById(R.id.tv_follow).performClick();
        AppRun.waitUntil(() -> "取消关注成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("关注", text(shop, R.id.tv_follow));
        assertEquals("0粉丝", text(shop, R.id.tv_fans));
        assertEquals(0, serverShop("2").get("fans").getAsInt());
        // Unfollowing removes the follow record as well as lowering fans back to 0.
        assertEquals(0, run.server.state().getAsJsonArray("shopFollows").size());
    }

    @Test
    public void callNavigateShareAndCouponsUseTheShop() throws Exception {
        AppCompatActivity shop = shop("2");
        shop.findViewById(R.id.iv_shop_phone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-63000002", dial.getDataString());

        shop.findViewById(R.id.tv_shop_address).performClick();
        // With no app registered for the baidumap scheme, the tap only shows a toast and starts
        // nothing.
        assertEquals("请先安装百度地图", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        ComponentName baidu = new ComponentName("com.baidu.BaiduMap", "com.baidu.baidumaps.WelcomeScreen");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("baidumap");
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packages).addActivityIfNotPresent(baidu);
        shadowOf(packages).addIntentFilterForActivity(baidu, filter);
        shop.findViewById(R.id.tv_shop_address).performClick();
        Intent route = nextStarted();
        assertEquals(Intent.ACTION_VIEW, route.getAction());
        // The origin is the location stored in setUp; the destination is shop 2's coordinates and
        // name.
        assertEquals("baidumap://map/direction?origin=latlng:31.2304,121.4737|name:我的位置"
                + "&destination=latlng:31.2294,121.4727|name:南翔馒头店&coord_type=bd09ll&mode=driving", route.getDataString());

        shop.findViewById(R.id.iv_share).performClick();
        AppRun.waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        // The tv_search view opens the coupons screen, passing the shop id and the shop name as
        // title.
        shop.findViewById(R.id.tv_search).performClick();
        Intent coupons = nextStarted();
        assertEquals(ShopTicketActivity.class.getName(), coupons.getComponent().getClassName());
        assertEquals("2", coupons.getStringExtra("shopId"));
        assertEquals("南翔馒头店", coupons.getStringExtra("title"));
    }

    @Test
    public void withoutTheShopCallNavigationAndCouponsAreRefused() throws Exception {
        // Port 9 on loopback makes the shop load fail, so the screen has no shop data and shop()
        // returns on the toast.
        AppConfig.SERVER = "http://127.0.0.1:9/mapshop/";
        AppCompatActivity shop = shop("2");
        shop.findViewById(R.id.iv_shop_phone).performClick();
        assertEquals("店铺信息不正确", ShadowToast.getTextOfLatestToast());
        // Clearing toasts here ties the next assertion to the address tap alone, and makes a count
        // of 1 after share show that share added none.
        ShadowToast.reset();
        shop.findViewById(R.id.tv_shop_address).performClick();
        assertEquals("店铺信息不正确", ShadowToast.getTextOfLatestToast());
        shop.findViewById(R.id.iv_share).performClick();
        AppRun.idle();
        assertEquals(1, ShadowToast.shownToastCount());
        shop.findViewById(R.id.tv_search).performClick();
        assertEquals("店铺信息不正确", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }
}
