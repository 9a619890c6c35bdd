/*
 * Walks the home page's address picker through province, city and district screens against the
 * test server. It checks that the choice reaches SpUtil, AppConfig and the home page that is
 * already open. setUp stores a logged-in user and a current place before initUserData, and the
 * provinces screen shows that place. follow takes each started intent and builds the screen it
 * names, so each tap must start exactly the expected screen before the next step runs.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
import com.galtevia.map.shopping.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CityChoiceTest {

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

    @SuppressWarnings("unchecked")
    private static Activity follow(Class<? extends Activity> screen) {
        // getNextStartedActivity removes the intent from Robolectric's record, so the next call
        // sees only what the following tap starts.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    private static void tapRow(Activity screen, int position) {
        RecyclerView list = screen.findViewById(R.id.recycler_view);
        // findViewHolderForAdapterPosition gives null for a row that is not laid out, so the
        // position must be on screen.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void aChosenDistrictIsStoredAndTheHomePageReloadsForIt() throws Exception {
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The tag is how FragmentPagerAdapter names page 0 of the view pager, so this reaches the
        // first tab's fragment.
        View home = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":0").getView();
        final ViewGroup tradingAreas = home.findViewById(R.id.ll_adv_view2);
        // Trading areas must load before the tap, so that seeing them empty at the end shows a
        // reload and not a first load.
        AppRun.waitUntil(() -> tradingAreas.getChildCount() > 0);
        home.findViewById(R.id.tv_address).performClick();

        Activity provinces = follow(CitysChoiceActivity.class);
        assertEquals("城市选择\n上海市-黄浦区\n北京市\n>\n上海市\n>\n广东省\n>\n浙江省\n>\n", AppRun.texts(provinces.findViewById(android.R.id.content)));
        // Position 2 counts list rows only, not the current-place line: 0 北京市, 1 上海市, 2 广东省, whose
        // cities come next.
        tapRow(provinces, 2);
        Activity cities = follow(CitiesChoiceActivity.class);
        assertEquals("城市选择\n广州市\n>\n深圳市\n>\n", AppRun.texts(cities.findViewById(android.R.id.content)));
        tapRow(cities, 1);
        Activity districts = follow(DistinctChoiceActivity.class);
        assertEquals("城市选择\n福田区\n南山区\n罗湖区\n", AppRun.texts(districts.findViewById(android.R.id.content)));
        tapRow(districts, 1);

        assertEquals("深圳市", SpUtil.get("city", ""));
        assertEquals("南山区", SpUtil.get("area", ""));
        assertEquals("南山区", AppConfig.area);
        assertEquals(MainActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(districts.isFinishing());
        // home belongs to the MainActivity built above, so this checks that the page already open
        // was updated.
        assertEquals("南山区", ((TextView) home.findViewById(R.id.tv_address)).getText().toString());
        final RecyclerView nearShops = home.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> nearShops.getAdapter().getItemCount() == 1 && tradingAreas.getChildCount() == 0);
    }
}
