/*
 * Lists the user's points-exchange orders with pull-to-refresh and load-more paging driven by the
 * presenter. Tapping an item goes to presenter.onItemClick, and the confirm-receipt button opens a
 * two-button dialog. The presenter updates the screen through setExChangeList, setLoadMoreEnable,
 * listComplete and refresh, the last of which scrolls to the top and reloads.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.IntegralOrderRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.vip.IntegralOrderPresenter;
import com.galtevia.map.shopping.ui.view.vip.IntegralOrderView;
import com.galtevia.map.shopping.util.CustomDialog;

import java.util.ArrayList;

public class IntegralOrderActivity extends BaseActivity<IntegralOrderPresenter> implements IntegralOrderView {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    private IntegralOrderRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_order;
    }

    @Override
    protected IntegralOrderPresenter getPresenter() {
        return new IntegralOrderPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "我的兑换");
        // Created with null data; rows come from setExChangeList.
        adapter = new IntegralOrderRecyclerAdapter(this, null);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(adapter);
        // Set before refresh() at the end of initViews, so the first load reaches
        // getOrderList(true); load-more calls it with false.
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.getOrderList(true);
            }

            @Override
            public void onLoadMore() {
                presenter.getOrderList(false);
            }
        });
        adapter.setOrderItemListener(new IntegralOrderRecyclerAdapter.IntegraOrderItemListener<BaseResData.DataListBean>() {
            @Override
            public void onItemClick(View view, int position, BaseResData.DataListBean bean) {
                // The tapped item is handed to the presenter as is; the position is not used.
                presenter.onItemClick(bean);
            }

            @Override
            public void onConfirmOrderClick(View view, int position, BaseResData.DataListBean bean) {

                // Receipt is confirmed only from the dialog's confirm button.
                showChonfirmDialog(bean);

            }
        });
        // Starts the first load through onRefresh.
        recycler_view.refresh();
    }

    private void showChonfirmDialog(BaseResData.DataListBean bean) {
        CustomDialog dialog = new CustomDialog(this, R.layout.layout_shouhuo_dialog, new int[]{R.id.tv_confirm, R.id.tv_cancel}, true);
        dialog.show();
        // The listener is attached after show(); taps are handled on the main thread only after
        // this method returns, so none are missed.
        dialog.setOnCustomItemClickListener(new CustomDialog.OnCustomItemClickListener() {
            @Override
            public void OnCustomItemClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_cancel:
                        // Cancel only closes the dialog; the order is left unchanged.
                        dialog.dismiss();
                        break;
                    // The dialog dismisses itself on either tap (dismissOnClick), before this runs.
                    case R.id.tv_confirm:


                        // bean is the row whose confirm button opened this dialog.
                        presenter.confirm(bean);
                        break;
                }
            }
        });
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setExChangeList(ArrayList<BaseResData.DataListBean> list) {
        adapter.refresh(list);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        // Passing false stops further onLoadMore calls.
        recycler_view.setLoadingMoreEnabled(enable);
    }

    @Override
    public void listComplete(boolean isRefresh) {
        // Ends whichever indicator matches the kind of load that just finished.
        if (isRefresh) {
            recycler_view.refreshComplete();
        } else {
            recycler_view.loadMoreComplete();
        }
    }

    @Override
    public void refresh() {
        // Jumps back to the first row before reloading, skipped when the adapter holds no rows.
        if (adapter.getItemCount() != 0) {
            recycler_view.scrollToPosition(0);
        }
        // Fires onRefresh, which calls getOrderList(true) to reload from the first page.
        recycler_view.refresh();
    }
}
