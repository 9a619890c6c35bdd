/*
 * Exercises the mine tab of MainActivity: openMine builds MainActivity, waits for the home page's
 * trading areas and then taps the fourth tab, and the tests read that tab's name label, order
 * badges and entries. Server state is changed either before openMine, for the first load to see,
 * or afterwards, followed by the app.refresh.user.info broadcast so the tab loads the user again.
 * The helpers badge, label, toast and tap turn what is shown or started into short strings, so one
 * assertion can check a whole row or table.
 */
package com.galtevia.map.shopping.ui.fragment.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.type.OrderType;
import com.galtevia.map.shopping.ui.activity.MainActivity;
import com.galtevia.map.shopping.ui.activity.MessageActivity;
import com.galtevia.map.shopping.ui.activity.MyWalletActivity;
import com.galtevia.map.shopping.ui.activity.PersonlActivity;
import com.galtevia.map.shopping.ui.activity.PromoteActivity;
import com.galtevia.map.shopping.ui.activity.SettingActivity;
import com.galtevia.map.shopping.ui.activity.ShareFriendActivity;
import com.galtevia.map.shopping.ui.activity.ShopCollectionActivity;
import com.galtevia.map.shopping.ui.activity.SignActivity;
import com.galtevia.map.shopping.ui.activity.SubmitMessageActivity;
import com.galtevia.map.shopping.ui.activity.TicketCenterActivity;
import com.galtevia.map.shopping.ui.activity.UsuallyQaActivity;
import com.galtevia.map.shopping.ui.activity.WareCollectionActivity;
import com.galtevia.map.shopping.ui.activity.order.OrderAfterSaleActivity;
import com.galtevia.map.shopping.ui.activity.order.OrderListActivity;
import com.galtevia.map.shopping.ui.activity.vip.VipCenterActivity;
import com.galtevia.map.shopping.util.Contants;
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
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.badgeview.BGABadgeLinearLayout;

@RunWith(RobolectricTestRunner.class)
public class MineFragmentTest {

    private AppRun run;
    private AppCompatActivity main;
    private View mine;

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

    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Opens the "mine" tab, as a user taps it, once the home page has loaded. */
    private void openMine() throws Exception {
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup tradingAreas = main.findViewById(R.id.ll_adv_view2);
        AppRun.waitUntil(() -> tradingAreas.getChildCount() > 0);
        mine = main.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.view_pager + ":3").getView();
        // The tab bar is the second child of the pager's parent; its fourth child is the mine tab.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.view_pager).getParent()).getChildAt(1);
        tabs.getChildAt(3).performClick();
    }

    private String name() {
        return ((TextView) mine.findViewById(R.id.tv_user_name)).getText().toString();
    }

    private String badge(int id) {
        BGABadgeLinearLayout badge = mine.findViewById(id);
        // A hidden badge reads as a dash, so a hidden badge and a count differ in the joined
        // string.
        return badge.isShowBadge() ? badge.getBadgeViewHelper().getBadgeText() : "-";
    }

    private void addOrder(JsonArray orders, String uid, String orderState) {
        JsonObject order = new JsonObject();
        order.addProperty("uid", uid);
        order.addProperty("orderState", orderState);
        orders.add(order);
    }

    @Test
    public void theHubShowsTheUserAndBadgesTheirOrdersByState() throws Exception {
        JsonArray orders = new JsonArray();
        // Six orders for uid 1 and, below, one for uid 2.
        for (String orderState : new String[]{"1", "1", "2", "3", "8", "5"}) {
            addOrder(orders, "1", orderState);
        }
        addOrder(orders, "2", "4");
        run.server.state().add("orders", orders);
        openMine();
        AppRun.waitUntil(() -> "地图用户".equals(name()));
        // Two state-1 orders give ll_dfk its 2 and the other four user-1 orders give 1 each; 2 + 1
        // + 1 + 1 + 1 = 6 matches user 1's orders, so the uid 2 order counts nowhere.
        assertEquals("2 1 1 1 1", badge(R.id.ll_dfk) + " " + badge(R.id.ll_dps) + " " + badge(R.id.ll_dsh) + " " + badge(R.id.ll_dpj) + " " + badge(R.id.ll_sh));
        // The user's score from the server is stored in AppConfig.UserJiFen.
        assertEquals("500", AppConfig.UserJiFen);
        mine.findViewById(R.id.tv_wallet).performClick();
        // The wallet gets the money balance as a two-decimal string; the VIP centre gets the score
        // under the same balance key.
        assertEquals("100.00", nextStarted().getStringExtra("balance"));
        mine.findViewById(R.id.tv_vip).performClick();
        assertEquals("500", nextStarted().getStringExtra("balance"));

        // Drops both state-1 orders; Gson keeps the added array itself in the server state, so the
        // next request serves the change.
        orders.remove(0);
        orders.remove(0);
        // Sent with Contants.APP_REFRESH_USERINFO_PERMISSION as receiver permission, so only
        // receivers holding it get the reload request.
        main.sendBroadcast(new Intent("app.refresh.user.info").putExtra("refresh", true), Contants.APP_REFRESH_USERINFO_PERMISSION);
        // With no state-1 orders left, ll_dfk hides its badge rather than showing 0, while ll_dps
        // keeps 1.
        AppRun.waitUntil(() -> !((BGABadgeLinearLayout) mine.findViewById(R.id.ll_dfk)).isShowBadge());
        assertEquals("1", badge(R.id.ll_dps));
    }

    @Test
    public void eachEntryOpensItsScreen() throws Exception {
        openMine();
        AppRun.waitUntil(() -> "地图用户".equals(name()));
        // Each entry is view id, expected screen and expected type extra; getSerializableExtra
        // returns null without that extra, so a null here also checks that no type is sent.
        Object[][] entries = {
                {R.id.iv_setting, SettingActivity.class, null}, {R.id.iv_message, MessageActivity.class, null},
                {R.id.tv_wallet, MyWalletActivity.class, null}, {R.id.tv_vip, VipCenterActivity.class, null},
                {R.id.tv_sign, SignActivity.class, null}, {R.id.tv_order_all_lable, OrderListActivity.class, OrderType.AlL},
                {R.id.ll_dfk, OrderListActivity.class, OrderType.UNFK}, {R.id.ll_dps, OrderListActivity.class, OrderType.UNPS},
                {R.id.ll_dsh, OrderListActivity.class, OrderType.UNQH}, {R.id.ll_dpj, OrderListActivity.class, OrderType.UNPJ},
                {R.id.ll_sh, OrderAfterSaleActivity.class, null}, {R.id.tv_submit_message, SubmitMessageActivity.class, null},
                {R.id.tv_shop_collection, ShopCollectionActivity.class, null}, {R.id.tv_ware_collection, WareCollectionActivity.class, null},
                {R.id.tv_share_friend, ShareFriendActivity.class, null}, {R.id.tv_qa, UsuallyQaActivity.class, null},
                {R.id.tv_ticket, TicketCenterActivity.class, null}};
        for (Object[] entry : entries) {
            // One pop follows each click, so a click that started nothing gives a null intent and
            // fails.
            mine.findViewById((Integer) entry[0]).performClick();
            Intent next = nextStarted();
            assertEquals(((Class<?>) entry[1]).getName(), next.getComponent().getClassName());
            assertEquals(entry[2], next.getSerializableExtra("type"));
        }
        mine.findViewById(R.id.ll_header).performClick();
        Intent personal = nextStarted();
        assertEquals(PersonlActivity.class.getName(), personal.getComponent().getClassName());
        // The profile gets the loaded user as its bean and local false; the default of true makes
        // a missing extra fail.
        assertEquals("地图用户", ((com.galtevia.map.shopping.bean.BaseResData) personal.getSerializableExtra("bean")).getNickname());
        assertFalse(personal.getBooleanExtra("local", true));
    }

    @Test
    public void aUserWithoutAnIconIsShownAndTheirProfileOpens() throws Exception {
        // The icon is emptied on the server before loading; the tab and the profile screen built
        // from the tap's intent must still show the user.
        run.server.state().getAsJsonArray("users").get(0).getAsJsonObject().addProperty("icon", "");
        openMine();
        AppRun.waitUntil(() -> "地图用户".equals(name()));
        mine.findViewById(R.id.ll_header).performClick();
        Activity personl = Robolectric.buildActivity(PersonlActivity.class, nextStarted()).setup().get();
        assertEquals("地图用户", ((TextView) personl.findViewById(R.id.tv_nick_name)).getText().toString());
    }

    @Test
    public void theBusinessEntriesFollowTheUserType() throws Exception {
        openMine();
        AppRun.waitUntil(() -> "地图用户".equals(name()));
        JsonObject user = run.server.state().getAsJsonArray("users").get(0).getAsJsonObject();
        StringBuilder seen = new StringBuilder();
        for (final String type : new String[]{"0", "1", "2", "3", "4", "5", "6"}) {
            user.addProperty("usertype", type);
            // A new nickname per type lets the wait below tell that this type's reload has
            // finished before anything is read.
            user.addProperty("nickname", "用户" + type);
            // Cleared so toast() reports only a toast raised by this reload.
            ShadowToast.reset();
            main.sendBroadcast(new Intent("app.refresh.user.info").putExtra("refresh", true), Contants.APP_REFRESH_USERINFO_PERMISSION);
            AppRun.waitUntil(() -> ("用户" + type).equals(name()));
            // Each line reads: type, any toast from the reload, the two labels, then what tapping
            // tv_business gave.
            seen.append(type).append(": ").append(toast()).append(label(R.id.tv_business)).append(" ").append(label(R.id.tv_tg))
                    .append(" | ").append(tap(R.id.tv_business));
            // tv_tg is tapped only while visible, so its result joins only those lines.
            if (mine.findViewById(R.id.tv_tg).getVisibility() == View.VISIBLE) {
                seen.append(" | ").append(tap(R.id.tv_tg));
            }
            seen.append("\n");
        }
        // Worked case: type 3's toast comes from the reload, before the labels, while type 6's
        // comes from the tap and is joined with the screen it still starts.
        assertEquals("0: 商家入驻 商圈入驻 | BusinessTypeActivity | BusinessShopInfoActivity\n"
                + "1: 商家入驻 - | 您的资料正在审核中，请耐心等待\n"
                + "2: 商家入驻 我要推广 | BusinessMainActivity | PromoteActivity\n"
                + "3: 您的入驻资料认证失败，请重新入驻 商家入驻 - | BusinessTypeActivity\n"
                + "4: 商圈入驻 - | 您的资料正在审核中，请耐心等待\n"
                + "5: 商圈入驻 - | BusinessShopMainActivity\n"
                + "6: 商圈入驻 - | 商圈入驻失败... BusinessShopInfoActivity\n", seen.toString());
    }

    @Test
    public void anUnknownUserIsToldAndTheEntriesThatNeedTheirInfoStayStill() throws Exception {
        // With the first server user removed, loading uid 1 ends in the user-not-found toast the
        // wait below expects.
        run.server.state().getAsJsonArray("users").remove(0);
        openMine();
        AppRun.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        // These entries need the loaded user, so with none loaded a tap starts nothing.
        for (int id : new int[]{R.id.tv_wallet, R.id.tv_vip, R.id.ll_header, R.id.tv_business}) {
            mine.findViewById(id).performClick();
            assertNull(nextStarted());
        }
        // tv_tg opens PromoteActivity without the user info.
        mine.findViewById(R.id.tv_tg).performClick();
        assertEquals(PromoteActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    private String toast() {
        // Reads and clears the latest toast; a found toast gets a trailing space so it prefixes
        // the next part, and none gives an empty string.
        String toast = ShadowToast.getTextOfLatestToast();
        ShadowToast.reset();
        return toast == null ? "" : toast + " ";
    }

    private String label(int id) {
        String text = AppRun.texts(mine.findViewById(id)).trim();
        // An empty label becomes a dash so the table shows it.
        return text.isEmpty() ? "-" : text;
    }

    private String tap(int id) {
        mine.findViewById(id).performClick();
        Intent next = nextStarted();
        // The greedy pattern removes everything through the last dot, leaving the simple class
        // name; trim drops the space left when only a toast or only a name is present.
        return (toast() + (next == null ? "" : next.getComponent().getClassName().replaceAll(".*\\.", ""))).trim();
    }
}
