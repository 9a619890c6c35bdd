/*
 * Sends the user's feedback text to the server and reports the outcome with toasts. backFack
 * rejects empty input without a request. Otherwise it posts AppConfig.UID and the text through the
 * map API, switches threads via RxSchedulers and shows progress via RxProgress. A reply whose
 * result equals Contants.NET_SUCCESS closes the screen. Any other reply shows the server's
 * resultNote, and a failure shows the error message.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.FeedBackView;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class FeedBackPresenter extends BasePresenter<FeedBackView> {

    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public FeedBackPresenter(FeedBackView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void backFack(String query) {
        // TextUtils.isEmpty treats both null and "" as empty, so neither reaches the network.
        if (TextUtils.isEmpty(query)) {
            view.get().ToastMessage("请输入反馈建议");
        } else {
            // bindUntilEvent(DESTROY) ends the request stream when the activity is destroyed, so
            // the callbacks below do not run after that point.
            RetrofitUtil.getInstance().getMapApi().feedback(AppConfig.UID, query)
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.compose(activity))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {
                        @Override
                        public void onSuccess(BaseResData baseResData) {
                            // Reaching onSuccess is not enough here. The body's result code
                            // decides between finishing the screen and showing resultNote.
                            if (Contants.NET_SUCCESS.equals(baseResData.getResult())) {
                                Log.e("json", new Gson().toJson(baseResData));
                                view.get().ToastMessage("提交成功");
                                activity.finish();
                            } else {
                                view.get().ToastMessage(baseResData.getResultNote());
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            view.get().ToastMessage(msg);
                        }
                    });
        }
    }
}
