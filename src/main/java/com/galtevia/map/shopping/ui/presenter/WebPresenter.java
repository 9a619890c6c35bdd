/*
 * Reads a page address and title from the launching intent and passes them to the view for
 * display.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.WebView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class WebPresenter extends BasePresenter<WebView> {
    private Activity activity;
    private LifecycleProvider<ActivityEvent> provider;
    private String url;
    private String title;

    public WebPresenter(WebView view, Activity activity, LifecycleProvider<ActivityEvent> provider) {
        super(view);
        this.activity=activity;
        this.provider=provider;
    }

    /**
     * 获取intent
     */
    public void getIntent(Intent intent) {
        if (intent != null) {
            url = intent.getStringExtra("url");
            title = intent.getStringExtra("title");
        }
        // The view is set up only when a non-empty url was found. The title may still be null, for
        // example when the intent had no "title" extra. A null intent keeps any values read
        // earlier.
        if (!TextUtils.isEmpty(url)){
            view.get().setData(url,title);
        }
    }

}
