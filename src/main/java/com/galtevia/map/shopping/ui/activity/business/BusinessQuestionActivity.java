/*
 * Shows a detail page whose title and body are set through setTitle. A body starting with "http"
 * is loaded into an embedded web view, and any other body is shown as plain text. initViews only
 * hands the launching intent to the presenter built in getPresenter, so the screen's content is
 * set in setTitle and not here.
 */
package com.galtevia.map.shopping.ui.activity.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.BusinessQuestionPresenter;
import com.galtevia.map.shopping.ui.view.BusinessQuestionView;
import com.galtevia.map.shopping.util.MyWebView;

public class BusinessQuestionActivity extends BaseActivity<BusinessQuestionPresenter> implements BusinessQuestionView {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_content)
    TextView tvContent;
    @BindView(R.id.webView)
    MyWebView myWebView;
    /**
     * Assigned only in the web branch of setTitle, so it stays null when the body is plain text.
     */
    private WebView webview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_question;
    }

    @Override
    protected BusinessQuestionPresenter getPresenter() {
        return new BusinessQuestionPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        presenter.getIntent(getIntent());
    }

    @Override
    public void setTitle(String title, String content) {
        // An empty or null title falls back to the fixed default before the toolbar is set up.
        if (TextUtils.isEmpty(title)) {
            title = "特权详情";
        }
        initToolbar(tool_bar, title);
        // The prefix test also accepts https addresses, because they start with the same four
        // letters.
        if (content.startsWith("http")) {
            myWebView.setVisibility(View.VISIBLE);
            webview = myWebView.getWebView();
            WebSettings mWebSettings = webview.getSettings();
            mWebSettings.setSupportZoom(true);
            mWebSettings.setJavaScriptEnabled(true);
            // The cache is bypassed, so each load fetches the page from the network.
            mWebSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
            mWebSettings.setLoadsImagesAutomatically(true);
            mWebSettings.setSupportZoom(true); // 支持缩放
            mWebSettings.setBuiltInZoomControls(true); // 出现缩放工具
            mWebSettings.setDisplayZoomControls(false);//隐藏缩放按钮
            mWebSettings.setUseWideViewPort(true);// 可任意比例缩放
            mWebSettings.setLoadWithOverviewMode(true);// setUseWideViewPort方法设置webview推荐使用的窗口。setLoadWithOverviewMode方法是设置webview加载的页面的模式
            webview.loadUrl(content);

        } else {
            // Only one of the two views is made visible, and the other keeps whatever visibility
            // the layout gives it.
            tvContent.setVisibility(View.VISIBLE);
            tvContent.setText(content);
        }
    }

}
