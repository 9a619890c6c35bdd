/*
 * Loads the after-sale detail of a single order. getIntent stores the order number passed under
 * the "order_id" extra, and getOrderDetail must be called after it, since a missing or empty
 * number stops the request with a toast. The request is a Gson-serialized OrderDetailInfoReq
 * carrying the current user id and that number, sent through the shared map API. A successful
 * response is kept in bean and handed to the view's setDetail, and a failure message is toasted.
 */
package com.galtevia.map.shopping.ui.presenter.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.OrderDetailInfoReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.order.OrderAfterSaleDetailView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class OrderAfterSaleDetailPresenter extends BasePresenter<OrderAfterSaleDetailView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * Order number read from the intent; stays null until getIntent finds an "order_id" extra.
     */
    private String orderid;
    /**
     * Last successful detail response, replaced on every success and passed straight to setDetail.
     */
    private BaseResData bean;

    public OrderAfterSaleDetailPresenter(OrderAfterSaleDetailView view, LifecycleProvider<ActivityEvent> provider,
                                         Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * 获取传递过来的intent
     *
     * @param intent
     */
    public void getIntent(Intent intent) {
        // A null intent leaves orderid unchanged, so a later getOrderDetail toasts instead of
        // requesting.
        if (intent != null) {
            orderid = intent.getStringExtra("order_id");
        }
    }

    /**
     * 获取详情
     */
    public void getOrderDetail() {
        // TextUtils.isEmpty treats null and "" alike, so an absent extra and an empty one both end
        // here.
        if (TextUtils.isEmpty(orderid)) {
            view.get().ToastMessage("未知订单");
            return;
        }
        OrderDetailInfoReq req = new OrderDetailInfoReq();
        req.setUid(AppConfig.UID);
        req.setOrderNum(orderid);
        String paramRequest = new Gson().toJson(req, OrderDetailInfoReq.class);
        // bindUntilEvent(DESTROY) ends the stream when the activity is destroyed, so neither
        // callback runs after that point.
        RetrofitUtil.getInstance().getMapApi().getData(paramRequest)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        bean = baseResData;
                        view.get().setDetail(bean);
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });

    }
}
