/*
 * Loads the second-level categories under one first-level category and opens the shop list when an
 * entry is tapped. getArguments must run first, with a bundle carrying a serializable "type". Both
 * getSecondCategory and onItemClick read the first category's id from that stored value. The
 * request is a JSON-encoded GetSeconfCategoryReq sent through the shared map API. It is switched
 * by RxSchedulers and bound to the fragment, so it stops at DESTROY.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.BaseResData.DataListBean;
import com.galtevia.map.shopping.bean.request.GetSeconfCategoryReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.ShopListActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.TypeDetailView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;

public class TypeDetailPresenter extends BasePresenter<TypeDetailView> {
    private LifecycleProvider<FragmentEvent> provider;
    private Activity activity;
    /**
     * Set only by getArguments, and the request and the click handler both read its id and name,
     * so it must be set before either of them runs.
     */
    private BaseResData.DataListBean type;
    private ArrayList<DataListBean> list;

    public TypeDetailPresenter(TypeDetailView view, LifecycleProvider<FragmentEvent> provider, Activity activity) {
        super(view);
        this.provider=provider;
        this.activity = activity;
    }

    /**
     * 获取参数
     */
    public void getArguments(Bundle arguments) {
        if (arguments!=null){
            type= (DataListBean) arguments.getSerializable("type");
        }

    }

    /**
     * 二级分类
     */
    public void getSecondCategory() {
        GetSeconfCategoryReq req=new GetSeconfCategoryReq();
        req.setFirstCategoryId(type.getFirstCategoryId());
        Gson gson = new Gson();
        String json = gson.toJson(req, GetSeconfCategoryReq.class);
        // The chain ends at fragment DESTROY through rxlifecycle, so neither callback reaches the
        // view after the fragment is gone.
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(provider.bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // The refresh indicator is ended with false on success and with true on
                        // failure. A missing or empty list leaves the view's current categories as
                        // they are.
                        view.get().refreshComplete(false);
                        if (response.getDataList()!=null&&response.getDataList().size()!=0){
                            // A fresh list is built on each successful load, replacing any earlier
                            // one rather than appending to it.
                            list = new ArrayList<>();
                            list.addAll(response.getDataList());
                            view.get().setSecondCategory(list);
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().refreshComplete(true);
                        view.get().ToastMessage(msg);
                    }
                });

    }

    public void onItemClick(int position, DataListBean bean) {
        Intent intent=new Intent(activity, ShopListActivity.class);
        // The extras are the stored first category's id and name plus the tapped position.
        intent.putExtra("type",type.getFirstCategoryId());
        intent.putExtra("title",type.getFirstCategoryName());
        intent.putExtra("position",position);
        activity.startActivity(intent);
    }
}
