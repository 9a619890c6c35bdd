/*
 * Shows the user's saved goods in a two-column grid with pull-to-refresh and load-more. The
 * presenter loads data and passes it to setList. It then tells listComplete which indicator to
 * stop and switches load-more on or off through setLoadMoreEnable. Tapping an item hands its bean
 * to the presenter, and a return carrying the update code reloads the list with a refresh.
 */
package com.galtevia.map.shopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.WareCollectionRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.WareCollectionPresenter;
import com.galtevia.map.shopping.ui.view.WareCollectionView;

import java.util.List;

/**
 * 商品收藏的Activity
 */
public class WareCollectionActivity extends BaseActivity<WareCollectionPresenter> implements WareCollectionView {
    /**
     * Request code paired with RESULT_CODE_UPDATE in onActivityResult; both must match for a
     * reload.
     */
    private static final int REQUEST_CODE_TODETIAL = 100;
    private static final int RESULT_CODE_UPDATE = 168;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    private WareCollectionRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_ware_collection;
    }

    @Override
    protected WareCollectionPresenter getPresenter() {
        return new WareCollectionPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "商品收藏");
        //过来拿商品收藏的列表
        presenter.getCollectGoodsList(true);

        adapter = new WareCollectionRecyclerAdapter(this);
        recycler_view.setLayoutManager(new GridLayoutManager(this,2));
        // Here true refreshes and false loads more. The same flag is expected back through
        // listComplete.
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.getCollectGoodsList(true);   //刷新商品收藏
            }

            @Override
            public void onLoadMore() {
                presenter.getCollectGoodsList(false);   //加载更多商品收藏
            }

        });
        recycler_view.setAdapter(adapter);



        // The typed listener delivers the row's bean directly, so no cast is needed here.
        adapter.setOnItemClickListener(new OnItemClickListener<BaseResData.DataListBean>() {
            @Override
            public void onItemClick(View view, int position, BaseResData.DataListBean bean) {
               presenter.toDetail(bean);
            }
        });
    }

    @Override
    public void listComplete(boolean isRefresh) {
        // The flag must match the one passed to getCollectGoodsList; otherwise the wrong indicator
        // stops and the other keeps spinning.
        if (isRefresh) {
            recycler_view.refreshComplete();
        } else {
            recycler_view.loadMoreComplete();
        }
    }

    @Override
    public void setList(List<BaseResData.DataListBean> data) {
        adapter.setList(data);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        // The presenter controls load-more through this call. While it is disabled, onLoadMore is
        // not triggered by scrolling.
        recycler_view.setLoadingMoreEnabled(enable);
    }

    @Override
    public void ToastMessage(String message) {
        toast(message);
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only result 168 for request 100 triggers the reload; any other return leaves the list as
        // it was.
        if(requestCode==REQUEST_CODE_TODETIAL &&resultCode==RESULT_CODE_UPDATE){   //去更新数据。
            presenter.getCollectGoodsList(true);   //更新收藏

        }
    }

}
