/*
 * Starts a balance top-up. It checks that an amount was entered, then sends the current user's id
 * and the amount as a JSON TopUpReq. The returned order number goes back to the view together with
 * the amount. A progress dialog labelled for recharging covers the call, and the stream ends at
 * activity DESTROY.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.TopUpReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.VipRechargeView;
import com.galtevia.map.shopping.util.ToastUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class VipRechargePresenter extends BasePresenter<VipRechargeView> {
    private Activity activity;
    private LifecycleProvider<ActivityEvent> provider;

    public VipRechargePresenter(VipRechargeView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void pay(String amount) {
        // Only null or empty text stops here with a toast, and any other text is sent unchanged as
        // the amount.
        if (TextUtils.isEmpty(amount)){
            ToastUtil.show("请填写充值金额",activity);
        }else {
            TopUpReq req=new TopUpReq();
            // The user id is read from the static AppConfig.UID at the moment of the call.
            req.setUid(AppConfig.UID);
            req.setAmount(amount);
            Gson gson = new Gson();
            String json = gson.toJson(req, TopUpReq.class);
            RetrofitUtil.getInstance().getMapApi().getData(json)
                    .compose(RxSchedulers.compose())
                    .compose(RxProgress.compose(activity,"充值中"))
                    .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {
                        @Override
                        public void onSuccess(BaseResData response) {
                            // The view receives the order number from the reply and the same
                            // amount string that was sent.
                            view.get().orderNum(response.getOrderNum(),amount);
                        }

                        @Override
                        public void onFail(String msg) {
                            ToastUtil.show(msg,activity);
                        }
                    });
        }
    }
}
