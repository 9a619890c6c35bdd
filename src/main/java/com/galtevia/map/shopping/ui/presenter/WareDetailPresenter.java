/*
 * Loads one product's detail for a user and opens the comment list. getData sends a JSON body
 * holding the command name, goods id and user id. It shows the caller's hint text in a progress
 * dialog while waiting and passes the whole response to the view. Failures appear as a toast.
 * goToCommentMore starts the comment screen from the given context without any extras.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.google.gson.Gson;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.CommentListActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.WareDetailView;
import com.galtevia.map.shopping.util.ToastUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class WareDetailPresenter extends BasePresenter<WareDetailView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    private ArrayList<String> list_item_type;

    public WareDetailPresenter(WareDetailView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }


    /**
     * 获取商品详情
     */
    public void getData(String id, String uid, String hint) {
        Map<String, String> map = new HashMap<>();
        map.put("cmd", "getGoodsDetilInfo");
        map.put("goodsId", id);
        map.put("uid", uid);
        Gson gson = new Gson();
        // For example, id "12" and uid "7" give one JSON object with the keys cmd, goodsId and
        // uid; HashMap does not fix the order of those keys.
        String json = gson.toJson(map);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity, hint))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // The full response object is handed to the view as received.
                        view.get().setData(response);
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.show(msg, activity);
                    }
                });
    }

    public void goToCommentMore(Context context) {
        // The comment screen is started from the context argument rather than from the stored
        // activity.
        Intent intent = new Intent();
        intent.setClass(context, CommentListActivity.class);
        context.startActivity(intent);
    }
}
