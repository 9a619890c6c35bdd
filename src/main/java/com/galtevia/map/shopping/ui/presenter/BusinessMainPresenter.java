/*
 * Loads the user's shop admission info and opens follow-up screens from it. getShopInfo posts the
 * user id. When the result equals Contants.NET_SUCCESS, it stores the shop id, the confirmed price
 * and the whole response, and the other three methods pass these on as intent extras. changetype
 * and typedetail open BusinessTypeActivity and BusinessQuestionActivity, and pay opens
 * BusinessPayActivity with ShopPayType.pay.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetShopAdmissionReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.type.ShopPayType;
import com.galtevia.map.shopping.ui.activity.business.BusinessPayActivity;
import com.galtevia.map.shopping.ui.activity.business.BusinessQuestionActivity;
import com.galtevia.map.shopping.ui.activity.business.BusinessTypeActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.BusinessMainView;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class BusinessMainPresenter extends BasePresenter<BusinessMainView> {

    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public BusinessMainPresenter(BusinessMainView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * These fields are set only by a getShopInfo response whose result is "0". Until then,
     * changetype and typedetail do nothing, and pay passes a null money.
     */
    private String shopId;
    private String money;
    private BaseResData shopInfo;

    public void changetype() {
        if (shopInfo == null) return;
        Intent intent = new Intent(activity, BusinessTypeActivity.class);
        intent.putExtra("id", shopId);
        // type and orderMoney come from the same response as the shop id sent alongside them.
        intent.putExtra("type", shopInfo.getType());
        intent.putExtra("orderMoney", money);
        activity.startActivity(intent);
    }

    public void pay() {
        // Unlike the other two launchers this one has no guard, so before a successful load the id
        // extra is null as well.
        Intent intent = new Intent(activity, BusinessPayActivity.class);
        intent.putExtra("id", shopId);
        intent.putExtra("type", ShopPayType.pay);
        intent.putExtra("orderMoney", money);
        activity.startActivity(intent);
    }

    public void typedetail() {
        if (shopInfo == null) return;
        Intent intent = new Intent(activity, BusinessQuestionActivity.class);
        // The "title" and "content" extras use the keys that BusinessQuestionPresenter.getIntent
        // reads.
        intent.putExtra("title", "特权详情");
        intent.putExtra("content", shopInfo.getTypeDetail());
        activity.startActivity(intent);
    }


    public void getShopInfo() {
        GetShopAdmissionReq req = new GetShopAdmissionReq();
        req.setUid(AppConfig.UID);
        String json = new Gson().toJson(req, GetShopAdmissionReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData data) {
                        // The server note is shown for every response, including one whose result
                        // is not success, which leaves the stored fields unchanged.
                        view.get().ToastMessage(data.getResultNote());
                        if (Contants.NET_SUCCESS.equals(data.getResult())) {
                            shopId = data.getShopId();
                            money = data.getSurePrice();
                            shopInfo = data;
                            // The view receives the whole response, not only the extracted fields.
                            view.get().setShopInfo(shopInfo);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }
}
