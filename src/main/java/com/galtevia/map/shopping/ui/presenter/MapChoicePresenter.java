/*
 * Presenter for the map choice screen that only stores the view, lifecycle provider and activity.
 * It runs no requests or navigation of its own.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;

import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.MapChoiceView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

public class MapChoicePresenter extends BasePresenter<MapChoiceView> {

    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;

    public MapChoicePresenter(MapChoiceView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }
}
