/*
 * Checks the after-sale order list as uid 1, using a tall screen so that every row is laid out.
 * Rows load from the test server, and rows() sums up each row's state and bottom-bar buttons. The
 * first test confirms receipt for a refused refund and sees that row leave the list. The second
 * applies for the refund again and hands the refund screen's result back to the list by hand. It
 * then follows into the progress screen.
 */
package com.galtevia.map.shopping.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.util.SpUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A height of 1600dp leaves room for the list to lay out both rows as children, which getChildAt
 * relies on.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderAfterSaleActivityTest {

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

    /** Each row's state and the actions its bottom bar offers. */
    private static String rows(XRecyclerView list) {
        // Each row ends with "| ", and the final trim drops the last space, so a refunded row with
        // no buttons gives "已退款 |".
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            // The line breaks between the bar's texts become spaces; "重新申请\n确认收货\n" turns into
            // "重新申请 确认收货 " before the "| ".
            out.append(((TextView) row.findViewById(R.id.tv_order_state)).getText()).append(" ")
                    .append(AppRun.texts(row.findViewById(R.id.ll_bottom_view)).replace("\n", " ")).append("| ");
        }
        return out.toString().trim();
    }

    /** The after-sale list as the "mine" screen opens it, once its rows have come. */
    private static Activity afterSale() throws Exception {
        Activity afterSale = Robolectric.buildActivity(OrderAfterSaleActivity.class).setup().get();
        final XRecyclerView list = afterSale.findViewById(R.id.recycler_view);
        // The list has children only once its rows have come from the server, so the tests can
        // read them after this returns.
        AppRun.waitUntil(() -> list.getChildCount() > 0);
        return afterSale;
    }

    @Test
    public void refundsAreListedAndARefusedOnesGoodsCanBeConfirmedAsReceived() throws Exception {
        Activity afterSale = afterSale();
        final XRecyclerView list = afterSale.findViewById(R.id.recycler_view);
        // The total 29.00 is more than the goods' 8.00 × 3 = 24.00; the second test shows the new
        // refund asks for only the 24.00.
        assertEquals("德兴馆\n退款拒绝\n德兴馆 招牌1号\n小份\n¥ 8.00\nx3\n2026-11-18 18:00:00\n合计: ¥ \n29.00\n重新申请\n确认收货\n",
                AppRun.texts(list.getChildAt(0)));
        assertEquals("退款拒绝 重新申请 确认收货 | 已退款 |", rows(list));
        // Tapping the refunded row opens the after-sale detail screen for order D1.
        list.getChildAt(1).performClick();
        Intent detail = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderAfterSaleDetailActivity.class.getName() + " D1", detail.getComponent().getClassName() + " " + detail.getStringExtra("order_id"));

        // Confirming receipt takes the button on the row and then the dialog's confirm button; the
        // server then sets D2's order state to 8.
        list.getChildAt(0).findViewById(R.id.tv_ok_order).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        AppRun.waitUntil(() -> "确认收货成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("8", run.order("D2").get("orderState").getAsString());
        // The list reloads without D2, leaving only the refunded row.
        AppRun.waitUntil(() -> list.getChildCount() == 1);
        assertEquals("已退款 |", rows(list));
    }

    @Test
    public void aRefusedRefundIsAskedForAgainWithoutTheDeliveryFee() throws Exception {
        Activity afterSale = afterSale();
        final XRecyclerView list = afterSale.findViewById(R.id.recycler_view);
        list.getChildAt(0).findViewById(R.id.tv_apply).performClick();
        // Apply starts the refund screen for a result, with the row's order bean D2 as an extra.
        ShadowActivity.IntentForResult asked = shadowOf(afterSale).getNextStartedActivityForResult();
        assertEquals("D2", ((BaseResData) asked.intent.getSerializableExtra("bean")).getOrderNum());
        // The refund screen is built from that same intent, because the test has to create the
        // started activity itself.
        Activity refund = Robolectric.buildActivity(OrderApplyRefundActivity.class, asked.intent).setup().get();
        // 24.00 is 8.00 × 3, so the 29.00 total's remainder is left out of the new refund.
        assertEquals("¥ 24.00", ((TextView) refund.findViewById(R.id.tv_total_price)).getText().toString());
        ((EditText) refund.findViewById(R.id.et_reason)).setText("还是不对味");
        refund.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(refund::isFinishing);
        // The refund screen's result is handed back by hand, so the list responds as it would on a
        // real return and shows D2 as refunding.
        shadowOf(afterSale).receiveResult(asked.intent, shadowOf(refund).getResultCode(), shadowOf(refund).getResultIntent());
        AppRun.waitUntil(() -> rows(list).equals("退款中 | 已退款 |"));
        // run.follow() yields the progress screen, whose date info is polled until it is filled.
        final Activity progress = run.follow();
        AppRun.waitUntil(() -> ((TextView) progress.findViewById(R.id.tv_date_info)).length() > 0);
        // The refund time is the moment of the request, so everything from a four-digit year
        // onward is replaced by (now); the review time is still empty.
        assertEquals("订单号:\t\t\t\tD2\n退款时间:\t\t(now)\n审核时间:\t\t\n退款原因:\t\t还是不对味\n\n",
                AppRun.texts(progress.findViewById(R.id.tv_date_info)).replaceAll("\\d{4}-.*", "(now)"));
    }
}
