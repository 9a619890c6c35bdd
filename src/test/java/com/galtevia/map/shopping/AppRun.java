package com.galtevia.map.shopping;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.galtevia.map.shopping.server.ShopServer;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.concurrent.Callable;

/**
 * Runs the app as Android does, under Robolectric, against the shop server's stand-in on this
 * machine: the Application from the manifest, then the launcher activity, then each activity that
 * the app starts.
 */
public class AppRun {

    public final ShopServer server;

    public AppRun() throws Exception {
        server = new ShopServer(0, "stubs/shop-seed.json");
        AppConfig.SERVER = server.getUrl();
        AppConfig.SMS_SERVER = server.getUrl();
        // Android creates the manifest's content providers (Picasso's) as the app starts;
        // Robolectric only on first use.
        for (ProviderInfo provider : RuntimeEnvironment.getApplication().getPackageManager().getPackageInfo(
                RuntimeEnvironment.getApplication().getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            RuntimeEnvironment.getApplication().getContentResolver().acquireContentProviderClient(provider.authority).release();
        }
    }

    /** Starts the launcher activity that the manifest names. */
    public Activity launch() throws Exception {
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        ResolveInfo launcher = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(main, 0).get(0);
        return start(main.setClassName(launcher.activityInfo.packageName, launcher.activityInfo.name));
    }

    /** Starts the activity that the app asked for last, or returns null when it asked for none. */
    public Activity follow() throws Exception {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return next == null ? null : start(next);
    }

    /** Follows the activities that the app starts until it starts none for two seconds. */
    public Activity settle(Activity screen) throws Exception {
        for (long quiet = System.currentTimeMillis() + 2000; System.currentTimeMillis() < quiet; Thread.sleep(20)) {
            idle();
            Activity next = follow();
            if (next != null) {
                screen = next;
                quiet = System.currentTimeMillis() + 2000;
            }
        }
        return screen;
    }

    @SuppressWarnings("unchecked")
    private Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** The server's order of that number, or null. */
    public JsonObject order(String orderNum) {
        for (JsonElement order : server.state().getAsJsonArray("orders")) {
            if (order.getAsJsonObject().get("orderNum").getAsString().equals(orderNum)) {
                return order.getAsJsonObject();
            }
        }
        return null;
    }

    /** Taps the screen's send-code button and reads the code from the text that the gateway would send to the phone. */
    public String sendCode(Activity screen, int button, String phone) throws Exception {
        screen.findViewById(button).performClick();
        waitUntil(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        JsonArray sms = server.state().getAsJsonArray("sms");
        JsonObject text = sms.get(sms.size() - 1).getAsJsonObject();
        assertEquals(phone, text.get("mobile").getAsString());
        return text.get("text").getAsString().replace("【地图多商城】您的验证码是", "");
    }

    /** Types the text into the screen's field. */
    public static void setText(Activity screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    /** Scrolls the list from its top to its last row, as a user's swipe does, so that it loads more. */
    public static void scrollToTheEnd(RecyclerView list) {
        list.scrollToPosition(0);
        idle();
        list.smoothScrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    /**
     * Points the app at a dead port, fails a refresh of the list (which keeps the rows it shows)
     * and then a load-more; points it back at the server and loads more again, until all rows
     * are there, so that the failed load-more asked for no page that is then skipped.
     */
    public static void failARefreshAndALoadMoreThenLoadAll(XRecyclerView list, int shown, int all) throws Exception {
        String server = AppConfig.SERVER;
        AppConfig.SERVER = "http://127.0.0.1:9/mapshop/";
        list.refresh();
        waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(shown, list.getAdapter().getItemCount());
        ShadowToast.reset();
        scrollToTheEnd(list);
        waitUntil(() -> "网络异常，请稍后重试".equals(ShadowToast.getTextOfLatestToast()));
        AppConfig.SERVER = server;
        scrollToTheEnd(list);
        waitUntil(() -> list.getAdapter().getItemCount() == all);
    }

    /** Lets the main looper run what is posted to it. */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper until the condition holds (requests answer on other threads). */
    public static void waitUntil(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            idle();
            if (condition.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(20);
        }
    }

    /** The texts that a screen shows, one per line. */
    public static String texts(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return "";
        }
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            return text.length() > 0 ? text + "\n" : hint != null ? "[" + hint + "]\n" : "";
        }
        StringBuilder out = new StringBuilder();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.append(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out.toString();
    }
}
