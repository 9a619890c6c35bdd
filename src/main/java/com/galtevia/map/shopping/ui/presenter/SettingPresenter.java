/*
 * Backs the settings screen. Most methods start another screen from the held activity. update asks
 * the server for the latest version. loginOut wipes the stored user data and returns to the login
 * screen. The version request runs through the shared scheduler, progress-dialog and lifecycle
 * transformers, so its callbacks come after the call ends and are dropped once the activity is
 * destroyed.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.galtevia.map.shopping.App;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetversionReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.ContactOurActivity;
import com.galtevia.map.shopping.ui.activity.FeedBackActivity;
import com.galtevia.map.shopping.ui.activity.LoginActivity;
import com.galtevia.map.shopping.ui.activity.ResetPasswordActivity;
import com.galtevia.map.shopping.ui.activity.ServiceAgreementActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.SettingView;
import com.galtevia.map.shopping.util.SpUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class SettingPresenter extends BasePresenter<SettingView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public SettingPresenter(SettingView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void resetPassword() {
        Intent intent = new Intent(activity, ResetPasswordActivity.class);
        activity.startActivity(intent);
    }

    public void feedback() {
        Intent intent = new Intent(activity, FeedBackActivity.class);
        activity.startActivity(intent);
    }

    public void serviceAgreement() {
        Intent intent = new Intent(activity,ServiceAgreementActivity.class);
        activity.startActivity(intent);
    }

    public void contactOur() {
        Intent intent = new Intent(activity,ContactOurActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The body is a GetversionReq serialized to JSON with no fields set here. Any reply is passed
     * whole to the view's update dialog without checking its result code here, and only a failed
     * call reaches onFail as a toast.
     */
    public void update(){
        GetversionReq getversionReq = new GetversionReq();
        Gson gson = new Gson();
        String json = gson.toJson(getversionReq,GetversionReq.class);
        RetrofitUtil.getInstance()
                .getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity, "获取最新版本中"))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().showVersionUpdateDialog(baseResData);
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    public void loginOut() {
        // Stored preferences are cleared first, so App.initUserData runs after the saved values
        // are gone.
        SpUtil.clear();
        App.getInstance().initUserData();
        Intent intent = new Intent(activity, LoginActivity.class);
        // With CLEAR_TOP and SINGLE_TOP, if LoginActivity is already on the back stack, the
        // screens above it are finished and that instance gets the intent instead of a new one
        // being created.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);

    }
}
