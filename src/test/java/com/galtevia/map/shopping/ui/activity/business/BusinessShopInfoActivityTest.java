/*
 * Checks the trading-area intro screen as uid 1. Once the offer text loads from the test server,
 * applying opens the application form at the offer's price. With the server stopped before the
 * screen is built, loading fails with a network toast and applying opens nothing.
 */
package com.galtevia.map.shopping.ui.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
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
public class BusinessShopInfoActivityTest {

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

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theOfferIsDescribedAndApplyingOpensTheFormAtItsPrice() throws Exception {
        final Activity info = Robolectric.buildActivity(BusinessShopInfoActivity.class).setup().get();
        // The description appearing is the sign that the offer has loaded, so apply has a price to
        // pass on.
        AppRun.waitUntil(() -> "商圈入驻：在地图上开设商圈，招募商家入驻".equals(text(info, R.id.tv_desc)));
        info.findViewById(R.id.tv_submit).performClick();
        Activity form = run.follow();
        assertEquals(BusinessShopAddActivity.class, form.getClass());
        // The form is checked by its class and by the price it was handed, the same 199.90 used
        // for the trading-area fee elsewhere.
        assertEquals("¥ 199.90", text(form, R.id.tv_business_type_price));
    }

    @Test
    public void applyingWhenTheOfferFailedToLoadOpensNothing() throws Exception {
        // The server is stopped before the screen is built, so the load fails; tearDown then calls
        // stop a second time.
        run.server.stop();
        Activity info = Robolectric.buildActivity(BusinessShopInfoActivity.class).setup().get();
        AppRun.waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        info.findViewById(R.id.tv_submit).performClick();
        // Without a loaded offer, the apply click starts no activity.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
