/*
 * Screen for binding a phone number. Its only wired control is the send-code button, which asks
 * the presenter to send a code. The presenter controls that button's text and whether it can be
 * tapped, through setCodeText.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.BindPhonePresenter;
import com.galtevia.map.shopping.ui.view.BindPhoneView;
import com.galtevia.map.shopping.util.StatusBarUtil;

public class BindPhoneActivity extends BaseActivity<BindPhonePresenter> implements BindPhoneView, View.OnClickListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_send_code)
    TextView tv_send_code;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bind_phone;
    }

    @Override
    protected BindPhonePresenter getPresenter() {
        return new BindPhonePresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "绑定手机号");
        tv_send_code.setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.title_red));
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setCodeText(String text, boolean enable) {
        tv_send_code.setText(text);
        // A disabled view gets no clicks, so sendCode cannot be called again until the presenter
        // turns the button back on.
        tv_send_code.setEnabled(enable);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_send_code:
                presenter.sendCode();
                break;
        }
    }
}
