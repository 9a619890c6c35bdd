/*
 * Drives the address book in pick mode against the local shop server. It checks the rows it shows,
 * switching the default, deleting, picking an address back to the caller, and opening the editor.
 * The test keeps its own JsonArray that the server also holds, so addresses added after setUp
 * reach the server. defaults() reads the flags that the server changed. Rows are found by index
 * among the list's child views, after waiting for the list's request to answer.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AddressManagerActivityTest {

    private AppRun run;
    /**
     * This very array is handed to the server in setUp. Later address() calls and defaults()
     * therefore act on the server's data directly.
     */
    private JsonArray addresses = new JsonArray();

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        SpUtil.put("city", "上海市");
        SpUtil.put("area", "黄浦区");
        SpUtil.put("longitude", "121.4737");
        SpUtil.put("latitude", "31.2304");
        App.getInstance().initUserData();
        run.server.state().add("addresses", addresses);
        // Address 1 starts as the default and address 2 does not, so defaults() reads "10".
        address("1", "张三", "1");
        address("2", "李四", "0");
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private void address(String addressId, String username, String isdefault) {
        JsonObject address = new JsonObject();
        address.addProperty("addressId", addressId);
        address.addProperty("uid", "1");
        address.addProperty("username", username);
        // The phone ends in the id, e.g. 13900000001 for address "1".
        address.addProperty("userPhone", "1390000000" + addressId);
        address.addProperty("city", "上海市黄浦区");
        address.addProperty("address", "人民路" + addressId + "号");
        address.addProperty("isdefault", isdefault);
        addresses.add(address);
    }

    /** Opens the book in pick mode, as checkout does, once the list has come. */
    private static Activity book(int rows) throws Exception {
        // The "tag" extra selects pick mode, in which tapping a row returns it to the caller.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AddressManagerActivity.class).putExtra("tag", "tag");
        Activity book = Robolectric.buildActivity(AddressManagerActivity.class, intent).setup().get();
        rows(book, rows);
        return book;
    }

    private static XRecyclerView rows(Activity book, final int rows) throws Exception {
        final XRecyclerView list = book.findViewById(R.id.recycler_view);
        // Rows arrive from a request answered on another thread, so the test waits until exactly
        // that many child views are laid out.
        AppRun.waitUntil(() -> list.getChildCount() == rows);
        return list;
    }

    private String defaults() {
        // The isdefault flags are concatenated in array order, e.g. "01" when only the second
        // address is the default.
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < addresses.size(); i++) {
            out.append(addresses.get(i).getAsJsonObject().get("isdefault").getAsString());
        }
        return out.toString();
    }

    private static int tick(View row) {
        // The check icon is identified by the drawable resource it was created from:
        // ic_xuanze_check when ticked, ic_xuanze when not.
        return shadowOf(((ImageView) row.findViewById(R.id.iv_check)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void theBookListsMyAddressesKeepsOneDefaultDeletesAndPicks() throws Exception {
        final Activity book = book(2);
        final XRecyclerView list = rows(book, 2);
        // A row's visible texts are the name and phone separated by four spaces, then the city and
        // street, the default label and the edit and delete buttons.
        assertEquals("张三    13900000001\n上海市黄浦区人民路1号\n默认地址\n编辑\n删除\n", AppRun.texts(list.getChildAt(0)));
        assertEquals(R.drawable.ic_xuanze_check, tick(list.getChildAt(0)));
        assertEquals(R.drawable.ic_xuanze, tick(list.getChildAt(1)));

        list.getChildAt(1).findViewById(R.id.ll_check).performClick();
        // Ticking the second row makes it the default on the server and clears the first, so the
        // flags become "01".
        AppRun.waitUntil(() -> "修改成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("01", defaults());
        // The list redraws only after the reply is handled, so the test waits for the tick to
        // move.
        AppRun.waitUntil(() -> tick(list.getChildAt(1)) == R.drawable.ic_xuanze_check);
        assertEquals(R.drawable.ic_xuanze, tick(list.getChildAt(0)));

        list.getChildAt(0).findViewById(R.id.tv_delete).performClick();
        AppRun.waitUntil(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, addresses.size());
        // After the delete, one row is left; tapping it in pick mode finishes the book with result
        // 1.
        rows(book, 1).getChildAt(0).performClick();
        assertTrue(book.isFinishing());
        assertEquals(1, shadowOf(book).getResultCode());
        Intent picked = shadowOf(book).getResultIntent();
        // The name extra carries the name and phone joined by four spaces, exactly as the row
        // shows them.
        assertEquals("2 人民路2号 李四    13900000002", picked.getStringExtra("addressId") + " " + picked.getStringExtra("address") + " " + picked.getStringExtra("name"));
    }

    @Test
    public void tickingTheDefaultAgainSendsNothing() throws Exception {
        Activity book = book(2);
        // Row 0 is already the default; ticking it again must send nothing, so no toast appears
        // and the flags stay "10".
        rows(book, 2).getChildAt(0).findViewById(R.id.ll_check).performClick();
        AppRun.idle();
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("10", defaults());
    }

    @Test
    public void theEditorOpensForAnAddressOrANewOneAndItsSaveReloadsTheBook() throws Exception {
        Activity book = book(2);
        rows(book, 2).getChildAt(1).findViewById(R.id.tv_edit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(AddressEditActivity.class.getName(), edit.intent.getComponent().getClassName());
        // Edit opens the editor for result with request code 100 and the row's bean.
        assertEquals(100, edit.requestCode);
        assertEquals("2", ((BaseResData.DataListBean) edit.intent.getSerializableExtra("bean")).getAddressId());

        book.findViewById(R.id.tv_add_address).performClick();
        ShadowActivity.IntentForResult add = shadowOf(book).getNextStartedActivityForResult();
        assertEquals(AddressEditActivity.class.getName(), add.intent.getComponent().getClassName());
        // Adding opens the editor with no bean, which is its new-address mode.
        assertNull(add.intent.getSerializableExtra("bean"));
        // The new address is put on the server first; result 168, as the editor returns after
        // saving, then makes the book reload and show it as a third row.
        address("4", "赵六", "0");
        shadowOf(book).receiveResult(add.intent, 168, null);
        assertEquals("赵六    13900000004\n上海市黄浦区人民路4号\n默认地址\n编辑\n删除\n", AppRun.texts(rows(book, 3).getChildAt(2)));
    }
}
