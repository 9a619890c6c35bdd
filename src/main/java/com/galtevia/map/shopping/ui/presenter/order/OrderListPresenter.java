/*
 * Builds the order tabs: it reads an optional order type from the launching intent, creates five
 * titled list fragments, one per order type, and hands them to the view with the index of the tab
 * to select.
 */
package com.galtevia.map.shopping.ui.presenter.order;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.galtevia.map.shopping.type.OrderType;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.fragment.order.OrderListFragment;
import com.galtevia.map.shopping.ui.view.order.OrderListView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

public class OrderListPresenter extends BasePresenter<OrderListView> {

    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    /**
     * Stays AlL unless the intent carries a "type" extra, so getType always gets a non-null value
     * and the first tab is the default.
     */
    private OrderType type = OrderType.AlL;//默认全部
    private Activity activity;
    private LifecycleProvider<ActivityEvent> provider;

    public OrderListPresenter(OrderListView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * Titles and fragments are added in pairs, so index i of each list belongs to the same tab,
     * and getType's positions must follow this order. Example: an intent with UNQH selects
     * position 3, the fourth tab.
     */
    public void initTab(Intent intent) {
        if (intent != null && intent.getSerializableExtra("type") != null) {
            type = (OrderType) intent.getSerializableExtra("type");
        }
        int position = getType(type);

        titles = new ArrayList<>();
        fragments = new ArrayList<>();

        titles.add("全部");
        fragments.add(OrderListFragment.newInstance(OrderType.AlL));
        titles.add("待付款");
        fragments.add(OrderListFragment.newInstance(OrderType.UNFK));
        titles.add("待配送");
        fragments.add(OrderListFragment.newInstance(OrderType.UNPS));
        titles.add("待取货");
        fragments.add(OrderListFragment.newInstance(OrderType.UNQH));
        titles.add("待评价");
        fragments.add(OrderListFragment.newInstance(OrderType.UNPJ));

        view.get().setTabTitle(titles, fragments, position);
    }

    /**
     * Returns the tab index for a type in the order initTab adds them; a type with no case gives
     * 0.
     */
    private int getType(OrderType type) {
        int position = 0;
        switch (type) {
            case AlL:
                position = 0;
                break;
            case UNFK:
                position = 1;
                break;
            case UNPS:
                position = 2;
                break;
            case UNQH:
                position = 3;
                break;
            case UNPJ:
                position = 4;
                break;
        }
        return position;
    }

}
