/*
 * Shows the wallet balance and a paged transaction list, and offers a recharge button. The
 * presenter reads the launching intent first and then loads pages through getMyWalletData: true
 * for the first page on refresh, false for the next one on load-more. It reports back through
 * setUserBalance, setWalletList, setLoadMoreEnable and listComplete. While the activity is alive
 * it listens for the charge-success event and reloads the first page when that event arrives.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.EventCenter;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.MyWalletRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.MyWalletPresenter;
import com.galtevia.map.shopping.ui.view.MyWalletView;
import com.galtevia.map.shopping.util.StatusBarUtil;

import java.util.ArrayList;

public class MyWalletActivity extends BaseActivity<MyWalletPresenter> implements MyWalletView, View.OnClickListener,EventCenter.EventListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_recharge)
    TextView tv_recharge;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    private MyWalletRecyclerAdapter adapter;

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "我的钱包");
        // Registered here and unregistered in onDestroy, so charge-success events reach this
        // screen only while it exists.
        eventCenter.registEvent(this, EventCenter.EventType.EVT_CHARGESUCCESS);
        // Runs before any load, so the presenter already has the intent's data when the first
        // getMyWalletData call arrives.
        presenter.getIntent(getIntent());
        adapter = new MyWalletRecyclerAdapter(this, null);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view.setLoadingMoreEnabled(true);
        recycler_view.setPullRefreshEnabled(true);
        recycler_view.setAdapter(adapter);
        tv_recharge.setOnClickListener(this);
        // The loading listener must be set before refresh() is called below, because the initial
        // load comes through onRefresh.
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.getMyWalletData(true);
            }

            @Override
            public void onLoadMore() {
                presenter.getMyWalletData(false);
            }
        });
        // Starts the pull-to-refresh programmatically, which calls onRefresh and loads the first
        // page.
        recycler_view.refresh();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setTranslucentForImageViewInFragment(this, null);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_wallet;
    }

    @Override
    protected MyWalletPresenter getPresenter() {
        return new MyWalletPresenter(this, provider, this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge:
                presenter.recharge();
                break;
        }
    }

    @Override
    public void ToastMessage(String msg) {

    }

    @Override
    public void setUserBalance(String balance) {
        // Prefixes the yuan sign and a space, for example "12.50" becomes "¥ 12.50".
        tv_price.setText("¥ " + balance);
    }

    @Override
    public void setWalletList(ArrayList<BaseResData.DataListBean> list) {
        adapter.refresh(list);
    }

    @Override
    public void setLoadMoreEnable(boolean isEnable) {
        recycler_view.setLoadingMoreEnabled(isEnable);
    }

    @Override
    public void listComplete(boolean isRefresh) {
        // true ends the pull-to-refresh spinner and false ends the load-more footer.
        if (isRefresh) {
            recycler_view.refreshComplete();
        } else {
            recycler_view.loadMoreComplete();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_CHARGESUCCESS);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        switch (e.type) {
            // A successful charge reloads the first page, so the balance and list reflect the new
            // charge.
            case EVT_CHARGESUCCESS:
                presenter.getMyWalletData(true);
                break;
        }
    }
}
