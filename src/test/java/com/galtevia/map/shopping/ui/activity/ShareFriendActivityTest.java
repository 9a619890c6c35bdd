/*
 * Builds the share screen for a user whose phone number is stored through SpUtil and checks that
 * the number is shown. It then taps share and idles the looper so any posted work runs. Nothing is
 * asserted after the tap, so the test fails there only if that work throws. setUp stores uid and
 * phone before initUserData, and tearDown stops the server.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;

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

@RunWith(RobolectricTestRunner.class)
public class ShareFriendActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        SpUtil.put("phone", "13800138000");
        App.getInstance().initUserData();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    @Test
    public void theScreenShowsThePhoneAndItsShareTapRuns() {
        Activity share = Robolectric.buildActivity(ShareFriendActivity.class).setup().get();
        assertEquals("13800138000", ((TextView) share.findViewById(R.id.tv_phone)).getText().toString());
        share.findViewById(R.id.tv_share).performClick();
        AppRun.idle();
    }
}
