/*
 * Drives third-party sign-in from the login screen, and the phone-binding screen it can fall back
 * to, against the in-process server that AppRun starts. Each test builds a fresh AppRun and seeds
 * server state or system properties. It then clicks through real activities and asserts on the
 * next started intent, the saved prefs and the server's JSON state. The third-party uid and name
 * reach the sign-in through system properties, so tearDown clears them as well as stopping the
 * server.
 */
package com.galtevia.map.shopping.ui.activity;

import static com.galtevia.map.shopping.AppRun.setText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.entity.LoginEntity;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class OtherLoginActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.server.stop();
        // System properties live for the whole JVM, so a uid left set by one test would make a
        // later test's sign-in succeed.
        System.clearProperty("mapshop.umeng.uid");
        System.clearProperty("mapshop.umeng.name");
        System.clearProperty("mapshop.umeng.icon");
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call yields the next recorded
     * start.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static void waitForStart() throws Exception {
        // Blocks until an activity start is recorded without consuming it, so the nextStarted()
        // that follows still finds it.
        AppRun.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
    }

    private Activity loginScreen() throws Exception {
        // The launch screen finishes on its own; once it has, the test continues on the screen it
        // opened, which these tests use as the login screen.
        final Activity first = run.launch();
        AppRun.waitUntil(first::isFinishing);
        return run.follow();
    }

    /**
     * The phone is typed first, then AppRun requests the SMS code and returns it, so callers can
     * enter the code the server actually issued.
     */
    private String sendCode(Activity other, String phone) throws Exception {
        setText(other, R.id.et_phone, phone);
        return run.sendCode(other, R.id.tv_send_code, phone);
    }

    @Test
    public void aThirdPartyAccountTheServerKnowsLogsIn() throws Exception {
        // Gives the first seeded user (uid 1, phone 13800138000) the same thirdUid the sign-in
        // will report, so the server treats it as a known account.
        run.server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("thirdUid", "wx-1");
        System.setProperty("mapshop.umeng.uid", "wx-1");
        loginScreen().findViewById(R.id.tv_wechat).performClick();
        waitForStart();
        assertEquals(MapShopActivity.class.getName(), nextStarted().getComponent().getClassName());
        assertEquals("1", SpUtil.get("uid", ""));
        assertEquals("13800138000", SpUtil.get("phone", ""));
    }

    @Test
    public void aNewThirdPartyAccountBindsAPhoneBySmsCodeAndLogsIn() throws Exception {
        // No seeded user carries qq-7, so the app opens OtherLoginActivity for binding and passes
        // the sign-in result in the "bean" extra.
        System.setProperty("mapshop.umeng.uid", "qq-7");
        System.setProperty("mapshop.umeng.name", "小王");
        loginScreen().findViewById(R.id.tv_qq).performClick();
        waitForStart();
        Intent bind = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(OtherLoginActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("qq-7", ((LoginEntity) bind.getSerializableExtra("bean")).getThirdUid());
        final Activity other = run.follow();
        // Submitting the code sent for the seeded phone binds qq-7 to that existing user, which is
        // why users[0] gains thirdUid and uid "1" is saved.
        setText(other, R.id.et_verification_code, sendCode(other, "13800138000"));
        other.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(other::isFinishing);
        assertEquals(MapShopActivity.class.getName(), nextStarted().getComponent().getClassName());
        JsonObject user = run.server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        assertEquals("qq-7", user.get("thirdUid").getAsString());
        assertEquals("1", SpUtil.get("uid", ""));
    }

    @Test
    public void aFailedSignInIsTold() throws Exception {
        // No uid property is set here, and tearDown cleared any earlier one, so the sign-in yields
        // no account and the screen only toasts.
        loginScreen().findViewById(R.id.tv_wechat).performClick();
        AppRun.idle();
        // The expected text ends in a space, and assertEquals compares exactly.
        assertEquals("获取信息失败 ", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void thePhoneAndCodeAreCheckedAsRegisterDoes() throws Exception {
        LoginEntity entity = new LoginEntity();
        entity.setThirdUid("qq-7");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OtherLoginActivity.class).putExtra("bean", entity);
        Activity other = Robolectric.buildActivity(OtherLoginActivity.class, intent).setup().get();
        // Each row is phone, code and expected toast, ordered as the screen checks them, so each
        // row fails at exactly one rule; for example, the 7-digit phone passes the empty check but
        // fails the format check.
        String[][] steps = {
                {"", "", "手机号不能为空"},
                {"1380013", "", "手机号格式不正确"},
                {"13800138000", "123456", "请发送验证码"},
        };
        for (String[] step : steps) {
            setText(other, R.id.et_phone, step[0]);
            setText(other, R.id.et_verification_code, step[1]);
            other.findViewById(R.id.tv_submit).performClick();
            assertEquals(step[2], ShadowToast.getTextOfLatestToast());
        }
        // After a code has really been sent, an empty code and then the real code with "0"
        // appended reach the two remaining checks.
        String code = sendCode(other, "13800138000");
        setText(other, R.id.et_verification_code, "");
        other.findViewById(R.id.tv_submit).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        setText(other, R.id.et_verification_code, code + "0");
        other.findViewById(R.id.tv_submit).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
    }
}
