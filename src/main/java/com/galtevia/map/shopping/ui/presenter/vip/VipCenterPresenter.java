/*
 * Drives the VIP center: three methods open the points shop, the points order list and the points
 * detail screens, and getUserInfo fetches the user's score. The score is written to the shared
 * AppConfig.UserJiFen field before the view is told to update its balance. The order list opens
 * after that only when the caller asks for it. The request is bound until the activity's DESTROY
 * event.
 */
package com.galtevia.map.shopping.ui.presenter.vip;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetUserInfoReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.vip.IntegralListDetailActivity;
import com.galtevia.map.shopping.ui.activity.vip.IntegralOrderActivity;
import com.galtevia.map.shopping.ui.activity.vip.IntegralShopActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.vip.VipCenterView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 * vip中心
 */

public class VipCenterPresenter extends BasePresenter<VipCenterView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public VipCenterPresenter(VipCenterView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void exchange() {
        Intent intent = new Intent(activity, IntegralShopActivity.class);
        activity.startActivity(intent);
    }

    public void order() {
        Intent intent = new Intent(activity, IntegralOrderActivity.class);
        activity.startActivity(intent);
    }

    public void jifen() {
        Intent intent = new Intent(activity, IntegralListDetailActivity.class);
        activity.startActivity(intent);
    }

    public void getUserInfo(final boolean isGoOrderList) {
        GetUserInfoReq req = new GetUserInfoReq();
        req.setUid(AppConfig.UID);
        String json = new Gson().toJson(req, GetUserInfoReq.class);
        // Unlike the page load in IntegralShopPresenter, this call also applies RxProgress for the
        // activity.
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // setUserBanance takes no argument, so the score has to be stored before
                        // it is called.
                        AppConfig.UserJiFen = response.getScore();
                        view.get().setUserBanance();
                        // The order list opens only after a successful fetch, so it follows a
                        // current score; on failure only the error is shown.
                        if (isGoOrderList) {
                            order();
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        view.get().ToastMessage(errorMsg);
                    }
                });

    }
}
