/*
 * Tests the in-app web screen, which shows the title extra and loads the url extra into its
 * WebView. One test follows the register screen's agreement link to check the intent it builds;
 * the other gives an empty url to check that nothing is loaded and no title is set.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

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
public class WebActivityTest {

    /**
     * Created fresh for each test in setUp; only its server's address is read, and tearDown stops
     * the server.
     */
    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private static Activity web(String title, String url) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("title", title).putExtra("url", url);
        return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
    }

    private static String title(Activity web) {
        return ((TextView) web.findViewById(R.id.tv_title)).getText().toString();
    }

    private static String loaded(Activity web) {
        // Robolectric's WebView records the last url passed to it and gives null if none was
        // loaded.
        return shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl();
    }

    @Test
    public void theRegisterAgreementShowsItsTitleAndTheServersPage() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_xieyi).performClick();
        // The register screen's start is read from the application and replayed into a new
        // WebActivity, since Robolectric does not start the next screen itself.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), next.getComponent().getClassName());
        Activity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
        assertEquals("注册协议", title(web));
        String url = loaded(web);
        // The agreement page is served from the test server's base address.
        assertEquals(run.server.getUrl() + "api/about/displayContent?id=3", url);
    }

    @Test
    public void noUrlLoadsNothingAndShowsNoTitle() {
        Activity empty = web("活动", "");
        // With an empty url nothing is loaded, and the "活动" title extra is not shown either.
        assertNull(loaded(empty));
        assertEquals("", title(empty));
    }
}
