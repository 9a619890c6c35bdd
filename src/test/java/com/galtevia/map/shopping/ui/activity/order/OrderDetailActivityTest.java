/*
 * Tests the order detail screen. It checks the order's text and the dialog for calling the shop,
 * which toolbar and pay actions each order state offers and which screens they open, and the
 * toasts for a missing or unknown order. The detail helper opens the screen for an id and waits
 * for tv_order_info to fill. nextStarted pops the next activity the application started, and
 * started turns that intent into its short class name followed by the known extras it carries.
 */
package com.galtevia.map.shopping.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderDetailActivityTest {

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

    /** The detail as a row of the order list opens it, once the order has come. */
    private static Activity detail(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", orderId);
        final Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        AppRun.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_order_info)).length() > 0);
        return detail;
    }

    private static Intent nextStarted() {
        // Returns null once no started activity is left, which is how the state test sees that a
        // tap opened nothing.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The screen a tap opened and what it was given. */
    private static String started(Intent intent) {
        // The regex removes everything up to the last dot, leaving a short name such as
        // PayActivity.
        StringBuilder out = new StringBuilder(intent.getComponent().getClassName().replaceAll(".*\\.", ""));
        // Each of these extras that is present is appended in this order, as in "PayActivity D3
        // 21.00".
        for (String key : new String[]{"order_id", "orderId", "amount"}) {
            if (intent.hasExtra(key)) {
                out.append(" ").append(intent.getStringExtra(key));
            }
        }
        // A bean extra prints as the order number when it is a BaseResData, or as its size
        // followed by 件 when it is a List.
        Object bean = intent.getSerializableExtra("bean");
        if (bean instanceof BaseResData) {
            out.append(" ").append(((BaseResData) bean).getOrderNum());
        } else if (bean instanceof List) {
            out.append(" ").append(((List<?>) bean).size()).append("件");
        }
        return out.toString();
    }

    @Test
    public void theDetailShowsTheOrderAndTheShopCanBeCalled() throws Exception {
        Activity detail = detail("D4");
        // The expected text shows the completion time of D4 as the literal text null.
        assertEquals("张三\t\t\t\t13800138000\n上海市黄浦区人民路1号\n南翔馒头店\n"
                + "南翔馒头店 招牌1号\n小份\n8.00\nx1\n南翔馒头店 招牌2号\n大份\n14.00\nx1\n订单总价\n22.00\n支付方式\n微信\n"
                + "订单号:\t\t\t\tD4\n创建时间:\t\t2026-11-21 08:10:00\n付款时间:\t\t2026-11-21 08:11:00\n"
                + "发货时间:\t\t2026-11-21 08:40:00\n完成时间:\t\tnull\n\n联系商家\n", AppRun.texts(detail.findViewById(R.id.recycler_view)));
        assertEquals("申请退款\n", AppRun.texts(detail.findViewById(R.id.tv_toolbar_submit)));

        detail.findViewById(R.id.tv_message).performClick();
        AlertDialog call = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否要拨打商家电话", ((TextView) call.findViewById(android.R.id.message)).getText().toString());
        // Confirming the dialog starts ACTION_DIAL with the shop's tel: Uri, which is popped after
        // the looper has idled.
        call.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.idle();
        Intent dial = nextStarted();
        assertEquals(Intent.ACTION_DIAL + " tel:021-63000002", dial.getAction() + " " + dial.getDataString());
    }

    @Test
    public void theActionsFollowTheOrdersState() throws Exception {
        StringBuilder seen = new StringBuilder();
        for (String orderState : new String[]{"1", "3", "8", "6"}) {
            // The state is set on the server's order, and the screen is then reopened so it loads
            // that state.
            run.order("D3").addProperty("orderState", orderState);
            Activity detail = detail("D3");
            // Throws away any activity started during opening, so that the next pop belongs to the
            // menu tap.
            nextStarted();
            seen.append(orderState).append(": ").append(AppRun.texts(detail.findViewById(R.id.tv_toolbar_submit)).trim());
            detail.findViewById(R.id.tv_toolbar_submit).performClick();
            Intent menu = nextStarted();
            // When the tap starts nothing, only the state number and the menu text are recorded,
            // as for state 6.
            seen.append(menu == null ? "" : " → " + started(menu));
            View pay = detail.findViewById(R.id.tv_pay);
            // The pay button is clicked only when it is visible, and only state 1 is expected to
            // show it.
            if (pay.getVisibility() == View.VISIBLE) {
                pay.performClick();
                seen.append(" | ").append(((TextView) pay).getText()).append(" → ").append(started(nextStarted()));
            }
            seen.append("\n");
        }
        // State 1 offers cancel and pay, state 3 a refund, state 8 a review of the order's one
        // goods, and state 6 no action.
        assertEquals("1: 取消订单 → OrderCancelActivity D3 | 立即付款 → PayActivity D3 21.00\n"
                + "3: 申请退款 → OrderApplyRefundActivity D3\n"
                + "8: 去评价 → OrderCommentActivity D3 1件\n"
                + "6: \n", seen.toString());
    }

    @Test
    public void withoutAKnownOrderTheScreenSaysSo() throws Exception {
        // Without an order_id the screen shows its toast at once. With an id the server does not
        // know, the toast comes after the reply, so the test waits for it.
        Robolectric.buildActivity(OrderDetailActivity.class).setup();
        assertEquals("未知订单", ShadowToast.getTextOfLatestToast());
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", "D9");
        Robolectric.buildActivity(OrderDetailActivity.class, intent).setup();
        AppRun.waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void theFooterActionsWaitForAnOrderThatLoaded() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", "X9");
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        AppRun.waitUntil(() -> "订单不存在".equals(ShadowToast.getTextOfLatestToast()));
        // Once the order has failed to load, the footer buttons only show a toast, and the test
        // expects that no activity is started.
        detail.findViewById(R.id.tv_message).performClick();
        assertEquals("订单信息错误", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        detail.findViewById(R.id.tv_pay).performClick();
        assertEquals("订单信息错误", ShadowToast.getTextOfLatestToast());
        assertEquals(null, nextStarted());
    }
}
