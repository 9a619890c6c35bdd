/*
 * Fills MyWalletView with a balance and a list of wallet records. The balance may come first from
 * the launch intent and is replaced whenever a record answer carries one. getMyWalletData builds a
 * walletRecordList request for page and adds the rows it returns to list. page only moves forward
 * after a success, so a failed load-more asks for the same page again. The request shows no
 * progress dialog and is cut off at the activity's DESTROY event. recharge opens the top-up
 * screen.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.VipRechargeActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.MyWalletView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Wallet balance and the paged list of balance records (top-ups and payments).
 */
public class MyWalletPresenter extends BasePresenter<MyWalletView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    /**
     * page is the next page to request; reset to 1 on refresh.
     */
    private int page = 1;
    /**
     * null until the first successful load.
     */
    private ArrayList<BaseResData.DataListBean> list;

    public MyWalletPresenter(MyWalletView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void getIntent(Intent intent) {
        // The view is only updated when the extra exists, so a launch without it leaves the
        // balance as it was.
        if (intent != null && intent.getStringExtra("balance") != null) {
            view.get().setUserBalance(intent.getStringExtra("balance"));
        }
    }

    public void getMyWalletData(final boolean isRefresh) {
        if (isRefresh) {
            page = 1;
        }
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "walletRecordList");
        map.put("uid", AppConfig.UID);
        map.put("nowPage", "" + page);
        map.put("pageCount", "10");
        String json = new Gson().toJson(map);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData baseResData) {
                        view.get().listComplete(isRefresh);
                        // The answer also carries the current balance, so a reload after a
                        // top-up shows the new one.
                        if (baseResData.getBalance() != null) {
                            view.get().setUserBalance(baseResData.getBalance());
                        }
                        // A refresh builds a new list instead of clearing the old one, so the view
                        // is given a different object and earlier pages are dropped.
                        if (isRefresh || list == null) {
                            list = new ArrayList<>();
                        }
                        if (baseResData.getDataList() != null) {
                            list.addAll(baseResData.getDataList());
                        }
                        view.get().setWalletList(list);
                        // With page 1 and totalPage 3, page becomes 2 and load-more is on. With
                        // page 3 and totalPage 3, page stays 3 and load-more is off.
                        if (page >= baseResData.getTotalPage()) {
                            view.get().setLoadMoreEnable(false);
                        } else {
                            page++;
                            view.get().setLoadMoreEnable(true);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().listComplete(isRefresh);
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * No result is read back; the records reload only when getMyWalletData is called again.
     */
    public void recharge() {
        activity.startActivity(new Intent(activity, VipRechargeActivity.class));
    }
}
