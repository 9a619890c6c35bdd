/*
 * Covers the profile screen: changing the icon by picking a picture, changing the nickname, the
 * failure of each, and the phone-binding screen's send-code countdown. personl() opens the screen
 * with the server's own first user. What the screen shows and what the server stores therefore
 * come from one JSON object, user, which the tests read after each change. Success shows up in the
 * server state, in the "app.refresh.user.info" broadcast and in the nickname on the mine page that
 * MainActivity hosts.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.fragment.main.MineFragment;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.List;

import okio.Okio;

@RunWith(RobolectricTestRunner.class)
public class PersonlActivityTest {

    private AppRun run;
    /**
     * The first seeded user as the server holds it; tests assert on it directly because server
     * changes land in this object.
     */
    private JsonObject user;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        App.getInstance().initUserData();
        user = run.server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /** The screen as MinePresenter.header() opens it, with the user as the server holds it. */
    private Activity personl() {
        // Gson maps the server JSON into the bean type that the screen reads from its "bean"
        // extra, and "local" is set to false.
        BaseResData bean = new Gson().fromJson(user, BaseResData.class);
        bean.setIcon(null); // the seed's empty icon is not loadable (notes: odd but maybe meant)
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PersonlActivity.class)
                .putExtra("bean", bean).putExtra("local", false);
        return Robolectric.buildActivity(PersonlActivity.class, intent).setup().get();
    }

    /** The "mine" page as the main screen hosts it. */
    private static View mine() {
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Returns the view of the first hosted fragment that is a MineFragment, or null if
        // MainActivity hosts none.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MineFragment) {
                return page.getView();
            }
        }
        return null;
    }

    private static Intent refreshSent() {
        // Broadcasts accumulate for the whole test, so the last one is taken; null means none was
        // sent.
        List<Intent> sent = shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
        return sent.isEmpty() ? null : sent.get(sent.size() - 1);
    }

    private static File picture() throws Exception {
        // Writes a 4x4 PNG into the app's files, giving a real image whose bytes can be compared
        // with what the server stored.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), "me.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    private static void pickFromAlbum(Activity personl, File picture) {
        personl.findViewById(R.id.ll_header).performClick();
        // The dialog's second row must read "从相册选择" (choose from album); asserting the text guards
        // against picking the wrong row by index.
        TextView album = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.ll_view)).getChildAt(1);
        assertEquals("从相册选择", album.getText().toString());
        album.performClick();
        // Instead of a real gallery, the started pick request is answered with RESULT_OK and the
        // file's Uri.
        ShadowActivity.IntentForResult pick = shadowOf(personl).getNextStartedActivityForResult();
        shadowOf(personl).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
    }

    private static void renameTo(Activity personl, String nickname) {
        personl.findViewById(R.id.ll_nick_name).performClick();
        // The nickname dialog's edit box is found by id and identified by its hint before typing;
        // the positive button submits it.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        EditText edit = dialog.findViewById(R.id.et_edit_str);
        assertEquals("请输入要修改的昵称", edit.getHint().toString());
        edit.setText(nickname);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
    }

    @Test
    public void aPictureFromTheAlbumIsUploadedAndBecomesTheUsersIcon() throws Exception {
        File picture = picture();
        pickFromAlbum(personl(), picture);
        // The test waits for the refresh broadcast and then reads the icon, relying on the
        // broadcast being sent after the server saved the icon.
        AppRun.waitUntil(() -> refreshSent() != null);
        String icon = user.get("icon").getAsString();
        // The stored icon is a URL under the server's upload/ path, and fetching it must return
        // the picture's exact bytes; the broadcast instead carries the local file path.
        assertTrue(icon.startsWith(run.server.getUrl() + "upload/"));
        assertArrayEquals(Files.readAllBytes(picture.toPath()), Okio.buffer(Okio.source(new URL(icon).openStream())).readByteArray());
        assertEquals("app.refresh.user.info", refreshSent().getAction());
        assertEquals(picture.getPath(), refreshSent().getStringExtra("url"));
    }

    @Test
    public void aNewNicknameIsSavedAndShownHereAndOnMine() throws Exception {
        // The mine page is built before the rename so that its name label already exists; the wait
        // shows the change reaching it.
        final TextView onMine = mine().findViewById(R.id.tv_user_name);
        Activity personl = personl();
        TextView shown = personl.findViewById(R.id.tv_nick_name);
        assertEquals("地图用户", shown.getText().toString());
        assertEquals("13800138000", ((TextView) personl.findViewById(R.id.tv_phone)).getText().toString());
        renameTo(personl, "小明");
        AppRun.waitUntil(() -> "小明".equals(onMine.getText().toString()));
        assertEquals("小明", shown.getText().toString());
        assertEquals("小明", user.get("nickname").getAsString());
    }

    @Test
    public void aFailedUploadOrSaveChangesNothing() throws Exception {
        // Snapshot of the user, so the final assertion proves that neither failure changed any
        // field.
        JsonObject before = user.deepCopy();
        // With SERVER at this address, the upload ends in the network-error toast "网络异常，请稍后重试".
        AppConfig.SERVER = "http://127.0.0.1:9/mapshop/";
        pickFromAlbum(personl(), picture());
        AppRun.waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // SERVER is restored so the rename reaches the server, and with uid "9" the server answers
        // "用户不存在" (user does not exist).
        AppConfig.SERVER = run.server.getUrl();
        AppConfig.UID = "9";
        Activity personl = personl();
        renameTo(personl, "小明");
        AppRun.waitUntil(() -> "用户不存在".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("地图用户", ((TextView) personl.findViewById(R.id.tv_nick_name)).getText().toString());
        assertEquals(before, user);
        // Neither failed attempt sent a refresh broadcast.
        assertNull(refreshSent());
    }

    @Test
    public void thePhoneRowOpensBindingWhoseButtonCountsDown() throws Exception {
        personl().findViewById(R.id.ll_phone).performClick();
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BindPhoneActivity.class.getName(), next.getComponent().getClassName());
        // The recorded intent is handed to a newly built BindPhoneActivity, as the system would
        // start it.
        final TextView send = Robolectric.buildActivity(BindPhoneActivity.class, next).setup().get().findViewById(R.id.tv_send_code);
        send.performClick();
        // After one click, the button reads 重新获取(60) and stays disabled while it counts.
        AppRun.waitUntil(() -> "重新获取(60)".equals(send.getText().toString()));
        assertFalse(send.isEnabled());
    }

    @Test
    public void leavingBindingStopsItsCountdown() throws Exception {
        // Built without an intent, since only the countdown is under test.
        ActivityController<BindPhoneActivity> binding = Robolectric.buildActivity(BindPhoneActivity.class).setup();
        final TextView send = binding.get().findViewById(R.id.tv_send_code);
        send.performClick();
        AppRun.waitUntil(() -> "重新获取(60)".equals(send.getText().toString()));
        // Destroys the screen mid-countdown, then sleeps 1.5 s and runs pending work; an unchanged
        // label shows that no tick ran after destroy.
        binding.pause().stop().destroy();
        String left = send.getText().toString();
        Thread.sleep(1500);
        AppRun.idle();
        assertEquals(left, send.getText().toString());
    }
}
