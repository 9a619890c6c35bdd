/*
 * Checks a phone registration form, sends an SMS code, and posts the registration to the map API.
 * sendCode has to run first: it makes random_code on the device, and register refuses to go on
 * until that exists and the typed code matches it. A successful send starts a 60-second countdown
 * on the code button. onCheck records the agreement checkbox, which register also requires, and a
 * successful registration finishes the activity.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.blankj.utilcode.util.EncryptUtils;
import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.JuheResult;
import com.galtevia.map.shopping.bean.request.RegisterReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.WebActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.RegisterView;
import com.galtevia.map.shopping.util.AppUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class RegisterPresenter extends BasePresenter<RegisterView>{

    private Activity activity;
    private LifecycleProvider<ActivityEvent> provider;
    /**
     * Mirrors the agreement checkbox through onCheck; it starts false, so register refuses until
     * the box has been checked once.
     */
    private boolean isChecked=false;
    /**
     * Null until sendCode runs; each call replaces it, so only the most recently generated code is
     * accepted.
     */
    private String random_code;

    public RegisterPresenter(RegisterView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;

    }

    /**
     * Checks run in a fixed order and stop at the first failure with a toast: phone empty, phone
     * format, password empty, no code sent yet, code empty, code mismatch, agreement unchecked.
     * Only when all of them pass is a request sent.
     */
    public void register(String phone, String password, String userInviteCode,String code){
        if (TextUtils.isEmpty(phone)) {
            view.get().ToastMessage("手机号不能为空");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            view.get().ToastMessage("手机号格式不正确");
            return;
        }
        if (TextUtils.isEmpty(password)) {
            view.get().ToastMessage("密码不能为空");
            return;
        }
        if(TextUtils.isEmpty(random_code)){
            view.get().ToastMessage("请发送验证码");
            return;
        }
        if (TextUtils.isEmpty(code)) {
            view.get().ToastMessage("验证码不能为空");
            return;
        }
        // This is an exact string comparison with the last code made by sendCode; for example, a
        // stored "4821" rejects a typed "482".
        if (!random_code.equals(code)) {
            view.get().ToastMessage("验证码不正确");
            return;
        }
        if(!isChecked){
            view.get().ToastMessage("请同意地图多商城用户协议");
            return;
        }
        // The JPush registration ID of this device goes into the request as its token.
        String token= JPushInterface.getRegistrationID(activity);
        RegisterReq req=new RegisterReq();
        req.setPhone(phone);
        // The password is sent as the MD5 hex string of the entered text.
        req.setPassword(EncryptUtils.encryptMD5ToString(password));
        req.setUserInviteCode(userInviteCode);
        req.setToken(token);

        String json = new Gson().toJson(req, RegisterReq.class);
        RetrofitUtil.getInstance().getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity,"注册中"))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    // Every response that NetObserver passes to onSuccess shows its resultNote and
                    // closes the screen.
                    @Override
                    public void onSuccess(BaseResData response) {
                        view.get().ToastMessage(response.getResultNote());
                        registerSuccess();

                    }
                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });

    }

    /**
     * Finishing the activity returns the user to whichever screen opened registration.
     */
    private void registerSuccess(){
        activity.finish();    // 销毁
    }

    /**
     * Delegates to WebActivity.goWeb with the given title and address.
     */
    public void goWeb(String title,String website){
        WebActivity.goWeb(activity,title,website);
    }

    /**
     * Checks the phone in the same way as register. random_code is then created before the request
     * goes out, so it stays set even if sending fails.
     */
    public void sendCode(String phone){
        if (TextUtils.isEmpty(phone)) {
            view.get().ToastMessage("手机号不能为空");
            return;
        }
        if (!RegexUtils.isMobileSimple(phone)) {
            view.get().ToastMessage("手机号格式不正确");
            return;
        }
        random_code= AppUtil.getNum();
        // The fresh code is appended to the template-value argument of the Juhe sendSMSCode call.
        RetrofitUtil.getInstance().getJuheApi()
                .sendSMSCode(phone,"82797","%23code%23%3d"+random_code,"YOUR_JUHE_API_KEY")
                .compose(RxSchedulers.compose())
                .compose(RxProgress.<JuheResult>composeT(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<JuheResult>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(JuheResult juheResult) {
                        //成功
                        view.get().ToastMessage("发送成功");
                        //开始倒计时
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

    /**
     * intervalRange(0, 61, 1, 1 s) emits 0 through 60, the first one after one second. The label
     * shows 60 minus the value, so it counts "(60)" down to "(0)" with the button disabled, and on
     * completion it restores the original label and enables the button. Binding to DESTROY stops
     * the ticks when the activity is destroyed.
     */
    private void initInterValRange() {
        Observable.intervalRange(0l, 61, 1, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        //更改控件的状态
                        view.get().setCodeText("重新获取("+(60l - aLong)+")",false);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run()  {
                        view.get().setCodeText("获取验证码",true);
                    }
                })
                .subscribe();
    }

    /**
     * Called by the view whenever the agreement checkbox changes; register reads the stored value.
     */
    public void onCheck(boolean isChecked){
        this.isChecked=isChecked;
    }

}
