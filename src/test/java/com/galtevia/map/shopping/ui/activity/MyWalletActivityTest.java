/*
 * Tests the wallet screen. It shows the balance passed in its intent, lists the server's wallet
 * records newest first ten at a time, loads older records at the end of the list, opens recharge,
 * and reloads the balance when a charge-success event is sent. setUp stores a logged-in user and
 * seeds twelve records before any screen is built. wallet builds the screen and waits for the
 * first ten rows.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.EventCenter;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MyWalletActivityTest {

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
        JsonArray records = new JsonArray();
        // Record i alternates by parity: an even i is a recharge of +i.00 and an odd i an order
        // payment of -i.00, dated on day i. For example, i = 12 gives +12.00 and i = 1 gives
        // -1.00.
        for (int i = 1; i <= 12; i++) {
            JsonObject record = new JsonObject();
            record.addProperty("uid", "1");
            record.addProperty("typeDesc", i % 2 == 0 ? "充值" : "订单支付");
            record.addProperty("amount", (i % 2 == 0 ? "+" : "-") + i + ".00");
            record.addProperty("adtime", String.format("2026-12-%02d 12:00:00", i));
            records.add(record);
        }
        // add sets the walletRecords member, replacing any earlier value, before the screen asks
        // for it.
        run.server.state().add("walletRecords", records);
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /** Opens the wallet as the mine tab does, with the balance it has, once the records have come. */
    private static Activity wallet(String balance) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyWalletActivity.class).putExtra("balance", balance);
        Activity wallet = Robolectric.buildActivity(MyWalletActivity.class, intent).setup().get();
        final RecyclerView list = wallet.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        return wallet;
    }

    private static String balance(Activity wallet) {
        return ((TextView) wallet.findViewById(R.id.tv_price)).getText().toString();
    }

    @Test
    public void theWalletShowsTheBalanceAndTheNewestRecordsAndOpensRecharge() throws Exception {
        Activity wallet = wallet("100.00");
        // The balance from the intent is shown after a yen sign and a space.
        assertEquals("¥ 100.00", balance(wallet));
        RecyclerView list = wallet.findViewById(R.id.recycler_view);
        // Records are listed newest first: row 0 is record 12 and row 1 is record 11.
        assertEquals("充值\n2026-12-12 12:00:00\n+12.00\n", AppRun.texts(list.getChildAt(0)));
        assertEquals("订单支付\n2026-12-11 12:00:00\n-11.00\n", AppRun.texts(list.getChildAt(1)));
        wallet.findViewById(R.id.tv_recharge).performClick();
        assertEquals(VipRechargeActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void olderRecordsLoadAtTheEndAndAChargeReloadsTheBalance() throws Exception {
        final Activity wallet = wallet("100.00");
        final RecyclerView list = wallet.findViewById(R.id.recycler_view);
        // Scrolling to the last of the first ten rows loads the remaining records 2 and 1 at
        // positions 10 and 11.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        AppRun.idle();
        assertEquals("订单支付\n2026-12-01 12:00:00\n-1.00\n", AppRun.texts(list.findViewHolderForAdapterPosition(11).itemView));

        // The server's first user is given a new balance, so only a reload can show 150.00.
        run.server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("balance", "150.00");
        // After the charge-success event, the list holds 10 rows again, so the records are
        // reloaded from the first page along with the balance.
        EventCenter.getInstance().send(new EventCenter.HcbEvent(EventCenter.EventType.EVT_CHARGESUCCESS));
        AppRun.waitUntil(() -> "¥ 150.00".equals(balance(wallet)));
        assertEquals(10, list.getAdapter().getItemCount());
    }
}
