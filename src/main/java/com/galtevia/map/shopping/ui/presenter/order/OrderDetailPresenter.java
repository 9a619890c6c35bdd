/*
 * Drives an order-detail screen: it reads the order id from the launching intent, fetches that
 * order from the server, and turns the loaded order into a title-menu label with a matching
 * action. getIntent must run before getOrderDetail, because orderid is only set there. The success
 * callback fills bean and orderState, which titleMenuClick, pay and shopMessage all need; without
 * them they only show an error toast. Each follow-up action opens another activity for a result
 * through the hosting activity, passing ids or the loaded bean as extras.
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
import com.galtevia.map.shopping.ui.activity.PayActivity;
import com.galtevia.map.shopping.ui.activity.order.OrderApplyRefundActivity;
import com.galtevia.map.shopping.ui.activity.order.OrderCancelActivity;
import com.galtevia.map.shopping.ui.activity.order.OrderCommentActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.order.OrderDetailView;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class OrderDetailPresenter extends BasePresenter<OrderDetailView> {

    private Activity activity;
    private String orderid;
    private String orderNum;
    private String orderState;
    /**
     * Last order returned by getOrderDetail; it stays null until a request succeeds and is
     * replaced on every later success.
     */
    private BaseResData bean;
    private LifecycleProvider<ActivityEvent> provider;

    public OrderDetailPresenter(OrderDetailView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * Opens the refund screen with no extras and not for a result, unlike applyRefund, which
     * passes the loaded bean.
     */
    public void submit() {
        Intent intent = new Intent(activity, OrderApplyRefundActivity.class);
        activity.startActivity(intent);
    }

    /**
     * A null intent leaves orderid unchanged, so getOrderDetail then shows the unknown-order toast
     * if nothing was set before.
     */
    public void getIntent(Intent intent) {
        if (intent != null) {
            orderid = intent.getStringExtra("order_id");
        }
    }

    /**
     * Uses the same state codes as the menu labels set in getOrderDetail, so a tap runs the action
     * the menu names; for a state with no label it does nothing.
     */
    public void titleMenuClick() {
        if (bean == null) {
            view.get().ToastMessage("订单信息错误");
            return;
        }
        if ("1".equals(orderState)) {//取消订单
            cancelOrder();
        } else if ("3".equals(orderState) || "4".equals(orderState)) {//申请退款
            applyRefund();
        } else if ("8".equals(orderState)) {//去评价
            goComment();
        }
    }

    /**
     * The stored orderid is sent as the request's order number; an empty or null id skips the
     * request and only shows a toast.
     */
    public void getOrderDetail() {
        if (TextUtils.isEmpty(orderid)) {
            view.get().ToastMessage("未知订单");
        } else {
            OrderDetailInfoReq req = new OrderDetailInfoReq();
            req.setUid(AppConfig.UID);
            req.setOrderNum(orderid);
            String json = new Gson().toJson(req, OrderDetailInfoReq.class);
            // The request is bound to the activity's DESTROY event, so the subscription is
            // disposed when the activity is destroyed and neither callback runs after that.
            RetrofitUtil.getInstance().getMapApi().getData(json).compose(RxSchedulers.<BaseResData>compose())
                    .compose(RxProgress.<BaseResData>compose(activity)).compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                    .subscribe(new NetObserver<BaseResData>() {
                @Override
                public void onSuccess(BaseResData baseResData) {
                    view.get().ToastMessage(baseResData.getResultNote());
                    view.get().setOrderDetail(baseResData);
                    // bean and orderState are stored after the view is updated; titleMenuClick
                    // reads both, so state "3" gives the refund label and a later tap calls
                    // applyRefund.
                    bean=baseResData;
                    orderNum=bean.getOrderNum();
                    orderState = baseResData.getOrderState();
                    if ("1".equals(orderState)) {//取消订单
                        view.get().setTitleMenu("取消订单");
                    } else if ("3".equals(orderState) || "4".equals(orderState)) {//申请退款
                        view.get().setTitleMenu("申请退款");
                    } else if ("8".equals(orderState)) {//去评价
                        view.get().setTitleMenu("去评价");
                    } else {
                        view.get().setTitleMenu("");
                    }
                }

                @Override
                public void onFail(String msg) {
                    view.get().ToastMessage(msg);
                }
            });
        }
    }


    private void cancelOrder() {
        Intent intent = new Intent(activity, OrderCancelActivity.class);
        intent.putExtra("order_id", bean.getOrderNum());
        // Cancel, refund, review and pay all use request code 100, so the activity cannot tell
        // them apart by code.
        activity.startActivityForResult(intent, Contants.REQUSET_DEFAULT_CODE);
    }

    private void applyRefund() {
        Intent intent = new Intent(activity, OrderApplyRefundActivity.class);
        intent.putExtra("bean", bean);
        activity.startActivityForResult(intent, Contants.REQUSET_DEFAULT_CODE);
    }

    private void goComment() {
        Intent intent = new Intent(activity, OrderCommentActivity.class);
        // Under the key "bean" this passes only the commodity list, while applyRefund passes the
        // whole order bean under the same key.
        intent.putExtra("bean", bean.getCommoditys());
        intent.putExtra("order_id", bean.getOrderNum());
        activity.startActivityForResult(intent, Contants.REQUSET_DEFAULT_CODE);
    }

    public void pay() {
        if (bean == null) {
            view.get().ToastMessage("订单信息错误");
            return;
        }
        Intent intent = new Intent(activity, PayActivity.class);
        // The order number goes under "orderId" here, not the "order_id" key used by the cancel
        // and comment screens; the amount comes from getOderPrice.
        intent.putExtra("orderId", bean.getOrderNum());
        intent.putExtra("amount", bean.getOderPrice());
        activity.startActivityForResult(intent, Contants.REQUSET_DEFAULT_CODE);
    }

    public void shopMessage() {
        // Needs a loaded order, because bean is set only in onSuccess; before that only a toast shows.
        if (bean == null) {
            view.get().ToastMessage("订单信息错误");
            return;
        }
        view.get().callToShop(bean.getShopPhone());
    }
}
