/*
 * Runs a 60-second resend countdown for a verification-code button; no request is sent here.
 * sendCode emits 61 ticks, 0 to 60, one per second after a one-second delay. It updates the
 * disabled button's text on each tick and re-enables it with its normal label on completion. The
 * timer is bound to DESTROY, so it stops with the activity.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;

import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.BindPhoneView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

public class BindPhonePresenter extends BasePresenter<BindPhoneView> {

    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public BindPhonePresenter(BindPhoneView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void sendCode() {
        Observable.<Long>intervalRange(0, 61, 1, 1, TimeUnit.SECONDS)
                .compose(RxSchedulers.<Long>compose())
                .compose(provider.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .doOnNext(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Example: tick 0 shows 60, tick 59 shows 1 and tick 60 shows 0, then
                        // completion restores the label.
                        view.get().setCodeText("重新获取(" + (60 - aLong) + ")", false);
                    }
                })
                .doOnComplete(new Action() {
                    @Override
                    public void run() throws Exception {
                        view.get().setCodeText("获取验证码", true);
                    }
                })
                .subscribe();
    }

}
