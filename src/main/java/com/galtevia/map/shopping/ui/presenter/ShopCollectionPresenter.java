/*
 * Loads the user's collected shops page by page into one list shared with the view. It also
 * removes a shop when it is unfollowed and opens a shop's detail screen from that list. Each
 * request serializes a request bean with Gson and sends it through getData with the scheduler,
 * progress-dialog and activity-lifecycle transformers, so callbacks stop once the activity is
 * destroyed. Positions passed to cancleAttention and onScrollItemClick index this list, and each
 * change is pushed back with setList.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetCollectShopListReq;
import com.galtevia.map.shopping.bean.request.ShopCollectReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.ShopDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.ShopCollectionView;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class ShopCollectionPresenter extends BasePresenter<ShopCollectionView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * Owned by the presenter and handed to the view after each change. It grows across load-more
     * pages and is cleared only by a successful refresh.
     */
    private List<BaseResData.DataListBean> list = new ArrayList<>();
    /**
     * This is the page most recently requested, starting at 1. It is moved before each request,
     * and moved back when the request fails.
     */
    private int nowPage = 1;
    /**
     * Page size, sent as a string in each list request.
     */
    private String pageCount = "10";

    public ShopCollectionPresenter(ShopCollectionView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * Sends type "1" with the shop id and the current AppConfig.UID. Only a reply with the success
     * code removes the entry at position and pushes the list to the view. A server error or a
     * failed call leaves the list untouched and shows a toast. Removal is by index, so the
     * position must still point at the same shop when the reply arrives.
     */
    public void cancleAttention(String shopId,int position) {
        ShopCollectReq shopCollectReq = new ShopCollectReq();
        shopCollectReq.setShopId(shopId);
        shopCollectReq.setType("1");
        shopCollectReq.setUid(AppConfig.UID);
        Gson gson = new Gson();
        String json = gson.toJson(shopCollectReq, ShopCollectReq.class);
        Log.e("json", json);
        RetrofitUtil.getInstance()
                .getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        if (Contants.NET_SUCCESS.equals(baseResData.getResult())) {
                            Log.e("json", gson.toJson(baseResData));
                            list.remove(position);
                            view.get().setList(list);
                            view.get().ToastMessage("取消关注成功");
                        } else {
                            view.get().ToastMessage(baseResData.getResultNote());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * A refresh resets to page 1 and empties the list when its page arrives. Load-more bumps the
     * page first, so page 2 is requested after the first page.
     */
    public void getCollectShopList(boolean isRefresh) {
        // Saved so that a server error or a failed call can restore the counter. For example,
        // after page 3 a failed load-more asks for page 4, then nowPage goes back to 3, so the
        // next try asks for page 4 again.
        final int lastPage = nowPage;
        if (isRefresh) {
            nowPage = 1;
        } else {
            nowPage++;
        }
        GetCollectShopListReq shopListReq = new GetCollectShopListReq();
        shopListReq.setUid(AppConfig.UID);
        shopListReq.setNowPage(nowPage + "");
        shopListReq.setPageCount(pageCount);
        Gson gson = new Gson();
        String json = gson.toJson(shopListReq, GetCollectShopListReq.class);
        RetrofitUtil.getInstance()
                .getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        // Runs first on every reply, whatever its result code, so the view can end
                        // its refresh or load-more indicator.
                        view.get().listComplete(isRefresh);
                        if (Contants.NET_SUCCESS.equals(baseResData.getResult())) {
                            Log.e("json", gson.toJson(baseResData));
                            // Clearing only after a successful reply keeps the old items on screen
                            // if a refresh fails. A successful refresh with no items leaves the
                            // list empty.
                            if (isRefresh) list.clear();
                            if (baseResData.getDataList() != null && baseResData.getDataList().size() != 0) {
                                list.addAll(baseResData.getDataList());
                                // With totalPage 3, reaching nowPage 3 turns load-more off and any
                                // other page turns it on. An empty page changes neither, so the
                                // previous setting stays.
                                if (nowPage == baseResData.getTotalPage()) {
                                    view.get().setLoadMoreEnable(false);
                                } else {
                                    view.get().setLoadMoreEnable(true);
                                }


                            }
                            view.get().setList(list);
                        } else {
                            nowPage = lastPage;
                            view.get().ToastMessage(baseResData.getResultNote());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        nowPage = lastPage;
                        view.get().listComplete(isRefresh);
                        view.get().ToastMessage(msg);
                    }
                });




    }

    /**
     * 点击item
     * @param position
     */
    public void onScrollItemClick(int position) {
        // The position must still be valid in this list. The request code 100 lets the caller react
        // when the detail screen returns.
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        intent.putExtra("shopId", list.get(position).getShopId());
        activity.startActivityForResult(intent,Contants.REQUSET_DEFAULT_CODE);
    }
}
