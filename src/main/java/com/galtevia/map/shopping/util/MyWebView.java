package com.galtevia.map.shopping.util;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.galtevia.map.shopping.AppConfig;

/**
 * A WebView whose page URLs written against the built-in server address go to
 * AppConfig.SERVER instead.
 */
public class MyWebView extends WebView {

    public MyWebView(Context context) {
        super(context);
    }

    public MyWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView getWebView() {
        return this;
    }

    @Override
    public void loadUrl(String url) {
        super.loadUrl(AppConfig.url(url));
    }
}
