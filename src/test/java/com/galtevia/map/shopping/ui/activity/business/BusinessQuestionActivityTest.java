/*
 * Checks the detail screen along both routes that reach it, signed in as uid 2. From the plan
 * pager's privilege link it shows the plan's text. From the promotion screen's image it loads an
 * address in a WebView. Each test waits for the opening screen's data from the server, clicks,
 * follows into the detail screen and reads its title and which of its two views is visible.
 */
package com.galtevia.map.shopping.ui.activity.business;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.activity.PromoteActivity;
import com.galtevia.map.shopping.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BusinessQuestionActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "2");
        App.getInstance().initUserData();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /**
     * Yields "text", "web", "textweb" when both are visible, or "" when neither is, so one
     * equality assertion proves that exactly the expected view is visible.
     */
    private static String shown(Activity detail) {
        return (detail.findViewById(R.id.tv_content).getVisibility() == View.VISIBLE ? "text" : "")
                + (detail.findViewById(R.id.webView).getVisibility() == View.VISIBLE ? "web" : "");
    }

    @Test
    public void aPlansPrivilegesShowAsText() throws Exception {
        final Activity plans = Robolectric.buildActivity(BusinessTypeActivity.class).setup().get();
        // The first plan's price loading marks the pager as ready, so the detail link has content
        // to pass.
        AppRun.waitUntil(() -> "¥ 19.99".equals(text(plans, R.id.tv_price)));
        plans.findViewById(R.id.tv_type_detail).performClick();
        Activity detail = run.follow();
        assertEquals("特权详情", text(detail, R.id.tv_title));
        assertEquals("text", shown(detail));
        // This is the first plan's privilege text, the same text the merchant centre's detail link
        // passes for a shop on that plan.
        assertEquals("基础型特权：店铺在地图上展示，可上架商品", text(detail, R.id.tv_content));
    }

    @Test
    public void thePromotionsDetailIsAnAddressOpenedInTheWebView() throws Exception {
        final Activity promote = Robolectric.buildActivity(PromoteActivity.class).setup().get();
        // The monthly price 30.00 appearing marks the promotion data as loaded before the image is
        // clicked.
        AppRun.waitUntil(() -> "30.00".equals(text(promote, R.id.tv_mouth_price)));
        promote.findViewById(R.id.iv_image).performClick();
        Activity detail = run.follow();
        assertEquals("推广详情", text(detail, R.id.tv_title));
        assertEquals("web", shown(detail));
        // The expected address is built from the server's own base URL plus the image path, so it
        // holds wherever the server runs.
        assertEquals(run.server.getUrl() + "img/extension.png", shadowOf((WebView) detail.findViewById(R.id.webView)).getLastLoadedUrl());
    }
}
