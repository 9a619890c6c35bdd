/*
 * Runs the first third-party login in three steps. getIntent keeps the third-party profile, and it
 * must run before login, because login reads that profile. sendCode checks the phone number, keeps
 * a new code in random_code, sends it through the SMS API and starts a 60-second countdown on the
 * code button. login checks the form against random_code, then posts a ThirdLoginReq that carries
 * the push registration id. On success it stores phone and uid, reloads user data, sets the push
 * alias, opens MapShopActivity and closes this screen.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.JuheResult;
import com.galtevia.map.shopping.bean.request.ThirdLoginReq;
import com.galtevia.map.shopping.entity.LoginEntity;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.MapShopActivity;
import com.galtevia.map.shopping.ui.activity.WebActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.OtherLoginView;
import com.galtevia.map.shopping.util.AppUtil;
import com.galtevia.map.shopping.util.SpUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * First third-party login: binds a phone, checked by an SMS code, to the third-party account.
 */
public class OtherLoginPresenter extends BasePresenter<OtherLoginView> {

    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * null until getIntent runs. login dereferences it once validation passes.
     */
    private LoginEntity entity;
    /**
     * null until sendCode runs. Each send replaces it, so only the latest code is accepted.
     */
    private String random_code;

    public OtherLoginPresenter(OtherLoginView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void getIntent(Intent intent) {
        entity = (LoginEntity) intent.getSerializableExtra("bean");
    }

    public void agreement() {
        // Opens the user agreement page in WebActivity under the title "用户协议".
        WebActivity.goWeb(activity, "用户协议", "http://203.0.113.10/mapshop/api/about/displayContent?id=1");
    }

    public void login(final String phone, String code) {
        // Checks run in this order: empty phone, phone format, no code sent yet, empty code, wrong
        // code. The first failing check shows one toast and nothing is sent. For example, a valid
        // phone typed before any code was sent gets "请发送验证码".
        if (TextUtils.isEmpty(phone)) {
            view.get().ToastMessage("手机号不能为空");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            view.get().ToastMessage("手机号格式不正确");
        } else if (TextUtils.isEmpty(random_code)) {
            view.get().ToastMessage("请发送验证码");
        } else if (TextUtils.isEmpty(code)) {
            view.get().ToastMessage("验证码不能为空");
        } else if (!random_code.equals(code)) {
            view.get().ToastMessage("验证码不正确");
        } else {
            // The same registration id is sent as the request token and later set as the push
            // alias.
            final String token = JPushInterface.getRegistrationID(activity);
            ThirdLoginReq req = new ThirdLoginReq();
            req.setIcon(entity.getIcon());
            req.setNickName(entity.getNickName());
            req.setThirdUid(entity.getThirdUid());
            req.setType(entity.getType());
            req.setToken(token);
            req.setPhone(phone);
            String json = new Gson().toJson(req, ThirdLoginReq.class);
            RetrofitUtil.getInstance().getMapApi().getData(json)
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.compose(activity, "登录中"))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {
                        @Override
                        public void onSuccess(BaseResData response) {
                            SpUtil.put("phone", phone);
                            SpUtil.put("uid", response.getUid());
                            // Runs only after the new phone and uid are saved.
                            App.getInstance().initUserData();

                            JPushInterface.setAlias(App.getInstance(), 1, token);

                            activity.startActivity(new Intent(activity, MapShopActivity.class));
                            // Finishing removes the login screen, so Back from the map screen does
                            // not return to it.
                            activity.finish();
                        }

                        @Override
                        public void onFail(String msg) {
                            view.get().ToastMessage(msg);
                        }
                    });
        }
    }

    public void sendCode(String phone) {
        if (TextUtils.isEmpty(phone)) {
            view.get().ToastMessage("手机号不能为空");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            view.get().ToastMessage("手机号格式不正确");
        } else {
            // The code is kept before the SMS request goes out. login compares against this stored
            // value, not against any server answer.
            random_code = AppUtil.getNum();
            RetrofitUtil.getInstance().getJuheApi().sendSMSCode(phone, "82797", "%23code%23%3d" + random_code, "YOUR_JUHE_API_KEY")
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.<JuheResult>composeT(activity))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Observer<JuheResult>() {
                        // The Disposable is not kept; the DESTROY binding is what ends this
                        // request.
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(JuheResult juheResult) {
                            view.get().ToastMessage("发送成功");
                            // The countdown starts only after the SMS request succeeds. On error
                            // the button is left as it was.
                            initInterValRange();
                        }

                        @Override
                        public void onError(Throwable e) {
                            // Shows the toast only; random_code keeps the value set above.
                            view.get().ToastMessage("发送失败");
                        }

                        @Override
                        public void onComplete() {
                        }
                    });
        }
    }

    private void initInterValRange() {
        // Emits 0 through 60: the first value comes one second after subscribing, then one per
        // second, so 61 ticks in about 61 seconds. Completion then re-enables the button.
        Observable.intervalRange(0, 61, 1, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Tick 0 shows "重新获取(60)" and tick 60 shows "重新获取(0)". The button stays
                        // disabled on every tick.
                        view.get().setCodeText("重新获取(" + (60L - aLong) + ")", false);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.get().setCodeText("获取验证码", true);
                    }
                }).subscribe();
    }
}
