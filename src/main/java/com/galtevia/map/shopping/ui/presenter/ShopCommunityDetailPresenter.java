/*
 * Lists the shops of one trading area and type, page by page, for a fragment, and opens a shop's
 * detail screen on click. getArgment must run first to read the area id and type id from the
 * fragment arguments. The two list methods then send those ids with the page number and a page
 * size of 10. page holds the next page to ask for and moves on only after a successful reply that
 * is not the last page. Requests are tied to the fragment's DESTROY event, so later replies are
 * dropped.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GettradingshopReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.ShopDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.ShopCommunityDetailView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

public class ShopCommunityDetailPresenter extends BasePresenter<ShopCommunityDetailView> {
    private Activity activity;
    private LifecycleProvider<FragmentEvent> provider;
    /**
     * Example with totalPage 2: a refresh asks for page 1, which is not the last, so page becomes
     * 2 and load-more turns on. The next load asks for page 2, which equals totalPage, so page
     * stays 2 and load-more turns off.
     */
    private int page = 1;
    private String tradingId;
    private String tradingTypeId;
    /**
     * Created on the first successful refresh and replaced by a new list on each later refresh.
     * The view gets a new list object then, and the same object on load-more.
     */
    private ArrayList<BaseResData.DataListBean> list;

    public ShopCommunityDetailPresenter(ShopCommunityDetailView view, Activity activity, LifecycleProvider<FragmentEvent> provider) {
        super(view);
        this.activity = activity;
        this.provider = provider;
    }

    /**
     * A null bundle leaves both ids as they were, which is null if they were never set.
     */
    public void getArgment(Bundle bundle) {
        if (bundle != null){
            tradingId = bundle.getString("id");
            tradingTypeId = bundle.getString("type");
        }
    }

    /**
     * Unlike refreshShopList, this shows no progress dialog and keeps loaded items on load-more. A
     * failure leaves page unchanged, so the same page is asked for again next time.
     */
    public void getShopList(boolean isRefresh) {
        if (isRefresh){
            page = 1;
        }
        GettradingshopReq gettradingshopReq = new GettradingshopReq();
        gettradingshopReq.setNowPage(page + "");
        gettradingshopReq.setPageCount("10");
        gettradingshopReq.setTradingTypeId(tradingTypeId);
        gettradingshopReq.setTradingId(tradingId);
        Gson gson = new Gson();
        String json = gson.toJson(gettradingshopReq, GettradingshopReq.class);
        RetrofitUtil.getInstance()
                .getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().listComplete(isRefresh);
                        if (isRefresh){
                            list = new ArrayList<>();
                        }
                        //在刷新并 后台返回的是null
                        if (baseResData.getDataList() != null && baseResData.getDataList().size() != 0){
                            list.addAll(baseResData.getDataList());
                        }
                        view.get().setList(list);
                        // This check runs even when the page came back empty, so an empty page
                        // that is not the last still advances page.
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

    /**
     * Always asks for page 1 behind a progress dialog and replaces the whole list on success.
     * Unlike getShopList, it never calls listComplete, and a failure only shows a toast.
     */
    public void refreshShopList(){
        page = 1;
        GettradingshopReq gettradingshopReq = new GettradingshopReq();
        gettradingshopReq.setNowPage(page + "");
        gettradingshopReq.setPageCount("10");
        gettradingshopReq.setTradingTypeId(tradingTypeId);
        gettradingshopReq.setTradingId(tradingId);
        Gson gson = new Gson();
        String json = gson.toJson(gettradingshopReq, GettradingshopReq.class);
        RetrofitUtil.getInstance()
                .getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        list = new ArrayList<>();
                        //在刷新并 后台返回的是null
                        if (baseResData.getDataList() != null && baseResData.getDataList().size() != 0){
                            list.addAll(baseResData.getDataList());
                        }
                        view.get().setList(list);
                        if (page == baseResData.getTotalPage()) {
                            view.get().setLoadMoreEnable(false);
                        } else {
                            page++;
                            view.get().setLoadMoreEnable(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    public void onItemClick(BaseResData.DataListBean bean) {
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        intent.putExtra("shopId", bean.getShopId());
        activity.startActivity(intent);
    }
}
