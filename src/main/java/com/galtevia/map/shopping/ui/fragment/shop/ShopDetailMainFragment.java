/*
 * Shows a shop page whose address newInstance stores under "url". BaseFragment calls getPresenter
 * before initViews, so the presenter already exists when initViews passes it the arguments. The
 * presenter then calls back into loadUrl, the ShopDetailMainView method. lazyLoad is empty, so the
 * page loads when the view is created rather than when it is shown.
 */
package com.galtevia.map.shopping.ui.fragment.shop;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.presenter.shop.ShopDetailMainPresenter;
import com.galtevia.map.shopping.ui.view.shop.ShopDetailMainView;

/**
 * 店铺详情的首页: the shop's own page in a web view.
 */
public class ShopDetailMainFragment extends BaseFragment<ShopDetailMainPresenter> implements ShopDetailMainView {

    @BindView(R.id.web_view)
    WebView web_view;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_shop_detail_main;
    }

    @Override
    protected ShopDetailMainPresenter getPresenter() {
        // provider is BaseFragment's fragment lifecycle provider, so the presenter can tie its
        // streams to this fragment.
        return new ShopDetailMainPresenter(this, provider);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // A plain WebViewClient keeps link clicks inside this WebView instead of passing them to
        // another app.
        web_view.setWebViewClient(new WebViewClient());
        web_view.getSettings().setJavaScriptEnabled(true);
        // The presenter reads "url" and calls loadUrl when it is not empty.
        presenter.getArgment(getArguments());
    }

    @Override
    protected void lazyLoad() {

    }

    @Override
    public void loadUrl(String url) {
        // Reached only through the presenter.
        web_view.loadUrl(url);
    }

    public static ShopDetailMainFragment newInstance(String url) {
        Bundle args = new Bundle();
        args.putString("url", url);
        ShopDetailMainFragment fragment = new ShopDetailMainFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
