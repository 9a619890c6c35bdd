/*
 * Opens a coupon screen. It reads a shop id and an order price from the launching intent, asks the
 * presenter for tab titles and their fragments, and shows them as swipeable pages whose tabs
 * follow the pager. The presenter answers through setTabs, so the pager stays empty until that
 * callback arrives.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.adapter.pager.TicketPagerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.TicketCenterPresenter;
import com.galtevia.map.shopping.ui.view.TicketCenterView;
import com.galtevia.map.shopping.util.StringUtils;

import java.util.ArrayList;

public class TicketCenterActivity extends BaseActivity<TicketCenterPresenter> implements TicketCenterView {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @BindView(R.id.view_pager)
    ViewPager view_pager;

    private TicketPagerAdapter adapter;

    private String shopId;

    private double orderPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ticket_center;
    }

    @Override
    protected TicketCenterPresenter getPresenter() {
        return new TicketCenterPresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar,"优惠券");
        shopId=getIntent().getStringExtra("shopId");
        // A missing extra yields 0, so a launch without a price still requests tabs, using zero as
        // the order amount.
        orderPrice=getIntent().getDoubleExtra("orderPrice",0);
        // A shop id that StringUtils counts as empty is replaced by an empty string before the
        // call, so the presenter gets "" in place of whatever the intent held.
        if(!StringUtils.isEmpty(shopId)){
            presenter.getTabs(shopId,orderPrice);
        }else {
            presenter.getTabs("",orderPrice);
        }

    }

    @Override
    public void setTabs(ArrayList<String> tabList, ArrayList<Fragment> fragList) {
        // A fresh adapter is built on each call and replaces any earlier one on the pager.
        adapter=new TicketPagerAdapter(getSupportFragmentManager(),tabList,fragList);
        view_pager.setAdapter(adapter);
        // This runs after setAdapter so the tab layout builds its tabs from the adapter now
        // attached to the pager.
        tab_layout.setupWithViewPager(view_pager);
    }

}
