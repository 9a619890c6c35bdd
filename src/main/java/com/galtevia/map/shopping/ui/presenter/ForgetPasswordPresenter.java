/*
 * Resets a password once the user types a verification code that was generated on the device and
 * sent by SMS. sendCode validates the number, stores a fresh code from AppUtil.getNum in
 * random_code and sends it through the SMS API. On a reply it starts a 60-second countdown on the
 * resend button. submit checks the fields in a fixed order and compares the typed code with
 * random_code locally. Only a match sends the phone and the MD5-hashed password as JSON to the map
 * API, so sendCode must have run before submit can pass.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.JuheResult;
import com.galtevia.map.shopping.bean.request.ForgetPasswordReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.ForgetPasswordView;
import com.galtevia.map.shopping.util.AppUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class ForgetPasswordPresenter extends BasePresenter<ForgetPasswordView> {

    /**
     * Holds the last code produced by sendCode. It is null until then, which submit reports as no
     * code sent. Each sendCode call replaces it, so only the latest code matches.
     */
    private String random_code;
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public ForgetPasswordPresenter(ForgetPasswordView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * The checks run top to bottom and stop at the first failure, so only one toast shows per tap.
     * For example, a valid phone and password with no code ever sent gives the "send code" prompt,
     * even if a code was typed.
     */
    public void submit(String phone, String password, String code) {
        if (TextUtils.isEmpty(phone)) {
            view.get().ToastMessage("手机号不能为空");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            view.get().ToastMessage("手机号格式不正确");
        } else if (TextUtils.isEmpty(password)) {
            view.get().ToastMessage("新密码不能为空");
        } else if (TextUtils.isEmpty(random_code)) {
            view.get().ToastMessage("请发送验证码");
        } else if (TextUtils.isEmpty(code)) {
            view.get().ToastMessage("验证码不能为空");
        } else if (!random_code.equals(code)) {
            view.get().ToastMessage("验证码不正确");
        } else {
            ForgetPasswordReq forgetPasswordReq = new ForgetPasswordReq();
            forgetPasswordReq.setPhone(phone);
            // Only the MD5 hex of the password goes into the request, the same as in
            // LoginPresenter.login.
            forgetPasswordReq.setPassword(EncryptUtils.encryptMD5ToString(password));
            String json = new Gson().toJson(forgetPasswordReq, ForgetPasswordReq.class);

            RetrofitUtil.getInstance().getMapApi().getData(json)
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.compose(activity))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {
                        @Override
                        public void onSuccess(BaseResData baseResData) {
                            // Any successful response shows resultNote and closes the screen.
                            // There is no result-code check here, unlike FeedBackPresenter.
                            view.get().ToastMessage(baseResData.getResultNote());
                            submitSuccess();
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
            // The code is stored before the request is sent, so submit compares against it
            // whatever the send returns.
            random_code = AppUtil.getNum();
            RetrofitUtil.getInstance().getJuheApi().sendSMSCode(phone, "82797", "%23code%23%3d" + random_code, "YOUR_JUHE_API_KEY")
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.composeT(activity))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new Observer<JuheResult>() {
                        @Override
                        public void onSubscribe(Disposable d) {
                        }

                        @Override
                        public void onNext(JuheResult juheResult) {
                            view.get().ToastMessage("发送成功");
                            // The countdown starts only once a reply arrives. onError only shows a
                            // toast and leaves the button text unchanged.
                            initInterValRange();
                        }

                        @Override
                        public void onError(Throwable e) {
                            view.get().ToastMessage("发送失败");
                        }

                        @Override
                        public void onComplete() {

                        }
                    });
        }
    }

    private void initInterValRange() {
        // intervalRange(0, 61, 1, 1, SECONDS) emits 0 through 60, one per second, after a
        // one-second delay. The label therefore counts 60 down to 0. doOnComplete then restores
        // the original text, about 61 seconds after the send.
        Observable.intervalRange(0, 61, 1, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // With aLong = 5 the text becomes 重新获取(55). false is passed while
                        // counting, and true is passed once doOnComplete runs.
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

    private void submitSuccess() {
        activity.finish();
    }
}
