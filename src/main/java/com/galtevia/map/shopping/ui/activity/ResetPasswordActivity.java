/*
 * Password change screen whose only click target is the submit text. A click sends the user id
 * stored in AppConfig.UID, together with the old password, the new password and the repeated new
 * password, to ResetPasswordPresenter.submit. The presenter reports results through ToastMessage.
 */
package com.galtevia.map.shopping.ui.activity;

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
import com.galtevia.map.shopping.ui.presenter.ResetPasswordPresenter;
import com.galtevia.map.shopping.ui.view.ResetPasswordView;

public class ResetPasswordActivity extends BaseActivity<ResetPasswordPresenter> implements ResetPasswordView, View.OnClickListener {
	@BindView(R.id.et_old_password) EditText et_old_password;
	@BindView(R.id.et_new_password) EditText et_new_password;
	@BindView(R.id.et_new_password_again) EditText et_new_password_again;
	@BindView(R.id.tv_submit) TextView tv_submit;
	@BindView(R.id.tool_bar) Toolbar tool_bar;

	@Override
	protected int getLayoutId() {
		return R.layout.activity_reset_password;
	}

	@Override
	protected ResetPasswordPresenter getPresenter() {
		return new ResetPasswordPresenter(this, provider, this);
	}

	@Override
	protected void initViews(@Nullable Bundle savedInstanceState) {
		initToolbar(tool_bar,"");
		tv_submit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()){
			case R.id.tv_submit:
				// AppConfig.UID is read at click time, so it must be set by then. All three
				// passwords are trimmed, so leading and trailing spaces never reach the presenter.
				presenter.submit(AppConfig.UID,et_old_password.getText().toString().trim(),
						et_new_password.getText().toString().trim(),
						et_new_password_again.getText().toString().trim());
				break;
		}
	}

	@Override
	public void ToastMessage(String msg) {
		toast(msg);
	}
}
