/*
 * Tests the search screen's history against AppRun's server. Past keywords stored under "searches"
 * appear as chips, newest first. A keyboard search opens SearchListActivity with the keyword and
 * adds a chip, clearing empties both the screen and the server, and blank input is refused. Setup
 * logs in uid 1 with saved location prefs.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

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
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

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

    private void searchedBefore(String uid, String text) {
        // Creates the searches list on first use and then appends, so each later call adds a newer
        // entry.
        if (!run.server.state().has("searches")) {
            run.server.state().add("searches", new JsonArray());
        }
        JsonObject entry = new JsonObject();
        entry.addProperty("uid", uid);
        entry.addProperty("searchText", text);
        run.server.state().getAsJsonArray("searches").add(entry);
    }

    private static String chips(Activity search) {
        // Chip texts of the history layout, each followed by a newline; an empty string means
        // there are no chips.
        return AppRun.texts(search.findViewById(R.id.fl_history));
    }

    private static void searchFromKeyboard(Activity search, String text) {
        EditText box = search.findViewById(R.id.et_search);
        box.setText(text);
        // Fires the keyboard's search action, the path by which the screen starts a search.
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
    }

    private static String nextKey() {
        // Consumes the next started intent, asserts that it opens the results screen and returns
        // its "key" extra.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(SearchListActivity.class.getName(), next.getComponent().getClassName());
        return next.getStringExtra("key");
    }

    @Test
    public void pastKeywordsShowNewestFirstAndASearchOpensItsResults() throws Exception {
        searchedBefore("1", "馒头");
        searchedBefore("1", "生煎");
        final Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppRun.waitUntil(() -> !chips(search).isEmpty());
        // 生煎 was added after 馒头, so it is listed first.
        assertEquals("生煎\n馒头\n", chips(search));

        searchFromKeyboard(search, "招牌");
        assertEquals("招牌", nextKey());
        // The box is cleared after a search, and the new keyword goes to the front of the history.
        assertEquals("", ((EditText) search.findViewById(R.id.et_search)).getText().toString());
        assertEquals("招牌\n生煎\n馒头\n", chips(search));

        ((ViewGroup) search.findViewById(R.id.fl_history)).getChildAt(2).performClick();
        assertEquals("馒头", nextKey());
        assertEquals("招牌\n生煎\n馒头\n", chips(search));
    }

    @Test
    public void clearingEmptiesTheHistoryAndANewKeywordStartsItAgain() throws Exception {
        searchedBefore("1", "馒头");
        final Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        AppRun.waitUntil(() -> !chips(search).isEmpty());

        search.findViewById(R.id.tv_history_clear).performClick();
        AppRun.waitUntil(() -> "清空历史记录成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("", chips(search));
        // Clearing removes the server's entries too, not only the chips.
        assertEquals(0, run.server.state().getAsJsonArray("searches").size());

        searchFromKeyboard(search, "生煎");
        assertEquals("生煎", nextKey());
        assertEquals("生煎\n", chips(search));
    }

    @Test
    public void aBlankKeywordIsRefusedFromTheKeyboard() throws Exception {
        Activity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
        // Lets pending work finish, so the empty chip list asserted below means nothing was added.
        AppRun.idle();
        // Two spaces count as blank, so no screen starts and no chip appears.
        searchFromKeyboard(search, "  ");
        assertEquals("请输入搜索关键字", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("", chips(search));
    }
}
