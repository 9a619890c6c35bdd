/*
 * Loads the merchant's trading record for the current user and starts its payment. getData sends a
 * GetTradingMessageReq carrying AppConfig.UID as JSON and caches the reply in detail; goPay builds
 * the payment intent from that cached reply, so it does nothing before the first successful fetch.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetTradingMessageReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.type.ShopPayType;
import com.galtevia.map.shopping.ui.activity.business.BusinessPayActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.BusinessShopMainView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class BusinessShopMainPresenter extends BasePresenter<BusinessShopMainView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public BusinessShopMainPresenter(BusinessShopMainView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * Written only in onSuccess; a failed fetch keeps the earlier value, or null if none has
     * arrived.
     */
    private BaseResData detail;
    public void getData() {
        GetTradingMessageReq req = new GetTradingMessageReq();
        // AppConfig.UID is read at call time, so it must be set before getData runs.
        req.setUid(AppConfig.UID);
        String json = new Gson().toJson(req, GetTradingMessageReq.class);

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

    public void goPay() {
        if (detail == null) return;
        Intent intent = new Intent(activity, BusinessPayActivity.class);
        // Unlike the sign-up payment in BusinessShopAddPresenter, this passes no order number: the
        // amount is the cached surePrice, the type is ShopPayType.shoppay, and the trading record
        // goes along as the "id" extra.
        intent.putExtra("orderMoney", detail.getSurePrice());
        intent.putExtra("type", ShopPayType.shoppay);
        intent.putExtra("id", detail.getTradingId());
        activity.startActivity(intent);
    }
}
