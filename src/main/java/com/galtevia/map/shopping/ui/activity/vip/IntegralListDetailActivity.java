/*
 * Shows a paged points history with the current score. refresh() at the end of initViews starts
 * the first load through onRefresh, which calls getIntegralList(true); scrolling to the end calls
 * getIntegralList(false). The presenter reports back through setIntegralList, setScore,
 * setLoadMoreEnable and listComplete, which stops the matching spinner after each load.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.IntegralListDetailRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.vip.IntegralListDetailPresenter;
import com.galtevia.map.shopping.ui.view.vip.IntegralListDetailView;

import java.util.ArrayList;

public class IntegralListDetailActivity extends BaseActivity<IntegralListDetailPresenter> implements IntegralListDetailView {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    @BindView(R.id.tv_score)
    TextView tv_score;

    private IntegralListDetailRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_list_detail;
    }

    @Override
    protected IntegralListDetailPresenter getPresenter() {
        return new IntegralListDetailPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "积分明细");
        // Starts with null data until the presenter delivers the first page.
        adapter = new IntegralListDetailRecyclerAdapter(this, null);
        // The listener is set before refresh() below, so that call's onRefresh reaches the
        // presenter.
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.getIntegralList(true);
            }

            @Override
            public void onLoadMore() {
                presenter.getIntegralList(false);
            }
        });
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(adapter);
        // Triggers the first load through the listener instead of calling the presenter directly,
        // so the refresh header is shown while it runs.
        recycler_view.refresh();
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setIntegralList(ArrayList<BaseResData.DataListBean> list) {
        adapter.refresh(list);
    }

    @Override
    public void setScore(String score) {
        tv_score.setText(score);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        // Passing false stops further onLoadMore calls.
        recycler_view.setLoadingMoreEnabled(enable);

    }

    @Override
    public void listComplete(boolean isRefresh) {
        // The flag has to match the one passed to getIntegralList; the wrong one would leave the
        // other indicator spinning.
        if (isRefresh) {
            recycler_view.refreshComplete();
        } else {
            recycler_view.loadMoreComplete();
        }
    }
}
