/*
 * Opens a web page for the service agreement view by passing the activity held since construction
 * to WebActivity.goWeb.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;

import com.galtevia.map.shopping.ui.activity.WebActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.ServiceAgreementView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ServiceAgreementPresenter extends BasePresenter<ServiceAgreementView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;


    public ServiceAgreementPresenter(ServiceAgreementView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * The arguments arrive as url then title, but goWeb takes the title before the url, so callers
     * must keep this order.
     */
    public void gotoweb(String url,String title) {
        WebActivity.goWeb(activity,title,url);
    }
}
