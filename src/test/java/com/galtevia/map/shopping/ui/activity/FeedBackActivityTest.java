/*
 * Checks the feedback screen. Text sent for the user set in setUp is stored on the test server and
 * the screen closes, while blank text or a failed request leaves the screen open. send builds a
 * fresh activity, enters the text, taps submit and returns the activity for the checks.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.widget.EditText;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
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
public class FeedBackActivityTest {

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

    private static Activity send(String text) {
        Activity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        ((EditText) feedback.findViewById(R.id.et_content)).setText(text);
        feedback.findViewById(R.id.tv_submit).performClick();
        return feedback;
    }

    @Test
    public void feedbackIsSentStoredAndTheScreenCloses() throws Exception {
        final Activity feedback = send("希望增加夜间模式");
        AppRun.waitUntil(feedback::isFinishing);
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        // Reads back what the server recorded, checking that the uid from setUp came with the
        // text.
        JsonObject stored = run.server.state().getAsJsonArray("feedbacks").get(0).getAsJsonObject();
        assertEquals("1 希望增加夜间模式", stored.get("uid").getAsString() + " " + stored.get("content").getAsString());
    }

    @Test
    public void emptyFeedbackIsNotSentAndAFailureKeepsTheScreen() throws Exception {
        // Three spaces are rejected like empty text, so the screen trims the input before its
        // check.
        assertFalse(send("   ").isFinishing());
        assertEquals("请输入反馈建议", ShadowToast.getTextOfLatestToast());
        AppConfig.SERVER = "http://127.0.0.1:9/mapshop/";
        Activity feedback = send("希望增加夜间模式");
        AppRun.waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(feedback.isFinishing());
        // No feedbacks key at all shows that neither the blank nor the failed submission was
        // stored.
        assertFalse(run.server.state().has("feedbacks"));
    }
}
