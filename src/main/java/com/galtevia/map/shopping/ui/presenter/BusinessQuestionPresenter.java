/*
 * Shows a title and body passed in by the opening screen's "title" and "content" extras.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.BusinessQuestionView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class BusinessQuestionPresenter extends BasePresenter<BusinessQuestionView> {

    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public BusinessQuestionPresenter(BusinessQuestionView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    private String title;
    private String content;

    /**
     * A null intent or a missing extra still reaches setTitle, with null for that value.
     */
    public void getIntent(Intent intent) {
        if (intent != null) {
            title = intent.getStringExtra("title");
            content = intent.getStringExtra("content");
        }
        view.get().setTitle(title, content);
    }
}
