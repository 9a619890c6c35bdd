/*
 * Pages through the user's collected goods and opens the detail screen for one of them.
 * getCollectGoodsList keeps the current page in nowPage and the loaded items in list, so
 * successive calls share state. Each request is built from nowPage. Each successful reply either
 * replaces or extends list, and then the whole list is given to the view. Whether more pages may
 * be loaded is decided from the reply's total page count.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.BaseResData.DataListBean;
import com.galtevia.map.shopping.bean.request.GetCollectGoodsListReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.WareDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.WareCollectionView;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class WareCollectionPresenter extends BasePresenter<WareCollectionView> {
    private Activity activity;
    private LifecycleProvider<ActivityEvent> provider;
    /**
     * Page size sent with every request, as text.
     */
    private String pageCount = "10";
    /**
     * The page most recently requested, counted from 1.
     */
    private int nowPage = 1;
    /**
     * Holds every item loaded since the last refresh and is passed whole to the view each time.
     */
    private List<DataListBean> list = new ArrayList<>();

    public WareCollectionPresenter(WareCollectionView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }
    /**
     * 收藏的宝贝
     *
     * @param isRefresh 下拉刷新true  上拉加载更多false
     */
    public void getCollectGoodsList(final boolean isRefresh) {
        // A refresh restarts at page 1 and drops loaded items when its page arrives. Load-more
        // advances the page before the request is built; a failed request moves it back.
        final int lastPage = nowPage;
        if (isRefresh) {
            nowPage = 1;
        } else {
            nowPage++;
        }
        GetCollectGoodsListReq req = new GetCollectGoodsListReq();
        req.setUid(AppConfig.UID);
        // Page numbers are sent as strings; page 3 goes out as "3".
        req.setNowPage(nowPage+"");
        req.setPageCount(pageCount);
        Gson gson = new Gson();
        String json = gson.toJson(req, GetCollectGoodsListReq.class);
        Log.e("json", json);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.<BaseResData>compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        // The list's loading state is closed first, whatever the result code.
                        view.get().listComplete(isRefresh);
                        if (Contants.NET_SUCCESS.equals(baseResData.getResult())) {
                            Gson gson = new Gson();
                            String json = gson.toJson(baseResData);
                            Log.e("json", json);
                            if (isRefresh) list.clear();
                            if (baseResData.getDataList() != null && baseResData.getDataList().size() != 0) {
                                list.addAll(baseResData.getDataList());
                                // Load-more is turned off once the requested page equals the total
                                // page count, as for page 3 of 3, and left on for page 2 of 3. A
                                // page with no items leaves the setting as it was.
                                if (nowPage == baseResData.getTotalPage()) {
                                    view.get().setLoadMoreEnable(false);
                                } else {
                                    view.get().setLoadMoreEnable(true);
                                }
                            }
                            // The view is updated even when the page was empty, so a refresh that
                            // returns nothing shows an empty list.
                            view.get().setList(list);
                        } else {
                            // Example: at page 2 a load-more requests page 3. If the server
                            // rejects it, nowPage returns to 2, and the next attempt asks for page
                            // 3 again.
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

    public void toDetail(DataListBean dataListBean) {
        Intent intent=new Intent(activity, WareDetailActivity.class);
        intent.putExtra("goodId", dataListBean.getGoodsId());
        // The detail screen is started for a result with Contants.REQUSET_DEFAULT_CODE, so the
        // activity gets an onActivityResult callback when that screen finishes.
        activity.startActivityForResult(intent,Contants.REQUSET_DEFAULT_CODE);
    }
}
