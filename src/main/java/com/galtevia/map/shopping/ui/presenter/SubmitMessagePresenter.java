/*
 * Sends a cooperation message typed by the user. An empty message only shows a prompt toast.
 * Otherwise the message and user id are turned into JSON and posted through the shared API behind
 * a progress dialog, bound to the activity's DESTROY event. A reply whose result equals
 * Contants.NET_SUCCESS shows a success toast and closes the activity. Any other result shows the
 * server's result note, and a failed request shows the failure message.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.CooperationMessageReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.SubmitMessageView;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class SubmitMessagePresenter extends BasePresenter<SubmitMessageView>{
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    public SubmitMessagePresenter(SubmitMessageView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void cooperationMessage(String message) {
        // TextUtils.isEmpty treats null and "" alike, so both stop here without a request. Text
        // made only of spaces is still sent.
        if (TextUtils.isEmpty(message)){
            view.get().ToastMessage("请输入合作留言");
        } else {
            CooperationMessageReq req = new CooperationMessageReq();
            req.setUid(AppConfig.UID);
            req.setContent(message);
            String json = new Gson().toJson(req, CooperationMessageReq.class);
            // Writes the outgoing JSON to the log at error level under the tag "json".
            Log.e("json",json);
            RetrofitUtil.getInstance().getMapApi().getData(json)
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.compose(activity))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {
                        @Override
                        public void onSuccess(BaseResData baseResData) {
                            // A reply can reach onSuccess and still carry a failure result, so the
                            // result code is checked before the message counts as accepted.
                            if (Contants.NET_SUCCESS.equals(baseResData.getResult())){
                                Log.e("json",new Gson().toJson(baseResData));

                                view.get().ToastMessage("留言成功");
                                // Finishing closes the screen right after the success toast, so no
                                // further input reaches this presenter.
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
