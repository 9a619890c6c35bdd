/*
 * Drives the login screen through a full login against the embedded server, through local form
 * checks, and through a refused password. Started activities are read from Robolectric's
 * application shadow, which queues each started intent. nextStarted consumes the next one, so a
 * test that only polls must peek instead. logIn fills both fields and taps the button, and the
 * caller waits for any network result.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields a later start, or
     * null when none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void logIn(Activity login, String phone, String password) {
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void aPhoneAndItsPasswordLogInAndOpenTheMap() throws Exception {
        // The first screen finishing means it has handed over to login, which follow then returns.
        final Activity first = run.launch();
        AppRun.waitUntil(first::isFinishing);
        Activity login = run.follow();
        logIn(login, "13800138000", "123456");
        // Polling uses peekNextStartedActivity so the intent stays queued for the class check
        // below.
        AppRun.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MapShopActivity.class.getName(), nextStarted().getComponent().getClassName());
        // A successful login must both persist the uid and set AppConfig.UID, here to the server's
        // user 1.
        assertEquals("1", SpUtil.get("uid", ""));
        assertEquals("1", AppConfig.UID);
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Each submission breaks one rule in turn: an empty phone, a seven-digit phone, then an
        // empty password, and each gets its own toast.
        logIn(login, "", "123456");
        assertEquals("手机账号不能为空", ShadowToast.getTextOfLatestToast());
        logIn(login, "1380013", "123456");
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        logIn(login, "13800138000", "");
        assertEquals("密码不能为空", ShadowToast.getTextOfLatestToast());
        // Finding no started activity shows that none of the invalid forms got past the screen.
        assertNull(nextStarted());
    }

    @Test
    public void aWrongPasswordShowsTheServersNote() throws Exception {
        Activity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        logIn(login, "13800138000", "654321");
        // The toast depends on the server's reply, so the test waits for it instead of asserting
        // at once.
        AppRun.waitUntil(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(nextStarted());
        // The empty default shows that no uid was stored after the refusal.
        assertEquals("", SpUtil.get("uid", ""));
    }
}
