/*
 * Holds one points ware and a purchase quantity for its detail screen. getIntentData must run
 * first, because it is the only place bean is set. add and reduce change count, and buy checks
 * count against stock before opening the purchase screen with both.
 */
package com.galtevia.map.shopping.ui.presenter.vip;

import android.app.Activity;
import android.content.Intent;

import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.activity.vip.BuyIntegralWareDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.vip.IntegralWareDetailView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

/**
 *  积分商品详情
 */

public class IntegralWareDetailPresenter extends BasePresenter<IntegralWareDetailView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    private BaseResData.DataListBean bean;
    /**
     * Chosen quantity; starts at 1, and reduce never lets it drop below 1.
     */
    private int count=1;
    public IntegralWareDetailPresenter(IntegralWareDetailView view, LifecycleProvider<ActivityEvent> provider
            , Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;

    }
    public void buy(){
        // Stock arrives as a string, and parseInt throws NumberFormatException if it is not
        // numeric. Example: stock 3 with count 4 is refused, and count 3 passes.
        int stock = Integer.parseInt(bean.getScoreStock());
        if(count>stock){
            view.get().ToastMessage("购买数量大于库存");
            return;
        }
        Intent intent = new Intent(activity, BuyIntegralWareDetailActivity.class);
        intent.putExtra("bean",bean);
        intent.putExtra("count",count);
        activity.startActivity(intent);
    }
    public void getIntentData(Intent intent){
        if(intent!=null){
            bean = (BaseResData.DataListBean)intent.getSerializableExtra("bean");
        }
        if(bean!=null){
            view.get().setWareDetail(bean);
        }
    }
    public void reduce(){
        count--;
        if(count<=0){
            count=1;
        }
        view.get().setConutNumber(count+"");
    }
    public void add(){
        // There is no upper bound here; the stock limit is checked only in buy.
        count++;
        view.get().setConutNumber(count+"");
    }
}
