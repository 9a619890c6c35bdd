/*
 * Fills the trading-area application form through the ApplicationForms helpers and checks what
 * reaches the test server, signed in as uid 1. The form opens with a balance extra that sets the
 * price it shows. fill sets every field except the shop photo and the agreement. sent ticks the
 * agreement, submits, waits for the next screen and returns the first stored application. The
 * tests cover a full submission that leads to payment, replacing a picked photo, and the order in
 * which the form's checks refuse a submission.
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
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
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

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class BusinessShopAddActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        App.getInstance().initUserData();
        // Read and write storage permissions are granted for the whole class, ahead of any picture
        // being picked.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /** The form as the trading-area intro opens it. */
    private static Activity form() {
        // The balance extra is the fee the form shows: 199.90 here becomes "¥ 199.90" in the first
        // test.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BusinessShopAddActivity.class).putExtra("balance", "199.90");
        return Robolectric.buildActivity(BusinessShopAddActivity.class, intent).setup().get();
    }

    /** Everything but the shop photo and the agreement. */
    private void fill(Activity form) throws Exception {
        setText(form, R.id.et_shop_name, "豫园商圈");
        // locate fills the location fields, whose values appear in the submitted application
        // below.
        locate(form);
        setText(form, R.id.et_user_name, "李四");
        setText(form, R.id.et_user_id_card, "310101198505051234");
        // The code that sendCode returns for this phone number is typed into the code field, so
        // the code check passes.
        setText(form, R.id.et_verification_code, sendCode(run, form, "13800138000"));
    }

    /**
     * Ticks the agreement, because an unticked box is the last check to refuse a submit. It then
     * waits until some activity is started, which happens only after the submit goes through, and
     * returns the first stored trading application.
     */
    private JsonObject sent(Activity form) throws Exception {
        ((CheckBox) form.findViewById(R.id.cb_check)).setChecked(true);
        form.findViewById(R.id.tv_submit).performClick();
        // peek leaves the started intent queued for whatever reads it next, here run.follow() in
        // the caller.
        AppRun.waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return run.server.state().getAsJsonArray("tradingApplications").get(0).getAsJsonObject();
    }

    @Test
    public void aFilledFormIsSentWithItsPicturesAndTheFeeIsPaidNext() throws Exception {
        Activity form = form();
        assertEquals("¥ 199.90", ((TextView) form.findViewById(R.id.tv_business_type_price)).getText().toString());
        fill(form);
        File photo = picture("photo.png", 8);
        pick(form, R.id.id_card, picture("front.png", 4));
        pick(form, R.id.business_photo, photo);
        JsonObject application = sent(form);
        Activity pay = run.follow();
        // The payment screen receives order number B1, which is also stored on the application,
        // together with the add type.
        assertEquals("B1 " + ShopPayType.add, pay.getIntent().getStringExtra("orderNum") + " " + pay.getIntent().getSerializableExtra("type"));
        assertEquals("¥ 199.90", ((TextView) pay.findViewById(R.id.tv_price)).getText().toString());

        // fields joins the named values with spaces; the location comes from locate, and the order
        // number matches the one handed to payment.
        assertEquals("tradingAdmission 1 豫园商圈 上海市 上海市 黄浦区 黄浦区人民路200号 121.4750 31.2300 李四 310101198505051234 13800138000 B1",
                fields(application, "cmd", "uid", "shopName", "province", "city", "area", "address", "longitude", "latitude", "realName", "idCard",
                        "phone", "orderNum"));
        // A TreeSet sorts the picture keys so their arrival order does not matter; the two picked
        // pictures give the keys file and file1.
        assertEquals("[file, file1]", new TreeSet<>(application.getAsJsonObject("pictures").keySet()).toString());
        // The shop photo is the one stored under the key file.
        assertTrue(served(application.getAsJsonObject("pictures").get("file").getAsString(), photo));
    }

    @Test
    public void aPickedShopPhotoCanBeRemovedAndAnotherSentInstead() throws Exception {
        Activity form = form();
        fill(form);
        pick(form, R.id.business_photo, picture("wrong.png", 6));
        ViewGroup grid = form.findViewById(R.id.business_photo);
        // Deletes the only photo picked into the shop-photo grid.
        grid.getChildAt(0).findViewById(R.id.del).performClick();
        // Running pending work lets the grid reflect the deletion before its children are counted.
        AppRun.idle();
        // After the delete, one child remains and it shows no delete button.
        assertEquals(1, grid.getChildCount());
        assertEquals(View.GONE, grid.getChildAt(0).findViewById(R.id.del).getVisibility());
        File photo = picture("photo.png", 8);
        pick(form, R.id.business_photo, photo);
        // Only the second photo reaches the server under file; the deleted one is not sent.
        assertTrue(served(sent(form).getAsJsonObject("pictures").get("file").getAsString(), photo));
    }

    @Test
    public void theFormsChecksEachStopItInTheCodesOrder() throws Exception {
        Activity form = form();
        // Each submit's toast is appended in order, and exactly one more field is supplied between
        // submits so that the next check is the one to fail.
        List<String> seen = new ArrayList<>();
        seen.add(submit(form));
        setText(form, R.id.et_shop_name, "豫园商圈");
        seen.add(submit(form));
        locate(form);
        // Clearing the address that locate filled lets the detailed-address check be reached on
        // its own.
        setText(form, R.id.et_shop_address, "");
        seen.add(submit(form));
        setText(form, R.id.et_shop_address, "黄浦区人民路200号");
        seen.add(submit(form));
        // checkApplicant adds the remaining toasts to seen, which the list below shows running
        // from the name through the phone and code checks to the photo and agreement checks.
        checkApplicant(run, form, seen, "李四", "310101198505051234");
        assertEquals(Arrays.asList("请输入店铺名称", "请进行店铺定位", "请输入店铺详细位置", "请输入个人姓名", "请输入身份证号", "请输入联系方式",
                "请发送验证码", "手机号不能为空", "手机号格式不正确", "验证码不能为空", "验证码不正确", "请上传店铺照片信息", "您尚未同意商家入驻协议"), seen);
        // Because no submit passed every check, no screen was started and the server holds no
        // trading application.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertFalse(run.server.state().has("tradingApplications"));
    }
}
