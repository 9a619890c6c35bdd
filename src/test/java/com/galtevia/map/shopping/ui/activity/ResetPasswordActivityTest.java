/*
 * Tests changing the password while logged in as uid 1. It covers the route through the settings
 * screen to a change the server stores, a wrong old password that the server refuses, and the
 * screen's local checks in the order it applies them.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ResetPasswordActivityTest {

    /**
     * The first seeded user's stored password value, which a refused change must leave untouched.
     */
    private static final String MD5_123456 = "E10ADC3949BA59ABBE56E057F20F883E";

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

    private JsonObject user() {
        return run.server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Fills all three fields and submits in one step; every field is overwritten, so one row's
     * text never carries into the next.
     */
    private static void submit(Activity reset, String old, String password, String again) {
        ((EditText) reset.findViewById(R.id.et_old_password)).setText(old);
        ((EditText) reset.findViewById(R.id.et_new_password)).setText(password);
        ((EditText) reset.findViewById(R.id.et_new_password_again)).setText(again);
        reset.findViewById(R.id.tv_submit).performClick();
    }

    @Test
    public void theServerKeepsTheNewPassword() throws Exception {
        Activity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        setting.findViewById(R.id.tv_reset_password).performClick();
        // Reached from the settings row as a user would reach it; the change succeeds with
        // "123456" as the old password.
        final Activity reset = run.follow();
        submit(reset, "123456", "abc123", "abc123");
        AppRun.waitUntil(reset::isFinishing);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The stored value is no longer MD5_123456 but the value the server keeps for the new
        // password.
        assertEquals("E9127669AE41DA83E319FFEE3B3DE314", user().get("password").getAsString());
    }

    @Test
    public void aWrongOldPasswordIsRefusedWithTheServersNote() throws Exception {
        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // The server rejects the old password with 原密码错误, and the screen stays open.
        submit(reset, "654321", "abc123", "abc123");
        AppRun.waitUntil(() -> "原密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(reset.isFinishing());
        assertEquals(MD5_123456, user().get("password").getAsString());
    }

    @Test
    public void theFormIsCheckedInTheCodesOrder() {
        Activity reset = Robolectric.buildActivity(ResetPasswordActivity.class).setup().get();
        // Rows are old, new, confirm and expected toast; the last row passes every field check and
        // fails only because the new password equals the old one.
        String[][] steps = {
                {"", "abc123", "abc123", "请输入原密码"},
                {"123456", "", "abc123", "请输入新密码"},
                {"123456", "abc123", "", "请输入确认新密码"},
                {"123456", "abc123", "abc124", "两次输入新密码不一致"},
                {"123456", "123456", "123456", "新密码和原密码不能一致"},
        };
        for (String[] step : steps) {
            submit(reset, step[0], step[1], step[2]);
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
    }
}
