/*
 * Checks password reset. The form's checks fire one at a time in a fixed order, and a reset done
 * with a code from the test server lets the open log-in screen sign in with the new password.
 * sendCode fills the phone field first, then lets run.sendCode tap the send button, and uses its
 * result as the code.
 */
package com.galtevia.map.shopping.ui.activity;

import static com.galtevia.map.shopping.AppRun.setText;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private String sendCode(Activity forget, String phone) throws Exception {
        setText(forget, R.id.et_phone, phone);
        return run.sendCode(forget, R.id.tv_send_code, phone);
    }

    /**
     * The phone number is fixed, so only the password varies between calls.
     */
    private static void logIn(Activity login, String password) {
        setText(login, R.id.et_phone, "13800138000");
        setText(login, R.id.et_password, password);
        login.findViewById(R.id.tv_login).performClick();
    }

    @Test
    public void theNewPasswordLogsInAndOpensTheMap() throws Exception {
        final Activity first = run.launch();
        AppRun.waitUntil(first::isFinishing);
        Activity login = run.follow();
        login.findViewById(R.id.tv_forget_password).performClick();
        final Activity forget = run.follow();
        setText(forget, R.id.et_code, sendCode(forget, "13800138000"));
        setText(forget, R.id.et_password, "abc123");
        forget.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(forget::isFinishing);
        assertEquals("密码已重置", ShadowToast.getTextOfLatestToast());

        // login opened the reset screen and is still alive, so the new password is tried on it
        // after the reset screen closes.
        logIn(login, "abc123");
        // Peeking waits without removing the intent, so the get below still finds the map screen's
        // intent.
        AppRun.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MapShopActivity.class.getName(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void theFormIsCheckedInTheCodesOrder() throws Exception {
        Activity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        // Each row is phone, password, code and expected toast, and each row breaks only the check
        // it targets; for example, 1380013 has seven digits and gets the format message.
        String[][] steps = {
                {"", "abc123", "", "手机号不能为空"},
                {"1380013", "abc123", "", "手机号格式不正确"},
                {"13800138000", "", "", "新密码不能为空"},
                {"13800138000", "abc123", "123456", "请发送验证码"},
        };
        for (String[] step : steps) {
            setText(forget, R.id.et_phone, step[0]);
            setText(forget, R.id.et_password, step[1]);
            setText(forget, R.id.et_code, step[2]);
            forget.findViewById(R.id.tv_submit).performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // The empty-code and wrong-code messages only appear once a code has been sent, so a code
        // is asked for first.
        String code = sendCode(forget, "13800138000");
        setText(forget, R.id.et_code, "");
        forget.findViewById(R.id.tv_submit).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Appending 0 makes a code that cannot match the one received.
        setText(forget, R.id.et_code, code + "0");
        forget.findViewById(R.id.tv_submit).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
    }
}
