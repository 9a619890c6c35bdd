/*
 * Shows a single description page for the application. initViews asks the presenter for data, and
 * setDetail fills the image and the description text from the returned item. The submit button
 * forwards to presenter.goAdd, which is the only click this screen handles.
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
import com.galtevia.map.shopping.ui.presenter.BusinessShopInfoPresenter;
import com.galtevia.map.shopping.ui.view.BusinessShopInfoView;
import com.galtevia.map.shopping.util.PicassoUtil;

public class BusinessShopInfoActivity extends BaseActivity<BusinessShopInfoPresenter> implements BusinessShopInfoView, View.OnClickListener {


    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_desc)
    TextView tv_desc;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_shop_info;
    }

    @Override
    protected BusinessShopInfoPresenter getPresenter() {
        return new BusinessShopInfoPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "商圈入驻");
        tv_submit.setOnClickListener(this);
        // The listener is attached before the data request, so the button responds even before
        // setDetail runs.
        presenter.getData();
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_submit:
                presenter.goAdd();
                break;

        }
    }


    @Override
    public void setDetail(BaseResData detail) {
        // The image URL goes to PicassoUtil to be loaded into iv_img, and the text comes from the
        // same detail object.
        PicassoUtil.loadImg(detail.getTypeImage(), iv_img);
        tv_desc.setText(detail.getTypeDesc());
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }
}
