/*
 * Shows a vertical shop list that is set up when the presenter calls setShops through the view
 * interface. initViews only passes the "type" bundle from newInstance to
 * ShopListFragmentPresenter, and lazyLoad does nothing. The list starts with a null data set and
 * no loading path, so refresh and load-more gestures end their indicators at once without fetching
 * anything.
 */
package com.galtevia.map.shopping.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.adapter.recyclerview.ShopListRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.presenter.ShopListFragmentPresenter;
import com.galtevia.map.shopping.ui.view.ShopListFragmentView;

public class ShopListFragment extends BaseFragment<ShopListFragmentPresenter> implements ShopListFragmentView {
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    private ShopListRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_shop_list;
    }

    @Override
    protected ShopListFragmentPresenter getPresenter() {
        return new ShopListFragmentPresenter(this, provider, getActivity());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        presenter.getArguments(getArguments());

    }

    @Override
    protected void lazyLoad() {

    }

    public static ShopListFragment newInstance(String type) {
        ShopListFragment fragment = new ShopListFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setShops() {
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Completing at once stops the spinner; no data is requested on refresh or on
                // load-more.
                recycler_view.refreshComplete();
            }

            @Override
            public void onLoadMore() {
                recycler_view.loadMoreComplete();
            }
        });
        // The adapter is created only in setShops and starts with no list, so recycler_view has no
        // adapter before that call.
        adapter = new ShopListRecyclerAdapter(null, getActivity());
        recycler_view.setAdapter(adapter);

    }


}
