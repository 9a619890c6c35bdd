/*
 * Tests the trading-area screen: its header, one tab per shop type with its own list, opening a
 * tapped shop, dialing, Baidu Map directions, sharing, and the refusals shown when no area id is
 * given. tradingArea() points whatever intent it gets at ShopCommunityActivity, so a test passes
 * only the extras it wants; an intent without an id drives the refusal test. setUp stores the user
 * and a location whose coordinates appear as the route origin, and tearDown stops the server.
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
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShopCommunityActivityTest {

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

    private static AppCompatActivity tradingArea(Intent intent) {
        // setClass replaces any component already on the intent, so callers can pass a bare
        // Intent.
        intent.setClass(RuntimeEnvironment.getApplication(), ShopCommunityActivity.class);
        return Robolectric.buildActivity(ShopCommunityActivity.class, intent).setup().get();
    }

    private static String text(AppCompatActivity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static RecyclerView shops(AppCompatActivity area, int tab) {
        // A tab's list is found by its position in the fragment manager, so tab 1's list exists
        // only after that tab is selected.
        return area.getSupportFragmentManager().getFragments().get(tab).getView().findViewById(R.id.recycler_view);
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aTradingAreaShowsItsShopsByTypeAndOpensTheTappedShop() throws Exception {
        final AppCompatActivity area = tradingArea(new Intent().putExtra("id", "1"));
        final TabLayout tabs = area.findViewById(R.id.tab_layout);
        // The tabs are built from the server response, so the test waits for both of them before
        // reading any.
        AppRun.waitUntil(() -> tabs.getTabCount() == 2);
        assertEquals("南京路商圈", text(area, R.id.tv_shop_name));
        assertEquals("南京路商圈", text(area, R.id.tv_title));
        assertEquals("南京东路", text(area, R.id.tv_shop_address));
        assertEquals("餐饮", tabs.getTabAt(0).getText());
        assertEquals("购物", tabs.getTabAt(1).getText());
        // The first tab has 6 shops; only the first row's texts are checked, distance included.
        AppRun.waitUntil(() -> shops(area, 0).getAdapter().getItemCount() == 6);
        AppRun.idle();
        assertEquals("绿波廊\n绿波廊，地道上海味道\n0.6km\n", AppRun.texts(shops(area, 0).getChildAt(0)));

        tabs.getTabAt(1).select();
        AppRun.waitUntil(() -> shops(area, 1).getAdapter().getItemCount() == 1);
        AppRun.idle();
        assertEquals("第一食品商店\n百年食品老店\n0.4km\n", AppRun.texts(shops(area, 1)));
        shops(area, 1).getChildAt(0).performClick();
        Intent shop = nextStarted();
        assertEquals(ShopDetailActivity.class.getName(), shop.getComponent().getClassName());
        assertEquals("13", shop.getStringExtra("shopId"));
    }

    @Test
    public void callNavigateAndShareUseTheTradingArea() throws Exception {
        final AppCompatActivity area = tradingArea(new Intent().putExtra("id", "1"));
        // A non-empty name means the area's details have arrived, and calling, navigating and
        // sharing all need them.
        AppRun.waitUntil(() -> text(area, R.id.tv_shop_name).length() > 0);
        area.findViewById(R.id.iv_shop_phone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:021-63500001", dial.getDataString());

        // Registering an activity that handles the baidumap scheme lets the app find Baidu Map and
        // start the route intent; ShopDetailActivityTest shows the toast that appears without it.
        ComponentName baidu = new ComponentName("com.baidu.BaiduMap", "com.baidu.baidumaps.WelcomeScreen");
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("baidumap");
        PackageManager packages = RuntimeEnvironment.getApplication().getPackageManager();
        shadowOf(packages).addActivityIfNotPresent(baidu);
        shadowOf(packages).addIntentFilterForActivity(baidu, filter);
        area.findViewById(R.id.tv_shop_address).performClick();
        // The origin is the latitude and longitude stored in setUp; the destination is the area's
        // coordinates and name, in bd09ll coordinates with driving mode.
        assertEquals("baidumap://map/direction?origin=latlng:31.2304,121.4737|name:我的位置"
                + "&destination=latlng:31.2350,121.4760|name:南京路商圈&coord_type=bd09ll&mode=driving", nextStarted().getDataString());

        area.findViewById(R.id.iv_share).performClick();
        AppRun.waitUntil(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void withoutATradingAreaCallAndNavigationAreRefused() {
        AppCompatActivity area = tradingArea(new Intent());
        area.findViewById(R.id.iv_shop_phone).performClick();
        assertEquals("店铺信息不正确", ShadowToast.getTextOfLatestToast());
        // Resetting clears the toast record, so the next message is known to come from the address
        // tap.
        ShadowToast.reset();
        area.findViewById(R.id.tv_shop_address).performClick();
        assertEquals("店铺信息不正确", ShadowToast.getTextOfLatestToast());
        area.findViewById(R.id.iv_share).performClick();
        AppRun.idle();
        // After the reset, the address tap accounts for one toast, so a count of 1 after tapping
        // share shows that share raised none.
        assertEquals(1, ShadowToast.shownToastCount());
        // No dial, map or share screen was started.
        assertNull(nextStarted());
    }
}
