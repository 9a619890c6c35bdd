/*
 * Tests the points history screen: the score at the top and a paged list of score changes, newest
 * first. setUp gives user 1 twelve sign-in records, one per day. Each record's score is "+" plus
 * its day, so a first page of ten and a second page of two can be told apart by their contents.
 * The test also checks that once a short page has come, scrolling to the end loads nothing more.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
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

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class IntegralListDetailActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        App.getInstance().initUserData();
        JsonArray records = new JsonArray();
        for (int day = 1; day <= 12; day++) {
            JsonObject record = new JsonObject();
            record.addProperty("uid", "1");
            record.addProperty("content", "签到");
            record.addProperty("adtime", String.format("2026-11-%02d 08:00:00", day));
            // The record for day n carries +n, so a row's text shows exactly which record landed
            // there.
            record.addProperty("score", "+" + day);
            records.add(record);
        }
        run.server.state().add("scoreRecords", records);
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    private static void scrollToTheEnd(XRecyclerView list) {
        // Smooth-scrolls to the last item, then gives the main looper two seconds so the scroll
        // ends and can ask for the next page.
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    @Test
    public void theScoreAndEveryChangeNewestFirstLoadPageByPage() throws Exception {
        Activity history = Robolectric.buildActivity(IntegralListDetailActivity.class).setup().get();
        final XRecyclerView list = history.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        AppRun.idle();
        assertEquals("500", ((TextView) history.findViewById(R.id.tv_score)).getText().toString());
        // Row 0 is the day-12 record, the newest.
        assertEquals("签到\n2026-11-12 08:00:00\n+12\n", AppRun.texts(list.getChildAt(0)));
        scrollToTheEnd(list);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        AppRun.idle();
        // After the second page adds two records, position 11 is the oldest, day 1.
        assertEquals("签到\n2026-11-01 08:00:00\n+1\n", AppRun.texts(list.findViewHolderForAdapterPosition(11).itemView));
        // A thirteenth record is added, yet the test expects no more to load. After a page of two,
        // short of ten, scrolling to the end again leaves the count at 12. The one-second sleep
        // leaves time for any request to come back.
        run.server.state().getAsJsonArray("scoreRecords").add(run.server.state().getAsJsonArray("scoreRecords").get(0));
        scrollToTheEnd(list);
        Thread.sleep(1000);
        AppRun.idle();
        assertEquals(12, list.getAdapter().getItemCount());
    }
}
