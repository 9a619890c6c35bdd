// Stand-in for Umeng's UMShareAPI: sign-in profile from the mapshop.umeng.* system properties, failing without a uid.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final int ACTION_GET_PROFILE = 2;
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Empty here, whereas Umeng passes the result on to the platform's share or sign-in handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void getPlatformInfo(Activity activity, final SHARE_MEDIA platform, final UMAuthListener listener) {
        listener.onStart(platform);
        final String uid = System.getProperty("mapshop.umeng.uid");
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (uid == null) {
                    listener.onError(platform, ACTION_GET_PROFILE, new IllegalStateException("third-party sign-in is not available"));
                    return;
                }
                Map<String, String> data = new HashMap<>();
                data.put("uid", uid);
                data.put("name", System.getProperty("mapshop.umeng.name", ""));
                data.put("iconurl", System.getProperty("mapshop.umeng.icon", ""));
                listener.onComplete(platform, ACTION_GET_PROFILE, data);
            }
        });
    }
}
