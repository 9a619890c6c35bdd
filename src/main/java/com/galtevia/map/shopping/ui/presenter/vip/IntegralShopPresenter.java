/*
 * Loads the points shop catalogue page by page and opens a ware's detail screen when an item is
 * tapped. getIntegralData resets page on refresh and calls getData, which posts a JSON request and
 * on success merges the answer into the shared list and moves page forward. The first call must be
 * a refresh, since list is created only there.
 */
package com.galtevia.map.shopping.ui.presenter.vip;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.ScoreShopReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.vip.IntegralWareDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.vip.IntegralShopView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

/**
 * 积分商城
 */

public class IntegralShopPresenter extends BasePresenter<IntegralShopView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * Next page to request, counted from 1; it moves forward only after a successful load, so a
     * failed load asks for the same page again.
     */
    private int page = 1;
    private int pageCount = 10;
    /**
     * Items gathered over all loaded pages; a refresh replaces it, and the whole list goes to the
     * view after each load.
     */
    private ArrayList<BaseResData.DataListBean> list;

    public IntegralShopPresenter(IntegralShopView view, LifecycleProvider<ActivityEvent> provider
            , Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void onItemClick(BaseResData.DataListBean bean) {
        Intent intent = new Intent(activity, IntegralWareDetailActivity.class);
        // IntegralWareDetailPresenter reads the bean back under the same "bean" key.
        intent.putExtra("bean", bean);
        activity.startActivity(intent);
    }

    public void getIntegralData(boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        getData(AppConfig.UID, isRefresh);
    }

    private void getData(String uid, final boolean isRefresh) {
        ScoreShopReq req = new ScoreShopReq();
        req.setUid(uid);
        req.setNowPage(page + "");
        req.setPageCount(pageCount + "");
        String json = new Gson().toJson(req, ScoreShopReq.class);
        // The call runs with RxSchedulers' transformer and is bound until the activity's DESTROY
        // event, which ends the stream when the screen is destroyed.
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().listComplete(isRefresh);
                        if (isRefresh) {
                            list = new ArrayList<>();
                        }
                        // A missing or empty dataList leaves the list unchanged, but the list is
                        // still pushed to the view.
                        if (baseResData.getDataList() != null && baseResData.getDataList().size() != 0) {
                            list.addAll(baseResData.getDataList());
                        }
                        view.get().setShopDataList(list);

                        // Example: with totalPage 3, loading pages 1 and 2 raises page to 3 and
                        // keeps load-more on; loading page 3 meets 3 >= 3, turns load-more off and
                        // leaves page at 3.
                        if (page >= baseResData.getTotalPage()) {
                            view.get().setLoadMoreEnable(false);
                        } else {
                            page++;
                            view.get().setLoadMoreEnable(true);
                        }
                    }

                    @Override
                    public void onFail(String errorMsg) {
                        // Ends the loading indicator and shows the error; page and list stay as
                        // they were.
                        view.get().listComplete(isRefresh);
                        view.get().ToastMessage(errorMsg);
                    }
                });
    }
}
