/*
 * Reads the search key from the launching intent and passes it to the view's setAdapter. A null
 * intent or a missing "key" extra passes null, and the view is called in either case.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.content.Intent;

import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.SearchListView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class SearchListPresenter extends BasePresenter<SearchListView> {
    private LifecycleProvider<ActivityEvent> provider;

    public SearchListPresenter(SearchListView view, LifecycleProvider<ActivityEvent> provider) {
        super(view);
        this.provider = provider;
    }
    private String key;
    public void getIntentData(Intent intent){
        if (intent!=null){
            key=intent.getStringExtra("key");
        }
        view.get().setAdapter(key);
    }
}
