/*
 * Drives the login screen: phone and password login, third-party login, and navigation to
 * registration, password recovery and the shop map. Both login paths read the JPush registration
 * ID and send it with the credentials as JSON through the map API's getData. On success they store
 * phone and uid in SpUtil, call initUserData, set the JPush alias to that ID and open
 * MapShopActivity. Third-party login branches on the server's isFirst flag. getSpData skips login
 * entirely when a uid is already stored.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.LoginReq;
import com.galtevia.map.shopping.bean.request.ThirdLoginReq;
import com.galtevia.map.shopping.entity.LoginEntity;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.ForgetPasswordActivity;
import com.galtevia.map.shopping.ui.activity.MapShopActivity;
import com.galtevia.map.shopping.ui.activity.OtherLoginActivity;
import com.galtevia.map.shopping.ui.activity.RegisterActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.LoginView;
import com.galtevia.map.shopping.util.SpUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class LoginPresenter extends BasePresenter<LoginView> {

    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public LoginPresenter(LoginView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void register() {
        Intent intent = new Intent(activity, RegisterActivity.class);
        activity.startActivity(intent);
    }

    public void forgetpassword() {
        Intent intent = new Intent(activity, ForgetPasswordActivity.class);
        activity.startActivity(intent);
    }

    /**
     * A null entity stops here with a toast, and nothing is sent.
     */
    public void otherlogin(LoginEntity entity) {
        if (entity == null) {
            view.get().ToastMessage("获取信息失败 ");
        } else {
            ThirdLoginReq thirdLoginReq = new ThirdLoginReq();

            // The registration ID is read once and reused for the request token and, on success,
            // for the alias, so both carry the same value.
            String token = JPushInterface.getRegistrationID(activity);

            thirdLoginReq.setIcon(entity.getIcon());
            thirdLoginReq.setNickName(entity.getNickName());
            thirdLoginReq.setThirdUid(entity.getThirdUid());
            thirdLoginReq.setType(entity.getType());
            thirdLoginReq.setToken(token);
            String json = new Gson().toJson(thirdLoginReq, ThirdLoginReq.class);
            RetrofitUtil.getInstance().getMapApi().getData(json)
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.compose(activity, "加载中"))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {
                        @Override
                        public void onSuccess(BaseResData response) {
                            // isFirst "0" stores the phone and uid returned by the server and
                            // completes the login. "1" opens OtherLoginActivity, passing the
                            // original entity as the "bean" extra. Any other value, including
                            // null, does nothing and shows no message.
                            if ("0".equals(response.getIsFirst())) {
                                SpUtil.put("phone", response.getPhone());
                                SpUtil.put("uid", response.getUid());
                                App.getInstance().initUserData();

                                JPushInterface.setAlias(App.getInstance(), 1, token);

                                loginSuccess();
                            } else if ("1".equals(response.getIsFirst())) {
                                Intent intent = new Intent(activity, OtherLoginActivity.class);
                                intent.putExtra("bean", entity);
                                activity.startActivity(intent);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            view.get().ToastMessage(msg);
                        }
                    });
        }
    }

    /**
     * Validation stops at the first failing check. For example, "123" fails the phone-format check
     * and no request is made.
     */
    public void login(String accurt, String passwd) {
        if (TextUtils.isEmpty(accurt)) {
            view.get().ToastMessage("手机账号不能为空");
        } else if (!RegexUtils.isMobileSimple(accurt)) {
            view.get().ToastMessage("手机号格式不正确");
        } else if (TextUtils.isEmpty(passwd)) {
            view.get().ToastMessage("密码不能为空");
        } else {
            String token = JPushInterface.getRegistrationID(activity);
            LoginReq loginReq = new LoginReq();
            loginReq.setPhone(accurt);
            loginReq.setPassword(EncryptUtils.encryptMD5ToString(passwd));
            loginReq.setToken(token);
            String json = new Gson().toJson(loginReq, LoginReq.class);
            RetrofitUtil.getInstance().getMapApi().getData(json)
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.compose(activity, "登录中"))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {
                        @Override
                        public void onSuccess(BaseResData response) {
                            // Unlike third-party login, the stored phone is the typed accurt
                            // rather than a value from the response.
                            SpUtil.put("phone", accurt);
                            SpUtil.put("uid", response.getUid());
                            App.getInstance().initUserData();

                            JPushInterface.setAlias(App.getInstance(), 1, token);

                            // loginSuccess starts MapShopActivity without finishing this activity,
                            // so the login screen stays on the back stack.
                            loginSuccess();
                        }

                        @Override
                        public void onFail(String msg) {
                            view.get().ToastMessage(msg);
                        }
                    });
        }
    }

    private void loginSuccess() {
        Intent intent = new Intent(activity, MapShopActivity.class);
        activity.startActivity(intent);
    }

    /**
     * SpUtil.get falls back to "" when no uid is saved. Only a previously stored uid, from either
     * login path, jumps straight to the map.
     */
    public void getSpData() {
        String uid = (String) SpUtil.get("uid", "");
        if (!TextUtils.isEmpty(uid)) {
            Intent intent = new Intent(activity, MapShopActivity.class);
            activity.startActivity(intent);
        }
    }
}
