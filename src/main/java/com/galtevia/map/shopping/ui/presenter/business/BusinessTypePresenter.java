/*
 * Loads the admission packages from the server and turns the user's selection into navigation. If
 * the screen was opened for an existing shop, it leads to a package-change payment; otherwise it
 * leads to the add-shop screen. getIntent sets money and type, getAdmission fills list, and
 * setPosition picks an index. join and typedetail read list at that index, so they depend on a
 * successful getAdmission.
 */
package com.galtevia.map.shopping.ui.presenter.business;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

import com.google.gson.Gson;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.GetAdmissionReq;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.type.ShopPayType;
import com.galtevia.map.shopping.ui.activity.business.BusinessAddActivity;
import com.galtevia.map.shopping.ui.activity.business.BusinessPayActivity;
import com.galtevia.map.shopping.ui.activity.business.BusinessQuestionActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.business.BusinessTypeView;
import com.galtevia.map.shopping.util.Contants;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class BusinessTypePresenter extends BasePresenter<BusinessTypeView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * Filled only when getAdmission succeeds, and null until then.
     */
    private List<BaseResData.DataListBean> list;
    private String money;
    /**
     * The shop's current package type as a numeric string; null means no existing shop, which
     * selects the add flow in join.
     */
    private String type;
    /**
     * Index of the selected package in list; it stays 0 until setPosition is called.
     */
    private int position;

    public BusinessTypePresenter(BusinessTypeView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }


    public void getIntent(Intent intent) {
        if (intent != null) {
            money = intent.getStringExtra("orderMoney");
            type = intent.getStringExtra("type");
        }
    }


    /**
     * Sends an empty admission request and passes the returned object and list to the view.
     */
    public void getAdmission() {
        GetAdmissionReq req = new GetAdmissionReq();
        String json = new Gson().toJson(req, GetAdmissionReq.class);
        Log.e("json", json);
        RetrofitUtil.getInstance().getMapApi().getData(json).compose(RxSchedulers.<BaseResData>compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Observer<BaseResData>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(BaseResData baseResData) {
                        // Only a result equal to Contants.NET_SUCCESS replaces list; on failure
                        // the previous list stays.
                        if (Contants.NET_SUCCESS.equals(baseResData.getResult())) {
                            Log.e("json", new Gson().toJson(baseResData));
                            list = baseResData.getDataList();
                            view.get().setResult(baseResData.getObject(), list);
                            view.get().ToastMessage("获取信息成功");
                        } else {
                            view.get().ToastMessage(baseResData.getResultNote());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.get().ToastMessage(e.toString());
                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * With a current type it starts a package change; without one it starts adding a new shop.
     */
    public void join() {
        if (type != null) {
            // Only upgrades are allowed: with current type "2", selecting "3" proceeds, while "2"
            // or "1" shows the refusal.
            if (Integer.parseInt(type) >= Integer.parseInt(list.get(position).getType())) {
                view.get().ToastMessage("只支持向更高级转型");
            } else {
                Intent intent = new Intent(activity, BusinessPayActivity.class);
                // Forwards the shop id from this activity's own launching Intent, together with
                // the selected type and price and the current fee as orignalMoney.
                intent.putExtra("id", activity.getIntent().getStringExtra("id"));
                intent.putExtra("type", ShopPayType.changeType);
                intent.putExtra("types", list.get(position).getType());
                intent.putExtra("orderMoney", list.get(position).getSurePrice());
                intent.putExtra("orignalMoney", money);
                activity.startActivity(intent);
            }
        } else {
            Intent intent = new Intent(activity, BusinessAddActivity.class);
            intent.putExtra("type", list.get(position).getType());
            // The selected package's price is passed to the add screen as its balance.
            intent.putExtra("balance", list.get(position).getSurePrice());
            activity.startActivity(intent);
        }
    }

    public void setPosition(int position) {
        this.position = position;
    }


    /**
     * Opens the detail screen with the selected package's detail text.
     */
    public void typedetail() {
        Intent intent = new Intent(activity, BusinessQuestionActivity.class);
        intent.putExtra("title", "特权详情");
        intent.putExtra("content", list.get(position).getTypeDetail());
        activity.startActivity(intent);
    }
}
