/*
 * Binds the coupon-choice view to its base presenter and keeps the activity lifecycle provider; it
 * adds no methods of its own.
 */
package com.galtevia.map.shopping.ui.presenter;

import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.ChoiceCouponView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class ChoiceCouponPresenter extends BasePresenter<ChoiceCouponView> {
    private LifecycleProvider<ActivityEvent> provider;

    public ChoiceCouponPresenter(ChoiceCouponView view, LifecycleProvider<ActivityEvent> provider) {
        super(view);
        this.provider = provider;
    }
}
