/*
 * Pages through one shop's goods list for a fragment. getArgment stores the shop id from the
 * bundle. getList and getWareListRefresh then build a request with that id, the current page and a
 * page size of 10, serialize it with Gson, and send it through the shared map API. Both request
 * paths share the page counter and the list field, and both are bound to the fragment's DESTROY
 * event. Each success hands the whole accumulated list to the view and decides whether load-more
 * stays on. onItemClick opens the goods detail screen for one item.
 */
package com.galtevia.map.shopping.ui.presenter.shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.ShopGoodsListReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.WareDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.shop.ShopDetailWareView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

public class ShopDetailWarePresenter extends BasePresenter<ShopDetailWareView> {


    private LifecycleProvider<FragmentEvent> provider;
    /**
     * Set only by getArgment, so that call must come before any list request; until then the field
     * is null.
     */
    private String shopId;
    /**
     * Next page to ask for; only a success that is not the last page advances it, so the following
     * load-more call fetches the page after.
     */
    private int page = 1;
    private int pageCount = 10;
    /**
     * Items gathered across pages; the full list, not just the new page, goes to setList on every
     * success.
     */
    private ArrayList<BaseResData.DataListBean> list;
    private Activity activity;

    public ShopDetailWarePresenter(ShopDetailWareView view, LifecycleProvider<FragmentEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void getArgment(Bundle bundle) {
        if(bundle!=null){
            shopId = bundle.getString("shopId");
        }
    }

    /**
     * Passes only the item's goods id, under the "goodId" extra, to WareDetailActivity.
     */
    public void onItemClick(BaseResData.DataListBean bean) {
        Intent intent = new Intent(activity, WareDetailActivity.class);
        intent.putExtra("goodId",bean.getGoodsId());
        activity.startActivity(intent);
    }

    /**
     * A refresh resets to page 1 and starts an empty list before fetching; a load-more call keeps
     * both and appends, so the first call must be a refresh, since that is where list is first
     * created here.
     */
    public void getList(boolean isRefresh) {
        if(isRefresh){
            page = 1;
            list = new ArrayList<>();
        }
        getWareList(isRefresh);
    }

    /**
     * Always requests page 1 and wraps the call in RxProgress with the activity; its success
     * handler builds a new list instead of appending and never calls listComplete.
     */
    public void getWareListRefresh(){
        page=1;
        ShopGoodsListReq shopGoodsListReq = new ShopGoodsListReq();
        shopGoodsListReq.setUid(AppConfig.UID);
        shopGoodsListReq.setContent("");
        shopGoodsListReq.setNowPage(""+page);
        shopGoodsListReq.setPageCount(""+pageCount);
        shopGoodsListReq.setShopId(shopId);
        String jsonRequest = new Gson().toJson(shopGoodsListReq, ShopGoodsListReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(jsonRequest).compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
        .subscribe(new NetObserver<BaseResData>() {
            @Override
            public void onSuccess(BaseResData baseResData) {
                list = new ArrayList<>();
                if(baseResData.getDataList()!=null&&baseResData.getDataList().size()!=0){
                    list.addAll(baseResData.getDataList());
                }
                view.get().setList(list);
                // Example: with totalPage 3, the page-1 and page-2 successes advance page to 2 and
                // then 3; the page-3 success matches, turns load-more off and leaves page at 3.
                if(page == baseResData.getTotalPage()){
                    view.get().setLoadMoreEnable(false);
                }else{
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

    /**
     * isRefresh is final so the anonymous observer can pass it back to listComplete on both
     * success and failure.
     */
    private void getWareList(final boolean isRefresh) {
        ShopGoodsListReq shopGoodsListReq = new ShopGoodsListReq();
        shopGoodsListReq.setUid(AppConfig.UID);
        shopGoodsListReq.setContent("");
        shopGoodsListReq.setNowPage(""+page);
        shopGoodsListReq.setPageCount(""+pageCount);
        shopGoodsListReq.setShopId(shopId);
        String jsonRequest = new Gson().toJson(shopGoodsListReq, ShopGoodsListReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(jsonRequest).compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        // Sent before the data is examined and again in onFail, so the view hears
                        // that the call ended on either outcome.
                        view.get().listComplete(isRefresh);
                        if(baseResData.getDataList()!=null&&baseResData.getDataList().size()!=0){
                            list.addAll(baseResData.getDataList());
                        }
                        view.get().setList(list);
                        if(page == baseResData.getTotalPage()){
                            view.get().setLoadMoreEnable(false);
                        }else{
                            page++;
                            view.get().setLoadMoreEnable(true);
                        }
                    }

                    // A failure leaves page unchanged, so the next load-more asks for the same
                    // page again.
                    @Override
                    public void onFail(String msg) {
                        view.get().listComplete(isRefresh);
                        view.get().ToastMessage(msg);
                    }
                });
    }

}
