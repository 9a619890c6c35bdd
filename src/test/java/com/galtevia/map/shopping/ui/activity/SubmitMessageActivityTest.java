/*
 * Covers the cooperation-message form, reached from the Mine page of the main screen. send() fills
 * the content box and taps submit. A message that goes through must be stored on the server with
 * the user id and close the form. A blank message and a failed request must both leave the form
 * open, and the blank one must store nothing.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.widget.EditText;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.fragment.main.MineFragment;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SubmitMessageActivityTest {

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

    private static Activity form() {
        return Robolectric.buildActivity(SubmitMessageActivity.class).setup().get();
    }

    /**
     * Returns the same screen so a test can both send and then check it.
     */
    private static Activity send(Activity screen, String message) {
        ((EditText) screen.findViewById(R.id.et_content)).setText(message);
        screen.findViewById(R.id.tv_submit).performClick();
        return screen;
    }

    @Test
    public void aMessageFromMineIsStoredWithTheUserAndTheScreenCloses() throws Exception {
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The entry is found by scanning the main screen's fragments for MineFragment and tapping
        // its submit-message view.
        for (Fragment page : main.getSupportFragmentManager().getFragments()) {
            if (page instanceof MineFragment) {
                page.getView().findViewById(R.id.tv_submit_message).performClick();
            }
        }
        // run.follow() gives the form that the tap started, which is then filled and sent.
        final Activity screen = send(run.follow(), "想在本地开一家分店");
        // The form closes only after the server answers, so the test waits for isFinishing.
        AppRun.waitUntil(screen::isFinishing);
        assertEquals("留言成功", ShadowToast.getTextOfLatestToast());
        JsonObject stored = run.server.state().getAsJsonArray("cooperationMessages").get(0).getAsJsonObject();
        assertEquals("1", stored.get("uid").getAsString());
        assertEquals("想在本地开一家分店", stored.get("content").getAsString());
    }

    @Test
    public void anEmptyMessageIsAskedForAndNotSent() {
        Activity screen = send(form(), "   ");
        assertEquals("请输入合作留言", ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        // No "cooperationMessages" key exists on the server, so a blank message never reached it.
        assertFalse(run.server.state().has("cooperationMessages"));
    }

    @Test
    public void aFailedSendKeepsTheScreenOpen() throws Exception {
        // Changing AppConfig.SERVER before the form is built makes the send fail with the
        // network-error toast.
        AppConfig.SERVER = "http://127.0.0.1:9/mapshop/";
        Activity screen = send(form(), "想在本地开一家分店");
        AppRun.waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(screen.isFinishing());
    }
}
