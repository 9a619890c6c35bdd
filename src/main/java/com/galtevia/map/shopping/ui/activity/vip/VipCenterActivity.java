/*
 * Member center showing the points balance, a fixed web page and entries for points exchange,
 * points and points orders. Each of the three labels forwards a tap to its own presenter method.
 * The balance text is read from the shared static AppConfig.UserJiFen at start and again whenever
 * the presenter calls setUserBanance.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.vip.VipCenterPresenter;
import com.galtevia.map.shopping.ui.view.vip.VipCenterView;

public class VipCenterActivity extends BaseActivity<VipCenterPresenter> implements VipCenterView,View.OnClickListener {


    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.tv_jifen_order)
    TextView tv_jifen_order;
    @BindView(R.id.tv_jifen)
    TextView tv_jifen;
    @BindView(R.id.tv_jifen_exchange)
    TextView tv_jifen_exchange;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_center;
    }

    @Override
    protected VipCenterPresenter getPresenter() {
        return new VipCenterPresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar,"会员中心");
        tv_jifen_exchange.setOnClickListener(this);
        tv_jifen_order.setOnClickListener(this);
        tv_jifen.setOnClickListener(this);
        initWebView();
        tv_jifen.setText(AppConfig.UserJiFen);
        // Startup requests user info with false, while onNewIntent requests it with true.
        presenter.getUserInfo(false);
    }
    /**
     * Loads a fixed content page with JavaScript on. The plain WebViewClient keeps navigation
     * inside this view.
     */
    private void initWebView(){
        web_view.setWebChromeClient(new WebChromeClient());
        web_view.setWebViewClient(new WebViewClient());
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.loadUrl("http://203.0.113.10/mapshop/api/about/displayContent?id=4");
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_jifen_exchange:
                presenter.exchange();
                break;
            case R.id.tv_jifen:
                presenter.jifen();
                break;
            case R.id.tv_jifen_order:
                presenter.order();
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        presenter.getUserInfo(true);
    }


    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setUserBanance() {
        tv_jifen.setText(AppConfig.UserJiFen);
    }
}
