/*
 * Tests registration from the login screen's register link through to logging in with the new
 * account, against the server AppRun starts. The form's checks are walked in the order the screen
 * applies them, and a phone the server already has is refused. Codes come from run.sendCode, so
 * each test enters the code the server actually issued.
 */
package com.galtevia.map.shopping.ui.activity;

import static com.galtevia.map.shopping.AppRun.setText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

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

    private String sendCode(Activity register, String phone) throws Exception {
        setText(register, R.id.et_phone, phone);
        // The registration screen's send button has the id tv_cend_code; the phone is typed first
        // so that the code is requested for it.
        return run.sendCode(register, R.id.tv_cend_code, phone);
    }

    private static void register(Activity register, String password, String code) {
        setText(register, R.id.et_password, password);
        setText(register, R.id.et_code, code);
        ((CheckBox) register.findViewById(R.id.cb_check)).setChecked(true);
        register.findViewById(R.id.tv_register).performClick();
    }

    @Test
    public void aNewPhoneRegistersWithItsSmsCodeAndThenLogsIn() throws Exception {
        final Activity first = run.launch();
        AppRun.waitUntil(first::isFinishing);
        // The launch screen finishes by itself and opens login; that login screen stays alive
        // after register finishes, so it is reused below.
        Activity login = run.follow();
        login.findViewById(R.id.tv_register).performClick();
        final Activity register = run.follow();
        // 13900139000 is not among the seeded users, so it can register.
        String code = sendCode(register, "13900139000");
        final TextView send = register.findViewById(R.id.tv_cend_code);
        AppRun.waitUntil(() -> "重新获取(60)".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
        register(register, "abc123", code);
        AppRun.waitUntil(register::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());

        setText(login, R.id.et_phone, "13900139000");
        setText(login, R.id.et_password, "abc123");
        // Reaching MapShopActivity with the new phone and password shows that the server stored
        // the account.
        login.findViewById(R.id.tv_login).performClick();
        AppRun.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals(MapShopActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void aPhoneTheServerHasIsRefusedWithItsNote() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // 13800138000 belongs to the first seeded user, so the server refuses with 该手机号已注册
        // (already registered) and the user count stays at the seeded 5.
        register(register, "abc123", sendCode(register, "13800138000"));
        AppRun.waitUntil(() -> "该手机号已注册".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(register.isFinishing());
        assertEquals(5, run.server.state().getAsJsonArray("users").size());
    }

    @Test
    public void theFormIsCheckedInTheCodesOrder() throws Exception {
        Activity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Each row is phone, password, code and expected toast, ordered so that each row fails one
        // check later than the row before.
        String[][] steps = {
                {"", "abc123", "", "手机号不能为空"},
                {"1390013", "abc123", "", "手机号格式不正确"},
                {"13900139000", "", "", "密码不能为空"},
                {"13900139000", "abc123", "123456", "请发送验证码"},
        };
        for (String[] step : steps) {
            setText(register, R.id.et_phone, step[0]);
            setText(register, R.id.et_password, step[1]);
            setText(register, R.id.et_code, step[2]);
            register.findViewById(R.id.tv_register).performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        // Once a code has really been sent, the form is submitted with an empty code, then a wrong
        // one (the real code plus "0"), then the right one; the agreement box is never ticked in
        // this test, so the last submit stops at the agreement check.
        String code = sendCode(register, "13900139000");
        setText(register, R.id.et_code, "");
        register.findViewById(R.id.tv_register).performClick();
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        setText(register, R.id.et_code, code + "0");
        register.findViewById(R.id.tv_register).performClick();
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        setText(register, R.id.et_code, code);
        register.findViewById(R.id.tv_register).performClick();
        assertEquals("请同意地图多商城用户协议", ShadowToast.getTextOfLatestToast());
    }
}
