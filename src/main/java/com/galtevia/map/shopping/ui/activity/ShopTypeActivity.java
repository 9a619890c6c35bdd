/*
 * Shows product categories as tabs above a two-column grid of goods. initViews sets up the grid,
 * the paging listener and the adapter, then passes the Intent to the presenter. Unlike the search
 * screen, it starts no refresh itself. The presenter later sends the categories to setTypes, and
 * each tab selection goes back to it as onTabChange with the tab's index. refresh() asks the
 * presenter for getShopList. setList, setLoadMoreEnable and listComplete then report the paging
 * results back to the grid.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.ShopTypeRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.ShopTypePresenter;
import com.galtevia.map.shopping.ui.view.ShopTypeView;

import java.util.List;

public class ShopTypeActivity extends BaseActivity<ShopTypePresenter> implements ShopTypeView {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    private ShopTypeRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_type;
    }

    @Override
    protected ShopTypePresenter getPresenter() {
        return new ShopTypePresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar,"商品分类");
        recycler_view.setLayoutManager(new GridLayoutManager(this,2));
        // Pull-down calls getList(true) and load-more calls getList(false); the presenter tracks
        // which page and category each request uses.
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
        // The adapter starts with no data, so the grid stays empty until the presenter calls
        // setList.
        adapter = new ShopTypeRecyclerAdapter(this,null);
        recycler_view.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener<BaseResData.DataListBean>() {
            @Override
            public void onItemClick(View view, int position, BaseResData.DataListBean bean) {
                presenter.onItemClick(bean);
            }
        });
        presenter.getIntent(getIntent());
    }

    @Override
    public void setTypes(List<BaseResData.DataListBean> types) {
        // The listener is added before the tabs are, so adding the first tab as selected fires
        // onTabSelected with position 0 and loads that category straight away.
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                presenter.onTabChange(tab.getPosition());
            }

            // Unselect and reselect do nothing, so tapping the tab that is already current does
            // not reload the list.
            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // An empty types list adds no tabs, so no selection fires and nothing loads from here.
        for (int i = 0;i < types.size();i++){
            // Only index 0 is added selected. Selecting on every add would fire onTabChange once
            // per tab, so a list with three types would trigger three loads.
            if (i==0){
                tab_layout.addTab(tab_layout.newTab().setText(types.get(i).getCategoryName()),true);
            }else {
                tab_layout.addTab(tab_layout.newTab().setText(types.get(i).getCategoryName()));
            }
        }
    }

    @Override
    public void setList(List<BaseResData.DataListBean> list) {
        adapter.refresh(list);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        recycler_view.setLoadingMoreEnabled(enable);
    }

    /**
     * The flag has to match the finished request, since each call stops only its own indicator.
     */
    @Override
    public void listComplete(boolean isRefresh) {
        if (isRefresh){
            recycler_view.refreshComplete();
        }else {
            recycler_view.loadMoreComplete();
        }
    }

    /**
     * The presenter calls refresh() and also does the reload through getShopList; this view adds
     * nothing in between.
     */
    @Override
    public void refresh() {
        presenter.getShopList();
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }
}
