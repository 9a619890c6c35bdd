/*
 * Tests the paged message list. The first load shows 10 rows and scrolling to the end loads the
 * remaining 2 of the server's 12. A refresh reloads page one, and the toolbar action deletes every
 * message. A failed load leaves the rows in place, so a later load asks for the same page again.
 * open builds the screen and waits for the first page, while scrollToTheEnd and row drive the
 * XRecyclerView through the main looper.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonObject;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class MessageActivityTest {

    private AppRun run;
    private MessageActivity screen;
    private XRecyclerView list;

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

    private void open() throws Exception {
        screen = Robolectric.buildActivity(MessageActivity.class).setup().get();
        list = screen.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    /** Scrolls from the top to the last row, as a user does to load more. */
    private void scrollToTheEnd() {
        // Starting from the top makes the smooth scroll travel all the way to the last row, and 2
        // seconds of looper time let the scroll finish.
        list.scrollToPosition(0);
        AppRun.idle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private String row(int position) {
        // The row is scrolled into view first because findViewHolderForAdapterPosition only
        // returns rows that are laid out.
        list.scrollToPosition(position);
        AppRun.idle();
        return AppRun.texts(list.findViewHolderForAdapterPosition(position).itemView);
    }

    @Test
    public void theMessagesLoadPageByPageRefreshAndClear() throws Exception {
        open();
        // Row 0 is the newest message, the 12th, and after the end load row 11 holds the 1st.
        assertEquals("版本更新\n2026-11-12 10:00:00\n版本更新：第12条消息的内容。\n", row(0));
        scrollToTheEnd();
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        assertEquals("订单已发货\n2026-11-01 10:00:00\n订单已发货：第1条消息的内容。\n", row(11));

        JsonObject news = new JsonObject();
        news.addProperty("id", "113");
        news.addProperty("uid", "1");
        news.addProperty("title", "新消息");
        run.server.state().getAsJsonArray("messages").add(news);
        // After a 13th message is added, refresh reloads page one, so the count drops back to 10
        // with the new message on top, showing only its title.
        list.refresh();
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        assertEquals("新消息\n", row(0));

        // The toolbar action clears every message and shows a success toast.
        screen.findViewById(R.id.tv_toolbar_submit).performClick();
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 0);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aFailedLoadKeepsTheListAndTheNextLoadAsksForTheSamePage() throws Exception {
        open();
        String server = AppConfig.SERVER;
        // Pointing SERVER elsewhere makes both the refresh and the next end load fail with the
        // network toast, while the list keeps its 10 rows.
        AppConfig.SERVER = "http://127.0.0.1:9/mapshop/";
        list.refresh();
        AppRun.waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        // Resetting the toasts lets the second wait see the toast from the failed end load rather
        // than the one from the refresh.
        ShadowToast.reset();
        scrollToTheEnd();
        AppRun.waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(10, list.getAdapter().getItemCount());
        AppConfig.SERVER = server;
        // Once the server is restored, the end load brings exactly the 2 missing rows, which shows
        // the failed attempt did not move on to a later page.
        scrollToTheEnd();
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        scrollToTheEnd();
        // With nothing left to load, one more end scroll must leave 12 rows; the sleep and idle
        // give any request time to land.
        Thread.sleep(1000);
        AppRun.idle();
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
