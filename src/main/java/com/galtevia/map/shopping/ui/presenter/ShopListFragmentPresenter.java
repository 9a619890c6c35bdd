/*
 * Presents a shop list inside a fragment: a "type" argument is read and, only when it is
 * non-empty, the view is asked to show its shops; tapping an item opens the shop detail screen.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.activity.ShopDetailActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.ShopListFragmentView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.List;

public class ShopListFragmentPresenter extends BasePresenter<ShopListFragmentView> {
    private Activity activity;
    private LifecycleProvider<FragmentEvent> provider;
    /**
     * Set only from the fragment arguments; a missing or empty value means setShops is never
     * called.
     */
    private String type;
    private List<BaseResData.DataListBean> list = new ArrayList<>();

    public ShopListFragmentPresenter(ShopListFragmentView view, LifecycleProvider<FragmentEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    public void getArguments(Bundle bundle) {
        if (bundle != null) {
            type = bundle.getString("type");
        }
        if (!TextUtils.isEmpty(type)) {
            getShop();
        }
    }

    private void getShop() {
        view.get().setShops();
    }

    /**
     * The detail screen is started through the passed context and carries no extras.
     */
    public void onItemClick(int position, String tag, Context context) {
        Intent intent = new Intent(activity, ShopDetailActivity.class);
        context.startActivity(intent);
    }
}
