/*
 * Opens the agreements screen and taps each of its six entries. For each tap it builds the
 * WebActivity that the tap starts, then records that screen's title and the URL its WebView
 * loaded, with the server's base URL stripped. The collected lines are compared in one assertion,
 * so the order of ids in the array must match the order of the expected string.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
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
public class ServiceAgreementActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    @Test
    public void eachAgreementOpensItsPageFromTheServer() throws Exception {
        Activity agreements = Robolectric.buildActivity(ServiceAgreementActivity.class).setup().get();
        StringBuilder opened = new StringBuilder();
        for (int id : new int[]{R.id.tv_1, R.id.tv_2, R.id.tv_3, R.id.tv_4, R.id.tv_5, R.id.tv_6}) {
            agreements.findViewById(id).performClick();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            // The started intent is handed to a new WebActivity, because Robolectric only records
            // the start and does not launch the screen.
            Activity web = Robolectric.buildActivity(WebActivity.class, next).setup().get();
            opened.append(((TextView) web.findViewById(R.id.tv_title)).getText()).append(" ")
                    .append(shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl().replace(run.server.getUrl(), "")).append("\n");
        }
        String page = "api/about/displayContent?id=";
        // The ids sent are 1, 2, 6, 7, 8 and 9, so the six entries do not map to consecutive page
        // ids.
        assertEquals("用户协议 " + page + "1\n隐私政策 " + page + "2\n商户服务协议 " + page + "6\n餐饮安全管理方法 " + page + "7\n"
                + "一键连WIFI服务声明 " + page + "8\n法律声明 " + page + "9\n", opened.toString());
    }
}
