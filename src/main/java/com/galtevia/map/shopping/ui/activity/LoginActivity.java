/*
 * Login screen with two ways in: phone and password through LoginPresenter.login, or a WeChat or
 * QQ login through UMShareAPI. For the social login, authListener turns the platform's data map
 * into a LoginEntity and passes it to presenter.otherlogin. On error or cancel it passes null
 * instead. The activity forwards onActivityResult to UMShareAPI so the platform flow can report
 * back to authListener. Register and forgot-password clicks are left to the presenter.
 */
package com.galtevia.map.shopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.entity.LoginEntity;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.LoginPresenter;
import com.galtevia.map.shopping.ui.view.LoginView;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

/**
 * Login with phone and password, or through WeChat/QQ. Stays under the later screens, which come
 * back here with "finsh" = true to leave the app.
 */
public class LoginActivity extends BaseActivity<LoginPresenter> implements LoginView, View.OnClickListener {
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.et_password)
    EditText et_password;
    @BindView(R.id.tv_login)
    TextView tv_login;
    @BindView(R.id.tv_register)
    TextView tv_register;
    @BindView(R.id.tv_forget_password)
    TextView tv_forget_password;
    @BindView(R.id.tv_wechat)
    TextView tv_wechat;
    @BindView(R.id.tv_qq)
    TextView tv_qq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_login;
    }

    @Override
    protected LoginPresenter getPresenter() {
        return new LoginPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        tv_login.setOnClickListener(this);
        tv_register.setOnClickListener(this);
        tv_forget_password.setOnClickListener(this);
        tv_wechat.setOnClickListener(this);
        tv_qq.setOnClickListener(this);
        // Runs after the listeners are set, so the presenter can fill the screen from stored
        // values once the views exist.
        presenter.getSpData();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent.getBooleanExtra("finsh", false)) {
            finish();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_login:
                // Only the phone is trimmed. The password is passed as typed, so surrounding
                // spaces count as part of it.
                presenter.login(et_phone.getText().toString().trim(), et_password.getText().toString());
                break;
            case R.id.tv_register:
                presenter.register();
                break;
            case R.id.tv_forget_password:
                presenter.forgetpassword();
                break;
            case R.id.tv_wechat:
                // This starts the platform's authorization and profile fetch. The result arrives
                // later, through onActivityResult, in authListener.
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, authListener);
                break;
            case R.id.tv_qq:
                UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.QQ, authListener);
                break;
        }
    }

    /**
     * A single listener serves both platforms. The platform argument tells WeChat from QQ when the
     * entity is built.
     */
    private UMAuthListener authListener = new UMAuthListener() {
        @Override
        public void onStart(SHARE_MEDIA platform) {
        }

        @Override
        public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
            // The map keys "iconurl", "name" and "uid" are read as given. A key missing from data
            // leaves that field null in the entity.
            LoginEntity entity = new LoginEntity();
            entity.setIcon(data.get("iconurl"));
            entity.setNickName(data.get("name"));
            entity.setThirdUid(data.get("uid"));
            // The type is the SHARE_MEDIA value's toString(), so the presenter can tell which
            // platform was used.
            entity.setType(platform.toString());
            presenter.otherlogin(entity);
        }

        @Override
        public void onError(SHARE_MEDIA platform, int action, Throwable t) {
            // Both failure and cancel hand null to otherlogin, so the presenter treats a null
            // entity as "no social login".
            presenter.otherlogin(null);
        }

        @Override
        public void onCancel(SHARE_MEDIA platform, int action) {
            presenter.otherlogin(null);
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // UMShareAPI only gets the platform's reply through this call. Without it, authListener
        // would never be called for a login started here.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void ToastMessage(String msg) {
        // Routes presenter messages to BaseActivity's toast.
        toast(msg);
    }
}
