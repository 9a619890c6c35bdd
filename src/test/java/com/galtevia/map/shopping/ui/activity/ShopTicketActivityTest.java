/*
 * Claims a shop's coupon from the coupon screen of shop "1" and then claims it again. The first
 * tap must add exactly one record to the server's "claims" array and show a success dialog. After
 * that dialog is dismissed, a second tap must show the already-claimed dialog and add nothing.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ShopTicketActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        SpUtil.put("city", "上海市");
        SpUtil.put("area", "黄浦区");
        SpUtil.put("longitude", "121.4737");
        SpUtil.put("latitude", "31.2304");
        App.getInstance().initUserData();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    @Test
    public void aShopsCouponIsClaimedOnceAndASecondClaimIsRefused() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShopTicketActivity.class)
                .putExtra("shopId", "1").putExtra("title", "老城隍庙小吃");
        Activity tickets = Robolectric.buildActivity(ShopTicketActivity.class, intent).setup().get();
        final RecyclerView list = tickets.findViewById(R.id.recycler_view);
        // Shop 1 offers two coupons, so two rows are expected once they load.
        AppRun.waitUntil(() -> list.getChildCount() == 2);
        // A row reads as price, shop name, the spending rule with its use-by text, and the claim
        // label split over two text views.
        assertEquals("¥ 5\n老城隍庙小吃\n订单满50元可用，满50减5请在2027-12-31前使用\n立即\n领取\n", AppRun.texts(list.getChildAt(0)));

        list.getChildAt(0).performClick();
        // The claim goes to the server asynchronously, so the test waits for the success text in
        // the newest dialog's window.
        AppRun.waitUntil(() -> AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("领取成功"));
        JsonArray claims = run.server.state().getAsJsonArray("claims");
        assertEquals("1 1", claims.get(0).getAsJsonObject().get("uid").getAsString() + " " + claims.get(0).getAsJsonObject().get("securitiesid").getAsString());
        Dialog success = ShadowDialog.getLatestDialog();
        success.findViewById(R.id.tv_confirm).performClick();
        // The test waits until both the saved dialog and the newest dialog are hidden, so that the
        // next check reads a dialog raised by the second tap and not this one.
        AppRun.waitUntil(() -> !success.isShowing() && !ShadowDialog.getLatestDialog().isShowing());

        list.getChildAt(0).performClick();
        AppRun.idle();
        assertEquals("您已领取过该优惠券\n知道了\n", AppRun.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
        // Still one claim, so the refusal left the server's array unchanged.
        assertEquals(1, claims.size());
    }
}
