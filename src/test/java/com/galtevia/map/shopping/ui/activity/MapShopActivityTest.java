/*
 * Tests the shop map screen. After a location fix it shows an own-position marker plus markers for
 * nearby shops and trading areas from the embedded server, hides place markers below a zoom
 * threshold, opens a detail or community screen when a marker is tapped, and stores the location
 * when the user enters the mall. It also covers back presses and the dialogs shown after
 * permission refusals. mapScreen grants PERMISSIONS before setup, and shopsShown waits for 16
 * markers. pressBack and grant have package access so other activity tests can reuse them.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapProbe;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MapShopActivityTest {

    /**
     * These are the three permissions the tests grant. refuse answers with three denials, so the
     * lengths must match.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.ACCESS_COARSE_LOCATION,
            Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE};

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static BaiduMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.map_view)).getMap();
    }

    /** Waits for the own-position marker and the server's 15 nearby shops and trading areas. */
    private static List<Marker> shopsShown(final Activity screen) throws Exception {
        // Waits for exactly 16 markers: the own-position marker first, then 15 places. A test that
        // adds a place still expects 16, so the added place must be left off the map.
        AppRun.waitUntil(() -> MapProbe.markers(map(screen)).size() == 16);
        return MapProbe.markers(map(screen));
    }

    private static Activity mapScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        return Robolectric.buildActivity(MapShopActivity.class).setup().get();
    }

    @Test
    public void aLoggedInUserSeesNearbyShopsOpensOneAndEntersTheMall() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        SpUtil.put("uid", "1");
        // launch and then two follows walk from the first screen through the next one, and with a
        // stored uid and granted permissions the chain must end on MapShopActivity.
        final Activity first = run.launch();
        AppRun.waitUntil(first::isFinishing);
        run.follow();
        Activity screen = run.follow();
        assertEquals(MapShopActivity.class, screen.getClass());
        List<Marker> markers = shopsShown(screen);
        // The first marker is the own position, with its icon and the fix's coordinates, and the
        // map zooms to 17.
        Marker me = markers.get(0);
        assertEquals(R.drawable.ic_weizhi, MapProbe.icon(me));
        assertEquals(31.2304, MapProbe.position(me).latitude, 1e-9);
        assertEquals(121.4737, MapProbe.position(me).longitude, 1e-9);
        assertEquals(17f, map(screen).getMapStatus().zoom, 0);
        // Titles are type|id, as shown by the added shop with applytype 0 and id 99 being looked
        // up as 0|99. This shop marker's icon is a view with the shop name in tv_text.
        Marker shop = MapProbe.titled(map(screen), "0|1");
        assertEquals("老城隍庙小吃", ((TextView) ((View) MapProbe.icon(shop)).findViewById(R.id.tv_text)).getText().toString());
        assertEquals(31.2294, MapProbe.position(shop).latitude, 1e-9);

        // Tapping shop 1 starts shop detail with shopId 1.
        MapProbe.tap(map(screen), shop);
        Intent detail = nextStarted();
        assertEquals(ShopDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("1", detail.getStringExtra("shopId"));

        // Entering the mall finishes the map screen and stores the fix's city, area and
        // coordinates both in preferences and in AppConfig.
        screen.findViewById(R.id.tv_main).performClick();
        assertEquals(MainActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertEquals("上海市", SpUtil.get("city", ""));
        assertEquals("黄浦区", SpUtil.get("area", ""));
        assertEquals("121.4737", SpUtil.get("longitude", ""));
        assertEquals("31.2304", SpUtil.get("latitude", ""));
        assertEquals("黄浦区", AppConfig.area);
        assertEquals("31.2304", AppConfig.latitude);
    }

    @Test
    public void shopsHideWhenZoomedOutAndTradingAreasOpenTheirCommunity() throws Exception {
        Activity screen = mapScreen();
        List<Marker> markers = shopsShown(screen);
        Marker me = markers.get(0);
        LatLng centre = map(screen).getMapStatus().target;
        // At zoom 16.4 every marker after the first is hidden while the own marker stays; at 16.5
        // all are shown again, so the threshold lies between the two.
        map(screen).animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(centre).zoom(16.4f).build()));
        AppRun.idle();
        for (Marker shop : markers.subList(1, markers.size())) {
            assertFalse(MapProbe.visible(shop));
        }
        assertTrue(MapProbe.visible(me));
        map(screen).animateMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus.Builder().target(centre).zoom(16.5f).build()));
        AppRun.idle();
        for (Marker shop : markers) {
            assertTrue(MapProbe.visible(shop));
        }

        // A 1|2 marker is a trading area, and tapping it starts the community screen with id 2.
        MapProbe.tap(map(screen), MapProbe.titled(map(screen), "1|2"));
        Intent community = nextStarted();
        assertEquals(ShopCommunityActivity.class.getName(), community.getComponent().getClassName());
        assertEquals("2", community.getStringExtra("id"));
    }

    @Test
    public void aShopWithoutAPositionIsLeftOffTheMap() throws Exception {
        JsonObject shop = new JsonObject();
        shop.addProperty("shopId", "99");
        shop.addProperty("shopName", "新开小店");
        shop.addProperty("applytype", "0");
        shop.addProperty("longitude", "121.4737");
        // The empty latitude should keep this shop off the map, so no 0|99 marker appears among
        // the 16.
        shop.addProperty("latitude", "");
        run.server.state().getAsJsonArray("shops").add(shop);
        Activity screen = mapScreen();
        shopsShown(screen);
        assertNull(MapProbe.titled(map(screen), "0|99"));
    }

    @Test
    public void backTwiceReturnsToLogInToLeave() throws Exception {
        Activity screen = mapScreen();
        pressBack(screen);
        assertEquals("再按一下退出", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
        pressBack(screen);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("finsh", false));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, login.getFlags());
    }

    static void pressBack(Activity screen) {
        // A key-down followed by a key-up makes one full back press.
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    static void grant(Activity screen) {
        // Grants the same permissions the activity last asked for, so the held permissions agree
        // with the callback, then idles so the screen can react.
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        int[] grants = new int[request.requestedPermissions.length]; // all PERMISSION_GRANTED (0)
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, grants);
        AppRun.idle();
    }

    @Test
    public void aRefusalExplainsOrSendsToSettingsAndTheMallNeedsALocation() throws Exception {
        Activity screen = Robolectric.buildActivity(MapShopActivity.class).setup().get();
        // When a rationale is allowed, a refusal shows a dialog offering to ask again; when it is
        // not, the dialog asks for manual enabling instead.
        rationale(true);
        refuse(screen);
        assertEquals("权限申请\n权限获取失败，将会导致地图多部分功能无法使用.\n继续申请\n取消\n", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // With no fix, entering the mall only shows the no-location toast and keeps the screen
        // open.
        screen.findViewById(R.id.tv_main).performClick();
        assertEquals("没有位置信息", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        rationale(false);
        // A fresh activity is used so that its own permission request is the one refused under the
        // new rationale setting.
        refuse(Robolectric.buildActivity(MapShopActivity.class).setup().get());
        assertEquals("权限申请\n请手动开启定位和电话权限\n去申请\n取消\n", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
    }

    private static void rationale(boolean show) {
        for (String permission : PERMISSIONS) {
            // The rationale flag is set for each of the three permissions.
            shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).setShouldShowRequestPermissionRationale(permission, show);
        }
    }

    private static void refuse(Activity screen) {
        ShadowActivity.PermissionsRequest request = shadowOf(screen).getLastRequestedPermission();
        // The three entries assume the request named three permissions, as PERMISSIONS does.
        int[] refusals = {PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED};
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, refusals);
        AppRun.idle();
    }
}
