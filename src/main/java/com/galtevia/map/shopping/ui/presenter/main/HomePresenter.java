/*
 * Loads the home screen and turns taps on it into navigation. getMainDetail builds a HomePageReq
 * from the user id, area, city and coordinates held in AppConfig and sends it as JSON through the
 * map API's getData call. It then hands each list in the reply to the view. The full load then
 * starts getNearTrading, whose reply fills a second horizontal strip, while initBannerItem cuts
 * the category list into pages before it reaches the view. Every request is bound to the
 * fragment's lifecycle through the provider, and the click handlers build intents from the tapped
 * item and start them from the stored activity.
 */
package com.galtevia.map.shopping.ui.presenter.main;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetneartradingReq;
import com.galtevia.map.shopping.bean.request.HomePageReq;
import com.galtevia.map.shopping.entity.BannerItem;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.CitysChoiceActivity;
import com.galtevia.map.shopping.ui.activity.MapShopActivity;
import com.galtevia.map.shopping.ui.activity.SearchActivity;
import com.galtevia.map.shopping.ui.activity.ShopCommunityActivity;
import com.galtevia.map.shopping.ui.activity.ShopDetailActivity;
import com.galtevia.map.shopping.ui.activity.ShopListActivity;
import com.galtevia.map.shopping.ui.activity.WebActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.main.HomeView;
import com.galtevia.map.shopping.util.StateUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class HomePresenter extends BasePresenter<HomeView> {

    /**
     * Each request composes bindUntilEvent(DESTROY) from this provider, so RxLifecycle ends the
     * stream when the fragment is destroyed and a late reply is not delivered.
     */
    private LifecycleProvider<FragmentEvent> provider;
    /**
     * Context for the startActivity calls and for the RxProgress wrapper; goToMap is the one
     * method that uses its own activity parameter instead.
     */
    private Activity activity;

    public HomePresenter(HomeView view, LifecycleProvider<FragmentEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void setText(TextView tv) {
        tv.setText(AppConfig.area);
    }

    /**
     * Refresh variant of the home load. It sends the same request without the RxProgress wrapper
     * and calls refreshComplete on both success and failure. It does not start getNearTrading, so
     * the trading strip keeps whatever it showed before.
     */
    public void getMainDetail(boolean fresh) {
        HomePageReq req = new HomePageReq();
        req.setUid(AppConfig.UID);
        req.setArea(AppConfig.area);
        req.setCity(AppConfig.city);
        req.setLongitude(AppConfig.longitude);
        req.setLatitude(AppConfig.latitude);
        String json = new Gson().toJson(req, HomePageReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        view.get().refreshComplete();
                        if (response.getBroadList() != null)
                            view.get().setBannerAdv(response.getBroadList());

                        // The category list is not given to the view directly; initBannerItem
                        // pages it and delivers the pages through setBannerItems.
                        if (response.getFirstList() != null)
                            initBannerItem(response.getFirstList());

                        // Unlike the other three lists this one has no null check, so
                        // setHorizontalScrollViewData must accept null when the reply has no
                        // quality list.
                        view.get().setHorizontalScrollViewData(response.getQualityList());

                        if (response.getNearList() != null)
                            view.get().setNearList(response.getNearList());
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().refreshComplete();
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * Full load, the same request as the refresh variant wrapped in RxProgress. On success it
     * starts getNearTrading, so the two requests run one after the other, and a failure here means
     * the second request is never sent.
     */
    public void getMainDetail() {
        HomePageReq req = new HomePageReq();
        req.setUid(AppConfig.UID);
        req.setArea(AppConfig.area);
        req.setCity(AppConfig.city);
        req.setLongitude(AppConfig.longitude);
        req.setLatitude(AppConfig.latitude);
        String json = new Gson().toJson(req, HomePageReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        if (response.getBroadList() != null)
                            view.get().setBannerAdv(response.getBroadList());

                        if (response.getFirstList() != null)
                            initBannerItem(response.getFirstList());

                        view.get().setHorizontalScrollViewData(response.getQualityList());

                        if (response.getNearList() != null)
                            view.get().setNearList(response.getNearList());

                        getNearTrading();
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * Request for the nearby trading areas, carrying only area and city with no uid or
     * coordinates. Its dataList is passed on unchecked to setHorizontalScrollViewData2, and taps
     * in that strip reach onScrollItemClick2.
     */
    private void getNearTrading() {
        GetneartradingReq req = new GetneartradingReq();
        req.setArea(AppConfig.area);
        req.setCity(AppConfig.city);
        String json = new Gson().toJson(req, GetneartradingReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        view.get().setHorizontalScrollViewData2(response.getDataList());
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * Splits the category list into pages of at most ten. For example, buffer(10) turns 23
     * categories into lists of 10, 10 and 3, each wrapped in its own BannerItem, and onComplete
     * hands the whole list to setBannerItems once. An empty list yields no pages, so the view
     * receives an empty list. An error ends in onError, which does nothing, so setBannerItems is
     * not called in that case.
     */
    private void initBannerItem(ArrayList<BaseResData.FirstListData> firstList) {
        final ArrayList<BannerItem> items = new ArrayList<>();
        Observable.fromIterable(firstList)
                .buffer(10)
                .compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Observer<List<BaseResData.FirstListData>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<BaseResData.FirstListData> firstListData) {
                        BannerItem bannerItem = new BannerItem();
                        bannerItem.setList(firstListData);
                        items.add(bannerItem);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        view.get().setBannerItems(items);
                    }
                });

    }

    /**
     * The banner passes an untyped model, so the cast requires it to be a BroadData; its broadUrl
     * is opened in WebActivity.
     */
    public void onBannerAdvClick(Object model) {
        BaseResData.BroadData data = (BaseResData.BroadData) model;
        WebActivity.goWeb(activity, "活动", data.getBroadUrl());
    }

    public void onBannerItemClick(BaseResData.FirstListData data) {
        Intent intent = new Intent(activity, ShopListActivity.class);
        intent.putExtra("type", data.getFirstCategoryId());
        intent.putExtra("title", data.getFirstCategoryName());
        activity.startActivity(intent);
    }

    /**
     * StateUtil converts the item's raw type before it is stored under "type", the same way
     * onShopItemClick does for nearby shops.
     */
    public void onScrollItemClick(BaseResData.QualityListData data) {
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        intent.putExtra("shopId", data.getShopId());
        intent.putExtra("type", StateUtil.getShopTypeEnum(data.getType()));
        activity.startActivity(intent);
    }

    public void onScrollItemClick2(BaseResData.DataListBean data) {
        Intent intent = new Intent(activity, ShopCommunityActivity.class);
        intent.putExtra("id", data.getTradingId());
        activity.startActivity(intent);
    }

    public void goToChoiceAddress() {
        Intent intent = new Intent(activity, CitysChoiceActivity.class);
        activity.startActivity(intent);
    }

    /**
     * The current area travels under the key "district", next to the city.
     */
    public void goToSearch() {
        Intent intent = new Intent(activity, SearchActivity.class);
        intent.putExtra("city", AppConfig.city);
        intent.putExtra("district", AppConfig.area);
        activity.startActivity(intent);
    }

    /**
     * Uses the activity passed in rather than the field, and finishes it after starting
     * MapShopActivity so that screen is not left behind the map.
     */
    public void goToMap(Activity activity) {
        Intent intent = new Intent(activity, MapShopActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }

    public void onShopItemClick(BaseResData.NearListData nearListData) {
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        intent.putExtra("shopId", nearListData.getShopId());
        intent.putExtra("type", StateUtil.getShopTypeEnum(nearListData.getType()));
        activity.startActivity(intent);
    }
}
