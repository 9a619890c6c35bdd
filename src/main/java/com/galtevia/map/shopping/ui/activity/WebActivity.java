/*
 * Opens one web page inside the app. goWeb packs the url and title into the Intent, and initViews
 * sets an untitled toolbar and passes that Intent to the presenter. The presenter then calls
 * setData, which sets the real title and loads the url. The toolbar is set twice because the title
 * is only known once the presenter has read the Intent.
 */
package com.galtevia.map.shopping.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.WebPresenter;
import com.galtevia.map.shopping.ui.view.WebView;
import com.galtevia.map.shopping.util.MyWebView;

/**
 * Shows one web page (agreements, ads) under a toolbar with its title.
 */
public class WebActivity extends BaseActivity<WebPresenter> implements WebView {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.web_view)
    MyWebView web_view;

    /**
     * The extras go under the keys "url" and "title"; whatever reads this Intent must use the same
     * keys.
     */
    public static void goWeb(Activity activity, String title, String url) {
        Intent intent = new Intent(activity, WebActivity.class);
        intent.putExtra("url", url);
        intent.putExtra("title", title);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected WebPresenter getPresenter() {
        return new WebPresenter(this, this, provider);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "");
        // Links open inside this screen rather than in a browser.
        web_view.setWebViewClient(new WebViewClient());
        // The WebViewClient is set before this call, so any load that setData triggers already
        // uses it.
        presenter.getIntent(getIntent());
    }

    /**
     * Called back by the presenter; replaces the empty toolbar title set in initViews and then
     * loads the page.
     */
    @Override
    public void setData(String url, String title) {
        initToolbar(tool_bar, title);
        web_view.loadUrl(url);
    }
}
