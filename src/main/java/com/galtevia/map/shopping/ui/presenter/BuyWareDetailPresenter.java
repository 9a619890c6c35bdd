/*
 * Routes the purchase-detail screen to its next screens, coupon choice and payment. Both methods
 * start a plain activity through the stored context with no extras and no result request, so no
 * data from this screen is handed over.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.content.Context;
import android.content.Intent;

import com.galtevia.map.shopping.ui.activity.ChoiceCouponActivity;
import com.galtevia.map.shopping.ui.activity.PayActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.BuyWareDetailView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class BuyWareDetailPresenter extends BasePresenter<BuyWareDetailView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Context context;

    public BuyWareDetailPresenter(BuyWareDetailView view, LifecycleProvider<ActivityEvent> provider, Context context) {
        super(view);
        this.provider = provider;
        this.context = context;
    }

    public void onTicketClick(){
        Intent intent = new Intent();
        intent.setClass(context,ChoiceCouponActivity.class);
        context.startActivity(intent);
    }

    /**
     * Opens PayActivity directly; nothing is checked or sent first.
     */
    public void submit(){
        Intent intent = new Intent();
        intent.setClass(context,PayActivity.class);
        context.startActivity(intent);
    }

}
