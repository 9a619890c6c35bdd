/*
 * Lists a shop's goods in a two-column grid that only pages forward. The shop id arrives under the
 * "shopId" argument and is handed to the presenter before the list is built. lazyLoad requests the
 * first page through getWareListRefresh, and scrolling to the end requests more through
 * getList(false). Pull-to-refresh is switched off. The presenter reports back through setList,
 * setLoadMoreEnable and listComplete, and tapping a row passes its bean to presenter.onItemClick.
 */
package com.galtevia.map.shopping.ui.fragment.shop;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.ShopDetailWareRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.shop.ShopDetailWarePresenter;
import com.galtevia.map.shopping.ui.view.shop.ShopDetailWareView;

import java.util.ArrayList;

/**
 * 店铺详情的商品列表
 */
public class ShopDetailWareFragment extends BaseFragment<ShopDetailWarePresenter> implements ShopDetailWareView {

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    private ShopDetailWareRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_shop_detail_ware;
    }

    @Override
    protected ShopDetailWarePresenter getPresenter() {
        return new ShopDetailWarePresenter(this,provider,getActivity());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {

        // Done first, so the presenter holds the shop id before any load is triggered from this
        // fragment.
        presenter.getArgment(getArguments());

        recycler_view.setLayoutManager(new GridLayoutManager(getActivity(),2));
        // With pull-to-refresh disabled, onRefresh below is left empty, and reloading happens only
        // through getWareListRefresh.
        recycler_view.setPullRefreshEnabled(false);
        adapter = new ShopDetailWareRecyclerAdapter(getActivity(),null);
        recycler_view.setAdapter(adapter);
        // The list does not take part in nested scrolling with a scrolling parent.
        recycler_view.setNestedScrollingEnabled(false);

        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                
            }

            @Override
            public void onLoadMore() {
                presenter.getList(false);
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
        presenter.getWareListRefresh();
    }

    /**
     * The id is stored under "shopId", the key the Bundle carries to presenter.getArgment.
     */
    public static ShopDetailWareFragment newInstance(String shopid){
        Bundle args = new Bundle();
        args.putString("shopId",shopid);
        ShopDetailWareFragment fragment = new ShopDetailWareFragment();
        fragment.setArguments(args);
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
     * Kept for both paths even though only load-more is user-triggered, since a refresh reported
     * by the presenter still needs its header stopped.
     */
    @Override
    public void listComplete(boolean isRefresh) {
        if (isRefresh){
            recycler_view.refreshComplete();
        }else {
            recycler_view.loadMoreComplete();
        }
    }
}
