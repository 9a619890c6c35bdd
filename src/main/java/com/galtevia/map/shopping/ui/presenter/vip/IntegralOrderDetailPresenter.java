/*
 * Takes an order item passed as the "bean" serializable extra and hands it to the view for
 * display, without any network call.
 */
package com.galtevia.map.shopping.ui.presenter.vip;

import android.app.Activity;
import android.content.Intent;

import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.vip.IntegralOrderDetailView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class IntegralOrderDetailPresenter extends BasePresenter<IntegralOrderDetailView>{


    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    private BaseResData.DataListBean bean;

    public IntegralOrderDetailPresenter(IntegralOrderDetailView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * The key matches the one IntegralOrderPresenter.onItemClick writes. A null intent or a
     * missing extra leaves bean null, and the view is then not updated.
     */
    public void getIntent(Intent intent) {
        if(intent!=null){
            bean = (BaseResData.DataListBean) intent.getSerializableExtra("bean");
        }
        if(bean!=null){
            view.get().setOrderDetail(bean);
        }
    }
}
