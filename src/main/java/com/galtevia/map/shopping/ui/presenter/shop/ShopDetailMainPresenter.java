/*
 * Reads a "url" string from the fragment's argument bundle and asks the view to load it; nothing
 * is loaded when the bundle is null or the url is empty.
 */
package com.galtevia.map.shopping.ui.presenter.shop;

import android.os.Bundle;
import android.text.TextUtils;

import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.shop.ShopDetailMainView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.FragmentEvent;

public class ShopDetailMainPresenter extends BasePresenter<ShopDetailMainView>{


    private String url;
    private LifecycleProvider<FragmentEvent> provider;

    public ShopDetailMainPresenter(ShopDetailMainView view, LifecycleProvider<FragmentEvent> provider) {
        super(view);
        this.provider = provider;
    }

    /**
     * A null bundle leaves url as it was, so an address stored by an earlier call is loaded again;
     * TextUtils.isEmpty covers both a missing key and an empty value.
     */
    public void getArgment(Bundle arguments) {
        if(arguments!=null){
            url = arguments.getString("url");
        }
        if(!TextUtils.isEmpty(url)){
            view.get().loadUrl(url);
        }
    }
}
