/*
 * Lists shops for the id and type given to newInstance in a vertical XRecyclerView whose refresh
 * and load-more gestures call getShopList with true or false. lazyLoad waits 100 ms, enables
 * pull-refresh and starts a refresh in code to fetch the first page. Once setList delivers data,
 * pull-refresh is switched off again. The presenter reports back through setList,
 * setLoadMoreEnable and listComplete, and item taps pass the tapped bean to the presenter.
 */
package com.galtevia.map.shopping.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.adapter.recyclerview.ShopListRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.ShopCommunityDetailPresenter;
import com.galtevia.map.shopping.ui.view.ShopCommunityDetailView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class ShopCommunityDetailFragment extends BaseFragment<ShopCommunityDetailPresenter> implements ShopCommunityDetailView {
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    private ShopListRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_shop_community;
    }

    @Override
    protected ShopCommunityDetailPresenter getPresenter() {
        return new ShopCommunityDetailPresenter(this, getActivity(), provider);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Hands over the bundle with "id" and "type" from newInstance before anything is loaded.
        presenter.getArgment(getArguments());
        // Starts with a null list; rows arrive later through adapter.refresh in setList.
        adapter = new ShopListRecyclerAdapter(null, getActivity());

        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(adapter);
        // With nested scrolling off, scroll gestures are not shared with an enclosing
        // nested-scrolling parent.
        recycler_view.setNestedScrollingEnabled(false);

        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.getShopList(true);
            }

            @Override
            public void onLoadMore() {
                presenter.getShopList(false);
            }
        });


        adapter.setItemClickListener(new OnItemClickListener<BaseResData.DataListBean>() {
            @Override
            public void onItemClick(View view, int position, BaseResData.DataListBean bean) {
                presenter.onItemClick(bean);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // The timer is bound to the DESTROY event, so the delayed refresh is dropped if the
        // fragment is destroyed within the 100 ms.
        Observable.timer(100, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.compose())
                .compose(provider.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        // Pull-refresh must be on before refresh(), because XRecyclerView only
                        // shows the header and calls onRefresh, and so getShopList(true), while it
                        // is enabled.
                        recycler_view.setPullRefreshEnabled(true);
                        recycler_view.refresh();
                    }
                });
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setList(ArrayList<BaseResData.DataListBean> list) {
        // After each delivered list the user can no longer pull to refresh; only load-more stays
        // available, as set by setLoadMoreEnable.
        recycler_view.setPullRefreshEnabled(false);
        adapter.refresh(list);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        recycler_view.setLoadingMoreEnabled(enable);
    }

    @Override
    public void listComplete(boolean isRefresh) {
        if (isRefresh) {
            recycler_view.refreshComplete();
        } else {
            recycler_view.loadMoreComplete();
        }
    }

    public static ShopCommunityDetailFragment newInstance(String id, String type) {
        Bundle args = new Bundle();
        args.putString("id", id);
        args.putString("type", type);
        ShopCommunityDetailFragment fragment = new ShopCommunityDetailFragment();
        fragment.setArguments(args);
        return fragment;
    }
}
