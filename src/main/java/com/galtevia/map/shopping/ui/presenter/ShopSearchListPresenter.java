/*
 * Pages through goods that match a search term inside one shop: getIntent stores the shop id and
 * search text, and getList(true) has to run before any load-more because it creates the list each
 * reply appends to. Every reply ends the view's refresh or load-more state, pushes the whole
 * accumulated list, and either advances page or turns load-more off. Tapping a row opens the goods
 * detail screen by goods id.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;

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
import com.galtevia.map.shopping.ui.view.ShopSearchListView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

public class ShopSearchListPresenter extends BasePresenter<ShopSearchListView> {
    private Activity activity;
    private LifecycleProvider<ActivityEvent> provider;

    private String shopId;
    private String content;
    private ArrayList<BaseResData.DataListBean> list;
    private int page = 1;
    private int pageCount = 10;

    public ShopSearchListPresenter(ShopSearchListView view, Activity activity, LifecycleProvider<ActivityEvent> provider) {
        super(view);
        this.activity = activity;
        this.provider = provider;
    }

    /**
     * Only stores the values; no request starts here, so loading begins with getList.
     */
    public void getIntent(Intent intent) {
        if (intent != null) {
            shopId = intent.getStringExtra("shopId");
            content = intent.getStringExtra("search");
        }
    }

    /**
     * 获取商品列表
     */
    public void getList(boolean isRefresh) {
        // A refresh starts again at page 1 with an empty list; load-more keeps both and appends to
        // them.
        if (isRefresh) {
            page = 1;
            list = new ArrayList<>();
        }
        getWareList(isRefresh);
    }

    /**
     * 商品搜索列表
     */
    private void getWareList(final boolean isRefresh) {
        ShopGoodsListReq req = new ShopGoodsListReq();
        req.setUid(AppConfig.UID);
        req.setContent(content);
        req.setNowPage(page + "");
        req.setPageCount(pageCount + "");
        req.setShopId(shopId);
        String json = new Gson().toJson(req, ShopGoodsListReq.class);
        RetrofitUtil.getInstance().getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        // listComplete runs first in both callbacks, so the view's pending
                        // indicator ends whether or not rows came back.
                        view.get().listComplete(isRefresh);
                        // The shown list follows every reply, so an empty refresh clears it.
                        if (baseResData.getDataList() != null && baseResData.getDataList().size() != 0) {
                            list.addAll(baseResData.getDataList());
                        }
                        view.get().setList(list);
                        // Load-more turns off only when page equals totalPage exactly: with
                        // totalPage 2, success on page 1 moves page to 2 and keeps load-more on,
                        // and success on page 2 turns it off.
                        if (page == baseResData.getTotalPage()) {//已显示完
                            view.get().setLoadMoreEnable(false);
                        } else {//没显示完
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


    public void onItemClick(BaseResData.DataListBean dataListBean) {
        Intent intent = new Intent(activity, WareDetailActivity.class);
        // Only the goods id is passed on to the detail screen.
        intent.putExtra("goodId", dataListBean.getGoodsId());//商品id
        activity.startActivity(intent);
    }
}
