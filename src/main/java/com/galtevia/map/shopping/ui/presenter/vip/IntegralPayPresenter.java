/*
 * Handles a points-exchange payment guarded by an SMS code. getIntent reads the item and the
 * quantity and shows their product as the total. sendCode checks the phone number, makes a code
 * with AppUtil.getNum, sends it by SMS and starts a 60-second resend countdown. pay compares the
 * user's entry with that stored code before posting the exchange request, and opens
 * PayResultActivity on success. random_code links sendCode to pay: pay refuses to proceed until a
 * send has set it.
 */
package com.galtevia.map.shopping.ui.presenter.vip;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.RegexUtils;
import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.JuheResult;
import com.galtevia.map.shopping.bean.request.ExchangeScoreReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.PayResultActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.vip.IntegralPayView;
import com.galtevia.map.shopping.util.AppUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class IntegralPayPresenter extends BasePresenter<IntegralPayView>{


    /**
     * Quantity from the launching intent; 0 when the extra is absent.
     */
    private int count = 0;
    private double totalprice = 0;
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    private BaseResData.DataListBean bean;
    /**
     * Made in sendCode and checked in pay; each send replaces it, so only the most recent code
     * matches.
     */
    private String random_code;

    public IntegralPayPresenter(IntegralPayView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * 兑换支付
     *
     * @param code
     * @param addressId
     */
    public void pay(String code, String addressId) {
        // Checks run in order: no code generated yet, then an empty entry, then a mismatch. Each
        // failing check shows its own toast and stops, and only an exact match reaches the
        // request.
        if (TextUtils.isEmpty(random_code)) {
            view.get().ToastMessage("请发送验证码");
        } else if (TextUtils.isEmpty(code)) {
            view.get().ToastMessage("验证码不能为空");
        } else if (!random_code.equals(code)) {
            view.get().ToastMessage("验证码不正确");
        } else {
            ExchangeScoreReq exchangeScoreReq = new ExchangeScoreReq();
            exchangeScoreReq.setUid(AppConfig.UID);
            exchangeScoreReq.setAddressId(addressId);
            // bean must already be set by getIntent, since its score commodity id goes into the
            // request.
            exchangeScoreReq.setScoreCommdityId(bean.getScoreCommdityId());
            // The quantity goes as a string, so count 3 becomes "3".
            exchangeScoreReq.setScorenum("" + count);
            String jsonRequest = new Gson().toJson(exchangeScoreReq, ExchangeScoreReq.class);
            RetrofitUtil.getInstance().getMapApi().getData(jsonRequest).compose(RxSchedulers.compose())
                    .compose(RxProgress.compose(activity,"支付中"))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
            .subscribe(new NetObserver<BaseResData>() {
                @Override
                public void onSuccess(BaseResData baseResData) {
                    view.get().ToastMessage(baseResData.getResultNote());
                    // The server's note is shown before the result screen opens; a failure only
                    // shows the message and stays on this screen.
                    submitSuccess();
                }

                @Override
                public void onFail(String msg) {
                    view.get().ToastMessage(msg);
                }
            });
        }
    }

    private void submitSuccess() {
        Intent intent = new Intent(activity,PayResultActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Must run before pay, which reads bean and count.
     */
    public void getIntent(Intent intent) {
        if(intent!=null){
            bean = (BaseResData.DataListBean) intent.getSerializableExtra("bean");
            count = intent.getIntExtra("count",0);
        }
        if(bean!=null){
            // getScoreCommdity is parsed as a double; for example "200" with count 3 gives 600.0,
            // shown as "600.0" by string concatenation. A non-numeric value throws
            // NumberFormatException here.
            totalprice = Double.parseDouble(bean.getScoreCommdity())*count;
            view.get().setPayInfo(totalprice+"");
        }
    }

    /**
     * 发送验证码
     *
     * @param phone
     */
    public void sendCode(String phone) {
        // An empty number is rejected first, then RegexUtils.isMobileSimple checks the format;
        // only a number that passes both leads to code generation.
        if (TextUtils.isEmpty(phone)) {
            view.get().ToastMessage("手机号不能为空");
        } else if (!RegexUtils.isMobileSimple(phone)) {
            view.get().ToastMessage("手机号格式不正确");
        } else {
            // The new code replaces any earlier one before the send, so a code from an earlier SMS
            // no longer passes pay.
            random_code = AppUtil.getNum();
            // Uses a plain Observer instead of NetObserver, so any emitted JuheResult counts as
            // sent. onNext toasts and starts the countdown, while onError only toasts a failure.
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

    /**
     * intervalRange(0, 61, 1, 1, SECONDS) emits 0 through 60, the first value after one second and
     * then one per second. Each tick sets the label to 60 minus the value with false, so it counts
     * from 60 down to 0. On completion the label resets with true. Binding to DESTROY stops the
     * countdown with the activity.
     */
    private void initInterValRange() {
        Observable.intervalRange(0, 61, 1, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        view.get().setCodeText("重新获取("+(60L-aLong)+")",false);
                    }
                }).doOnComplete(new Action() {
            @Override
            public void run() throws Exception {
                view.get().setCodeText("获取验证码",true);
            }
        }).subscribe();
    }
}
