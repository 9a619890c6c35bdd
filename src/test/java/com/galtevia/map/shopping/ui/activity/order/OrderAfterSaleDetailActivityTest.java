/*
 * Drives the refund progress screen under Robolectric against the server that AppRun starts, and
 * checks its three step rows, its texts and its proof pictures. Each test builds a fresh AppRun
 * and runs as user 1. The detail helper opens the screen for an order id and waits for the data to
 * arrive. The steps helper reduces the step rows to one line that can be compared. The second test
 * changes the order between openings by editing the object that run.order returns, and the screen
 * then shows the new state.
 */
package com.galtevia.map.shopping.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.content.ContextCompat;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderAfterSaleDetailActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // The uid is put before initUserData runs, so the app starts each test as user 1.
        SpUtil.put("uid", "1");
        App.getInstance().initUserData();
    }

    @After
    public void tearDown() {
        // Each test makes its own AppRun in setUp, so that run's server is stopped here.
        run.server.stop();
    }

    /** The refund detail as a row of the after-sale list opens it, once the order has come. */
    private static Activity detail(String orderId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderAfterSaleDetailActivity.class).putExtra("order_id", orderId);
        final Activity detail = Robolectric.buildActivity(OrderAfterSaleDetailActivity.class, intent).setup().get();
        // tv_date_info is filled only after the order has been bound, so waiting for it to have
        // text keeps the test from reading empty views.
        AppRun.waitUntil(() -> ((TextView) detail.findViewById(R.id.tv_date_info)).length() > 0);
        return detail;
    }

    /** The three steps: icon, line to the next (━ blue, ─ grey), label and date. */
    private static String steps(Activity detail) {
        // Each row lists the ids for icon, line, label and date. The third step has no line after
        // it, which is marked by 0.
        int[][] steps = {{R.id.iv_1, R.id.view_line_1, R.id.tv_1, R.id.tv_1_date}, {R.id.iv_2, R.id.view_line_2, R.id.tv_2, R.id.tv_2_date},
                {R.id.iv_3, 0, R.id.tv_3, R.id.tv_3_date}};
        StringBuilder out = new StringBuilder();
        for (int[] step : steps) {
            // The icon is identified by the drawable resource it was created from, and that
            // resource's entry name, such as ic_xuanze_blue, goes into the output.
            int icon = shadowOf(((ImageView) detail.findViewById(step[0])).getDrawable()).getCreatedFromResId();
            out.append(detail.getResources().getResourceEntryName(icon)).append(" ")
                    .append(AppRun.texts(detail.findViewById(step[2])).trim()).append(" ").append(AppRun.texts(detail.findViewById(step[3])).trim());
            if (step[1] != 0) {
                // A line counts as blue only when its ColorDrawable background equals
                // R.color.line_blue. Any other colour prints the grey ─.
                boolean blue = ((ColorDrawable) detail.findViewById(step[1]).getBackground()).getColor() == ContextCompat.getColor(detail, R.color.line_blue);
                out.append(blue ? " ━ " : " ─ ");
            }
        }
        return out.toString();
    }

    @Test
    public void aRefusedRefundShowsItsStepsTimesReasonAndPictures() throws Exception {
        Activity detail = detail("D2");
        // The refused order D2 has all three steps filled, both lines blue, ic_shibai on the last
        // step and the review time repeated for the refusal.
        assertEquals("ic_xuanze_blue 申请退款 2026-11-18 19:00:00 ━ ic_xuanze_blue 商家审核 2026-11-19 10:00:00 ━ ic_shibai 退款拒绝 2026-11-19 10:00:00",
                steps(detail));
        assertEquals("退款详情\n申请退款\n商家审核\n退款拒绝\n2026-11-18 19:00:00\n2026-11-19 10:00:00\n2026-11-19 10:00:00\n退款金额\n¥ 29.00\n"
                + "退回方式\n零钱\n德兴馆 招牌1号\n小份\n¥ 8.00\nx3\n订单号:\t\t\t\tD2\n退款时间:\t\t2026-11-18 19:00:00\n"
                + "审核时间:\t\t2026-11-19 10:00:00\n退款原因:\t\t口味不对\n\n退款凭证\n", AppRun.texts(detail.getWindow().getDecorView()));
        // ll_view holds the refund proof pictures, and D2 is expected to show two of them.
        assertEquals(2, ((ViewGroup) detail.findViewById(R.id.ll_view)).getChildCount());
    }

    @Test
    public void theStepsFollowTheRefundsState() throws Exception {
        StringBuilder seen = new StringBuilder();
        // The screen is reopened after each state change. With state 5 only the request step is
        // done, its two later dates are empty and the last line is grey. State 6 fills all three
        // steps and labels the last one 已退款.
        for (String orderState : new String[]{"5", "6"}) {
            run.order("D1").addProperty("orderState", orderState);
            seen.append(orderState).append(": ").append(steps(detail("D1"))).append("\n");
        }
        assertEquals("5: ic_xuanze_blue 申请退款 2026-11-17 12:30:00 ━ ic_xuanze 商家审核  ─ ic_xuanze 退款完成 \n"
                + "6: ic_xuanze_blue 申请退款 2026-11-17 12:30:00 ━ ic_xuanze_blue 商家审核 2026-11-17 16:00:00 ━ ic_xuanze_blue 已退款 2026-11-17 16:00:00\n",
                seen.toString());
    }
}
