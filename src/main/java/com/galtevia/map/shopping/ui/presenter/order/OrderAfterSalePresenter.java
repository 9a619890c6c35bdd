/*
 * Drives the after-sale order list and the actions on its rows. getOrderList pages through orders
 * whose state is "5", keeping page and the accumulated list between calls. A refresh restarts from
 * page 1 with a new list, a load-more appends the next page, and the view is told whether more
 * pages remain. Rows can open the detail screen with their order number under "order_id". They can
 * also confirm receipt through a ConfirmOrderReq and then ask the view to refresh, or launch the
 * refund screen for a result with a BaseResData built from the row.
 */
package com.galtevia.map.shopping.ui.presenter.order;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.ConfirmOrderReq;
import com.galtevia.map.shopping.bean.request.GetOrderInfoReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.order.OrderAfterSaleDetailActivity;
import com.galtevia.map.shopping.ui.activity.order.OrderApplyRefundActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.order.OrderAfterSaleView;
import com.galtevia.map.shopping.util.AppUtil;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

public class OrderAfterSalePresenter extends BasePresenter<OrderAfterSaleView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * Rows collected across pages; replaced by a new list on each successful refresh and appended
     * to on load-more.
     */
    private ArrayList<BaseResData.DataListBean> list;
    /**
     * Next page to request, starting at 1; advanced after every successful page that is not the
     * last.
     */
    private int page = 1;
    /**
     * Rows requested per page.
     */
    private int pageCount = 10;
    /**
     * Order-state filter sent with every list request; getList refuses to run when it is empty.
     */
    private String orderState = "5";

    public OrderAfterSalePresenter(OrderAfterSaleView view, LifecycleProvider<ActivityEvent> provider,
                                   Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * 去订单详情
     */
    public void goToDetail(BaseResData.DataListBean bean) {
        Intent intent = new Intent(activity, OrderAfterSaleDetailActivity.class);
        // OrderAfterSaleDetailPresenter reads the order number back from this same "order_id"
        // extra.
        intent.putExtra("order_id", bean.getOrderNum());
        activity.startActivity(intent);
    }

    public void getOrderList(boolean IsRefresh) {
        // Only a refresh rewinds paging; a load-more keeps the page that the previous response
        // advanced to.
        if (IsRefresh) {
            page = 1;
        }
        getList(IsRefresh);
    }

    /**
     * 获取列表信息
     *
     * @param IsRefresh
     */
    private void getList(final boolean IsRefresh) {
        // listComplete is called on this early exit too, as on every response and error, so the
        // view always hears that the load ended.
        if (TextUtils.isEmpty(orderState)) {
            view.get().ToastMessage("订单状态出错");
            view.get().listComplete(IsRefresh);
            return;
        }
        GetOrderInfoReq req = new GetOrderInfoReq();
        req.setUid(AppConfig.UID);
        req.setOrderState(orderState);
        // The numbers are concatenated into strings: the first refresh sends "1" and "10".
        req.setNowPage("" + page);
        req.setPageCount("" + pageCount);

        String paramRequest = new Gson().toJson(req, GetOrderInfoReq.class);
        // This call subscribes with a plain Observer and no RxProgress, unlike the other requests
        // here; it is still bound until the activity's DESTROY event.
        RetrofitUtil.getInstance().getMapApi().getData(paramRequest)
                .compose(RxSchedulers.compose())
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseResData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResData value) {
                        // listComplete runs before the result is checked, so it fires for success
                        // and server-side failure alike.
                        view.get().listComplete(IsRefresh);
                        // Only a result equal to Contants.NET_SUCCESS touches the list and paging;
                        // otherwise the server's resultNote is toasted and page stays as it was.
                        if (Contants.NET_SUCCESS.equals(value.getResult())) {
                            if (IsRefresh) {
                                list = new ArrayList<>();
                            }
                            // An empty or missing page adds nothing, but setList and the paging
                            // check still run.
                            if (value.getDataList() != null && value.getDataList().size() != 0) {
                                list.addAll(value.getDataList());
                            }
                            view.get().setList(list);
                            // Paging stops when the page just loaded equals totalPage: with
                            // totalPage 3, loading pages 1 and 2 moves page to 2 and then 3, and
                            // loading page 3 disables load-more while page stays 3.
                            if (page == value.getTotalPage()) {
                                view.get().setLoadMoreEnable(false);
                            } else {
                                page++;
                                view.get().setLoadMoreEnable(true);
                            }
                        } else {
                            view.get().ToastMessage(value.getResultNote());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.get().listComplete(IsRefresh);
                        // Transport errors show the throwable's toString text and leave page
                        // unchanged, so the next load-more asks for the same page again.
                        view.get().ToastMessage(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * 确定收货
     *
     * @param bean
     */
    public void orderOk(BaseResData.DataListBean bean) {
        ConfirmOrderReq req = new ConfirmOrderReq();
        req.setUid(AppConfig.UID);
        req.setOrderNum(bean.getOrderNum());

        String paramRequest = new Gson().toJson(req, ConfirmOrderReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(paramRequest)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        // After a confirmed receipt the stored user info is refreshed, the server
                        // note is shown, and the view is asked to reload.
                        AppUtil.refreshUserInfo(activity);
                        view.get().ToastMessage(baseResData.getResultNote());
                        view.get().refresh();
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * 申请退款
     * @param bean
     */
    public void applyRefund(BaseResData.DataListBean bean) {
        // Only the order number, total price, freight and commodities are copied into a fresh
        // BaseResData, which OrderApplyRefundPresenter reads back from the "bean" extra and shows.
        BaseResData data = new BaseResData();
        data.setOrderNum(bean.getOrderNum());
        data.setOderPrice(bean.getOderTotalPrice());
        data.setFreight(bean.getFreight());
        data.setCommoditys(bean.getOrderCommodity());
        Intent intent = new Intent(activity, OrderApplyRefundActivity.class);
        intent.putExtra("bean",data);
        // Started for a result because the refund screen sets Contants.CODE_REFRESH as its result
        // when a refund succeeds.
        activity.startActivityForResult(intent,Contants.REQUSET_DEFAULT_CODE);
    }
}
