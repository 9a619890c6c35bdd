/*
 * Covers the common-questions screen. The first test loads four questions from the fake server,
 * taps one, and builds the answer screen from the captured intent to check its title and text. The
 * second test points the client at an unreachable address and expects a network-error toast, an
 * empty list and no screen started.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.activity.business.BusinessQuestionActivity;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class UsuallyQaActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    /**
     * Returns the next intent recorded as started by the application, or null when there is none.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void theQuestionsListAndATapOpensItsAnswer() throws Exception {
        final XRecyclerView list = Robolectric.buildActivity(UsuallyQaActivity.class).setup().get().findViewById(R.id.recycler_view);
        // Four questions are stored, so the wait ends once all of them are bound, and the idle
        // lays them out before reading.
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 4);
        AppRun.idle();
        assertEquals("如何修改收货地址？\n积分有什么用？\n如何申请退款？\n每日签到怎么得积分？\n", AppRun.texts(list));
        list.getChildAt(1).performClick();
        Intent answer = nextStarted();
        assertEquals(BusinessQuestionActivity.class.getName(), answer.getComponent().getClassName());
        // The answer screen is built from the captured intent, so its title and answer text come
        // from what the tap put in that intent.
        Activity detail = Robolectric.buildActivity(BusinessQuestionActivity.class, answer).setup().get();
        assertEquals("问题详情", ((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
        assertEquals("积分可以在会员中心的积分商城兑换商品。", ((TextView) detail.findViewById(R.id.tv_content)).getText().toString());
    }

    @Test
    public void anUnreachableServerIsToldAndNothingOpens() throws Exception {
        // Once SERVER is changed the load fails, so the test waits for the toast and then checks
        // that no rows were added and nothing was opened.
        AppConfig.SERVER = "http://127.0.0.1:9/mapshop/";
        final XRecyclerView list = Robolectric.buildActivity(UsuallyQaActivity.class).setup().get().findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, list.getAdapter().getItemCount());
        assertNull(nextStarted());
    }
}
