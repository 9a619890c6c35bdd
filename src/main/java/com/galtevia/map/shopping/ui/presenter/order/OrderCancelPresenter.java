/*
 * Cancels one order with a reason. getIntent stores the order number from the "order_id" extra,
 * and cancelOrder refuses to send when that number is missing or empty. Otherwise a DeleteOrderReq
 * with the user id, order number and reason goes through the map API. Success shows the server
 * note, refreshes the user info and closes the screen with Contants.CODE_REFRESH as its result;
 * failure only shows the message.
 */
package com.galtevia.map.shopping.ui.presenter.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.DeleteOrderReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.order.OrderCancelView;
import com.galtevia.map.shopping.util.AppUtil;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class OrderCancelPresenter extends BasePresenter<OrderCancelView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * Set only by getIntent; stays null when no intent or extra was given.
     */
    private  String orderNum;

    public OrderCancelPresenter(OrderCancelView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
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
        // A null intent leaves orderNum as it was, so cancelOrder then stops at its empty check.
        if (intent != null) {
            orderNum = intent.getStringExtra("order_id");
        }
    }

    public void cancelOrder(String reason){
        if (TextUtils.isEmpty(orderNum)){
            view.get().ToastMessage("订单号不正确");
            return;
        }

        DeleteOrderReq req = new DeleteOrderReq();
        req.setUid(AppConfig.UID);
        req.setOrderNum(orderNum);
        // The reason is passed through unchecked; only the order number is validated before
        // sending.
        req.setReason(reason);

        String paramRequest = new Gson().toJson(req, DeleteOrderReq.class);

        RetrofitUtil.getInstance().getMapApi().getData(paramRequest)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity,"取消订单中"))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().ToastMessage(baseResData.getResultNote());
                        AppUtil.refreshUserInfo(activity);
                        cancelSuccess();
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * Setting the result before finish lets the screen that started this one for a result see
     * CODE_REFRESH.
     */
    private void cancelSuccess(){
        activity.setResult(Contants.CODE_REFRESH);
        activity.finish();
    }
}
