/*
 * Shows search results as a two-column grid of wares, with pull-to-refresh and load-more both
 * handled by the presenter. initViews wires the adapter, item clicks and loading listener, passes
 * the launching Intent to the presenter, and then calls refresh() on the list. That call fires
 * onRefresh, so the first page comes from presenter.getList(true). The presenter answers through
 * the view methods: setList replaces the adapter rows, setLoadMoreEnable switches paging on or
 * off, and listComplete stops the spinner that belongs to the request that just ended.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.ShopDetailWareRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.ShopSearchListPresenter;
import com.galtevia.map.shopping.ui.view.ShopSearchListView;

import java.util.ArrayList;

public class ShopSearchListActivity extends BaseActivity<ShopSearchListPresenter> implements ShopSearchListView {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    private ShopDetailWareRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_search_list;
    }

    @Override
    protected ShopSearchListPresenter getPresenter() {
        return new ShopSearchListPresenter(this, this, provider);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "搜索结果");
        // The adapter starts with null data; rows arrive only later, through setList.
        adapter = new ShopDetailWareRecyclerAdapter(this, null);
        recycler_view.setLayoutManager(new GridLayoutManager(this, 2));
        recycler_view.setAdapter(adapter);
        // A tapped ware's bean is handed straight to the presenter, which decides what to open.
        adapter.setItemClickListener(new OnItemClickListener<BaseResData.DataListBean>() {
            @Override
            public void onItemClick(View view, int position, BaseResData.DataListBean bean) {
                presenter.onItemClick(bean);
            }
        });
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.getList(true);
            }

            @Override
            public void onLoadMore() {
                presenter.getList(false);
            }
        });
        // The Intent reaches the presenter before refresh() so that anything the presenter takes
        // from it is in place before the first getList(true) call.
        presenter.getIntent(getIntent());
        recycler_view.refresh();
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setList(ArrayList<BaseResData.DataListBean> list) {
        // Each answer replaces the adapter contents with the list the presenter passes in.
        adapter.refresh(list);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        recycler_view.setLoadingMoreEnabled(enable);
    }

    @Override
    public void listComplete(boolean isRefresh) {
        // isRefresh has to match the request that finished, because refreshComplete and
        // loadMoreComplete each stop only their own indicator.
        if (isRefresh){
            recycler_view.refreshComplete();
        }else {
            recycler_view.loadMoreComplete();
        }
    }
}
