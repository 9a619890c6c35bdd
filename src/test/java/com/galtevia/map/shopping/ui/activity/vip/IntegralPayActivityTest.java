/*
 * Tests paying for points goods with a texted code, starting at the VIP centre and going through
 * the shop, the detail and the checkout, against the AppRun test server. setUp signs in user 1
 * with a phone, keeps the server's first user so a test can change its score, and adds one default
 * address. pay() walks the screens and reuses one VIP centre across calls, so a later call sees
 * what returning to that centre changed. The tests cover a full exchange and the way back, the
 * order in which phone and code are checked, and a refusal when the score is short.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.activity.PayResultActivity;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class IntegralPayActivityTest {

    private AppRun run;
    /**
     * The first user in the server state, read for the expected score and edited to lower it.
     */
    private JsonObject user;
    /**
     * Built once by pay() and kept, so the result screen's back navigation can be delivered to it
     * with newIntent.
     */
    private ActivityController<VipCenterActivity> centre;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        SpUtil.put("phone", "13800138000");
        App.getInstance().initUserData();
        user = run.server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        JsonObject address = new JsonObject();
        address.addProperty("uid", "1");
        address.addProperty("addressId", "100");
        address.addProperty("username", "张三");
        address.addProperty("userPhone", "13900000001");
        // city and address are later joined, with nothing between them, into the exchange order's
        // address.
        address.addProperty("city", "上海上海市黄浦区");
        address.addProperty("address", "人民路1号");
        address.addProperty("isdefault", "1");
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        run.server.state().add("addresses", addresses);
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private int size(String list) {
        // Returns zero when the state has no such list, as before any exchange is made.
        return run.server.state().has(list) ? run.server.state().getAsJsonArray(list).size() : 0;
    }

    /** Payment for the shop's first goods, reached from the VIP centre (started once) through the shop, the detail and the checkout. */
    private Activity pay() throws Exception {
        if (centre == null) {
            centre = Robolectric.buildActivity(VipCenterActivity.class).setup();
        }
        // The centre's points must match the user's score before going on, and this is rechecked
        // on every call.
        AppRun.waitUntil(() -> text(centre.get(), R.id.tv_jifen).equals(user.get("score").getAsString()));
        centre.get().findViewById(R.id.tv_jifen_exchange).performClick();
        // Each run.follow() here is taken as the screen the tap before it started.
        final XRecyclerView list = run.follow().findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        AppRun.idle();
        list.getChildAt(0).performClick();
        run.follow().findViewById(R.id.tv_buy).performClick();
        final Activity checkout = run.follow();
        // Waits for the default address to load before pay is tapped.
        AppRun.waitUntil(() -> text(checkout, R.id.tv_address).startsWith("张三"));
        checkout.findViewById(R.id.tv_pay).performClick();
        return run.follow();
    }

    private String sendCode(Activity pay) throws Exception {
        // Sends a code for the given number through the send button and returns it, for the tests
        // to type when paying.
        return run.sendCode(pay, R.id.tv_send_code, "13800138000");
    }

    private static void payWith(Activity pay, String code) {
        ((EditText) pay.findViewById(R.id.et_code)).setText(code);
        pay.findViewById(R.id.tv_pay).performClick();
    }

    @Test
    public void theTextedCodeExchangesThePointsAndLeavingTheResultShowsTheNewPointsAndMyExchanges() throws Exception {
        final Activity pay = pay();
        // One goods item at 100 points, against a balance of 500.
        assertEquals("100.0", text(pay, R.id.tv_total_price));
        assertEquals("500", text(pay, R.id.tv_balance));
        String code = sendCode(pay);
        // After sending, the button counts down from 60 and is disabled.
        AppRun.waitUntil(() -> "重新获取(60)".equals(text(pay, R.id.tv_send_code)));
        assertFalse(pay.findViewById(R.id.tv_send_code).isEnabled());
        payWith(pay, code);
        AppRun.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("兑换成功", ShadowToast.getTextOfLatestToast());
        Activity result = run.follow();
        assertEquals(PayResultActivity.class, result.getClass());
        assertEquals("支付结果\n支付成功\n积分兑换成功，商品将尽快为您发出\n", AppRun.texts(result.getWindow().getDecorView()));

        // The server recorded one exchange with the goods title, a count of 1 and the joined
        // address.
        JsonObject order = run.server.state().getAsJsonArray("exchanges").get(0).getAsJsonObject();
        assertEquals("保温杯", order.get("scoreCommdityTitle").getAsString());
        assertEquals("1", order.get("scorenum").getAsString());
        assertEquals("上海上海市黄浦区人民路1号", order.get("address").getAsString());

        // Back from the result screen finishes it and starts the VIP centre with clear-top and
        // single-top, so the existing centre is the one to get the intent.
        result.findViewById(R.id.iv_back).performClick();
        assertTrue(result.isFinishing());
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(VipCenterActivity.class.getName(), back.getComponent().getClassName());
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, back.getFlags());
        // The intent is handed to the kept centre here. The centre then shows 400, which is 500
        // minus 100, and starts another screen, which the test reads as the exchange list.
        centre.newIntent(back);
        AppRun.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        assertEquals("400", text(centre.get(), R.id.tv_jifen));
        final XRecyclerView exchanges = run.follow().findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> exchanges.getAdapter().getItemCount() == 1);
        AppRun.idle();
        exchanges.getChildAt(0).performClick();
        assertEquals("张三\t\t13900000001\n上海上海市黄浦区人民路1号", text(run.follow(), R.id.tv_order_receiver));
        // A second pay() reuses the centre and shows the lowered balance of 400.
        assertEquals("400", text(pay(), R.id.tv_balance));

        // The back key on a fresh result screen starts the same VIP centre component.
        Robolectric.buildActivity(PayResultActivity.class).setup().get().onBackPressed();
        assertEquals(back.getComponent(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent());
    }

    @Test
    public void thePhoneAndTheCodeAreCheckedInTheCodesOrder() throws Exception {
        Activity pay = pay();
        // Setting AppConfig.Phone changes what the send button reports. Empty, then seven digits,
        // each gives its own toast.
        AppConfig.Phone = "";
        pay.findViewById(R.id.tv_send_code).performClick();
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        AppConfig.Phone = "1380013";
        pay.findViewById(R.id.tv_send_code).performClick();
        assertEquals("手机号格式不正确", ShadowToast.getTextOfLatestToast());
        // Paying before any code was sent is refused, even with a six-digit code typed.
        payWith(pay, "123456");
        assertEquals("请发送验证码", ShadowToast.getTextOfLatestToast());
        // The phone is set back to the full number so the code can be sent.
        AppConfig.Phone = "13800138000";
        String code = sendCode(pay);
        payWith(pay, "");
        assertEquals("验证码不能为空", ShadowToast.getTextOfLatestToast());
        // Appending a digit always gives a different code, so this reaches the mismatch message.
        payWith(pay, code + "0");
        assertEquals("验证码不正确", ShadowToast.getTextOfLatestToast());
        // Nothing was started, and no exchange list exists in the server state.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals(0, size("exchanges"));
    }

    @Test
    public void aShortScoreIsRefusedWithTheServersNoteAndNoResultIsShown() throws Exception {
        // 99 is one point short of the 100-point price. The balance shows 99, and the code is sent
        // and typed as usual before the refusal toast.
        user.addProperty("score", "99");
        Activity pay = pay();
        assertEquals("99", text(pay, R.id.tv_balance));
        payWith(pay, sendCode(pay));
        AppRun.waitUntil(() -> "积分不足".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }
}
