/*
 * Displays one list of orders in an XRecyclerView, with the order type passed in through the
 * "type" argument and handed to the presenter. Pull-to-refresh and load-more both call
 * presenter.getOrderList, with true for a refresh and false for the next page. The presenter
 * reports back through setList, setLoadMoreEnable and listComplete, and listComplete uses the same
 * flag to stop the matching indicator. Row buttons send cancel, pay, comment and detail actions
 * straight to the presenter, but confirming receipt first asks the user in a dialog. Refreshing,
 * whether on first load or after a child screen returns the refresh code, waits 300 ms and then
 * triggers the recycler view's own refresh.
 */
package com.galtevia.map.shopping.ui.fragment.order;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.type.OrderType;
import com.galtevia.map.shopping.ui.adapter.recyclerview.OrderListRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.presenter.order.OrderListFPresenter;
import com.galtevia.map.shopping.ui.view.order.OrderListFView;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.CustomDialog;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

/**
 * 订单的具体显示页面
 */
public class OrderListFragment extends BaseFragment<OrderListFPresenter> implements OrderListFView  {

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    /**
     * Starts with a null list; setList replaces its contents on each result.
     */
    private OrderListRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_order_list;
    }

    @Override
    protected OrderListFPresenter getPresenter() {
        // The fragment is passed both as the view and as the last argument, together with the
        // lifecycle provider.
        return new OrderListFPresenter(this,provider,this);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(),LinearLayoutManager.VERTICAL,false));
        adapter = new OrderListRecyclerAdapter(getActivity(),null);
        recycler_view.setAdapter(adapter);

        // The boolean tells the presenter whether to reload from the start (true) or fetch the
        // next page (false).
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

        // Every callback receives the row's bean, so the presenter acts on the order object rather
        // than its position.
        adapter.setItemClickListener(new OrderListRecyclerAdapter.OrderListItemClickListener<BaseResData.DataListBean>() {
            @Override
            public void canleOrder(int position, BaseResData.DataListBean bean) {
                presenter.goToCancel(bean);
            }

            @Override
            public void payOrder(int position, BaseResData.DataListBean bean) {
                presenter.goPay(bean);
            }

            @Override
            public void okOrder(int position, BaseResData.DataListBean bean) {
                // Receipt confirmation does not reach the presenter until the user taps confirm in
                // showOkOrderDialog.
                showOkOrderDialog(bean);
            }

            @Override
            public void commentOrder(int position, BaseResData.DataListBean bean) {
                presenter.goToComment(bean);
            }

            @Override
            public void onItemClick(int position, BaseResData.DataListBean bean) {
                presenter.goToDetail(bean);
            }
        });

        // Passes the Bundle built in newInstance, which carries the OrderType under "type".
        presenter.getArguments(getArguments());

    }

    @Override
    protected void lazyLoad() {
        // The first load takes the same delayed path as a later refresh, so the header animation
        // and onRefresh both run.
        refresh();
    }

    public static OrderListFragment newInstance(OrderType type){
        OrderListFragment fragment = new OrderListFragment();
        Bundle bundle = new Bundle();
        // OrderType is stored as a Serializable, so it must implement Serializable for this to
        // work.
        bundle.putSerializable("type",type);
        fragment.setArguments(bundle);
        return fragment;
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
     * Ends only the indicator that belongs to the request: the header for a refresh, the footer
     * for load-more.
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
     * timer emits a single value after 300 ms, delivered on the main thread.
     * bindUntilEvent(DESTROY) disposes the timer if the fragment is destroyed first, so
     * recycler_view is never touched after that. recycler_view.refresh() then fires the onRefresh
     * listener, which calls getOrderList(true).
     */
    @Override
    public void refresh() {

        //延迟300毫秒后在主线程刷新列表

        Observable.timer(300,TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .compose(provider.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        recycler_view.refresh();
                    }
                });
    }

    /**
     * Cancel only dismisses the dialog. Confirm passes the bean to presenter.orderOk.
     */
    private void showOkOrderDialog(final BaseResData.DataListBean bean){

        final CustomDialog dialog = new CustomDialog(getActivity(),R.layout.layout_shouhuo_dialog,
                new int[]{R.id.tv_confirm,R.id.tv_cancel},true);
        dialog.show();

        dialog.setOnCustomItemClickListener(new CustomDialog.OnCustomItemClickListener() {
            @Override
            public void OnCustomItemClick(CustomDialog dialog, View view) {
                switch (view.getId()){
                    case R.id.tv_confirm:
                        presenter.orderOk(bean);
                        break;
                    case R.id.tv_cancel:
                        dialog.dismiss();
                        break;
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other result is ignored. The scroll happens only when the
        // list has rows, then the list is reloaded through the delayed refresh.
        if (requestCode == Contants.REQUSET_DEFAULT_CODE && resultCode == Contants.CODE_REFRESH){

            if (adapter.getItemCount() != 0){
                recycler_view.scrollToPosition(0);
            }
            refresh();

        }
    }
}
