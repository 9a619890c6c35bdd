/*
 * Drives a shop's category screen with paged goods lists. getIntent stores the shop id and, if it
 * is non-empty, loads the category tabs into list_type. onTabChange takes a category id from those
 * tabs and asks the view to refresh, and refresh and load-more come back through getList. The
 * shared page counter holds the next page to request: a successful reply either turns load-more
 * off when page equals the reply's total page count or advances page by one. Every request is
 * bound to the activity's DESTROY event, and failures are shown as a toast.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetShopCategoryReq;
import com.galtevia.map.shopping.bean.request.ShopCategoryGoodsListReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.WareDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.ShopTypeView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.List;

public class ShopTypePresenter extends BasePresenter<ShopTypeView> {
    private Activity activity;
    /**
     * Next page number to request, starting at 1. Only a successful reply that is not the last
     * page advances it.
     */
    private int page = 1;
    /**
     * Page size sent with every goods request.
     */
    private int pageCount = 10;
    private String shopId;
    private String categoryId;
    /**
     * Goods collected across pages. getShopTypeList adds to it, so getList(true) or getShopList
     * must have created it first.
     */
    private ArrayList<BaseResData.DataListBean> list;
    /**
     * Categories from the last non-empty getShopTypes reply; onTabChange reads from it by tab
     * position.
     */
    private List<BaseResData.DataListBean> list_type;
    private LifecycleProvider<ActivityEvent> provider;
    public ShopTypePresenter(ShopTypeView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }


    public void getIntent(Intent intent) {
        if (intent != null){
            shopId = intent.getStringExtra("shopId");
        }
        // The category request runs only when the Intent supplied a non-empty shop id.
        if (!TextUtils.isEmpty(shopId)){
            getShopTypes();
        }
    }

    private void getShopTypes(){
        GetShopCategoryReq req = new GetShopCategoryReq();
        req.setShopId(shopId);
        req.setUid(AppConfig.UID);
        String json = new Gson().toJson(req,GetShopCategoryReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // A null or empty reply keeps the previous list_type and sends no tabs to
                        // the view.
                        if (response.getDataList() != null && response.getDataList().size() != 0){
                            list_type = response.getDataList();
                            view.get().setTypes(response.getDataList());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * A refresh resets page to 1 and starts a new empty list before fetching. Load-more keeps both
     * and fetches the current page, which the last success already advanced.
     */
    public void getList(boolean isRefresh) {
        if (isRefresh){
            page = 1;
            list = new ArrayList<>();
        }
        getShopTypeList(isRefresh);
    }

    /**
     * Loads page 1 of the current category behind a progress dialog and replaces the list with a
     * new one on success. Unlike getList, it does not call listComplete.
     */
    public void getShopList() {
        page = 1;
        ShopCategoryGoodsListReq req = new ShopCategoryGoodsListReq();
        req.setUid(AppConfig.UID);
        req.setNowPage(page + "");
        req.setPageCount(pageCount + "");
        req.setCategoryId(categoryId);
        req.setShopId(shopId);
        String json = new Gson().toJson(req, ShopCategoryGoodsListReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        list = new ArrayList<>();
                        if (response.getDataList() != null && response.getDataList().size() != 0) {
                            list.addAll(response.getDataList());
                        }
                        view.get().setList(list);
                        // Example with totalPage 3: the replies for pages 1 and 2 move page to 2
                        // and then 3 and keep load-more on. The reply for page 3 matches, so
                        // load-more is turned off and page stays at 3.
                        if (page == response.getTotalPage()){
                            view.get().setLoadMoreEnable(false);
                        } else {
                            page ++;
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
     * Runs without the progress dialog. Both callbacks call listComplete instead, so the view's
     * own refresh or load-more indicator is ended.
     */
    private void getShopTypeList(boolean isRefresh) {
        ShopCategoryGoodsListReq req = new ShopCategoryGoodsListReq();
        req.setUid(AppConfig.UID);
        req.setNowPage(page+"");
        req.setPageCount(pageCount+"");
        req.setCategoryId(categoryId);
        req.setShopId(shopId);
        String json = new Gson().toJson(req, ShopCategoryGoodsListReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // listComplete runs before the list update so the spinner stops on every
                        // successful reply.
                        view.get().listComplete(isRefresh);
                        if (response.getDataList() != null && response.getDataList().size() != 0){
                            list.addAll(response.getDataList());
                        }
                        view.get().setList(list);
                        if (page == response.getTotalPage()){
                            view.get().setLoadMoreEnable(false);
                        } else {
                            page ++;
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
     * Opens the goods detail screen for the tapped item and passes its goods id as the "goodId"
     * extra.
     */
    public void onItemClick(BaseResData.DataListBean bean) {
        Intent intent = new Intent(activity, WareDetailActivity.class);
        intent.putExtra("goodId",bean.getGoodsId());
        activity.startActivity(intent);
    }

    /**
     * list_type must already hold an entry at this position, which means getShopTypes has
     * succeeded. The view refresh that follows loads the list again with the new categoryId.
     */
    public void onTabChange(int position) {
        categoryId = list_type.get(position).getCategoryId();
        view.get().refresh();
    }
}
