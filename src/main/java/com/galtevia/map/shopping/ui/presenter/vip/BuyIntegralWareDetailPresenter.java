/*
 * Receives a goods item and a quantity from the launching intent, shows them, and passes them on
 * with a chosen address id to IntegralPayActivity when pay is called. getIntent must run before
 * pay, because pay forwards whatever bean and count are stored.
 */
package com.galtevia.map.shopping.ui.presenter.vip;

import android.app.Activity;
import android.content.Intent;

import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.activity.vip.IntegralPayActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.vip.BuyIntegralWareDetailView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class BuyIntegralWareDetailPresenter extends BasePresenter<BuyIntegralWareDetailView>{

    /**
     * Stays 0 when the intent has no "count" extra.
     */
    private int count = 0;
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    private BaseResData.DataListBean bean;

    public BuyIntegralWareDetailPresenter(BuyIntegralWareDetailView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * The "bean" and "count" keys match the ones IntegralPayPresenter.getIntent reads back.
     */
    public void pay(String addressId) {
        Intent intent = new Intent(activity, IntegralPayActivity.class);
        intent.putExtra("bean",bean);
        intent.putExtra("count",count);
        intent.putExtra("addressId",addressId);
        activity.startActivity(intent);
    }

    public void getIntent(Intent intent) {
        if(intent!=null){
            bean = (BaseResData.DataListBean) intent.getSerializableExtra("bean");
            count = intent.getIntExtra("count",0);
        }
        // Tested outside the intent check, so a null intent or a missing extra just skips the view
        // update.
        if(bean!=null){
            view.get().setBuyWareInfo(bean,count);
        }
    }
}
