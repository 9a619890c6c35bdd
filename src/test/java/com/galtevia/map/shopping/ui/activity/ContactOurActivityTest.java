package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;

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
public class ContactOurActivityTest {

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

    @Test
    public void theDetailsShowAndThePhoneDialsTheSiteOpensAndLongPressCopies() throws Exception {
        final Activity contact = Robolectric.buildActivity(ContactOurActivity.class).setup().get();
        final View page = contact.findViewById(android.R.id.content);
        AppRun.waitUntil(() -> AppRun.texts(page).contains("400-820-8820"));
        assertEquals("联系我们\n客服电话\n400-820-8820\n微信\nmapshop_service\nQQ\n800012345\n官网\nwww.mapshop.example\n地址\n上海市黄浦区人民路100号\n",
                AppRun.texts(page));

        contact.findViewById(R.id.tv_phone).performClick();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL + " tel:400-820-8820", dial.getAction() + " " + dial.getData());
        contact.findViewById(R.id.tv_url).performClick();
        Intent site = nextStarted();
        assertEquals(Intent.ACTION_VIEW + " http://www.mapshop.example/", site.getAction() + " " + site.getData());

        contact.findViewById(R.id.tv_qq).performLongClick();
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals("800012345", clipboard.getText().toString());
        contact.findViewById(R.id.tv_weixin).performLongClick();
        assertEquals("mapshop_service", clipboard.getText().toString());
    }
}
