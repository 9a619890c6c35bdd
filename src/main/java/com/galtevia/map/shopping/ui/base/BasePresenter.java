package com.galtevia.map.shopping.ui.base;

import java.lang.ref.WeakReference;

public class BasePresenter<V> {

    /**
     * Held weakly so that a presenter kept alive by a running request does not keep its screen.
     */
    protected WeakReference<V> view;

    public BasePresenter(V view) {
        this.view = new WeakReference<>(view);
    }
}
