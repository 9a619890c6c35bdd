/*
 * Tests writing reviews for an order's goods. It opens the review screen from the to-review tab,
 * types text, adds pictures to each goods row through a faked album pick, submits, and then finds
 * the comment on that goods' comment list. It also covers the three-picture limit, removing a
 * picture with a long press, and a picture result that arrives after the screen was recreated. The
 * toReview helper copies order D4 under a new number with state 8 and adds it to the server. The
 * picture helper writes a small PNG, addPicture drives a row's add button and dialog and returns
 * the started pick, and pictures counts a row's pictures.
 */
package com.galtevia.map.shopping.ui.activity.order;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.type.OrderType;
import com.galtevia.map.shopping.ui.activity.CommentListActivity;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.Gson;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OrderCommentActivityTest {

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

    /** An order to review like the seed's D4: two goods of 南翔馒头店 that have no comments yet. */
    private JsonObject toReview(String orderNum) {
        // The copy leaves D4 itself unchanged. Adding the copy to the server's orders lets both
        // the list and the submit find it.
        JsonObject order = run.order("D4").deepCopy();
        order.addProperty("orderNum", orderNum);
        order.addProperty("orderState", "8");
        run.server.state().getAsJsonArray("orders").add(order);
        return order;
    }

    private static File picture(String name) throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    /** Taps the goods' add picture button, then "从相册选择"; gives the pick TakePhoto asks for. */
    private static ShadowActivity.IntentForResult addPicture(Activity comment, View goods) {
        goods.findViewById(R.id.image_add).performClick();
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_view)).getChildAt(1).performClick();
        // The pick is returned so the caller can answer it, either with a single data Uri or with
        // ClipData.
        return shadowOf(comment).getNextStartedActivityForResult();
    }

    private static int pictures(View goods) {
        // Counts only the pictures. The add button is not a child of ll_img, because after three
        // pictures the count is 3 even while the button is hidden.
        return ((ViewGroup) goods.findViewById(R.id.ll_img)).getChildCount();
    }

    @Test
    public void aReviewWithTextAndAPictureShowsOnTheGoodsCommentList() throws Exception {
        toReview("E1");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderListActivity.class).putExtra("type", OrderType.UNPJ);
        Activity orders = Robolectric.buildActivity(OrderListActivity.class, intent).setup().get();
        ViewPager pager = orders.findViewById(R.id.view_pager);
        // Page 4 of the pager is read as the tab that OrderType.UNPJ opens, and the wait ends once
        // it shows one row.
        final XRecyclerView list = ((FragmentPagerAdapter) pager.getAdapter()).getItem(4).getView().findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> list.getChildCount() == 1);
        list.getChildAt(0).findViewById(R.id.tv_comment_order).performClick();
        ShadowActivity.IntentForResult asked = shadowOf(orders).getNextStartedActivityForResult();
        final Activity comment = Robolectric.buildActivity(OrderCommentActivity.class, asked.intent).setup().get();
        AppRun.idle();
        final RecyclerView goods = comment.findViewById(R.id.recycler_view);
        // The expected text has one row for each of E1's two goods, each with an empty comment
        // field.
        assertEquals("南翔馒头店 招牌1号\n小份\n¥ 8.00\nx1\n[说说你的使用感受吧]\n南翔馒头店 招牌2号\n大份\n¥ 14.00\nx1\n[说说你的使用感受吧]\n",
                AppRun.texts(goods));

        ((EditText) goods.getChildAt(0).findViewById(R.id.et_comment)).setText("皮薄汤多");
        ShadowActivity.IntentForResult pick = addPicture(comment, goods.getChildAt(0));
        // A single picture comes back as the intent's data Uri, not as ClipData.
        shadowOf(comment).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("bun.png"))));
        AppRun.waitUntil(() -> pictures(goods.getChildAt(0)) == 1);
        // Submitting posts the reviews for every goods row, and the server then holds E1 in state
        // 9.
        comment.findViewById(R.id.tv_toolbar_submit).performClick();
        AppRun.waitUntil(comment::isFinishing);
        assertEquals("评价成功", ShadowToast.getTextOfLatestToast());
        assertEquals("9", run.order("E1").get("orderState").getAsString());

        // Goods 13 is expected to be the first row's goods, so its list shows the text that was
        // just posted.
        Intent comments = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("goodsId", "13");
        final XRecyclerView shown = Robolectric.buildActivity(CommentListActivity.class, comments).setup().get().findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> shown.getChildCount() == 1);
        // The comment time varies, so everything from a four-digit year to the end of the line
        // becomes (now) before comparing.
        assertEquals("地图用户\n(now)\n皮薄汤多\n", AppRun.texts(shown).replaceAll("\\d{4}-.*", "(now)"));
        // A visible ll_imgs shows that the comment carries its picture.
        assertEquals(View.VISIBLE, shown.getChildAt(0).findViewById(R.id.ll_imgs).getVisibility());
        JsonArray stored = run.server.state().getAsJsonArray("comments");
        // The last stored comment is for goods 14, which got no text and no picture. It is stored
        // with the content 默认好评 and an empty picture list.
        JsonObject other = stored.get(stored.size() - 1).getAsJsonObject();
        assertEquals("14 默认好评 0", other.get("goodsId").getAsString() + " " + other.get("commentContent").getAsString() + " " + other.getAsJsonArray("commentPics").size());

        // The result makes the list reload, and E1 in state 9 no longer appears there.
        shadowOf(orders).receiveResult(asked.intent, shadowOf(comment).getResultCode(), shadowOf(comment).getResultIntent());
        AppRun.waitUntil(() -> list.getChildCount() == 0);
    }

    @Test
    public void eachGoodsTakesUpToThreePicturesAndALongPressRemovesOne() throws Exception {
        // This test opens the screen directly with the order's goods and number, without going
        // through the list.
        BaseResData order = new Gson().fromJson(toReview("E1"), BaseResData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCommentActivity.class)
                .putExtra("bean", order.getCommoditys()).putExtra("order_id", "E1");
        Activity comment = Robolectric.buildActivity(OrderCommentActivity.class, intent).setup().get();
        AppRun.idle();
        final RecyclerView goods = comment.findViewById(R.id.recycler_view);

        ShadowActivity.IntentForResult first = addPicture(comment, goods.getChildAt(0));
        shadowOf(comment).receiveResult(first.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("bun.png"))));
        AppRun.waitUntil(() -> pictures(goods.getChildAt(0)) == 1);

        ShadowActivity.IntentForResult album = addPicture(comment, goods.getChildAt(0));
        // The album pick asks for multiple selection, so two pictures can come back at once as
        // ClipData.
        assertTrue(album.intent.getBooleanExtra(Intent.EXTRA_ALLOW_MULTIPLE, false));
        ClipData two = ClipData.newRawUri("", Uri.fromFile(picture("a.png")));
        two.addItem(new ClipData.Item(Uri.fromFile(picture("b.png"))));
        Intent picked = new Intent();
        picked.setClipData(two);
        shadowOf(comment).receiveResult(album.intent, Activity.RESULT_OK, picked);
        // One earlier picture and two new ones reach three, and the add button is hidden. The
        // second row stays at 0, so pictures go only to the row that asked for them.
        AppRun.waitUntil(() -> pictures(goods.getChildAt(0)) == 3);
        assertEquals(View.GONE, goods.getChildAt(0).findViewById(R.id.image_add).getVisibility());
        assertEquals(0, pictures(goods.getChildAt(1)));

        ((ViewGroup) goods.getChildAt(0).findViewById(R.id.ll_img)).getChildAt(0).findViewById(R.id.iv_image).performLongClick();
        AlertDialog remove = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("是否删除这张图片", ((TextView) remove.findViewById(android.R.id.message)).getText().toString());
        // Confirming removes the first picture, and with 2 left the add button shows again.
        remove.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        AppRun.waitUntil(() -> pictures(goods.getChildAt(0)) == 2);
        assertEquals(View.VISIBLE, goods.getChildAt(0).findViewById(R.id.image_add).getVisibility());
    }

    @Test
    public void aPictureTakenWhileTheScreenWasRecreatedReachesItsGoods() throws Exception {
        BaseResData order = new Gson().fromJson(toReview("E1"), BaseResData.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), OrderCommentActivity.class)
                .putExtra("bean", order.getCommoditys()).putExtra("order_id", "E1");
        // The controller is kept so the activity can be recreated while a pick is pending.
        ActivityController<OrderCommentActivity> controller = Robolectric.buildActivity(OrderCommentActivity.class, intent).setup();
        AppRun.idle();
        RecyclerView before = controller.get().findViewById(R.id.recycler_view);
        // The pick is started for the second goods row, before the screen is recreated.
        ShadowActivity.IntentForResult pick = addPicture(controller.get(), before.getChildAt(1));
        controller.recreate();
        AppRun.idle();
        // The result goes to the new activity with the old request code, and the test expects the
        // picture to reach row 1 while row 0 stays empty.
        controller.get().onActivityResult(pick.requestCode, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture("bun.png"))));
        final RecyclerView goods = controller.get().findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> pictures(goods.getChildAt(1)) == 1);
        assertEquals(0, pictures(goods.getChildAt(0)));
    }
}
