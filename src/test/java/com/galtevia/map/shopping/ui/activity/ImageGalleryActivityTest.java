/*
 * Checks that tapping the third picture of a comment opens the image viewer on that picture, and
 * that paging the viewer updates both its counter and the picture it shows. Each test starts an
 * AppRun, whose embedded server holds JSON state that the test extends before opening screens, and
 * stops that server afterwards. The comment list is filled from that server, and run.follow()
 * returns the activity that the tap started.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.SpUtil;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ImageGalleryActivityTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // The preferences are written before initUserData runs, so the user data it sets up starts
        // from this logged-in user and fixed position.
        SpUtil.put("uid", "1");
        SpUtil.put("city", "上海市");
        SpUtil.put("area", "黄浦区");
        SpUtil.put("longitude", "121.4737");
        SpUtil.put("latitude", "31.2304");
        App.getInstance().initUserData();
    }

    @After
    public void tearDown() {
        // @After runs after every test, whether it passed or failed, so the server is stopped each
        // time.
        run.server.stop();
    }

    /**
     * Returns the url argument of the fragment the adapter gives for the current index, so the
     * assertions check which picture is on screen and not only the counter.
     */
    private static String shownPicture(ViewPager pager) {
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getArguments().getString("url");
    }

    @Test
    public void aTappedCommentPictureOpensTheViewerAtIt() throws Exception {
        JsonObject comment = new JsonObject();
        comment.addProperty("goodsId", "2");
        comment.addProperty("commentNickName", "小李");
        comment.addProperty("commentContent", "三张图");
        JsonArray pictures = new JsonArray();
        pictures.add("img/a.png");
        pictures.add("img/b.png");
        pictures.add("img/c.png");
        comment.add("commentPics", pictures);
        // The comment is added to the server state before the list screen is built, so the
        // screen's first load already returns it with three pictures.
        run.server.state().getAsJsonArray("comments").add(comment);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CommentListActivity.class).putExtra("goodsId", "2");
        Activity comments = Robolectric.buildActivity(CommentListActivity.class, intent).setup().get();
        final RecyclerView list = comments.findViewById(R.id.recycler_view);
        // The list fills asynchronously; waiting for exactly one row makes sure the comment is
        // bound before its picture is tapped.
        AppRun.waitUntil(() -> list.getChildCount() == 1);

        list.getChildAt(0).findViewById(R.id.iv_comment_3).performClick();
        Activity gallery = run.follow();
        ViewPager pager = gallery.findViewById(R.id.view_pager);
        // Tapping the third picture should open at index 2, so the counter reads 3/3 and the page
        // URL is the server URL plus the third path.
        assertEquals("3/3\n", AppRun.texts(gallery.findViewById(R.id.tv_page)));
        assertEquals(run.server.getUrl() + "img/c.png", shownPicture(pager));

        // Moving back to index 0 checks that the counter and URL follow the page, giving 1/3 and
        // the first path.
        pager.setCurrentItem(0);
        assertEquals("1/3\n", AppRun.texts(gallery.findViewById(R.id.tv_page)));
        assertEquals(run.server.getUrl() + "img/a.png", shownPicture(pager));
    }
}
