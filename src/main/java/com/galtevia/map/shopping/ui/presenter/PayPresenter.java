/*
 * Keeps the pay view, held weakly by BasePresenter, and an activity lifecycle provider; it has no
 * methods of its own and sends no requests.
 */
package com.galtevia.map.shopping.ui.presenter;

import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.PayView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class PayPresenter extends BasePresenter<PayView> {
    private LifecycleProvider<ActivityEvent> provider;

    public PayPresenter(PayView view, LifecycleProvider<ActivityEvent> provider) {
        super(view);
        this.provider = provider;
    }
}
