/*
 * Checks the contact screen, whose details come from the test server. A tap on the phone dials, a
 * tap on the site opens it, and a long press on a field copies its text to the clipboard. The
 * first test uses performLongClick. hold sends real down and up touch events with the looper clock
 * moved forward between them. The second test therefore also shows that a long press on the phone
 * or site does not go on to fire the tap action.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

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
        // Removes and returns a started intent from Robolectric's record, or null when there is
        // none, so each check sees only what the last action started.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theDetailsShowAndThePhoneDialsTheSiteOpensAndLongPressCopies() throws Exception {
        final Activity contact = Robolectric.buildActivity(ContactOurActivity.class).setup().get();
        final View page = contact.findViewById(android.R.id.content);
        // Waits for the phone number because the details arrive after setup returns.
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

    /** Holds a finger on the view past the long-press time, then lifts it. */
    private static void hold(View view) {
        long down = SystemClock.uptimeMillis();
        // Holds for the long-press timeout plus 100 ms so the long-press callback that the view
        // posts on ACTION_DOWN has already run when the finger lifts.
        long up = down + ViewConfiguration.getLongPressTimeout() + 100;
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moving the main looper's clock forward is what lets the delayed long-press callback run
        // between the two events.
        ShadowLooper.idleMainLooper(up - down, TimeUnit.MILLISECONDS);
        view.dispatchTouchEvent(MotionEvent.obtain(down, up, MotionEvent.ACTION_UP, 1, 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    public void holdingThePhoneOrSiteCopiesItAndNeitherDialsNorOpens() throws Exception {
        final Activity contact = Robolectric.buildActivity(ContactOurActivity.class).setup().get();
        AppRun.waitUntil(() -> AppRun.texts(contact.findViewById(android.R.id.content)).contains("400-820-8820"));
        ClipboardManager clipboard = (ClipboardManager) contact.getSystemService(Context.CLIPBOARD_SERVICE);
        hold(contact.findViewById(R.id.tv_phone));
        assertEquals("400-820-8820", clipboard.getText().toString());
        // No started intent means the long press stopped the up event from also counting as a tap
        // that would dial.
        assertNull(nextStarted());
        hold(contact.findViewById(R.id.tv_url));
        assertEquals("www.mapshop.example", clipboard.getText().toString());
        assertNull(nextStarted());
    }
}
