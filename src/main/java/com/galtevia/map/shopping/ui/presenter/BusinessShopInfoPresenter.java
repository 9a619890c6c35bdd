/*
 * Loads the shop sign-up details from the map API and lets the user move on to the sign-up form.
 * getData posts a fresh GetTradingReq as JSON and caches the response in detail; goAdd reads the
 * cached surePrice, so it does nothing until a fetch has succeeded.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetTradingReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.business.BusinessShopAddActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.BusinessShopInfoView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class BusinessShopInfoPresenter extends BasePresenter<BusinessShopInfoView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public BusinessShopInfoPresenter(BusinessShopInfoView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * Set only by a successful getData; stays null after a failure, which keeps goAdd inert.
     */
    private BaseResData detail;
    public void getData() {
        GetTradingReq req = new GetTradingReq();
        String json = new Gson().toJson(req, GetTradingReq.class);
        RetrofitUtil.getInstance().getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        detail = response;
                        view.get().setDetail(response);
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    //跳转入驻页面
    public void goAdd() {
        if (detail == null) return;
        Intent intent = new Intent(activity, BusinessShopAddActivity.class);
        // The amount travels as the "balance" extra, the key BusinessShopAddPresenter.getIntent
        // reads to fill its money field.
        intent.putExtra("balance",detail.getSurePrice());
        activity.startActivity(intent);
    }
}
