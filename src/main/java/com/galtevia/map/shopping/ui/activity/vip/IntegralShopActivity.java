/*
 * Lists points-shop items in a two-column grid with pull-to-refresh and load-more. Both gestures
 * call the presenter's getIntegralData, with true for refresh and false for load-more. The
 * presenter answers with setShopDataList, setLoadMoreEnable and listComplete, and the last one
 * tells the screen which gesture to finish. A tap on an item passes its bean to the presenter.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.IntegralShopRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.vip.IntegralShopPresenter;
import com.galtevia.map.shopping.ui.view.vip.IntegralShopView;

import java.util.ArrayList;

public class IntegralShopActivity extends BaseActivity<IntegralShopPresenter> implements IntegralShopView {

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    private IntegralShopRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_shop;
    }

    @Override
    protected IntegralShopPresenter getPresenter() {
        return new IntegralShopPresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar,"积分商城");
        // The adapter starts with a null list, and content reaches it only through refresh(list)
        // in setShopDataList.
        adapter=new IntegralShopRecyclerAdapter(this,null);
        recycler_view.setLayoutManager(new GridLayoutManager(this,2));
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.getIntegralData(true);
            }

            @Override
            public void onLoadMore() {
                presenter.getIntegralData(false);
            }
        });
        recycler_view.setAdapter(adapter);
        adapter.setItemClickListener(new OnItemClickListener<BaseResData.DataListBean>() {
            @Override
            public void onItemClick(View view, int position, BaseResData.DataListBean dataListBean) {
                presenter.onItemClick(dataListBean);
            }
        });
        // Called last, so the loading listener and adapter are already installed when the first
        // refresh starts.
        recycler_view.refresh();
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setShopDataList(ArrayList<BaseResData.DataListBean> list) {
        // The same call serves both refresh and load-more, so the adapter receives exactly the
        // list the presenter passes each time.
        adapter.refresh(list);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        recycler_view.setLoadingMoreEnabled(enable);
    }

    @Override
    public void listComplete(boolean isRefresh) {
        // Ends only the indicator of the gesture that started the request. With isRefresh false,
        // the refresh header is left as it is.
        if (isRefresh){
            recycler_view.refreshComplete();
        }else {
            recycler_view.loadMoreComplete();
        }
    }
}
