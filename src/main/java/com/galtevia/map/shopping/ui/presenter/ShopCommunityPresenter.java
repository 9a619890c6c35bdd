/*
 * Shows one trading area. getIntent reads its id from the launching intent, getDetail fetches the
 * detail and caches the reply, and getTypes fetches the area's type list for the view. callPhone,
 * goToShopAddress and share all read the cached detail, so they act only after getDetail has
 * succeeded. Before that, the first two show a toast and share does nothing. Both requests use the
 * shared scheduler, progress-dialog and activity-lifecycle transformers.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.blankj.utilcode.util.PhoneUtils;
import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GettradingdetailReq;
import com.galtevia.map.shopping.bean.request.GettradingtypeReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.ShopCommunityView;
import com.galtevia.map.shopping.util.AppUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ShopCommunityPresenter extends BasePresenter<ShopCommunityView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    private String id;
    /**
     * Set only when a getDetail reply reaches onSuccess and never cleared, so a later failed
     * request keeps the earlier detail.
     */
    private BaseResData data;

    public ShopCommunityPresenter(ShopCommunityView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void getIntent(Intent intent) {
        if (intent != null) {
            id = intent.getStringExtra("id");
        }
    }

    public void getDetail() {
        // Skips the request when id is null or empty, so nothing is shown and data stays unset.
        if (!TextUtils.isEmpty(id)) {
            GettradingdetailReq gettradingdetailReq = new GettradingdetailReq();
            gettradingdetailReq.setTradingId(id);
            Gson gson = new Gson();
            String json = gson.toJson(gettradingdetailReq, GettradingdetailReq.class);
            RetrofitUtil.getInstance()
                    .getMapApi()
                    .getData(json)
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.compose(activity))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {
                        @Override
                        public void onSuccess(BaseResData response) {
                            data = response;
                            view.get().setDetail(response);
                        }

                        @Override
                        public void onFail(String msg) {
                            view.get().ToastMessage(msg);
                        }
                    });

        }
    }

    /**
     * Unlike getDetail, this sends the request even when id is empty, and passes id back to the
     * view along with the returned list.
     */
    public void getTypes() {
        GettradingtypeReq gettradingtypeReq = new GettradingtypeReq();
        gettradingtypeReq.setTradingId(id);
        Gson gson = new Gson();
        String json = gson.toJson(gettradingtypeReq, GettradingtypeReq.class);
        RetrofitUtil.getInstance()
                .getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        view.get().setType(response.getDataList(), id);
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * 打电话
     */
    public void callPhone() {
        if (data == null) {
            view.get().ToastMessage("店铺信息不正确");
        } else {
            PhoneUtils.dial(data.getPhone());
        }
    }

    /**
     * 店铺导航
     */
    public void goToShopAddress() {

        if (data == null) {
            view.get().ToastMessage("店铺信息不正确");
        } else {
            // The start point is the latitude and longitude held in AppConfig, labelled as the
            // user's own location. The end point is the cached shop's coordinates and trading
            // name.
            AppUtil.invokingBaidu(activity, AppConfig.latitude, AppConfig.longitude, data.getLatitude(), data.getLongitude(), "我的位置", data.getTradingName());
        }

    }

    public void share(){
        if (data != null){
            // The link carries the trading id as its query parameter. The view gets it together
            // with the trading name and image from the cached detail.
            String url = "http://m.shop-share.example/mapshop/webpage/modules/sharehtml/xin.html?tradingId="+id;
            view.get().share(url,data.getTradingName(),data.getTradingImg());
        }
    }
}
