/*
 * Tests the goods detail page against the test server: the page loads name, price, shop, banner,
 * description and comments for the goodId extra, and a bottom sheet picks a spec and quantity for
 * the cart or for buying at once. Tests may edit the server's goods, specs or comments before
 * building the page, so the page reads the changed data. Cart adds, favourites and shop follows
 * are checked in the server state, and buying now is checked in the intent handed to the order
 * screen.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.bgabanner.BGABanner;

@RunWith(RobolectricTestRunner.class)
public class WareDetailActivityTest {

    /**
     * Created fresh for each test in setUp; tests read and edit its server's state, and tearDown
     * stops that server.
     */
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

    /**
     * A non-empty goods name is taken as the sign that the details have loaded.
     */
    private static Activity ware(String goodId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WareDetailActivity.class).putExtra("goodId", goodId);
        final Activity ware = Robolectric.buildActivity(WareDetailActivity.class, intent).setup().get();
        AppRun.waitUntil(() -> text(ware, R.id.tv_ware_name).length() > 0);
        return ware;
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Opens the buy sheet with the button given, picks the spec and taps + the times given. */
    private static Dialog choose(Activity ware, int button, int spec, int adds) {
        ware.findViewById(button).performClick();
        // The sheet that the button click just opened is the latest dialog.
        Dialog sheet = ShadowDialog.getLatestDialog();
        ((ViewGroup) sheet.findViewById(R.id.fl_guige)).getChildAt(spec).performClick();
        // The quantity starts at 1, so two adds make 3.
        for (int i = 0; i < adds; i++) {
            sheet.findViewById(R.id.tv_add).performClick();
        }
        return sheet;
    }

    private JsonArray specs(String goodsId) {
        // The server's goods array is indexed by id minus one, so goods "1" is element 0.
        return run.server.state().getAsJsonArray("goods").get(Integer.parseInt(goodsId) - 1).getAsJsonObject().getAsJsonArray("specs");
    }

    @Test
    public void aGoodsPageShowsTheGoodsAndPutsTheChosenSpecInTheCart() throws Exception {
        Activity ware = ware("1");
        assertEquals("¥ 8.00", text(ware, R.id.tv_ware_price));
        assertEquals("老城隍庙小吃 招牌1号", text(ware, R.id.tv_ware_name));
        assertEquals("老城隍庙小吃", text(ware, R.id.tv_shop_name));
        assertEquals(2, ((BGABanner) ware.findViewById(R.id.banner)).getItemCount());
        // The description comes from the server's goods/1 page loaded into the WebView.
        assertEquals(run.server.getUrl() + "goods/1", shadowOf((WebView) ware.findViewById(R.id.web_view)).getLastLoadedUrl());
        assertEquals(1 + 2, ((RecyclerView) ware.findViewById(R.id.recycler_view)).getAdapter().getItemCount());

        // Second spec and two adds: the cart line below records spec id 12 and count 3.
        Dialog sheet = choose(ware, R.id.tv_addCar, 1, 2);
        assertEquals("￥ 13.00", ((TextView) sheet.findViewById(R.id.tv_price)).getText().toString());
        assertEquals("3", ((TextView) sheet.findViewById(R.id.tv_number)).getText().toString());
        sheet.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(() -> "已加入购物车".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject line = run.server.state().getAsJsonArray("carts").get(0).getAsJsonObject();
        assertEquals("1 12 3", line.get("uid").getAsString() + " " + line.get("specifId").getAsString() + " " + line.get("count").getAsString());
    }

    @Test
    public void buyingNowOpensTheOrderWithThatOneLine() throws Exception {
        Activity ware = ware("1");
        // The buy button opens the same sheet; first spec plus one add gives count 2, and the
        // sheet's own submit button opens the order.
        choose(ware, R.id.tv_submit, 0, 1).findViewById(R.id.tv_submit).performClick();
        Intent order = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BuyWareDetailActivity.class.getName(), order.getComponent().getClassName());
        JsonArray shops = new Gson().fromJson(order.getStringExtra("json"), JsonArray.class);
        JsonObject shop = shops.get(0).getAsJsonObject();
        // oderPrice 21.0 equals two of the 8.0 spec plus the shop's 5.0 shopSendPrice.
        assertEquals("1 1 老城隍庙小吃 5.0 21.0", shops.size() + " " + shop.get("shopId").getAsString() + " " + shop.get("shopName").getAsString() + " "
                + shop.get("shopSendPrice").getAsString() + " " + shop.get("oderPrice").getAsString());
        JsonObject line = shop.getAsJsonArray("goodsList").get(0).getAsJsonObject();
        assertEquals("1 老城隍庙小吃 招牌1号 " + run.server.getUrl() + "img/goods1.png 11 小份 2 8.0", line.get("goodsId").getAsString() + " "
                + line.get("goodsTitle").getAsString() + " " + line.get("goodsImage").getAsString() + " " + line.get("specifId").getAsString() + " "
                + line.get("specifName").getAsString() + " " + line.get("count").getAsString() + " " + line.get("specifPrice").getAsString());
    }

    @Test
    public void theFavouriteAndTheShopFollowSwitchOnAndOffOnTheServer() throws Exception {
        final Activity ware = ware("1");
        final TextView favourite = ware.findViewById(R.id.tv_collection);
        assertFalse(favourite.isSelected());
        favourite.performClick();
        AppRun.waitUntil(favourite::isSelected);
        assertEquals("{\"uid\":\"1\",\"goodsId\":\"1\"}", run.server.state().getAsJsonArray("goodsFavourites").get(0).toString());
        // Favouriting sets result code 168, which the favourites list test hands back to its list.
        assertEquals(168, shadowOf(ware).getResultCode());
        favourite.performClick();
        AppRun.waitUntil(() -> !favourite.isSelected());
        // The second tap removes the server record rather than only clearing the heart.
        assertEquals(0, run.server.state().getAsJsonArray("goodsFavourites").size());

        assertEquals("关注", text(ware, R.id.tv_follow));
        ware.findViewById(R.id.tv_follow).performClick();
        AppRun.waitUntil(() -> "已关注".equals(text(ware, R.id.tv_follow)));
        assertEquals("{\"uid\":\"1\",\"shopId\":\"1\"}", run.server.state().getAsJsonArray("shopFollows").get(0).toString());
        ware.findViewById(R.id.tv_follow).performClick();
        AppRun.waitUntil(() -> "关注".equals(text(ware, R.id.tv_follow)));
        assertEquals(0, run.server.state().getAsJsonArray("shopFollows").size());
    }

    @Test
    public void choosingAnotherSpecStartsTheQuantityAgainAtOne() throws Exception {
        Activity ware = ware("1");
        Dialog sheet = choose(ware, R.id.tv_addCar, 0, 2);
        ((ViewGroup) sheet.findViewById(R.id.fl_guige)).getChildAt(1).performClick();
        TextView number = sheet.findViewById(R.id.tv_number);
        assertEquals("1", number.getText().toString());
        // After a spec change the quantity resets to 1 and the minus button takes the txt_lvl_3
        // colour; tapping it at 1 leaves 1.
        assertEquals(ContextCompat.getColor(ware, R.color.txt_lvl_3), ((TextView) sheet.findViewById(R.id.tv_reduce)).getCurrentTextColor());
        sheet.findViewById(R.id.tv_reduce).performClick();
        assertEquals("1", number.getText().toString());
        sheet.findViewById(R.id.tv_submit).performClick();
        // The "carts" key exists only after the first add, so the test waits on its presence.
        AppRun.waitUntil(() -> run.server.state().has("carts"));
        assertEquals("1", run.server.state().getAsJsonArray("carts").get(0).getAsJsonObject().get("count").getAsString());
    }

    @Test
    public void theQuantityStaysWithinTheStock() throws Exception {
        // Stock is edited before the page is built: the first spec gets 2 and the second gets 0.
        specs("1").get(0).getAsJsonObject().addProperty("specifStock", "2");
        specs("1").get(1).getAsJsonObject().addProperty("specifStock", "0");
        Activity ware = ware("1");
        Dialog sheet = choose(ware, R.id.tv_addCar, 0, 2);
        assertEquals("库存不足", ShadowToast.getTextOfLatestToast());
        // From 1, the first add reaches the stock of 2; the second is refused with the toast, so
        // the quantity stays 2.
        assertEquals("2", ((TextView) sheet.findViewById(R.id.tv_number)).getText().toString());
        sheet.dismiss();

        choose(ware, R.id.tv_addCar, 1, 0).findViewById(R.id.tv_submit).performClick();
        assertEquals("该商品没有库存,暂时不能购买", ShadowToast.getTextOfLatestToast());
        // Lets any request run before checking that the refused submit stored no cart line.
        AppRun.idle();
        assertFalse(run.server.state().has("carts"));
    }

    @Test
    public void withoutTheGoodsOrItsSpecsNothingCanBeBought() throws Exception {
        // Built without a goodId extra, so the page reports missing goods and the cart button
        // refuses.
        Activity none = Robolectric.buildActivity(WareDetailActivity.class).setup().get();
        assertEquals("商品信息不存在", ShadowToast.getTextOfLatestToast());
        none.findViewById(R.id.tv_addCar).performClick();
        assertEquals("暂时无法加入购物车", ShadowToast.getTextOfLatestToast());

        // Removes index 1 before index 0 so the second removal still finds its element, leaving
        // goods 2 with no specs.
        specs("2").remove(1);
        specs("2").remove(0);
        ware("2").findViewById(R.id.tv_submit).performClick();
        assertEquals("暂时无法购买", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aCommentWithFourPicturesShowsItsFirstThree() throws Exception {
        JsonArray pictures = run.server.state().getAsJsonArray("comments").get(0).getAsJsonObject().getAsJsonArray("commentPics");
        for (int i = 2; i <= 4; i++) {
            // With the three added, the first comment has four pictures.
            pictures.add("img/comment" + i + ".png");
        }
        Activity ware = ware("1");
        AppRun.idle();
        // Only these three image views exist, so the fourth picture has no place.
        for (int id : new int[] {R.id.iv_comment_1, R.id.iv_comment_2, R.id.iv_comment_3}) {
            ImageView picture = ware.findViewById(id);
            assertEquals(View.VISIBLE, picture.getVisibility());
            assertNotNull(picture.getDrawable());
        }
    }
}
