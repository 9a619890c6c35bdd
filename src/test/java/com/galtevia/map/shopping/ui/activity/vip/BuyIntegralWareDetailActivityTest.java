/*
 * Tests the points-goods checkout screen, reached from the points shop and the goods detail,
 * against the AppRun test server with user 1 signed in. checkout() walks that path with a count of
 * two. address() puts delivery addresses into the server state before checkout() runs. One test
 * checks that the default address is loaded and carried, with the count and goods, into the
 * payment intent. The other checks that paying is refused without an address until one is picked
 * from the address manager.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.activity.AddressManagerActivity;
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
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BuyIntegralWareDetailActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        App.getInstance().initUserData();
        // Starts an empty address list, replacing any existing one, so each test holds only the
        // addresses it adds through address().
        run.server.state().add("addresses", new JsonArray());
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /**
     * Reads and removes the next activity the app asked to start, giving null when there is none.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private void address(String id, String name, String isdefault) {
        JsonObject address = new JsonObject();
        address.addProperty("uid", "1");
        address.addProperty("addressId", id);
        address.addProperty("username", name);
        address.addProperty("userPhone", "1390000" + id);
        address.addProperty("city", "上海市");
        address.addProperty("address", "人民路" + id + "号");
        // isdefault "1" marks the default address. The id also ends the phone and street fields,
        // so address 101 shows 101 at the end of both.
        address.addProperty("isdefault", isdefault);
        run.server.state().getAsJsonArray("addresses").add(address);
    }

    /** The checkout of two of the shop's first goods, reached through the shop and the detail. */
    private static Activity checkout() throws Exception {
        final XRecyclerView list = Robolectric.buildActivity(IntegralShopActivity.class).setup().get().findViewById(R.id.recycler_view);
        // Ten goods come on the first page. idle lets the rows be laid out before getChildAt(0).
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        AppRun.idle();
        list.getChildAt(0).performClick();
        Activity ware = Robolectric.buildActivity(IntegralWareDetailActivity.class, nextStarted()).setup().get();
        // One tap on tv_add brings the count to two, seen later as x2 and as the count extra.
        ware.findViewById(R.id.tv_add).performClick();
        ware.findViewById(R.id.tv_buy).performClick();
        // Each screen is built from the intent the previous tap started.
        return Robolectric.buildActivity(BuyIntegralWareDetailActivity.class, nextStarted()).setup().get();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    @Test
    public void theDefaultAddressIsTakenAndPayingCarriesItWithTheCount() throws Exception {
        address("100", "张三", "0");
        address("101", "李四", "1");
        Activity checkout = checkout();
        assertEquals("保温杯", text(checkout, R.id.tv_name));
        assertEquals("x2", text(checkout, R.id.tv_number));
        assertEquals("100分", text(checkout, R.id.tv_price));
        // The unit price of 100 times two gives 200.0, shown with one decimal place while the unit
        // price has none.
        assertEquals("200.0分", text(checkout, R.id.tv_total_price));
        // Of addresses 100 and 101, only 101 has isdefault "1", so it is the one loaded. The
        // expected gap after the name is wider than for a picked address.
        AppRun.waitUntil(() -> text(checkout, R.id.tv_address).equals("李四      1390000101\n人民路101号"));
        checkout.findViewById(R.id.tv_pay).performClick();
        Intent pay = nextStarted();
        assertEquals(IntegralPayActivity.class.getName(), pay.getComponent().getClassName());
        // The payment intent carries the address id, the count as an int and the goods bean.
        assertEquals("101", pay.getStringExtra("addressId"));
        assertEquals(2, pay.getIntExtra("count", 0));
        assertEquals("1", ((BaseResData.DataListBean) pay.getSerializableExtra("bean")).getScoreCommdityId());
    }

    @Test
    public void withoutADefaultAnAddressIsAskedForAndThePickedOneIsUsed() throws Exception {
        address("100", "张三", "0");
        Activity checkout = checkout();
        // With no default address, the test waits for the latest dialog to stop showing before
        // tapping pay.
        AppRun.waitUntil(() -> !ShadowDialog.getLatestDialog().isShowing());
        checkout.findViewById(R.id.tv_pay).performClick();
        // Paying without an address shows a toast and starts nothing.
        assertEquals("请选择收货地址", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        checkout.findViewById(R.id.tv_address).performClick();
        // Tapping the address starts the address manager for a result.
        ShadowActivity.IntentForResult pick = shadowOf(checkout).getNextStartedActivityForResult();
        assertEquals(AddressManagerActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity addresses = Robolectric.buildActivity(AddressManagerActivity.class, pick.intent).setup().get();
        final XRecyclerView list = addresses.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 1);
        AppRun.idle();
        list.getChildAt(0).performClick();
        // The picked result is handed back by hand, since Robolectric does not deliver it. The
        // address text then shows the picked address, and pay sends its id, 100.
        shadowOf(checkout).receiveResult(pick.intent, shadowOf(addresses).getResultCode(), shadowOf(addresses).getResultIntent());
        assertEquals("张三    1390000100\n人民路100号", text(checkout, R.id.tv_address));
        checkout.findViewById(R.id.tv_pay).performClick();
        assertEquals("100", nextStarted().getStringExtra("addressId"));
    }
}
