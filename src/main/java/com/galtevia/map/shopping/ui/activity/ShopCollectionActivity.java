/*
 * Lists the user's collected shops in a paged XRecyclerView. The presenter loads data through
 * getCollectShopList: true is used for the first load and pull-to-refresh, false for load-more. It
 * pushes results back through setList, setLoadMoreEnable and listComplete. Row taps and
 * cancel-attention taps from the adapter are forwarded to the presenter with the row position.
 * Returning with CODE_REFRESH on the default request code triggers a full reload.
 */
package com.galtevia.map.shopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.ShopCollectionRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.ShopCollectionPresenter;
import com.galtevia.map.shopping.ui.view.ShopCollectionView;
import com.galtevia.map.shopping.util.Contants;

import java.util.List;

public class ShopCollectionActivity extends BaseActivity<ShopCollectionPresenter> implements ShopCollectionView {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    /**
     * Created in initViews; setList and both click listeners rely on it.
     */
    private ShopCollectionRecyclerAdapter adapter;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_collection;
    }

    @Override
    protected ShopCollectionPresenter getPresenter() {
        return new ShopCollectionPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar,"店铺收藏");
        // The initial load uses the same true flag as pull-to-refresh, so both take the same
        // first-page path.
        presenter.getCollectShopList(true);
        adapter = new ShopCollectionRecyclerAdapter(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL,false));
        recycler_view.setAdapter(adapter);
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.getCollectShopList(true);
            }

            @Override
            public void onLoadMore() {
                presenter.getCollectShopList(false);
            }
        });
        // Two separate listeners are set: this one handles the cancel-attention action inside a
        // row, the next handles taps on the row itself.
        adapter.setOnItemClickListeners(new ShopCollectionRecyclerAdapter.OnItemClickListener() {
            @Override
            public void cancelAttention(String id,int position) { // 取消关注
                presenter.cancleAttention(id,position);
            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<BaseResData.DataListBean>() {
            @Override
            public void onItemClick(View view, int position, BaseResData.DataListBean bean) {
                // Only the position reaches the presenter; the bean is not passed on.
                presenter.onScrollItemClick(position);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match; any other request or result code leaves the list unchanged.
        if (requestCode == Contants.REQUSET_DEFAULT_CODE && resultCode == Contants.CODE_REFRESH){
            presenter.getCollectShopList(true);
        }
    }

    @Override
    public void ToastMessage(String message) {
        toast(message);
    }

    @Override
    public void setList(List<BaseResData.DataListBean> list) {
        adapter.setList(list);
    }

    @Override
    public void setLoadMoreEnable(boolean isLoadMore) {
        // Lets the presenter switch the load-more footer on or off.
        recycler_view.setLoadingMoreEnabled(isLoadMore);
    }

    @Override
    public void listComplete(boolean isRefresh) {
        // The flag must match the request that finished: refreshComplete ends the pull-down state
        // and loadMoreComplete ends the footer state.
        if (isRefresh){
            recycler_view.refreshComplete();
        }else{
            recycler_view.loadMoreComplete();
        }
    }
}
