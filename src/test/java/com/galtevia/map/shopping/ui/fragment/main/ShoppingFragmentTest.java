/*
 * Tests the cart tab of MainActivity against the test server, whose state setUp seeds with three
 * cart lines for uid 1. openCart taps the tab and waits until the goods are listed and no progress
 * dialog is still showing; row finds a shop or goods row by the start of its text, and tap clicks
 * a view inside it. The tests tick goods, shops or everything and read the total, follow a
 * checkout to the order it places, and delete a line, checking the list, the totals and the server
 * state after each.
 */
package com.galtevia.map.shopping.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.activity.BuyWareDetailActivity;
import com.galtevia.map.shopping.ui.activity.MainActivity;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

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

/**
 * The 1200dp-tall screen lets the expandable list lay out all its rows at once, which row() needs,
 * since it searches only the list's child views.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class ShoppingFragmentTest {

    private AppRun run;
    private View cart;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        SpUtil.put("city", "上海市");
        SpUtil.put("area", "黄浦区");
        SpUtil.put("longitude", "121.4737");
        SpUtil.put("latitude", "31.2304");
        App.getInstance().initUserData();
        JsonArray carts = new JsonArray();
        // Each line is goods id, shop id, spec id and count, and the cart id is c plus the spec
        // id, giving c131, c21 and c11; shop 1's two lines list under 老城隍庙小吃 and shop 2's under
        // 南翔馒头店.
        String[][] lines = {{"13", "2", "131", "1"}, {"2", "1", "21", "1"}, {"1", "1", "11", "2"}};
        for (String[] line : lines) {
            JsonObject item = new JsonObject();
            item.addProperty("uid", "1");
            item.addProperty("goodsId", line[0]);
            item.addProperty("shopId", line[1]);
            item.addProperty("specifId", line[2]);
            item.addProperty("count", line[3]);
            item.addProperty("cartId", "c" + line[2]);
            carts.add(item);
        }
        run.server.state().add("carts", carts);
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /** Opens the cart tab, as a user taps it, once the home page and the cart have loaded. */
    private void openCart() throws Exception {
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup tradingAreas = main.findViewById(R.id.ll_adv_view2);
        AppRun.waitUntil(() -> tradingAreas.getChildCount() > 0);
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.view_pager).getParent()).getChildAt(1);
        tabs.getChildAt(2).performClick();
        cart = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":2").getView();
        AppRun.waitUntil(() -> AppRun.texts(cart.findViewById(R.id.expandableListView)).contains("招牌1号"));
        // The cart loads twice on its first showing (notes: odd but maybe meant): both answers first.
        AppRun.waitUntil(() -> {
            // Waits out every progress dialog the cart showed, not only the first.
            for (Dialog progress : ShadowDialog.getShownDialogs()) {
                if (progress.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The row (shop or goods) whose name starts with the text. */
    private View row(String name) {
        // Idled first so changes from the last tap are laid out before rows are read.
        AppRun.idle();
        ViewGroup list = cart.findViewById(R.id.expandableListView);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Matched by the start of the text: a shop row starts with its name and a newline, a
            // goods row with the shop name, a space and the goods name.
            if (AppRun.texts(list.getChildAt(i)).startsWith(name)) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError("no row " + name);
    }

    private void tap(String name, int id) {
        row(name).findViewById(id).performClick();
    }

    private String totals() {
        // The total, a space, then the checkout label with its count.
        return ((TextView) cart.findViewById(R.id.tv_all_money)).getText() + " " + ((TextView) cart.findViewById(R.id.tv_go_pay)).getText();
    }

    private static int icon(View tick) {
        // The resource id the tick's drawable was created from, telling ticked from unticked.
        return shadowOf(((ImageView) tick).getDrawable()).getCreatedFromResId();
    }

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theCartGroupsGoodsByShopAndTheTickedOnesAreOrderedAndLeaveIt() throws Exception {
        openCart();
        assertEquals("老城隍庙小吃\n老城隍庙小吃 招牌1号\n小份\n¥8.00\n-\n2\n+\n删除\n老城隍庙小吃 招牌2号\n小份\n¥9.00\n-\n1\n+\n删除\n"
                + "南翔馒头店\n南翔馒头店 招牌1号\n小份\n¥8.00\n-\n1\n+\n删除\n", AppRun.texts(cart.findViewById(R.id.expandableListView)));
        tap("老城隍庙小吃 招牌1号", R.id.iv_select);
        tap("南翔馒头店\n", R.id.iv_select_group);
        // Ticked 招牌1号 at ¥8 raised from 2 to 3 plus the ticked 南翔馒头店 line at ¥8 × 1 gives ¥32.00
        // and a count of 3 + 1 = 4.
        tap("老城隍庙小吃 招牌1号", R.id.tv_add_num);
        assertEquals("3", ((TextView) row("老城隍庙小吃 招牌1号").findViewById(R.id.tv_real_num)).getText().toString());
        assertEquals("¥32.00 结算（4）", totals());

        cart.findViewById(R.id.tv_go_pay).performClick();
        Intent order = nextStarted();
        assertEquals(BuyWareDetailActivity.class.getName(), order.getComponent().getClassName());
        JsonArray shops = new Gson().fromJson(order.getStringExtra("json"), JsonArray.class);
        assertEquals(2, shops.size());
        JsonObject first = shops.get(0).getAsJsonObject();
        assertEquals("1", first.get("shopId").getAsString());
        assertEquals(5.0, first.get("shopSendPrice").getAsDouble(), 0);
        // Shop 1: 3 × ¥8 plus the ¥5 delivery price, 29; shop 2 below: ¥8 + ¥5 = 13.
        assertEquals(8.0 * 3 + 5, first.get("oderPrice").getAsDouble(), 0);
        assertEquals(1, first.getAsJsonArray("goodsList").size());
        JsonObject line = first.getAsJsonArray("goodsList").get(0).getAsJsonObject();
        assertEquals("11 3", line.get("specifId").getAsString() + " " + line.get("count").getAsInt());
        JsonObject second = shops.get(1).getAsJsonObject();
        assertEquals("2", second.get("shopId").getAsString());
        assertEquals(8.0 + 5, second.get("oderPrice").getAsDouble(), 0);

        // A default address for uid 1, added before checkout opens so it has one to show;
        // submitting waits until it is shown.
        run.server.state().add("addresses", new Gson().fromJson("[{\"addressId\":\"1\",\"uid\":\"1\",\"city\":\"上海市\",\"address\":\"人民路1号\",\"isdefault\":\"1\"}]", JsonArray.class));
        Activity checkout = Robolectric.buildActivity(BuyWareDetailActivity.class, order).setup().get();
        final TextView address = checkout.findViewById(R.id.tv_address);
        AppRun.waitUntil(() -> address.getText().length() > 0);
        checkout.findViewById(R.id.tv_submit).performClick();
        // After the order the cart drops both ticked lines, leaving only the unticked 招牌2号.
        AppRun.waitUntil(() -> !AppRun.texts(cart.findViewById(R.id.expandableListView)).contains("招牌1号"));
        assertEquals("老城隍庙小吃\n老城隍庙小吃 招牌2号\n小份\n¥9.00\n-\n1\n+\n删除\n", AppRun.texts(cart.findViewById(R.id.expandableListView)));
    }

    @Test
    public void tickingFollowsGoodsShopsAndAllAndNothingTickedCannotCheckOut() throws Exception {
        openCart();
        cart.findViewById(R.id.tv_go_pay).performClick();
        // With nothing ticked, checkout shows this toast and starts nothing.
        assertEquals("亲，先选择商品！", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        tap("老城隍庙小吃 招牌1号", R.id.iv_select);
        tap("老城隍庙小吃 招牌2号", R.id.iv_select);
        // Ticking both goods of a shop ticks the shop: ¥8 × 2 + ¥9 = ¥25 for 3 items.
        assertEquals(R.drawable.ic_xuanze_check, icon(row("老城隍庙小吃\n").findViewById(R.id.iv_select_group)));
        assertEquals("¥25.00 结算（3）", totals());
        tap("南翔馒头店 招牌1号", R.id.iv_select);
        // Ticking the last shop's only line ticks the select-all too.
        assertEquals(R.drawable.ic_xuanze_check, icon(cart.findViewById(R.id.iv_select_all)));
        tap("老城隍庙小吃\n", R.id.iv_select_group);
        // Unticking the shop unticks both its lines, leaving ¥8 for the 南翔馒头店 line.
        assertEquals("¥8.00 结算（1）", totals());
        cart.findViewById(R.id.iv_select_all).performClick();
        // Select-all ticks everything, ¥16 + ¥9 + ¥8 = ¥33 for 4; a second tap unticks all.
        assertEquals("¥33.00 结算（4）", totals());
        cart.findViewById(R.id.iv_select_all).performClick();
        assertEquals("¥0.00 结算（0）", totals());

        tap("老城隍庙小吃 招牌2号", R.id.iv_select);
        tap("老城隍庙小吃 招牌2号", R.id.tv_reduce_num);
        // Reduce at quantity 1 keeps 1, so the total stays ¥9.
        assertEquals("¥9.00 结算（1）", totals());
    }

    @Test
    public void deletingALineRemovesItOnTheServerAndAnEmptyShopGoes() throws Exception {
        openCart();
        tap("南翔馒头店 招牌1号", R.id.iv_select);
        tap("南翔馒头店 招牌1号", R.id.tv_delete);
        AppRun.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray left = run.server.state().getAsJsonArray("carts");
        // Only c131, the 南翔馒头店 line, left the server's carts.
        assertEquals("c21 c11", left.get(0).getAsJsonObject().get("cartId").getAsString() + " " + left.get(1).getAsJsonObject().get("cartId").getAsString());
        assertFalse(AppRun.texts(cart.findViewById(R.id.expandableListView)).contains("南翔馒头店"));
        // The deleted line was the only ticked one, so nothing stays in the total.
        assertEquals("¥0.00 结算（0）", totals());
    }
}
