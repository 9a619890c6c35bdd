/*
 * Builds the three tabs of the coupon centre: unused, expired and used. Each tab is a
 * TicketCenterFragment created with its TicketType and the same shop id and order price, and the
 * titles and fragments go to the view in matching order.
 */
package com.galtevia.map.shopping.ui.presenter;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.galtevia.map.shopping.type.TicketType;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.fragment.TicketCenterFragment;
import com.galtevia.map.shopping.ui.view.TicketCenterView;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;

public class TicketCenterPresenter extends BasePresenter<TicketCenterView> {
    private LifecycleProvider<ActivityEvent> provider;
    private Activity activity;
    private ArrayList<String> titles;
    private ArrayList<Fragment> fragments;
    public TicketCenterPresenter(TicketCenterView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
    }

    /**
     * Each call makes new lists, so repeated calls replace the tabs instead of adding to them.
     * Titles and fragments are added in pairs, so index i of one list labels index i of the other.
     */
    public void getTabs(String shopId,double orderPrice) {
        titles = new ArrayList<>();
        fragments = new ArrayList<>();
        titles.add("未使用");
        fragments.add(TicketCenterFragment.newInstance(TicketType.UNUSE,shopId,orderPrice));
        titles.add("已过期");
        fragments.add(TicketCenterFragment.newInstance(TicketType.OVER,shopId,orderPrice));
        titles.add("已使用");
        fragments.add(TicketCenterFragment.newInstance(TicketType.USE,shopId,orderPrice));
        view.get().setTabs(titles,fragments);
    }
}
