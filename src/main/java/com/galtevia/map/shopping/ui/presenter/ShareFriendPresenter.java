/*
 * Holds the share-friend view, a lifecycle provider and the activity passed in at construction,
 * and adds no methods of its own beyond the constructor.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;

import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.ShareFriendView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ShareFriendPresenter extends BasePresenter<ShareFriendView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;


    public ShareFriendPresenter(ShareFriendView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

}
