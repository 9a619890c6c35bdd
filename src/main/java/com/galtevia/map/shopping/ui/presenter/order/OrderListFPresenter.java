/*
 * Backs one tab of an order list: the fragment's arguments pick an order type, which becomes a
 * numeric state string sent with paged list requests, and the results collect in one list that is
 * pushed to the view. Paging state lives in page and list; getOrderList(true) resets both, and a
 * later getOrderList(false) appends the next page. Row actions open detail, comment, pay or cancel
 * screens from the fragment, and orderOk posts a confirm request and then asks the view to
 * refresh.
 */
package com.galtevia.map.shopping.ui.presenter.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.galtevia.map.shopping.type.OrderType;
import com.galtevia.map.shopping.ui.activity.PayActivity;
import com.galtevia.map.shopping.ui.activity.order.OrderCancelActivity;
import com.galtevia.map.shopping.ui.activity.order.OrderCommentActivity;
import com.galtevia.map.shopping.ui.activity.order.OrderDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.order.OrderListFView;
import com.galtevia.map.shopping.util.AppUtil;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

public class OrderListFPresenter extends BasePresenter<OrderListFView> {

    /**
     * One-based page to request next; it moves on only after a successful response for a page that
     * is not the last.
     */
    private int page = 1;
    private int pageCount = 10;
    private String orderState;
    private Fragment fragment;
    /**
     * Rows gathered across pages; it is created only by a refresh, so getOrderList(true) must run
     * before any load-more call.
     */
    private ArrayList<BaseResData.DataListBean> list;
    private OrderType type;
    private LifecycleProvider<FragmentEvent> provider;

    public OrderListFPresenter(OrderListFView view, LifecycleProvider<FragmentEvent> provider, Fragment fragment) {
        super(view);
        this.provider = provider;
        this.fragment = fragment;
    }

    /**
     * getOrderState runs even when the bundle is null, leaving type and orderState null so getList
     * shows its state-error toast.
     */
    public void getArguments(Bundle bundle) {
        if (bundle != null) {
            type = (OrderType) bundle.getSerializable("type");
        }
        getOrderState(type);
    }

    /**
     * Turns each of the five tab types into the state code the list request sends; a null type
     * leaves orderState as it was.
     */
    private void getOrderState(OrderType type) {
        if (type != null) {
            if (type == OrderType.AlL) {
                orderState = "0";
            } else if (type == OrderType.UNFK) {
                orderState = "1";
            } else if (type == OrderType.UNPS) {
                orderState = "2";
            } else if (type == OrderType.UNQH) {
                orderState = "3";
            } else if (type == OrderType.UNPJ) {
                orderState = "4";
            }
        }
    }

    /**
     * Starts the detail screen with plain startActivity, so, unlike the other row actions, no
     * result comes back to the fragment.
     */
    public void goToDetail(BaseResData.DataListBean bean) {
        Intent intent = new Intent(fragment.getActivity(), OrderDetailActivity.class);
        intent.putExtra("order_id", bean.getOrderNum());
        fragment.startActivity(intent);
    }

    public void goToComment(BaseResData.DataListBean bean) {
        Intent intent = new Intent(fragment.getActivity(), OrderCommentActivity.class);
        intent.putExtra("bean", bean.getOrderCommodity());
        intent.putExtra("order_id", bean.getOrderNum());
        // Started through the fragment, so the result is delivered to the fragment's
        // onActivityResult.
        fragment.startActivityForResult(intent, Contants.REQUSET_DEFAULT_CODE);
    }

    public void goPay(BaseResData.DataListBean bean) {
        Intent intent = new Intent(fragment.getActivity(), PayActivity.class);
        intent.putExtra("orderId", bean.getOrderNum());
        intent.putExtra("amount", bean.getOderTotalPrice());
        fragment.startActivityForResult(intent, Contants.REQUSET_DEFAULT_CODE);
    }

    public void goToCancel(BaseResData.DataListBean bean) {
        Intent intent = new Intent(fragment.getActivity(), OrderCancelActivity.class);
        intent.putExtra("order_id", bean.getOrderNum());
        fragment.startActivityForResult(intent, Contants.REQUSET_DEFAULT_CODE);
    }

    /**
     * A refresh restarts at page 1 with a new empty list; load more keeps both and fetches the
     * page stored after the last success.
     */
    public void getOrderList(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
            list = new ArrayList<>();
        }
        getList(isRefresh);
    }

    private void getList(boolean isRefresh) {
        // With no state code no request is made, but listComplete is still called with the same
        // flag, as on success and failure.
        if (TextUtils.isEmpty(orderState)) {
            view.get().ToastMessage("订单状态出错");
            view.get().listComplete(isRefresh);
        } else {
            GetOrderInfoReq req = new GetOrderInfoReq();
            req.setUid(AppConfig.UID);
            req.setOrderState(orderState);
            // Page number and page size go out as strings, for example page 2 with 10 rows per
            // page.
            req.setNowPage("" + page);
            req.setPageCount("" + pageCount);
            String json = new Gson().toJson(req, GetOrderInfoReq.class);
            RetrofitUtil.getInstance().getMapApi().getData(json).compose(RxSchedulers.<BaseResData>compose())
                    .compose(provider.<BaseResData>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new NetObserver<BaseResData>() {
                @Override
                public void onSuccess(BaseResData baseResData) {
                    // listComplete is called before the data is applied, using the isRefresh flag
                    // captured from the caller.
                    view.get().listComplete(isRefresh);
                    if (baseResData.getDataList() != null && baseResData.getDataList().size() != 0) {
                        list.addAll(baseResData.getDataList());
                    }
                    view.get().setList(list);
                    // Load more is turned off when the page just loaded equals totalPage;
                    // otherwise page moves on. Example: with totalPage 3, loading page 1 sets page
                    // to 2 and enables load more, and loading page 3 disables it and leaves page
                    // at 3.
                    if (page == baseResData.getTotalPage()) {
                        view.get().setLoadMoreEnable(false);
                    } else {
                        page++;
                        view.get().setLoadMoreEnable(true);
                    }
                }

                @Override
                public void onFail(String msg) {
                    view.get().listComplete(isRefresh);
                    view.get().ToastMessage(msg);
                }
            });
        }
    }

    /**
     * Confirms the given order; on success it refreshes the user info through AppUtil, shows the
     * server's note and calls the view's refresh, while a failure only shows the message.
     */
    public void orderOk(BaseResData.DataListBean bean) {
        ConfirmOrderReq req = new ConfirmOrderReq();
        req.setUid(AppConfig.UID);
        req.setOrderNum(bean.getOrderNum());
        String json = new Gson().toJson(req, ConfirmOrderReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json).compose(RxSchedulers.<BaseResData>compose())
                .compose(RxProgress.<BaseResData>compose(fragment.getActivity())).compose(provider.<BaseResData>bindUntilEvent(FragmentEvent.DESTROY)).subscribe(new NetObserver<BaseResData>() {
            @Override
            public void onSuccess(BaseResData baseResData) {
                AppUtil.refreshUserInfo(fragment.getActivity());
                view.get().ToastMessage(baseResData.getResultNote());
                view.get().refresh();
            }

            @Override
            public void onFail(String msg) {
                view.get().ToastMessage(msg);
            }
        });
    }
}
