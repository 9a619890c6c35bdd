/*
 * Collects a verification code and submits a points payment for an address chosen before this
 * screen. initViews reads the address id, passes the intent to the presenter, shows the cached
 * points balance and wires the pay and send-code buttons. The presenter answers through
 * setPayInfo, ToastMessage and setCodeText.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.vip.IntegralPayPresenter;
import com.galtevia.map.shopping.ui.view.vip.IntegralPayView;

public class IntegralPayActivity extends BaseActivity<IntegralPayPresenter> implements IntegralPayView,View.OnClickListener {

    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_balance)
    TextView tv_balance;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.et_code)
    EditText et_code;
    /**
     * Taken from the launching intent's "addressId" extra. It is null when the extra is absent and
     * is passed unchanged to pay.
     */
    private String addressId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_pay;
    }

    @Override
    protected IntegralPayPresenter getPresenter() {
        return new IntegralPayPresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar,"支付");
        addressId=getIntent().getStringExtra("addressId");
        presenter.getIntent(getIntent());
        // The balance comes from the shared static AppConfig.UserJiFen and is read only here, so
        // it does not change while the screen stays open.
        tv_balance.setText(AppConfig.UserJiFen);
        tv_pay.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_pay:
                presenter.pay(et_code.getText().toString(),addressId);
                break;
            case R.id.tv_send_code:
                // The code is requested for the number held in AppConfig.Phone, not for one typed
                // on this screen.
                presenter.sendCode(AppConfig.Phone);
                break;
        }
    }

    @Override
    public void setPayInfo(String total_price) {
        tv_total_price.setText(total_price);
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setCodeText(String text, boolean enable) {
        tv_send_code.setText(text);
        tv_send_code.setEnabled(enable);
    }
}
