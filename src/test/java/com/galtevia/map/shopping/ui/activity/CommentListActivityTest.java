/*
 * Checks paging in the comment list for goods 1 against the test server. It covers a first page, a
 * second page loaded by scrolling to the end, and a pull-to-refresh that starts again from the
 * first page. It also covers a failed page request that is retried instead of skipped. Each test
 * passes the goodsId extra and waits on the adapter's item count, because loading ends after setup
 * returns.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.SpUtil;
import com.jcodecraeer.xrecyclerview.XRecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class CommentListActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        SpUtil.put("uid", "1");
        SpUtil.put("city", "上海市");
        SpUtil.put("area", "黄浦区");
        SpUtil.put("longitude", "121.4737");
        SpUtil.put("latitude", "31.2304");
        App.getInstance().initUserData();
    }

    @After
    public void tearDown() {
        run.server.stop();
    }

    @Test
    public void commentsLoadPageByPageAndAPullStartsAgain() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("goodsId", "1");
        Activity screen = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        final XRecyclerView list = screen.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        AppRun.idle();
        assertEquals("评论列表\n", AppRun.texts(screen.findViewById(R.id.tv_title)));
        assertEquals("小王\n2026-11-01 12:00\n味道不错，第1次来了\n", AppRun.texts(list.getChildAt(0)));
        // Row 0 has images and row 1 has none, so ll_imgs is shown or hidden for each comment.
        assertEquals(View.VISIBLE, list.getChildAt(0).findViewById(R.id.ll_imgs).getVisibility());
        assertEquals(View.GONE, list.getChildAt(1).findViewById(R.id.ll_imgs).getVisibility());

        list.smoothScrollToPosition(9);
        // Moves the main looper clock two seconds ahead so the smooth scroll can run to its end
        // and reach the load-more trigger.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // A count going from 10 to 12 means the second page added two rows after the first.
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 12);
        list.scrollToPosition(11);
        AppRun.idle();
        assertTrue(AppRun.texts(list).endsWith("味道不错，第12次来了\n"));

        list.refresh();
        // A count back at 10 shows that the refresh replaced both pages with the first one instead
        // of appending.
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 10);
    }

    @Test
    public void aFailedLoadMoreAsksForTheSamePageNextTime() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("goodsId", "1");
        Activity screen = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        final XRecyclerView list = screen.findViewById(R.id.recycler_view);
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 10);
        String server = AppConfig.SERVER;
        // Points requests at a local address that the test expects to fail, so the next load-more
        // ends in the network-error toast.
        AppConfig.SERVER = "http://127.0.0.1:9/mapshop/";
        AppRun.scrollToTheEnd(list);
        AppRun.waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        AppConfig.SERVER = server;
        AppRun.scrollToTheEnd(list);
        // Reaching 12 after the retry, the same count a first successful load-more gives, shows
        // that the failed page was asked for again.
        AppRun.waitUntil(() -> list.getAdapter().getItemCount() == 12);
    }
}
