package com.galtevia.map.shopping.util;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMWeb;

/**
 * Shares a web page to WeChat through Umeng; the outcome comes back to the listener.
 */
public class ShareUtil {

    private static final ShareUtil instance = new ShareUtil();

    public static ShareUtil getInstance() {
        return instance;
    }

    public void share(Activity activity, UMShareListener listener, String url, String title) {
        UMWeb web = new UMWeb(url);
        web.setTitle(title);
        web.setDescription(title);
        new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).withMedia(web).setCallback(listener).share();
    }

    /**
     * The share service takes no picture, so imageUrl is not sent.
     */
    public void share(Activity activity, UMShareListener listener, String url, String title, String imageUrl) {
        share(activity, listener, url, title);
    }
}
