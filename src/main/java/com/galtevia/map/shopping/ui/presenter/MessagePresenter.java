/*
 * Sends JSON command maps through the map API and passes the answers to MessageView. getMessage
 * adds each page to one shared list, which the view receives each time. deleteMessage removes
 * entries and then calls getMessage(true), so a delete always ends in a reload from page 1. Both
 * requests show a progress dialog on activity and are tied to the activity's DESTROY event.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.MessageView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the user's message list and the page most recently loaded, starting at 1.
 */
public class MessagePresenter extends BasePresenter<MessageView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    private List<BaseResData.DataListBean> list = new ArrayList<>();
    /**
     * Changed only inside onSuccess, so it always names a page that really arrived.
     */
    private int nowPage = 1;
    /**
     * Page size, sent as text like every other map value.
     */
    private String pageCount = "10";

    public MessagePresenter(MessageView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * A refresh starts again at page 1 with an empty list; load-more asks for the next page.
     * A failed request changes neither, so the list stays and the same page is asked again.
     */
    public void getMessage(final boolean isRefresh) {
        // With nowPage 3, load-more asks for page 4 and a refresh asks for page 1. nowPage stays 3
        // until page 4 succeeds.
        final int page = isRefresh ? 1 : nowPage + 1;
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "messageList");
        map.put("uid", AppConfig.UID);
        map.put("nowPage", page + "");
        map.put("pageCount", pageCount);
        RetrofitUtil.getInstance()
                .getMapApi()
                .getData(new Gson().toJson(map))
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        // Called first, on success and on failure alike, so the refresh or
                        // load-more indicator stops whatever happens next.
                        view.get().listComplete(isRefresh);
                        nowPage = page;
                        if (isRefresh) {
                            // Cleared only now, after the answer arrives, so a failed refresh
                            // leaves the old list on screen.
                            list.clear();
                        }
                        if (baseResData.getDataList() != null) {
                            list.addAll(baseResData.getDataList());
                        }
                        // The same list object is passed on every call, with the new rows added to
                        // it.
                        view.get().setList(list);
                        // After page 2 of 3, load-more stays on. After page 3 of 3 it is turned
                        // off.
                        view.get().setLoadMoreEnable(nowPage < baseResData.getTotalPage());
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().listComplete(isRefresh);
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * Deletes messages by id ("1" from the toolbar's clear action), then reloads from page 1.
     */
    public void deleteMessage(String id) {
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "deleteMessage");
        map.put("uid", AppConfig.UID);
        map.put("id", id);
        RetrofitUtil.getInstance()
                .getMapApi()
                .getData(new Gson().toJson(map))
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().ToastMessage(baseResData.getResultNote());
                        // The reload resets nowPage to 1 and drops the deleted rows from the list.
                        getMessage(true);
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }
}
