/*
 * Covers the daily sign-in screen. sign() opens the screen and waits for today's state text, and
 * week() reduces the seven day cells to text plus a mark taken from each cell's background
 * drawable. Tests seed or change the server's "signs" and "signRewards" arrays and then check
 * toasts, the week's marks and the user's score on the server.
 */
package com.galtevia.map.shopping.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.TextView;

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
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;

@RunWith(RobolectricTestRunner.class)
public class SignActivityTest {

    /**
     * The seven day cells in order; week() reports them in this order, day 1 first.
     */
    private static final int[] CELLS = {R.id.in_sign_day_1, R.id.in_sign_day_2, R.id.in_sign_day_3, R.id.in_sign_day_4,
            R.id.in_sign_day_5, R.id.in_sign_day_6, R.id.in_sign_day_7};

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

    /**
     * Waiting for the state text to match shows that the screen's data has loaded, so the cells
     * can be read.
     */
    private static Activity sign(String state) throws Exception {
        final Activity sign = Robolectric.buildActivity(SignActivity.class).setup().get();
        AppRun.waitUntil(() -> state.equals(((TextView) sign.findViewById(R.id.tv_today_state)).getText().toString()));
        return sign;
    }

    /** Each day cell as "label mark look": ✓ signed, ! today's to sign (styled as missed), - not reached. */
    private static String week(Activity sign) {
        StringBuilder week = new StringBuilder();
        for (int id : CELLS) {
            View cell = sign.findViewById(id);
            Drawable look = cell.findViewById(R.id.tv_day).getBackground();
            // The drawable resource a background was created from picks the mark. A cell with no
            // background gets 0, which matches neither drawable and shows as "-".
            int from = look == null ? 0 : shadowOf(look).getCreatedFromResId();
            // For example, day 1 with a +5 reward that is today's to sign reads "1天 +5 !".
            week.append(AppRun.texts(cell).replace("\n", " "))
                    .append(from == R.drawable.shape_tv_sign_day ? "✓" : from == R.drawable.shape_tv_no_sign_day ? "!" : "-").append("\n");
        }
        return week.toString();
    }

    private JsonObject user() {
        return run.server.state().getAsJsonArray("users").get(0).getAsJsonObject();
    }

    /**
     * Creates the "signs" array on first use, because the server state may not have one yet.
     */
    private void signedOn(LocalDate day) {
        JsonObject sign = new JsonObject();
        sign.addProperty("uid", "1");
        sign.addProperty("date", day.toString());
        if (!run.server.state().has("signs")) {
            run.server.state().add("signs", new JsonArray());
        }
        run.server.state().getAsJsonArray("signs").add(sign);
    }

    @Test
    public void signingInAddsTheDaysPointsOnceADay() throws Exception {
        Activity sign = sign("未签到");
        // Before signing, only day 1 carries the today mark; the other six are not reached.
        assertEquals("1天 +5 !\n2天 +5 -\n3天 +10 -\n4天 +10 -\n5天 +15 -\n6天 +15 -\n7天 +20 -\n", week(sign));
        sign.findViewById(R.id.re_sign).performClick();
        AppRun.waitUntil(() -> "已签到".equals(((TextView) sign.findViewById(R.id.tv_today_state)).getText().toString()));
        assertTrue(ShadowToast.showedToast("签到成功，积分+5"));
        assertEquals("本周已连续签到1天", ShadowToast.getTextOfLatestToast());
        assertTrue(week(sign).startsWith("1天 +5 ✓\n2天 +5 -\n"));
        // The stored score is 505 after the +5, so the user started at 500.
        assertEquals("505", user().get("score").getAsString());

        // The second tap is refused with a toast straight away, without waiting for the server.
        sign.findViewById(R.id.re_sign).performClick();
        assertEquals("已经签过了,明天再来吧", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theServerRefusesASecondSignInOnTheSameDay() throws Exception {
        Activity sign = sign("未签到");
        // The sign record is added after the screen has loaded as unsigned, so the app still tries
        // and the refusal must come from the server.
        signedOn(LocalDate.now());
        sign.findViewById(R.id.re_sign).performClick();
        AppRun.waitUntil(() -> "今天已经签到过了".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aWeekOfOtherThanSevenDaysIsAnError() throws Exception {
        // Removing the seventh reward leaves six, which the screen must reject with its data-error
        // toast.
        run.server.state().getAsJsonArray("signRewards").remove(6);
        Robolectric.buildActivity(SignActivity.class).setup();
        AppRun.waitUntil(() -> "签到数据错误".equals(ShadowToast.getTextOfLatestToast()));
    }
}
