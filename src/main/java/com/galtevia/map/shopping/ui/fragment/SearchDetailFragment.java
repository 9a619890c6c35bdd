/*
 * Shows search results for a key and SearchType in a pull-to-refresh, load-more list driven by
 * SearchDetailPresenter. initViews hands the bundle from newInstance to the presenter, and
 * lazyLoad asks it for the first page. The presenter answers through the view interface: Search
 * builds the adapter and layout, setDataList fills the list, and listComplete and
 * setLoadMoreEnable update the loading state.
 */
package com.galtevia.map.shopping.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.type.SearchType;
import com.galtevia.map.shopping.ui.adapter.recyclerview.SearchDetailRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.SearchDetailPresenter;
import com.galtevia.map.shopping.ui.view.SearchDeatilView;

import java.util.ArrayList;
import java.util.List;

public class SearchDetailFragment extends BaseFragment<SearchDetailPresenter> implements SearchDeatilView {
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    private SearchDetailRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_search_detail;
    }

    @Override
    protected SearchDetailPresenter getPresenter() {
        return new SearchDetailPresenter(this, provider, getActivity());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Passes the bundle built by newInstance, holding "key" and "type", to the presenter.
        presenter.getArguments(getArguments());

    }

    @Override
    protected void lazyLoad() {
        // true asks for a refresh, the same flag onRefresh passes; onLoadMore passes false for the
        // next page.
        presenter.getData(true);
    }

    public static SearchDetailFragment newInstance(String key, SearchType type) {
        SearchDetailFragment fragment = new SearchDetailFragment();
        Bundle bundle = new Bundle();
        bundle.putString("key", key);
        bundle.putSerializable("type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void ToastMessage(String message) {
        toast(message);
    }


    @Override
    public void Search(SearchType type, String key) {
        // The adapter exists only after Search runs, so setDataList and item taps depend on Search
        // being called first; each call replaces the adapter with a new empty one.
        adapter = new SearchDetailRecyclerAdapter(type, getActivity(), new ArrayList<>());
        // WARE results use a two-column grid, and every other type uses a vertical single-column
        // list.
        if (type == SearchType.WARE) {
            GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 2);
            recycler_view.setLayoutManager(layoutManager);
        } else {
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);
            recycler_view.setLayoutManager(layoutManager);
        }

        recycler_view.setAdapter(adapter);
        recycler_view.setLoadingMoreEnabled(true);
        recycler_view.setPullRefreshEnabled(true);
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.getData(true);
            }

            @Override
            public void onLoadMore() {
                presenter.getData(false);

            }
        });

        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object o) {
                // Forwards the tapped position and its item to the presenter to open the matching
                // detail.
                presenter.goToDetail(position, o);
            }
        });

    }


    @Override
    public void setDataList(List list, String type) {
        adapter.setList(list);

    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        recycler_view.setLoadingMoreEnabled(enable);
    }

    @Override
    public void listComplete(boolean isRefresh) {
        // isRefresh picks which indicator to stop: the pull-refresh header for true and the
        // load-more footer for false, matching the flag given to getData.
        if (isRefresh) {
            recycler_view.refreshComplete();
        } else {
            recycler_view.loadMoreComplete();
        }
    }
}
