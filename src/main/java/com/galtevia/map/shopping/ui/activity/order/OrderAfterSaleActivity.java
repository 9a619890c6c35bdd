/*
 * Shows a paged, pull-to-refresh list of after-sale orders and passes user actions to
 * OrderAfterSalePresenter. initViews connects the XRecyclerView's refresh and load-more callbacks
 * to presenter.getOrderList with true or false, then starts a first refresh. The presenter answers
 * through the OrderAfterSaleView callbacks setList, setLoadMoreEnable, listComplete and
 * ToastMessage. Item taps and apply actions from the adapter go straight to the presenter, while
 * the confirm action first shows a dialog. A matching activity result, or a call to refresh,
 * reloads the list after a short delay.
 */
package com.galtevia.map.shopping.ui.activity.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.OrderAfterSaleRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.order.OrderAfterSalePresenter;
import com.galtevia.map.shopping.ui.view.order.OrderAfterSaleView;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.CustomDialog;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class OrderAfterSaleActivity extends BaseActivity<OrderAfterSalePresenter> implements OrderAfterSaleView{

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    /**
     * Created once in initViews with no data; setList replaces its contents and refresh reads its
     * item count.
     */
    private OrderAfterSaleRecyclerAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_after_sale;
    }

    @Override
    protected OrderAfterSalePresenter getPresenter() {
        // This activity serves both as the context and as the view the presenter calls back, and
        // the inherited lifecycle provider is passed along with it.
        return new OrderAfterSalePresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "退款/售后");

        recycler_view.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        // The adapter starts with null data; rows only appear once the presenter calls setList.
        adapter = new OrderAfterSaleRecyclerAdapter(this, null);
        recycler_view.setAdapter(adapter);

        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The flag passed here decides what listComplete must stop afterwards: true means
                // the header refresh indicator, false means the footer load-more indicator.
                presenter.getOrderList(true);
            }

            @Override
            public void onLoadMore() {
                presenter.getOrderList(false);
            }
        });

        adapter.setItemClickListener(new OrderAfterSaleRecyclerAdapter.OnOrderItemClickListener<BaseResData.DataListBean>() {
            @Override
            public void onItemClick(View v, int position, BaseResData.DataListBean bean) {
                presenter.goToDetail(bean);
            }
            @Override
            public void onOk(BaseResData.DataListBean bean) {
                showOkOrderDialog(bean);
            }
            @Override
            public void onApply(BaseResData.DataListBean bean) {
                presenter.applyRefund(bean);
            }
        });
        // Starting the pull-to-refresh runs onRefresh above, so the first page loads as soon as
        // the screen opens.
        recycler_view.refresh();
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setList(ArrayList<BaseResData.DataListBean> list) {
        adapter.refresh(list);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        recycler_view.setLoadingMoreEnabled(enable);
    }

    /**
     * Call this after every load with the same flag that started the load, otherwise the matching
     * XRecyclerView indicator keeps showing.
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
     * The dialog dismisses itself on either tap (dismissOnClick); confirm then passes the order to
     * presenter.orderOk.
     */
    private void showOkOrderDialog(BaseResData.DataListBean bean) {
        CustomDialog dialog = new CustomDialog(this, R.layout.layout_shouhuo_dialog,
                new int[]{R.id.tv_confirm, R.id.tv_cancel}, true);
        dialog.show();
        dialog.setOnCustomItemClickListener(new CustomDialog.OnCustomItemClickListener() {
            @Override
            public void OnCustomItemClick(CustomDialog dialog, View view) {
                // Only the two ids registered in the constructor reach this switch; cancel
                // dismisses explicitly and confirm only hands the order to the presenter.
                switch (view.getId()){
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;
                    case R.id.tv_confirm:
                        presenter.orderOk(bean);
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void refresh() {
        // Waits 300 ms, then on the main thread scrolls to the top and restarts the refresh.
        // bindUntilEvent(DESTROY) disposes the timer if the activity is destroyed first, so the
        // callback does not run on a destroyed screen.
        Observable.timer(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<Long>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Scrolling is skipped for an empty adapter, where position 0 does not
                        // exist.
                        if (adapter.getItemCount() != 0){
                            recycler_view.scrollToPosition(0);
                        }
                        recycler_view.refresh();
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reload happens only when both the request code and the result code match; any other
        // result leaves the list as it is.
        if (requestCode == Contants.REQUSET_DEFAULT_CODE &&
                resultCode == Contants.CODE_REFRESH){
            refresh();
        }
    }
}
