/*
 * Hosts a tabbed pager of order lists. In initTab the presenter reads the launching intent and
 * calls back setTabTitle with the tab titles, the matching fragments and the tab to open. The
 * activity then wires these to the ViewPager and the TabLayout. The status bar is tinted with the
 * title red colour.
 */
package com.galtevia.map.shopping.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.adapter.pager.OrderListPagerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.order.OrderListPresenter;
import com.galtevia.map.shopping.ui.view.order.OrderListView;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.StatusBarUtil;

import java.util.ArrayList;

public class OrderListActivity extends BaseActivity<OrderListPresenter> implements OrderListView {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.tab_layout)
    TabLayout tab_layout;

    @BindView(R.id.view_pager)
    ViewPager view_pager;

    private OrderListPagerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_list;
    }

    @Override
    protected OrderListPresenter getPresenter() {
        return new OrderListPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "我的订单");
        presenter.initTab(getIntent());
    }


    @Override
    public void setTabTitle(ArrayList<String> titles, ArrayList<Fragment> fragments, int position) {
        adapter = new OrderListPagerAdapter(getSupportFragmentManager(), titles, fragments);
        view_pager.setAdapter(adapter);
        // setupWithViewPager builds the tabs from the pager adapter's page titles, so it has to
        // follow setAdapter.
        tab_layout.setupWithViewPager(view_pager);
        // Selecting the page after the tabs exist moves the pager and the tab indicator together.
        view_pager.setCurrentItem(position);
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this,ContextCompat.getColor(this,R.color.title_red));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // super runs only for CODE_REFRESH, and FragmentActivity's implementation is what forwards
        // a result to a fragment that started an activity, so the list fragments only ever hear
        // refresh results.
        if (resultCode == Contants.CODE_REFRESH) {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }
}
