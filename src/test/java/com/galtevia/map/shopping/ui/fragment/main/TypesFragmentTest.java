/*
 * Drives the category page end to end under Robolectric: it opens MainActivity, clicks the second
 * bottom tab, waits for the first-level category tabs to fill, then checks which sub-categories
 * the visible page lists before and after choosing another category. Tapping a sub-category must
 * open ShopListActivity with that sub-category's tab selected and its parent category as the
 * title. setUp stores a user and a location before the app loads user data, and tearDown stops the
 * server held by AppRun.
 */
package com.galtevia.map.shopping.ui.fragment.main;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.AppRun;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.activity.MainActivity;
import com.galtevia.map.shopping.ui.activity.ShopListActivity;
import com.galtevia.map.shopping.util.SpUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class TypesFragmentTest {

    private AppRun run;

    @Before
    public void setUp() throws Exception {
        run = new AppRun();
        // These keys are written before initUserData so it can read them; the coordinates and
        // place names equal the stub LocationClient's defaults.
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

    /** The sub-category grid of the category page on show. */
    private static View shownPage(Fragment types) {
        for (Fragment page : types.getChildFragmentManager().getFragments()) {
            // The ViewPager marks its current page as user-visible; the method gives null when no
            // page is visible yet.
            if (page.getUserVisibleHint()) {
                return page.getView().findViewById(R.id.recycler_view);
            }
        }
        return null;
    }

    @Test
    public void categoriesShowTheirSubCategoriesAndATapListsItsShops() throws Exception {
        AppCompatActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Assumes the bottom tab bar is the second child of the view pager's parent.
        ViewGroup mainTabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.view_pager).getParent()).getChildAt(1);
        mainTabs.getChildAt(1).performClick();
        final Fragment types = main.getSupportFragmentManager().getFragments().get(1);
        final ViewGroup firsts = types.getView().findViewById(R.id.page_tab_layout);
        AppRun.waitUntil(() -> firsts.getChildCount() == 12);
        // Nine characters cover three two-character names, each followed by a newline.
        assertEquals("美食\n超市\n服饰\n", AppRun.texts(firsts).substring(0, 9));
        AppRun.waitUntil(() -> AppRun.texts(shownPage(types)).equals("美食精选\n美食特惠\n"));

        firsts.getChildAt(2).performClick();
        AppRun.waitUntil(() -> AppRun.texts(shownPage(types)).equals("服饰精选\n服饰特惠\n"));
        ((RecyclerView) shownPage(types)).getChildAt(1).performClick();
        Activity shops = run.follow();
        assertEquals(ShopListActivity.class, shops.getClass());
        AppRun.waitUntil(() -> ((TabLayout) shops.findViewById(R.id.tab_layout)).getTabCount() == 2);
        TabLayout tabs = shops.findViewById(R.id.tab_layout);
        assertEquals("服饰特惠", tabs.getTabAt(tabs.getSelectedTabPosition()).getText());
        assertEquals("服饰\n", AppRun.texts(shops.findViewById(R.id.tv_title)));
    }
}
