/*
 * Loads the user's extension data from the map API, keeps its shop id, price and extension URL,
 * and uses them to open the payment or detail screen. getExtension has to succeed before submit or
 * toDetail is called, because those fields stay null until then and would be sent as null extras.
 * The request goes through the shared scheduler and progress-dialog transformers and is bound to
 * the activity's DESTROY event.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetExtensionReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.type.ShopPayType;
import com.galtevia.map.shopping.ui.activity.business.BusinessPayActivity;
import com.galtevia.map.shopping.ui.activity.business.BusinessQuestionActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.PromoteView;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class PromotePresenter extends BasePresenter<PromoteView>{

    private Activity activity;
    private LifecycleProvider<ActivityEvent> provider;
    /**
     * Set only inside a successful getExtension response; a failed or non-success response leaves
     * the earlier values, or null, in place.
     */
    private String shopId,money,extensionUrl;


    public PromotePresenter(PromoteView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider=provider;
        this.activity=activity;
    }

    /**
     * Serialises a GetExtensionReq that carries only AppConfig.UID, sends it through
     * getMapApi().getData, and hands the outcome to the view.
     */
    public void getExtension(){
        GetExtensionReq req=new GetExtensionReq();
        req.setUid(AppConfig.UID);
        String json=new Gson().toJson(req, GetExtensionReq.class);


        // The transformers apply thread scheduling first, then the progress dialog, then
        // bindUntilEvent(DESTROY), so no callback reaches the view after the activity is
        // destroyed.
        RetrofitUtil.getInstance().getMapApi()
                .getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData data) {
                        // A result equal to Contants.NET_SUCCESS stores the three values and fills
                        // the screen; any other result shows resultNote and keeps the stored
                        // values unchanged.
                        if(Contants.NET_SUCCESS.equals(data.getResult())){
                            shopId=data.getShopId();
                            money=data.getPrice();
                            extensionUrl=data.getExtensionUrl();
                            view.get().setDetail(data);
                        }else{
                            view.get().ToastMessage(data.getResultNote());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * Starts BusinessPayActivity with the stored shopId as "id", the fixed shopExtension pay type,
     * and the stored price as "orderMoney".
     */
    public void submit(){
        Intent intent=new Intent(activity, BusinessPayActivity.class);
        intent.putExtra("id",shopId);
        intent.putExtra("type", ShopPayType.shopExtension);
        intent.putExtra("orderMoney",money);
        activity.startActivity(intent);
    }
    public void toDetail(){
        // Opens BusinessQuestionActivity with a fixed title and the stored extensionUrl as its
        // "content" extra.
        Intent intent=new Intent(activity, BusinessQuestionActivity.class);
        intent.putExtra("title","推广详情");
        intent.putExtra("content",extensionUrl);
        activity.startActivity(intent);
    }
}
