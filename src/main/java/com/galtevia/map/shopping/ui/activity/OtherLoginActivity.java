/*
 * Logs in with a phone number and a verification code. Clicks hand the trimmed field text to the
 * presenter: sendCode gets the phone number, and login gets the phone number and the code. The
 * presenter drives the send-code button's label and enabled state through setCodeText. The
 * agreement link also goes to the presenter, which reads the launching intent at start.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.OtherLoginPresenter;
import com.galtevia.map.shopping.ui.view.OtherLoginView;

public class OtherLoginActivity extends BaseActivity<OtherLoginPresenter> implements OtherLoginView, View.OnClickListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_verification_code)
    EditText et_verification_code;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.tv_service_agreement)
    TextView tv_service_agreement;

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "");
        presenter.getIntent(getIntent());
        tv_service_agreement.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        tv_send_code.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_other_login;
    }

    @Override
    protected OtherLoginPresenter getPresenter() {
        return new OtherLoginPresenter(this, provider, this);
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    /**
     * The presenter sets the button text and whether it can be tapped. With isEnable false,
     * further sendCode clicks are blocked until the presenter enables it again.
     */
    @Override
    public void setCodeText(String text, boolean isEnable) {
        tv_send_code.setText(text);
        tv_send_code.setEnabled(isEnable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_service_agreement:
                presenter.agreement();
                break;
            case R.id.tv_submit:
                // Both fields are trimmed, so leading or trailing spaces never reach the
                // presenter, and an all-space field arrives as an empty string.
                presenter.login(et_phone.getText().toString().trim(),et_verification_code.getText().toString().trim());
                break;
            case R.id.tv_send_code:
                presenter.sendCode(et_phone.getText().toString().trim());
                break;
        }
    }
}
