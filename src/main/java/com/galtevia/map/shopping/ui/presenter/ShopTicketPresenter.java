/*
 * Drives a shop's coupon screen. getIntent reads the shop id and title from the launching Intent
 * and shows the title, getShopTicket then fetches that shop's coupons, and getTicket claims one of
 * them. Each request turns a request bean into JSON with Gson, sends it through the shared map
 * API's getData call with the scheduler and progress-dialog transformers, and is bound to the
 * activity's DESTROY event. getShopTicket does nothing until getIntent has stored a non-empty shop
 * id, so getIntent must run first.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.ReceiveSecuritiesReq;
import com.galtevia.map.shopping.bean.request.ShopSecuritiesListReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.ShopTicketView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

public class ShopTicketPresenter extends BasePresenter<ShopTicketView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    private ArrayList<BaseResData.DataListBean> list;
    private String shopId;
    private String shopName;
    public ShopTicketPresenter(ShopTicketView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * With a null Intent the shop fields keep their previous values (null at first), and
     * setShopDetail is still called with that title.
     */
    public void getIntent(Intent intent) {
        if (intent != null){
            shopId = intent.getStringExtra("shopId");
            shopName = intent.getStringExtra("title");
        }
        view.get().setShopDetail(shopName);
    }
    /**
     * When shopId is null or empty no request is sent and the view gets neither a list nor an
     * error.
     */
    public void getShopTicket() {
        if (!TextUtils.isEmpty(shopId)){
            ShopSecuritiesListReq req = new ShopSecuritiesListReq();
            req.setUid(AppConfig.UID);
            req.setShopId(shopId);
            String json = new Gson().toJson(req, ShopSecuritiesListReq.class);
            RetrofitUtil.getInstance().getMapApi().getData(json)
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.compose(activity))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {
                        @Override
                        public void onSuccess(BaseResData response) {
                            // Each reply builds a new list instead of adding to the old one, so a
                            // repeated call replaces the coupons shown. A null or empty data list
                            // never reaches the view, so the view keeps what it showed before.
                            list = new ArrayList<>();
                            if (response.getDataList() != null && response.getDataList().size() != 0){
                                list.addAll(response.getDataList());
                                view.get().setList(list);
                            }
                        }

                        @Override
                        public void onFail(String msg) {
                            view.get().ToastMessage(msg);
                        }
                    });
        }
    }

    /**
     * Only a state of "0" leads to a claim request, and any other state shows the error dialog.
     * getState() must not be null, since equals is called on it.
     */
    public void getTicket(BaseResData.DataListBean bean){
        if (bean.getState().equals("0")){
            getTicket(bean,AppConfig.UID);
        } else {
            view.get().showErrorDialog();
        }
    }

    /**
     * Sends the claim for the coupon's securities id under the given user id. On success it shows
     * the success dialog but does not reload the coupon list.
     */
    private void getTicket(BaseResData.DataListBean bean,String uid){
        ReceiveSecuritiesReq req = new ReceiveSecuritiesReq();
        req.setSecuritiesid(bean.getSecuritiesid());
        req.setUid(uid);
        String json = new Gson().toJson(req, ReceiveSecuritiesReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity,"领取中"))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        view.get().showSuccessDialog();
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }
}
