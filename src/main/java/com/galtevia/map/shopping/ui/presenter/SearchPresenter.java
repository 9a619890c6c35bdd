/*
 * Keeps the search history for the search screen: it loads entries from the map API, clears them
 * on the server, and adds new keys locally before opening SearchListActivity. Each request is a
 * JSON object built from a map with a "cmd" name and AppConfig.UID. The view always receives the
 * same list instance.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.SearchListActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.SearchView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SearchPresenter extends BasePresenter<SearchView>{
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * History shown on screen; keys from search are put at the front, and server entries are
     * appended in the order the server returns them.
     */
    private ArrayList<String> list=new ArrayList<>();

    public SearchPresenter(SearchView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;

    }


    /**
     * Sends {"cmd":"historySearchList","uid":...} and appends each entry's searchText to the
     * existing list without clearing it first.
     */
    public void getHistory(){
        HashMap<String,String> map=new HashMap<>();
        map.put("cmd","historySearchList");
        map.put("uid", AppConfig.UID);
        String json=new Gson().toJson(map);

        RetrofitUtil.getInstance().getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        List<BaseResData.DataListBean> dataList = response.getDataList();
                        // A null or empty history returns without calling the view, so whatever
                        // the screen already shows stays.
                        if(dataList==null||dataList.size()==0){
                            return;
                        }
                        for (int i = 0; i < dataList.size(); i++) {
                            list.add(dataList.get(i).getSearchText());
                        }
                        view.get().setHistory(list);

                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * Sends deleteHistorySearchList; the local list is cleared and redrawn only after the server
     * responds through onSuccess.
     */
    public void deleteHistory(){
        HashMap<String,String> map=new HashMap<>();
        map.put("cmd","deleteHistorySearchList");
        map.put("uid", AppConfig.UID);
        String json=new Gson().toJson(map);

        RetrofitUtil.getInstance().getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        view.get().ToastMessage("清空历史记录成功");
                        list.clear();
                        view.get().setHistory(list);
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * A key not already in the list is inserted at index 0 and the view is refreshed; a repeated
     * key keeps its old position. This change is local only. SearchListActivity is then started
     * with the key as its "key" extra.
     */
    public void search(String key, Context context) {
        if (list!=null&&!list.contains(key)){
            list.add(0,key);
            view.get().setHistory(list);
        }

        Intent intent=new Intent();
        intent.setClass(context, SearchListActivity.class);
        intent.putExtra("key",key);
        context.startActivity(intent);
    }

}
