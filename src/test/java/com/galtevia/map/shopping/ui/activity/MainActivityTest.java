/*
 * Checks the main screen's four bottom tabs and its back-press handling. setUp stores a logged-in
 * user and a location so each tab page has data to show. showsPage checks the pager index, the
 * fragment class the adapter gives and that fragment's visible hint, then waits for an expected
 * text in the page's view. swipe sends a hand-built horizontal drag across the pager so the test
 * can prove that swiping leaves the page unchanged. The back test reuses
 * MapShopActivityTest.pressBack.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.ViewGroup;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.ui.fragment.main.HomeFragment;
import com.galtevia.map.shopping.ui.fragment.main.MineFragment;
import com.galtevia.map.shopping.ui.fragment.main.ShoppingFragment;
import com.galtevia.map.shopping.ui.fragment.main.TypesFragment;
import com.galtevia.map.shopping.util.SpUtil;

import me.majiajie.pagerbottomtabstrip.item.BaseTabItem;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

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
    public void eachTabShowsItsPageAndSwipingTurnsNone() throws Exception {
        // The test reads view_pager and page_tab_layout directly from the activity's fields.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = main.view_pager;
        String[] titles = {"首页", "分类", "购物车", "我的"};
        Class<?>[] pages = {HomeFragment.class, TypesFragment.class, ShoppingFragment.class, MineFragment.class};
        // Each entry is a text the matching page should show once loaded, such as the stored area
        // on the home page or a zero count on the cart page.
        String[] shown = {"黄浦区", "美食", "结算（0）", "地图用户"};
        showsPage(pager, 0, pages[0], shown[0]);
        // After a right-to-left drag over most of the width, the pager must still be on page 0.
        swipe(pager);
        assertEquals(0, pager.getCurrentItem());
        // The order 1, 2, 3, 0 visits every tab and ends by going back to the first, so switching
        // back is checked as well.
        for (int i : new int[]{1, 2, 3, 0}) {
            BaseTabItem tab = (BaseTabItem) main.page_tab_layout.getChildAt(i);
            assertEquals(titles[i], tab.getTitle());
            tab.performClick();
            showsPage(pager, i, pages[i], shown[i]);
        }
    }

    private static void showsPage(ViewPager pager, int index, Class<?> type, final String text) throws Exception {
        assertEquals(index, pager.getCurrentItem());
        // The adapter's item at this index must be the expected fragment class and must carry a
        // visible user hint.
        final Fragment page = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        assertEquals(type, page.getClass());
        assertTrue(page.getUserVisibleHint());
        // The test waits because page content can arrive from the server after the switch.
        AppRun.waitUntil(() -> AppRun.texts(page.getView()).contains(text));
    }

    private static void swipe(ViewGroup view) {
        // All events share the same down time so they form one gesture, and event times advance 10
        // ms per step.
        long down = SystemClock.uptimeMillis();
        // The drag runs at 95% of the pager's height.
        float y = view.getHeight() * 0.95f;
        float width = view.getWidth();
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, width * 0.9f, y, 0));
        // Eight moves step x from 0.9 of the width down by 0.1 each time, so the first move is at
        // 0.8 and the eighth at 0.1, the same point as the ACTION_UP sent at down + 90 ms.
        for (int step = 1; step <= 8; step++) {
            view.dispatchTouchEvent(MotionEvent.obtain(down, down + step * 10, MotionEvent.ACTION_MOVE, width * (0.9f - step * 0.1f), y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(down, down + 90, MotionEvent.ACTION_UP, width * 0.1f, y, 0));
    }

    @Test
    public void backTwiceReturnsToLogInToLeave() {
        Activity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The first back press only shows a toast and starts nothing.
        MapShopActivityTest.pressBack(main);
        assertEquals("再按一下退出", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        MapShopActivityTest.pressBack(main);
        // The second press starts login with the finsh extra set to true and exactly the clear-top
        // and single-top flags.
        Intent login = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("finsh", false));
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, login.getFlags());
    }
}
