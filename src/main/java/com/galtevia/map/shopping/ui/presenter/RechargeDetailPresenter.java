/*
 * Holds the view, lifecycle provider and activity for the recharge detail screen; it issues no
 * requests and has no methods beyond the constructor.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;

import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.RechargeDetailView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class RechargeDetailPresenter extends BasePresenter<RechargeDetailView> {
    private Activity activity;
    private LifecycleProvider<ActivityEvent> provider;

    public RechargeDetailPresenter(RechargeDetailView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }
}
