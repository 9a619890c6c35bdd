/*
 * Shows one points-shop product and lets the user change the quantity and buy it. initViews only
 * wires the buy, minus and plus buttons and gives the intent to the presenter, which calls
 * setWareDetail with the product bean. The three buttons only forward to the presenter, which
 * reports the count through setConutNumber and messages through ToastMessage.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.vip.IntegralWareDetailPresenter;
import com.galtevia.map.shopping.ui.view.vip.IntegralWareDetailView;
import com.squareup.picasso.Picasso;

public class IntegralWareDetailActivity extends BaseActivity<IntegralWareDetailPresenter> implements IntegralWareDetailView,View.OnClickListener {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.banner)
    BGABanner banner;
    @BindView(R.id.tv_buy)
    TextView tv_buy;
    @BindView(R.id.tv_ware_name)
    TextView tv_ware_name;
    @BindView(R.id.tv_ware_stock)
    TextView tv_ware_stock;
    @BindView(R.id.tv_ware_price)
    TextView tv_ware_price;
    @BindView(R.id.web_view)
    WebView web_view;
    @BindView(R.id.tv_reduce)
    TextView tv_reduce;
    @BindView(R.id.tv_add)
    TextView tv_add;
    @BindView(R.id.tv_number)
    TextView tv_number;
    /**
     * Treats each banner model as an image URL string and each item view as an ImageView. The
     * banner's data must be strings and its item views ImageViews, or the casts fail.
     */
    private BGABanner.Adapter adapter=new BGABanner.Adapter(){
        @Override
        public void fillBannerItem(BGABanner banner, View itemView, @Nullable Object model, int position) {
            String url= (String) model;
            Picasso.get().load(url).into((ImageView) itemView);
        }
    };
    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_ware_detail;
    }

    @Override
    protected IntegralWareDetailPresenter getPresenter() {
        return new IntegralWareDetailPresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        tv_buy.setOnClickListener(this);
        tv_reduce.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        presenter.getIntentData(getIntent());
    }

    @Override
    public void setWareDetail(BaseResData.DataListBean bean) {
        // The toolbar is set up here rather than in initViews because its title is the product
        // title from the bean.
        initToolbar(tool_bar,bean.getScoreCommdityTitle());
        tv_ware_name.setText(bean.getScoreCommdityTitle());
        tv_ware_stock.setText("库存"+bean.getScoreStock());
        // The price gets the suffix "分", so 200 shows as "200分".
        tv_ware_price.setText(bean.getScoreCommdity()+"分");
        // The banner gets its adapter and images only when the cycle image list is non-null and
        // non-empty; otherwise it is left untouched.
        if (bean.getScoreCommdityCycle()!=null&&bean.getScoreCommdityCycle().size()!=0){
            banner.setAdapter(adapter);
            banner.setData(bean.getScoreCommdityCycle(),null);
        }
        //显示图文详情
        web_view.setWebChromeClient(new WebChromeClient());
        // With a plain WebViewClient and JavaScript enabled, the detail page from the bean's URL
        // and any links in it load inside this WebView.
        web_view.setWebViewClient(new WebViewClient());
        web_view.getSettings().setJavaScriptEnabled(true);
        web_view.loadUrl(bean.getScoreDetailUrl());
    }

    @Override
    public void setConutNumber(String count) {
        // Displays the count string as given; this activity keeps no quantity of its own.
        tv_number.setText(count);
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_buy:
                presenter.buy();
                break;
            case R.id.tv_reduce:
                presenter.reduce();
                break;
            case R.id.tv_add:
                presenter.add();
                break;
        }
    }
}
