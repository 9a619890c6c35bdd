/*
 * Tests the location picker. Once location permissions are granted it centres the map on the fix,
 * keeps a pin at the centre of the view, lists nearby places from the embedded server, and on
 * confirm finishes with result code 168 plus the chosen point's coordinates and address parts.
 * picker grants the permissions before building the activity, place waits for a row containing a
 * text and returns that row, and confirm taps submit and returns the result intent. MapProbe reads
 * marker and map state for the assertions.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapProbe;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MapChoiceActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private static Activity picker() {
        // The permissions are granted before the activity is built, so it starts with them already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        return Robolectric.buildActivity(MapChoiceActivity.class).setup().get();
    }

    private static BaiduMap map(Activity screen) {
        return ((MapView) screen.findViewById(R.id.map_view)).getMap();
    }

    /** The row of the nearby places list that shows the text, once the list shows it. */
    private static View place(Activity screen, final String text) throws Exception {
        final ViewGroup list = screen.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> AppRun.texts(list).contains(text));
        // Returns the first child whose own texts contain the text, or null if no single child
        // does even though the whole list matched.
        for (int i = 0; i < list.getChildCount(); i++) {
            if (AppRun.texts(list.getChildAt(i)).contains(text)) {
                return list.getChildAt(i);
            }
        }
        return null;
    }

    private static Intent confirm(Activity screen) {
        screen.findViewById(R.id.tv_toolbar_submit).performClick();
        assertTrue(screen.isFinishing());
        // Confirm must finish the screen with result code 168 and hand back the result intent.
        assertEquals(168, shadowOf(screen).getResultCode());
        return shadowOf(screen).getResultIntent();
    }

    @Test
    public void theFixCentresThePinListsNearbyPlacesAndConfirmReturnsTheCentre() throws Exception {
        Activity screen = picker();
        // Waiting for the first nearby row also gives the fix time to arrive, after which the map
        // target and zoom 16 are read.
        place(screen, "黄浦区广场1号楼\n上海市黄浦区中心路1号");
        assertEquals(31.2304, map(screen).getMapStatus().target.latitude, 1e-9);
        assertEquals(16f, map(screen).getMapStatus().zoom, 0);
        Marker pin = MapProbe.markers(map(screen)).get(0);
        assertEquals(R.drawable.purple_pin, MapProbe.icon(pin));
        View mapView = screen.findViewById(R.id.map_view);
        // The pin is expected at half the map view's width and height, which means it is pinned to
        // the screen centre rather than to a map coordinate.
        assertEquals(new Point(mapView.getWidth() / 2, mapView.getHeight() / 2), MapProbe.fixedScreenPosition(pin));

        // With no row tapped, the result carries the centre's coordinates and the address parts of
        // the first place.
        Intent result = confirm(screen);
        assertEquals("121.4737", result.getStringExtra("longitude"));
        assertEquals("31.2304", result.getStringExtra("latitude"));
        assertEquals("上海市", result.getStringExtra("province"));
        assertEquals("上海市", result.getStringExtra("city"));
        assertEquals("黄浦区", result.getStringExtra("district"));
        assertEquals("上海市黄浦区中心路1号", result.getStringExtra("address_detail"));
    }

    @Test
    public void movingTheMapListsPlacesAroundTheNewCentreAndATappedPlaceIsReturned() throws Exception {
        Activity screen = picker();
        place(screen, "中心路2号");
        // The new centre is 31.24, 121.48, while the tapped row returns 31.241, 121.481, which
        // shows the row's own point is returned rather than the map target.
        map(screen).animateMapStatus(MapStatusUpdateFactory.newMapStatus(
                new MapStatus.Builder().target(new LatLng(31.24, 121.48)).zoom(16f).build()));
        AppRun.idle();
        // place runs again so the test waits for the list from the new centre before tapping the
        // row.
        place(screen, "中心路2号").performClick();
        Intent result = confirm(screen);
        assertEquals(31.241, Double.parseDouble(result.getStringExtra("latitude")), 1e-9);
        assertEquals(121.481, Double.parseDouble(result.getStringExtra("longitude")), 1e-9);
        assertEquals("上海市黄浦区中心路2号", result.getStringExtra("address_detail"));
        assertEquals("黄浦区", result.getStringExtra("district"));
    }

    @Test
    public void leavingBeforeTheFixStopsLocating() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.READ_PHONE_STATE);
        // The whole lifecycle through destroy runs before idling, so any pending fix can only
        // arrive after the screen is gone.
        Activity screen = Robolectric.buildActivity(MapChoiceActivity.class).create().start().resume()
                .pause().stop().destroy().get();
        AppRun.idle();
        // The target latitude stays at 39.915 rather than the fix's 31.2304, which shows no fix
        // was applied after leaving.
        assertEquals(39.915, map(screen).getMapStatus().target.latitude, 1e-9);
    }

    @Test
    public void confirmWaitsForTheFirstTimeGrantAndTheFix() throws Exception {
        Activity screen = Robolectric.buildActivity(MapChoiceActivity.class).setup().get();
        // Without permissions, tapping submit must not finish the screen.
        screen.findViewById(R.id.tv_toolbar_submit).performClick();
        assertFalse(screen.isFinishing());
        // grant answers the activity's own last permission request with grants, after which the
        // same wait and confirm succeed.
        MapShopActivityTest.grant(screen);
        place(screen, "中心路1号");
        assertNotNull(confirm(screen).getStringExtra("address_detail"));
    }
}
