package com.galtevia.map.shopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.activity.vip.VipCenterActivity;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.PayResultView;

/**
 * Shown after a points exchange has been paid; it reports success, and leaving it (toolbar back or
 * the back key) returns to the VIP centre, whose onNewIntent reloads the points and opens my exchanges.
 */
public class PayResultActivity extends BaseActivity<BasePresenter> implements PayResultView {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_pay_state)
    TextView tv_pay_state;
    @BindView(R.id.tv_detail)
    TextView tv_detail;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay_result;
    }

    @Override
    protected BasePresenter getPresenter() {
        // This screen uses no presenter.
        return null;
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "支付结果");
        tv_pay_state.setText("支付成功");
        tv_detail.setText("积分兑换成功，商品将尽快为您发出");
    }

    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    public void finish() {
        startActivity(new Intent(this, VipCenterActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        super.finish();
    }
}
