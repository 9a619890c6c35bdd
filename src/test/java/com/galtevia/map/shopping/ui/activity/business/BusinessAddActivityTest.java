/*
 * Tests the merchant application form opened from the plan page, using the ApplicationForms
 * helpers shared with the trading-area form. The form loads category and trading-area spinners
 * from the server, and a first-level pick reloads its second-level list. It takes the shop's place
 * from the map picker, checks a phone code, and uploads pictures picked through the image
 * selector. A complete submit records the application with its pictures on the server and opens
 * the payment screen with the returned order number. An incomplete submit stops at the first
 * missing field, in a fixed order.
 */
package com.galtevia.map.shopping.ui.activity.business;

import static com.galtevia.map.shopping.AppRun.setText;
import static com.galtevia.map.shopping.ui.activity.business.ApplicationForms.checkApplicant;
import static com.galtevia.map.shopping.ui.activity.business.ApplicationForms.fields;
import static com.galtevia.map.shopping.ui.activity.business.ApplicationForms.locate;
import static com.galtevia.map.shopping.ui.activity.business.ApplicationForms.pick;
import static com.galtevia.map.shopping.ui.activity.business.ApplicationForms.picture;
import static com.galtevia.map.shopping.ui.activity.business.ApplicationForms.sendCode;
import static com.galtevia.map.shopping.ui.activity.business.ApplicationForms.served;
import static com.galtevia.map.shopping.ui.activity.business.ApplicationForms.submit;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.type.ShopPayType;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class BusinessAddActivityTest {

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
        App.getInstance().initUserData();
        // Storage permissions are granted up front so the picture pickers open without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /** The form as the plan page opens it for the 进阶型 plan, once its lists have loaded. */
    private static Activity form() throws Exception {
        // Type "2" and balance "49.90" are the plan page's extras; the form shows the plan name
        // and price from them, as the first test asserts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessAddActivity.class).putExtra("type", "2").putExtra("balance", "49.90");
        final Activity form = Robolectric.buildActivity(BusinessAddActivity.class, intent).setup().get();
        // Both spinners start empty and fill from the server, so the form is usable only once each
        // shows its first item.
        AppRun.waitUntil(() -> first(form, R.id.sp_shop_type_2).equals("美食精选") && first(form, R.id.sp_trading_type_1).equals("无"));
        return form;
    }

    private static String first(Activity form, int spinner) {
        Spinner list = form.findViewById(spinner);
        // Returns "" for a missing or empty adapter, so waitUntil can compare before the list
        // loads without a null dereference.
        return list.getAdapter() == null || list.getAdapter().isEmpty() ? "" : list.getAdapter().getItem(0).toString();
    }

    /** Picks a spinner's item; the pick is reported once, as a user's is (Robolectric's setSelection(int) reports it twice). */
    private static void choose(Activity form, int spinner, int position) {
        ((Spinner) form.findViewById(spinner)).setSelection(position, false);
        // Lets the selection listener's server loads start before the caller continues.
        AppRun.idle();
    }

    private static List<String> items(Activity form, int spinner) {
        List<String> items = new ArrayList<>();
        Spinner list = form.findViewById(spinner);
        // A spinner with no adapter yet gives an empty list.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            items.add(list.getAdapter().getItem(i).toString());
        }
        return items;
    }

    @Test
    public void aFilledFormIsSentWithItsPicturesAndTheFeeIsPaidNext() throws Exception {
        final Activity form = form();
        assertEquals("地图商户—进阶型 ¥ 49.90", ((TextView) form.findViewById(R.id.tv_business_type)).getText() + " "
                + ((TextView) form.findViewById(R.id.tv_business_type_price)).getText());
        setText(form, R.id.et_shop_name, "老城隍庙二店");
        choose(form, R.id.sp_shop_type_1, 1);
        // Picking the second first-level category reloads the second list, which now starts with
        // "超市精选".
        AppRun.waitUntil(() -> first(form, R.id.sp_shop_type_2).equals("超市精选"));
        choose(form, R.id.sp_shop_type_2, 1);
        choose(form, R.id.sp_range, 1);
        // The trading list opens with "无", so position 1 is the first real trading area.
        assertEquals(Arrays.asList("无", "南京路商圈", "新天地商圈"), items(form, R.id.sp_trading_type_1));
        choose(form, R.id.sp_trading_type_1, 1);
        AppRun.waitUntil(() -> items(form, R.id.sp_trading_type_2).equals(Arrays.asList("无", "餐饮", "购物")));
        choose(form, R.id.sp_trading_type_2, 2);
        locate(form);
        assertEquals("黄浦区人民路200号", ((EditText) form.findViewById(R.id.et_shop_address)).getText().toString());
        setText(form, R.id.et_user_name, "张三");
        setText(form, R.id.et_user_id_card, "310101199001011234");
        setText(form, R.id.et_verification_code, sendCode(run, form, "13800138000"));
        // After sending, the code button counts down from 60 and is disabled.
        AppRun.waitUntil(() -> "重新获取(60)".equals(((TextView) form.findViewById(R.id.tv_send_code)).getText().toString()));
        assertFalse(form.findViewById(R.id.tv_send_code).isEnabled());
        File photo = picture("photo.png", 8);
        pick(form, R.id.business_license, picture("licence.png", 6));
        // Licence takes one picture, the ID grid two and the shop photo one.
        pick(form, R.id.id_card, picture("front.png", 4), picture("back.png", 5));
        pick(form, R.id.business_photo, photo);
        ((CheckBox) form.findViewById(R.id.cb_check)).setChecked(true);
        form.findViewById(R.id.tv_submit).performClick();
        // The submit goes through the server first, so the test waits until a screen has been
        // started before following it.
        AppRun.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Activity pay = run.follow();
        assertEquals(BusinessPayActivity.class, pay.getClass());
        // The payment screen gets the order number "B1" from the server and the add pay type.
        assertEquals("B1 " + ShopPayType.add, pay.getIntent().getStringExtra("orderNum") + " " + pay.getIntent().getSerializableExtra("type"));
        assertEquals("¥ 49.90", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());

        JsonObject application = run.server.state().getAsJsonArray("shopApplications").get(0).getAsJsonObject();
        // The spinner picks become ids: first category position 1 gives 2, second category 22,
        // trading area position 1 gives 1, trading type position 2 gives 2, and range 1.
        assertEquals("1 2 老城隍庙二店 2 22 1 2 1 上海市 上海市 黄浦区 黄浦区人民路200号 121.4750 31.2300 张三 310101199001011234 13800138000 B1",
                fields(application, "uid", "type", "shopName", "firstCategoryId", "secondCategoryId", "tradingId", "tradingTypeId", "range",
                        "province", "city", "area", "address", "longitude", "latitude", "realName", "idCard", "phone", "orderNum"));
        JsonObject pictures = application.getAsJsonObject("pictures");
        // A TreeSet sorts the picture keys, so the order of upload does not affect the comparison.
        assertEquals("[file, file1, file2, file4]", new TreeSet<>(pictures.keySet()).toString());
        // The server serves the shop photo's bytes unchanged.
        assertTrue(served(pictures.get("file").getAsString(), photo));
    }

    @Test
    public void theFormsChecksEachStopItInTheCodesOrder() throws Exception {
        final Activity form = form();
        List<String> seen = new ArrayList<>();
        seen.add(submit(form));
        setText(form, R.id.et_shop_name, "老城隍庙二店");
        seen.add(submit(form));
        locate(form);
        // locate fills the address field, so it is cleared here to reach the address check.
        setText(form, R.id.et_shop_address, "");
        seen.add(submit(form));
        setText(form, R.id.et_shop_address, "黄浦区人民路200号");
        choose(form, R.id.sp_trading_type_1, 1);
        AppRun.waitUntil(() -> items(form, R.id.sp_trading_type_2).size() == 3);
        // A trading area with its sub-type still at "无" is refused.
        seen.add(submit(form));
        choose(form, R.id.sp_trading_type_2, 1);
        seen.add(submit(form));
        checkApplicant(run, form, seen, "张三", "310101199001011234");
        assertEquals(Arrays.asList("请输入店铺名称", "请进行店铺定位", "请输入店铺详细位置", "请选择下属商圈", "请输入个人姓名", "请输入身份证号",
                "请输入联系方式", "请发送验证码", "手机号不能为空", "手机号格式不正确", "验证码不能为空", "验证码不正确", "请上传店铺照片信息",
                "您尚未同意商家入驻协议"), seen);
        // No screen was started and no application reached the server.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(run.server.state().has("shopApplications"));
    }

    @Test
    public void aCategoryWithoutSecondCategoriesIsToldEmptiesTheSecondListAndTheNextPickStillLoadsItsOwn() throws Exception {
        // Category 1 is the second in the spinner, which position 1 picks below.
        run.server.state().getAsJsonArray("categories").get(1).getAsJsonObject().remove("seconds");
        final Activity form = form();
        choose(form, R.id.sp_shop_type_1, 1);
        AppRun.waitUntil(() -> "该分类下没有二级分类，请重选".equals(ShadowToast.getTextOfLatestToast()));
        // The refusal also empties the second-level list.
        assertEquals(new ArrayList<String>(), items(form, R.id.sp_shop_type_2));
        choose(form, R.id.sp_shop_type_1, 2);
        // A later pick loads its own second level even after the failed one.
        AppRun.waitUntil(() -> first(form, R.id.sp_shop_type_2).equals("服饰精选"));
    }
}
