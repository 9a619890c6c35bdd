/*
 * Checks the start screen's version check against the test server. A version the test marks as
 * newer brings up an update dialog before any other screen starts, and cancelling it leads to
 * log-in. An unreachable server gives a toast and still leads to log-in.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.AppRun;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FirstActivityTest {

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
    public void aNewerVersionOffersTheUpdateWhoseCancelGoesToLogIn() throws Exception {
        // Changes the server's stored version before launch so that the check sees the new values.
        JsonObject version = run.server.state().getAsJsonObject("version");
        version.addProperty("versionName", "2");
        version.addProperty("versionNumber", "2.0");
        run.launch();
        AppRun.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        // The message is built from versionNumber, not versionName.
        assertEquals("版本号:2.0", shadowOf(dialog).getMessage().toString());
        // peekNextStartedActivity leaves the record alone, so this only confirms that no screen
        // started while the dialog is up.
        assertEquals(null, shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        AppRun.idle();
        assertEquals(LoginActivity.class, run.follow().getClass());
    }

    @Test
    public void anUnreachableServerIsToldAndLogInFollows() throws Exception {
        AppConfig.SERVER = "http://127.0.0.1:9/mapshop/";
        final Activity first = run.launch();
        AppRun.waitUntil(first::isFinishing);
        // Any non-empty toast passes; its wording is not checked.
        assertTrue(ShadowToast.getTextOfLatestToast().length() > 0);
        assertEquals(LoginActivity.class, run.follow().getClass());
    }
}
