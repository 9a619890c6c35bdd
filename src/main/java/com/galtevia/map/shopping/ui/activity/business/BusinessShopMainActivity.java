/*
 * Shows the details of an existing entry. initViews asks the presenter for data, and setDetail
 * fills the name, end time, price and image from one BaseResData. Tapping pay forwards to
 * presenter.goPay, and no other click is handled.
 */
package com.galtevia.map.shopping.ui.activity.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.BusinessShopMainPresenter;
import com.galtevia.map.shopping.ui.view.BusinessShopMainView;
import com.galtevia.map.shopping.util.PicassoUtil;

public class BusinessShopMainActivity extends BaseActivity<BusinessShopMainPresenter> implements BusinessShopMainView, View.OnClickListener {


    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_days)
    TextView tv_days;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.iv_img)
    ImageView iv_img;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_shop_main;
    }

    @Override
    protected BusinessShopMainPresenter getPresenter() {
        return new BusinessShopMainPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "我的商圈");
        tv_pay.setOnClickListener(this);
        presenter.getData();
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setDetail(BaseResData detail) {
        tv_name.setText(detail.getTradingName());
        // The end time is shown as the raw string returned, with no formatting here.
        tv_days.setText(detail.getEndTime());
        // The price gets the same "¥ " prefix used elsewhere, so "120" is shown as "¥ 120".
        tv_price.setText("¥ " + detail.getSurePrice());
        // The image is loaded last, after all three text fields have been set from the same
        // detail.
        PicassoUtil.loadImg(detail.getTypeImage(), iv_img);
    }

    @Override
    public void onClick(View view) {
        // Only tv_pay is registered with this listener, so the switch needs just one case.
        switch (view.getId()) {
            case R.id.tv_pay:
                presenter.goPay();
                break;
        }
    }
}
