/*
 * Ties the comment-list view to its base presenter and holds the activity lifecycle provider; no
 * loading or actions are defined here.
 */
package com.galtevia.map.shopping.ui.presenter;

import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.CommentListView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class CommentListPresenter extends BasePresenter<CommentListView> {

    private LifecycleProvider<ActivityEvent> provider;

    public CommentListPresenter(CommentListView view, LifecycleProvider<ActivityEvent> provider) {
        super(view);
        this.provider = provider;
    }
}
