/*
 * Drives the address editor under Robolectric against the local shop server and checks what
 * reaches the server's "addresses" array. Each test signs user 1 in through preferences and starts
 * with an empty array, then fills the form and taps submit. It waits for the editor to finish and
 * compares the toast, the result code and the stored JSON. The edit tests read back the same
 * JsonObject they seeded, so they rely on the server changing stored entries in place. The last
 * test checks the order in which the form rejects missing fields, and that nothing is sent.
 */
package com.galtevia.map.shopping.ui.activity;

import static com.galtevia.map.shopping.AppRun.setText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.widget.wheel.wheelview.WheelView;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressEditActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // The uid and location must be in preferences before initUserData, which loads them as the
        // signed-in user; the saved address is later expected to carry uid "1".
        SpUtil.put("uid", "1");
        SpUtil.put("city", "上海市");
        SpUtil.put("area", "黄浦区");
        SpUtil.put("longitude", "121.4737");
        SpUtil.put("latitude", "31.2304");
        App.getInstance().initUserData();
        // An empty array per test makes address(0) the entry this test's submit created.
        run.server.state().add("addresses", new JsonArray());
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private static Activity editor(Intent intent) {
        // setup runs create, start and resume, so the form is fully bound on return; the component
        // is set here so callers only add extras.
        return Robolectric.buildActivity(AddressEditActivity.class, intent.setClass(RuntimeEnvironment.getApplication(), AddressEditActivity.class)).setup().get();
    }

    private static String text(Activity editor, int id) {
        return ((TextView) editor.findViewById(id)).getText().toString();
    }

    private static void turn(View pop, int wheel, int item) {
        ((WheelView) pop.findViewById(wheel)).setCurrentItem(item);
    }

    private JsonObject address(int i) {
        return run.server.state().getAsJsonArray("addresses").get(i).getAsJsonObject();
    }

    @Test
    public void aNewAddressIsSavedWithTheRegionPickedOnTheWheels() throws Exception {
        final Activity editor = editor(new Intent());
        setText(editor, R.id.et_name, "王五");
        setText(editor, R.id.et_phone, "13912345678");
        editor.findViewById(R.id.txt_address).performClick();
        PopupWindow region = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        View wheels = region.getContentView();
        // The province wheel is turned away and then back to index 1. The expected text therefore
        // checks that the city and district follow the province finally chosen, not the earlier
        // turns.
        turn(wheels, R.id.wheel_province, 2);
        turn(wheels, R.id.wheel_city, 1);
        turn(wheels, R.id.wheel_district, 1);
        turn(wheels, R.id.wheel_province, 1);
        turn(wheels, R.id.wheel_district, 2);
        // Confirm must close the popup, toast the region and write it into the address field; the
        // next three asserts check each of these.
        wheels.findViewById(R.id.tv_confirm).performClick();
        assertFalse(region.isShowing());
        assertEquals("上海上海市浦东新区", ShadowToast.getTextOfLatestToast());
        assertEquals("上海上海市浦东新区", text(editor, R.id.txt_address));
        setText(editor, R.id.et_address_1, "世纪大道1号");
        editor.findViewById(R.id.tv_submit).performClick();
        // The save request answers on another thread, so the test runs the looper until the editor
        // finishes.
        AppRun.waitUntil(editor::isFinishing);
        assertEquals("添加成功", ShadowToast.getTextOfLatestToast());
        // 168 is the result code that the address book treats as saved; see the reload test in
        // AddressManagerActivityTest.
        assertEquals(168, shadowOf(editor).getResultCode());
        JsonObject saved = address(0);
        // Fields are joined with spaces, giving one readable mismatch. A new address is stored
        // with isdefault "0".
        assertEquals("1 王五 13912345678 上海上海市浦东新区 世纪大道1号 0", saved.get("uid").getAsString() + " " + saved.get("username").getAsString() + " "
                + saved.get("userPhone").getAsString() + " " + saved.get("city").getAsString() + " " + saved.get("address").getAsString() + " " + saved.get("isdefault").getAsString());
    }

    @Test
    public void anEditedAddressIsChangedInPlace() throws Exception {
        JsonObject old = new Gson().fromJson("{\"addressId\":\"7\",\"uid\":\"1\",\"username\":\"李四\",\"userPhone\":\"13900000007\","
                + "\"city\":\"上海上海市黄浦区\",\"address\":\"人民路7号\",\"isdefault\":\"0\"}", JsonObject.class);
        run.server.state().getAsJsonArray("addresses").add(old);
        // The bean extra, parsed from the same JSON by Gson as the book passes it, puts the editor
        // into edit mode for address 7.
        Intent intent = new Intent().putExtra("bean", new Gson().fromJson(old, BaseResData.DataListBean.class));
        final Activity editor = editor(intent);
        assertEquals("李四 13900000007 上海上海市黄浦区 人民路7号", text(editor, R.id.et_name) + " " + text(editor, R.id.et_phone) + " "
                + text(editor, R.id.txt_address) + " " + text(editor, R.id.et_address_1));
        setText(editor, R.id.et_address_1, "人民路8号");
        editor.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(editor::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // A size of 1 shows the edit replaced the entry instead of adding a second one.
        assertEquals(1, run.server.state().getAsJsonArray("addresses").size());
        // The stored object itself is read back, so addressId 7 is kept and only the street
        // changed.
        assertEquals("7 李四 人民路8号", old.get("addressId").getAsString() + " " + old.get("username").getAsString() + " " + old.get("address").getAsString());
    }

    @Test
    public void editingTheDefaultAddressKeepsItTheDefault() throws Exception {
        JsonObject old = new Gson().fromJson("{\"addressId\":\"7\",\"uid\":\"1\",\"username\":\"李四\",\"userPhone\":\"13900000007\","
                + "\"city\":\"上海上海市黄浦区\",\"address\":\"人民路7号\",\"isdefault\":\"1\"}", JsonObject.class);
        run.server.state().getAsJsonArray("addresses").add(old);
        final Activity editor = editor(new Intent().putExtra("bean", new Gson().fromJson(old, BaseResData.DataListBean.class)));
        setText(editor, R.id.et_name, "王五");
        editor.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(editor::isFinishing);
        // Only the name was changed; isdefault must stay "1" and not fall back to "0".
        assertEquals("王五 1", old.get("username").getAsString() + " " + old.get("isdefault").getAsString());
    }

    @Test
    public void theFormIsCheckedBeforeAnythingIsSent() {
        Activity editor = editor(new Intent());
        // Each row gives the name and the phone to type, and its last entry is the toast expected.
        // The rows fill the fields one at a time, so each check first passes the earlier ones;
        // "1391234" has too few digits for a phone number.
        String[][] steps = {{"", "", "", "收货人姓名不能为空"}, {"王五", "", "", "联系方式不能为空"}, {"王五", "1391234", "", "联系方式手机号格式不正确"},
                {"王五", "13912345678", "", "请选择所在区域"}};
        for (String[] step : steps) {
            setText(editor, R.id.et_name, step[0]);
            setText(editor, R.id.et_phone, step[1]);
            editor.findViewById(R.id.tv_submit).performClick();
            assertEquals(step[3], ShadowToast.getTextOfLatestToast());
        }
        ((TextView) editor.findViewById(R.id.txt_address)).setText("上海上海市黄浦区");
        editor.findViewById(R.id.tv_submit).performClick();
        assertEquals("请填写详细地址", ShadowToast.getTextOfLatestToast());
        // Running the looper lets any posted request go out before checking that nothing was
        // stored and the editor stayed open.
        AppRun.idle();
        assertEquals(0, run.server.state().getAsJsonArray("addresses").size());
        assertFalse(editor.isFinishing());
    }
}
