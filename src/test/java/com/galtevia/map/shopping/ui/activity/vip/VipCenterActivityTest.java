/*
 * Checks the VIP centre. One test reaches it from the mine tab of MainActivity after raising the
 * user's score on the server, then checks the score shown and stored and where the centre's three
 * entries lead. The other opens it against an address that does not answer and checks that a toast
 * is shown, the earlier score stays and nothing starts.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.activity.MainActivity;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class VipCenterActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        App.getInstance().initUserData();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private static String nextStarted() {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Only the class name is returned, so the checks compare strings; null when no start is
        // left.
        return next == null ? null : next.getComponent().getClassName();
    }

    @Test
    public void mineOpensTheCentreWithTheServersScoreAndItsThreeEntries() throws Exception {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((ViewPager) main.findViewById(R.id.view_pager)).setCurrentItem(3);
        // Page 3 of the pager is the mine tab; its name label changes once the user info has
        // loaded.
        final TextView name = main.findViewById(R.id.tv_user_name);
        AppRun.waitUntil(() -> "地图用户".equals(name.getText().toString()));
        // Changed only after that first load, so the 480 has to come from a later request.
        JsonObject user = run.server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        user.addProperty("score", "480");
        main.findViewById(R.id.tv_vip).performClick();
        Activity centre = run.follow();
        assertEquals(VipCenterActivity.class, centre.getClass());
        final TextView score = centre.findViewById(R.id.tv_jifen);
        AppRun.waitUntil(() -> "480".equals(score.getText().toString()));
        // The centre also writes the fetched score into the shared AppConfig.UserJiFen.
        assertEquals("480", AppConfig.UserJiFen);

        centre.findViewById(R.id.tv_jifen_exchange).performClick();
        assertEquals(IntegralShopActivity.class.getName(), nextStarted());
        // The score label itself opens the points history.
        score.performClick();
        assertEquals(IntegralListDetailActivity.class.getName(), nextStarted());
        centre.findViewById(R.id.tv_jifen_order).performClick();
        assertEquals(IntegralOrderActivity.class.getName(), nextStarted());
    }

    @Test
    public void anUnreachableServerIsToldAndTheLastScoreStays() throws Exception {
        // Stands for a score fetched before this screen opened.
        AppConfig.UserJiFen = "500";
        AppConfig.SERVER = "http://127.0.0.1:9/mapshop/";
        Activity centre = Robolectric.buildActivity(VipCenterActivity.class).setup().get();
        AppRun.waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // The failed request leaves the earlier 500 on screen.
        assertEquals("500", ((TextView) centre.findViewById(R.id.tv_jifen)).getText().toString());
        assertNull(nextStarted());
    }
}
