/*
 * Builds BusinessPayActivity directly from hand-made intents and checks what each payment path
 * does in the test environment, signed in as uid 2. Each intent carries either an order number or
 * an id, an amount and a ShopPayType. The amount extra is shown with a yen prefix. The WeChat path
 * ends in a toast checked right after the click. The Alipay and fee-order paths end in toasts that
 * the tests poll for while the server answers.
 */
package com.galtevia.map.shopping.ui.activity.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.type.ShopPayType;
import com.galtevia.map.shopping.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BusinessPayActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        // Signing in happens before any activity is built, so every screen in this class runs as
        // uid 2.
        run = new AppRun();
        SpUtil.put("uid", "2");
        App.getInstance().initUserData();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /**
     * setClass sets the component on the given intent, so callers pass only the extras.
     */
    private static Activity pay(Intent intent) {
        return Robolectric.buildActivity(BusinessPayActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), BusinessPayActivity.class))
                .setup().get();
    }

    private static String price(Activity pay) {
        return ((TextView) pay.findViewById(R.id.tv_price)).getText().toString();
    }

    @Test
    public void anApplicationFeeIsShownAndNeitherWayToPayItGoesThroughHere() throws Exception {
        final Activity pay = pay(new Intent().putExtra("orderNum", "B1").putExtra("orderMoney", "49.90").putExtra("type", ShopPayType.add));
        assertEquals("¥ 49.90", price(pay));
        pay.findViewById(R.id.rb_weixin).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // Checked right after the click with no waiting, unlike the Alipay toast below, which has
        // to be polled.
        assertEquals("您尚未安装微信或者安装的微信版本不支持", ShadowToast.getTextOfLatestToast());
        pay.findViewById(R.id.rb_zhifubao).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        // The toast carries the server's refusal, joining a code, a status and a message with " #
        // ".
        AppRun.waitUntil(() -> "支付失败, 原因: 1 # PAY_NOT_AVAILABLE # 此环境不提供支付".equals(ShadowToast.getTextOfLatestToast()));
        // A failed payment leaves no dialog open, and the next line checks that the screen stays
        // open.
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(pay.isFinishing());
    }

    @Test
    public void aFeeOrderTheServerRefusesShowsItsNote() throws Exception {
        // With type pay the intent carries a shop id instead of an order number; the server
        // refuses it and the test waits for that message as a toast.
        Activity pay = pay(new Intent().putExtra("id", "2").putExtra("orderMoney", "19.99").putExtra("type", ShopPayType.pay));
        pay.findViewById(R.id.tv_pay).performClick();
        AppRun.waitUntil(() -> "店铺不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aTradingAreaApplicationFeeGoesToThePayment() throws Exception {
        // The shopadd type with the trading-area fee ends on the same unavailable-payment toast as
        // add does.
        Activity pay = pay(new Intent().putExtra("orderNum", "B1").putExtra("orderMoney", "199.90").putExtra("type", ShopPayType.shopadd));
        pay.findViewById(R.id.rb_zhifubao).performClick();
        pay.findViewById(R.id.tv_pay).performClick();
        AppRun.waitUntil(() -> "支付失败, 原因: 1 # PAY_NOT_AVAILABLE # 此环境不提供支付".equals(ShadowToast.getTextOfLatestToast()));
    }
}
