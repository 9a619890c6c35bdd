/*
 * Checks the settings screen: clearing the cache, the version check against the local server and
 * its log line, the new-version dialog, the message for an unreachable server, and the confirm and
 * cancel paths of logging out. setUp starts an AppRun, stores uid 1 and loads it with
 * initUserData; tearDown stops the server. Each test builds its own SettingActivity through
 * setting() and taps one entry.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.util.Log;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.LogUtil;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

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

    private static Activity setting() {
        return Robolectric.buildActivity(SettingActivity.class).setup().get();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void clearingTheCacheEmptiesItAndSaysSo() throws Exception {
        // A file placed in the cache directory gives the clear something to remove, and its
        // absence afterwards is the proof.
        File cached = new File(RuntimeEnvironment.getApplication().getCacheDir(), "page.html");
        cached.createNewFile();
        setting().findViewById(R.id.tv_clear_cache).performClick();
        assertEquals("清除成功", ShadowToast.getTextOfLatestToast());
        assertFalse(cached.exists());
    }

    @Test
    public void theServersVersionAsTheAppsIsUpToDate() throws Exception {
        setting().findViewById(R.id.tv_update).performClick();
        // With the server's version left unchanged, the app reports being current, so no alert
        // dialog may exist.
        AppRun.waitUntil(() -> "已是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void theVersionCheckIsLoggedWhileDebugging() throws Exception {
        setting().findViewById(R.id.tv_update).performClick();
        AppRun.waitUntil(() -> "已是最新版本了".equals(ShadowToast.getTextOfLatestToast()));
        // One version check must produce exactly one entry under LogUtil's tag, logged at debug
        // level.
        assertEquals(1, ShadowLog.getLogsForTag(LogUtil.TAG).size());
        assertEquals(Log.DEBUG, ShadowLog.getLogsForTag(LogUtil.TAG).get(0).type);
    }

    @Test
    public void anotherVersionOffersTheDownload() throws Exception {
        // Changing the server's version object before the tap makes the check see a different
        // version and offer the download; the dialog message shows versionNumber, here 2.0.
        JsonObject version = run.server.state().getAsJsonObject("version");
        version.addProperty("versionName", "2");
        version.addProperty("versionNumber", "2.0");
        setting().findViewById(R.id.tv_update).performClick();
        AppRun.waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("发现新版本", shadowOf(dialog).getTitle().toString());
        assertEquals("版本号:2.0", shadowOf(dialog).getMessage().toString());
    }

    @Test
    public void anUnreachableServerIsToldOnUpdate() throws Exception {
        // Port 9 on the loopback address makes the request fail to connect, which produces the
        // network error toast.
        AppConfig.SERVER = "http://127.0.0.1:9/mapshop/";
        setting().findViewById(R.id.tv_update).performClick();
        AppRun.waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void confirmingLogOutForgetsTheUserAndOpensLogIn() {
        setting().findViewById(R.id.tv_login_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_confirm).performClick();
        assertFalse(dialog.isShowing());
        // Both the stored uid and AppConfig.UID must be emptied for the user to count as logged
        // out.
        assertEquals("", SpUtil.get("uid", ""));
        assertEquals("", AppConfig.UID);
        Intent login = nextStarted();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        int flags = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;
        // Masking the flags checks that both CLEAR_TOP and SINGLE_TOP are set while allowing any
        // other flags on the intent.
        assertEquals(flags, login.getFlags() & flags);
    }

    @Test
    public void cancellingLogOutKeepsTheUser() {
        setting().findViewById(R.id.tv_login_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("1", SpUtil.get("uid", ""));
        // Cancel leaves uid at 1 and starts nothing, so the next started activity is null.
        assertNull(nextStarted());
    }
}
