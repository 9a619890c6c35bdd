/*
 * Checks the refund request screen from end to end. It opens the screen from the order detail
 * menu, fills in a reason, attaches pictures through a faked album pick and submits to the server,
 * then checks the stored state, reason and picture. It also checks the refusals and the amount
 * format. The refund helper builds the screen from the server's order, picture writes a small PNG
 * into app storage, pickFromAlbum drives the add dialog and answers the pick it starts, and grid
 * reads the picture grid back as a short string. Tests edit the objects that run.order returns to
 * change what the server will answer.
 */
package com.galtevia.map.shopping.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.Gson;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderApplyRefundActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        App.getInstance().initUserData();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /** The refund screen as the order detail opens it, with the order as the server holds it. */
    private Activity refund(String orderNum) {
        // The order JSON goes through Gson so that the extra holds a BaseResData built from the
        // server's own copy of the order.
        BaseResData bean = new Gson().fromJson(run.order(orderNum), BaseResData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderApplyRefundActivity.class).putExtra("bean", bean);
        Activity refund = Robolectric.buildActivity(OrderApplyRefundActivity.class, intent).setup().get();
        AppRun.idle();
        return refund;
    }

    private static Uri picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        // A 4×4 bitmap compressed as PNG gives a real image file for the pick to return.
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return Uri.fromFile(file);
    }

    /** Taps the add cell of the picture grid, then "从相册选择"; answers the pick with the pictures. */
    private static void pickFromAlbum(Activity refund, Uri... pictures) {
        RecyclerView grid = refund.findViewById(R.id.recycler_view_img);
        // The add cell is taken to be the last child of the grid. Tapping it opens a dialog whose
        // second row is the album choice.
        grid.getChildAt(grid.getChildCount() - 1).findViewById(R.id.iv_image).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_view)).getChildAt(1).performClick();
        // The album pick is started for a result, and its intent is needed to send the faked
        // answer back to it.
        ShadowActivity.IntentForResult pick = shadowOf(refund).getNextStartedActivityForResult();
        // The first picture creates the ClipData and the rest are added after it, so at least one
        // picture must be passed.
        ClipData picked = ClipData.newRawUri("", pictures[0]);
        for (int i = 1; i < pictures.length; i++) {
            picked.addItem(new ClipData.Item(pictures[i]));
        }
        Intent answer = new Intent();
        answer.setClipData(picked);
        // RESULT_OK with ClipData imitates an album answer with several pictures selected.
        shadowOf(refund).receiveResult(pick.intent, Activity.RESULT_OK, answer);
    }

    /** The picture grid's cells: P a picture, + the add cell. */
    private static String grid(Activity refund) {
        // Idles first so the grid shows any pending result before it is read.
        AppRun.idle();
        RecyclerView grid = refund.findViewById(R.id.recycler_view_img);
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView cell = grid.getChildAt(i).findViewById(R.id.iv_image);
            // A cell whose drawable came from bg_img_add is the add cell, and any other cell is a
            // picture. For example, one picture reads "P+" and three read "PPP", with no add cell.
            out.append(shadowOf(cell.getDrawable()).getCreatedFromResId() == R.drawable.bg_img_add ? "+" : "P");
        }
        return out.toString();
    }

    @Test
    public void aRefundAskedFromTheDetailCarriesReasonAndPictureAndShowsItsProgress() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderDetailActivity.class).putExtra("order_id", "D4");
        final Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, intent).setup().get();
        final TextView menu = detail.findViewById(R.id.tv_toolbar_submit);
        // The menu shows 申请退款 only after D4 has loaded, so the click waits for that text.
        AppRun.waitUntil(() -> menu.getText().toString().equals("申请退款"));
        menu.performClick();
        // The detail starts the refund screen for a result, so the screen is built from the
        // captured intent and its result is handed back later.
        ShadowActivity.IntentForResult asked = shadowOf(detail).getNextStartedActivityForResult();
        final Activity refund = Robolectric.buildActivity(OrderApplyRefundActivity.class, asked.intent).setup().get();
        AppRun.idle();
        // The goods at 8.00 and 14.00 add up to the ¥ 22.00 refund amount shown.
        assertEquals("南翔馒头店 招牌1号\n小份\n¥ 8.00\nx1\n南翔馒头店 招牌2号\n大份\n¥ 14.00\nx1\n退款金额\n¥ 22.00\n[请填写退款原因]\n上传凭证（最多3张）\n"
                + "退款说明:\n1.退款不退配送费\n2.如退款订单商家拒绝,您可以重新申请退款，或在意见反馈中提交问题描述和订单号进行申诉\n提交申请\n",
                AppRun.texts(refund.findViewById(R.id.recycler_view)));

        ((EditText) refund.findViewById(R.id.et_reason)).setText("少了一个馒头");
        pickFromAlbum(refund, picture("bun.png"));
        // One picked picture adds one cell and keeps the add cell.
        AppRun.waitUntil(() -> grid(refund).equals("P+"));
        refund.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(refund::isFinishing);
        assertEquals("申请已提交", ShadowToast.getTextOfLatestToast());
        JsonObject order = run.order("D4");
        // After submitting, the server holds the order in state 5 with the typed reason.
        assertEquals("5 少了一个馒头", order.get("orderState").getAsString() + " " + order.get("reason").getAsString());
        // The picture is uploaded before the request, so the stored URL starts with the server's
        // upload path.
        assertTrue(order.getAsJsonArray("refundPics").get(0).getAsString().startsWith(run.server.getUrl() + "upload/"));
        // After a successful submit, the refund screen opens the progress screen for the same
        // order.
        Intent progress = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(OrderAfterSaleDetailActivity.class.getName() + " D4", progress.getComponent().getClassName() + " " + progress.getStringExtra("order_id"));

        // Handing the refund result back to the detail makes the detail reload, and its menu text
        // becomes empty.
        shadowOf(detail).receiveResult(asked.intent, shadowOf(refund).getResultCode(), shadowOf(refund).getResultIntent());
        AppRun.waitUntil(() -> menu.getText().length() == 0);
    }

    @Test
    public void aReasonIsNeededAndAnOrderNoLongerRefundableIsRefused() throws Exception {
        Activity refund = refund("D3");
        // With no reason entered, the submit is refused with a toast at once, without any waiting.
        refund.findViewById(R.id.tv_submit).performClick();
        assertEquals("退款原因不能为空", ShadowToast.getTextOfLatestToast());
        // The order's state is changed while the screen is open, so the next submit reaches the
        // server and is refused, and the screen stays open.
        run.order("D3").addProperty("orderState", "8");
        ((EditText) refund.findViewById(R.id.et_reason)).setText("不想要了");
        refund.findViewById(R.id.tv_submit).performClick();
        AppRun.waitUntil(() -> "订单状态不符".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(refund.isFinishing());
    }

    @Test
    public void upToThreePicturesAreTakenAndALongPressRemovesOne() throws Exception {
        final Activity refund = refund("D3");
        pickFromAlbum(refund, picture("a.png"));
        AppRun.waitUntil(() -> grid(refund).equals("P+"));
        // Three more pictures are added to the one already there, and the grid ends at PPP with no
        // add cell left.
        pickFromAlbum(refund, picture("b.png"), picture("c.png"), picture("d.png"));
        AppRun.waitUntil(() -> grid(refund).equals("PPP"));
        RecyclerView grid = refund.findViewById(R.id.recycler_view_img);
        // A long press asks for confirmation. Confirming removes the picture, and the add cell
        // comes back, giving PP+.
        grid.getChildAt(0).findViewById(R.id.iv_image).performLongClick();
        AlertDialog remove = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否删除这张图片", ((TextView) remove.findViewById(android.R.id.message)).getText().toString());
        remove.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil(() -> grid(refund).equals("PP+"));
    }

    @Test
    public void theRefundAmountShowsTwoDecimals() throws Exception {
        // With a price of 25.3 and freight of 5.1, the expected ¥ 20.20 equals the price minus the
        // freight, shown with two decimals.
        run.order("D3").addProperty("oderPrice", "25.3");
        run.order("D3").addProperty("freight", "5.1");
        Activity refund = refund("D3");
        assertEquals("¥ 20.20", ((TextView) refund.findViewById(R.id.tv_total_price)).getText().toString());
    }
}
