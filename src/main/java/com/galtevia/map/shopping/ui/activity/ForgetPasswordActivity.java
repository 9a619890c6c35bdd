/*
 * Screen for resetting a password with a phone number, an SMS code and a new password. Clicks on
 * the send-code and submit buttons go, with trimmed field text, to ForgetPasswordPresenter. The
 * presenter calls back through ForgetPasswordView: setCodeText drives the send-code button's label
 * and enabled state, and ToastMessage shows errors and results. The butterknife-bound fields are
 * filled by the base class before initViews runs.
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
import com.galtevia.map.shopping.ui.presenter.ForgetPasswordPresenter;
import com.galtevia.map.shopping.ui.view.ForgetPasswordView;

/**
 * Sets a new password for a phone after an SMS code.
 */
public class ForgetPasswordActivity extends BaseActivity<ForgetPasswordPresenter> implements ForgetPasswordView, View.OnClickListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_code)
    EditText et_code;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;
    @BindView(R.id.tv_submit)
    TextView tv_submit;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_password;
    }

    @Override
    protected ForgetPasswordPresenter getPresenter() {
        // The activity is passed both as the context-like first argument and as the
        // ForgetPasswordView. provider comes from BaseActivity and is passed through unchanged.
        return new ForgetPasswordPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Sets the toolbar, with its title, up through BaseActivity's helper.
        initToolbar(tool_bar, "忘记密码");
        // This activity is the single click listener for both buttons, and onClick tells them
        // apart by view id.
        tv_send_code.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_code:
                // Only the phone is needed to ask for a code; it is trimmed so stray spaces are
                // not sent.
                presenter.sendCode(et_phone.getText().toString().trim());
                break;
            case R.id.tv_submit:
                // Arguments go as phone, password, code, which is not the order the fields appear
                // in the class. All three are trimmed, so a password with leading or trailing
                // spaces loses them.
                presenter.submit(et_phone.getText().toString().trim(), et_password.getText().toString().trim(),
                        et_code.getText().toString().trim());
                break;
        }
    }

    @Override
    public void setCodeText(String text, boolean isEnableClick) {
        tv_send_code.setText(text);
        tv_send_code.setEnabled(isEnableClick);
    }

    @Override
    public void ToastMessage(String msg) {
        // Routes presenter messages to BaseActivity's toast.
        toast(msg);
    }
}
