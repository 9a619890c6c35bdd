package com.galtevia.map.shopping.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;

import com.galtevia.map.shopping.App;

import java.io.File;
import java.util.Locale;
import java.util.Random;

public class AppUtil {

    public static int dpToPixel(Context context, int dp) {
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * The colour with its alpha scaled by fraction (0 transparent .. 1 as given).
     */
    public static int changeAlpha(int color, float fraction) {
        int alpha = (int) (Color.alpha(color) * fraction);
        return Color.argb(alpha, Color.red(color), Color.green(color), Color.blue(color));
    }

    /**
     * A random six-digit SMS code.
     */
    public static String getNum() {
        return String.format(Locale.US, "%06d", new Random().nextInt(1000000));
    }

    /**
     * Where a camera picture is to be written.
     */
    public static Uri getTakePhotoUri() {
        File file = new File(App.getInstance().getExternalCacheDir(), "temp/" + System.currentTimeMillis() + ".jpg");
        file.getParentFile().mkdirs();
        return Uri.fromFile(file);
    }

    /**
     * Tells the screens showing the user's data (the Mine page) to load it again.
     */
    public static void refreshUserInfo(Context context) {
        context.sendBroadcast(new Intent(Contants.APP_REFRESH_USERINFO_RECEIVER_FILTER), Contants.APP_REFRESH_USERINFO_PERMISSION);
    }

    /**
     * Opens the Baidu Map app with a route between two bd09ll points.
     */
    public static void invokingBaidu(Activity activity, String fromLat, String fromLng, String toLat, String toLng,
                                     String fromName, String toName) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("baidumap://map/direction?origin=latlng:"
                + fromLat + "," + fromLng + "|name:" + fromName + "&destination=latlng:" + toLat + "," + toLng
                + "|name:" + toName + "&coord_type=bd09ll&mode=driving"));
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            ToastUtil.show("请先安装百度地图", activity);
            return;
        }
        activity.startActivity(intent);
    }
}
