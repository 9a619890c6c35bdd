/*
 * Registration form that passes user input to a RegisterPresenter. initViews registers the
 * send-code, register and agreement texts as click targets and forwards every change of the
 * agreement checkbox to presenter.onCheck. onClick routes each click to sending a verification
 * code, registering, or opening the agreement page in a web view through goWeb. The presenter
 * reports back through ToastMessage and setCodeText.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.RegisterPresenter;
import com.galtevia.map.shopping.ui.view.RegisterView;

public class RegisterActivity extends BaseActivity<RegisterPresenter> implements RegisterView, View.OnClickListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.et_user_invite_code)
    EditText et_user_invite_code;
    @BindView(R.id.cb_check)
    CheckBox cb_check;
    @BindView(R.id.tv_xieyi)
    TextView tv_xieyi;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_cend_code)
    TextView tv_cend_code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected RegisterPresenter getPresenter() {
        return new RegisterPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "");
        tv_register.setOnClickListener(this);
        tv_xieyi.setOnClickListener(this);
        tv_cend_code.setOnClickListener(this);
        cb_check.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Every change of the checkbox reaches the presenter, unchecking as well as
                // checking, so the presenter always holds the current state.
                presenter.onCheck(isChecked);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_cend_code:
                // Only this phone value is trimmed; the register call below passes all four fields
                // untrimmed.
                presenter.sendCode(et_phone.getText().toString().trim());
                break;
            case R.id.tv_register:
                // The arguments go in the order phone, password, invite code, verification code,
                // which is not the order in which the fields are declared.
                presenter.register(et_phone.getText().toString(), et_password.getText().toString(),
                        et_user_invite_code.getText().toString(),et_code.getText().toString());
                break;
            case R.id.tv_xieyi:
                // goWeb takes the page title first and the address second.
                presenter.goWeb("注册协议", "http://203.0.113.10/mapshop/api/about/displayContent?id=3");
                break;
        }
    }

    @Override
    public void ToastMessage(String message) {
        toast(message);
    }

    @Override
    public void setCodeText(String text, boolean enable) {
        tv_cend_code.setText(text);
        tv_cend_code.setEnabled(enable);
    }
}
