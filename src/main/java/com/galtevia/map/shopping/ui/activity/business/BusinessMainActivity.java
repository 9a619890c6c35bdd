/*
 * Shows a merchant's current plan and offers to change it, renew it or view its details. On start
 * it asks the presenter for shop info, which answers through setShopInfo; each of the three
 * clickable views forwards to one presenter call with no arguments, and messages come back through
 * ToastMessage.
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
import com.galtevia.map.shopping.ui.presenter.BusinessMainPresenter;
import com.galtevia.map.shopping.ui.view.BusinessMainView;
import com.galtevia.map.shopping.util.PicassoUtil;

public class BusinessMainActivity extends BaseActivity<BusinessMainPresenter> implements BusinessMainView, View.OnClickListener {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_change_type)
    TextView tv_change_type;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_end_time)
    TextView tv_end_time;
    @BindView(R.id.tv_shop_type_price)
    TextView tv_shop_type_price;
    @BindView(R.id.iv_image)
    ImageView ivImage;
    @BindView(R.id.tv_type_detail)
    TextView tvTypeDetail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_main;
    }

    @Override
    protected BusinessMainPresenter getPresenter() {
        return new BusinessMainPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "商户续费");
        tv_change_type.setOnClickListener(this);
        tv_pay.setOnClickListener(this);
        tvTypeDetail.setOnClickListener(this);
        // The price, end time and image stay as laid out until the presenter answers through
        // setShopInfo.
        presenter.getShopInfo();
    }

    @Override
    public void onClick(View view) {
        // The activity sends no data with any of the three actions; all decisions are in the
        // presenter.
        switch (view.getId()) {
            case R.id.tv_change_type:
                presenter.changetype();
                break;
            case R.id.tv_pay:
                presenter.pay();
                break;
            case R.id.tv_type_detail:
                presenter.typedetail();
                break;
            default:
                break;
        }
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setShopInfo(BaseResData shopInfo) {
        // The price gets a leading currency sign and a space, so a sure price of 120 shows as "¥
        // 120"; the end time is shown as returned and the type image is loaded square into
        // ivImage.
        tv_shop_type_price.setText("\u00a5 " + shopInfo.getSurePrice());
        tv_end_time.setText(shopInfo.getEndTime());
        PicassoUtil.showSquarePhoto(this, shopInfo.getTypeImage(), ivImage);
    }
}
