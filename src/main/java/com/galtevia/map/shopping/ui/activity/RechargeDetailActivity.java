/*
 * Screen that holds only a toolbar with a fixed title. It supplies its layout id and a
 * RechargeDetailPresenter built from this activity and the inherited provider, and initViews does
 * nothing beyond setting up the toolbar.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.RechargeDetailPresenter;
import com.galtevia.map.shopping.ui.view.RechargeDetailView;

public class RechargeDetailActivity extends BaseActivity<RechargeDetailPresenter> implements RechargeDetailView {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_recharge_detail;
    }

    @Override
    protected RechargeDetailPresenter getPresenter() {
        return new RechargeDetailPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "支付");
    }
}
