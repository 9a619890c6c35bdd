/*
 * Shows a three-column grid of the sub-categories of one category, which is passed in through the
 * fragment arguments. The presenter reads the argument bundle in initViews, loads the list on each
 * pull-to-refresh, and calls back setSecondCategory and refreshComplete to fill the adapter and
 * stop the refresh header. Nothing loads until lazyLoad fires: it waits 200 ms and then calls
 * refresh on the list, which runs the loading listener's onRefresh and so the presenter.
 */
package com.galtevia.map.shopping.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.adapter.recyclerview.TypeDetailRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.TypeDetailPresenter;
import com.galtevia.map.shopping.ui.view.TypeDetailView;
import com.trello.rxlifecycle2.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

public class TypeDetailFragment extends BaseFragment<TypeDetailPresenter> implements TypeDetailView {
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    private TypeDetailRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_type_detail;
    }

    @Override
    protected TypeDetailPresenter getPresenter() {
        return new TypeDetailPresenter(this, provider,getActivity());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Hands over the bundle built by newInstance, which holds the category under "type",
        // before any refresh can ask for its sub-categories.
        presenter.getArguments(getArguments());
        // The adapter starts with no data; rows only appear once setSecondCategory delivers a
        // list.
        adapter = new TypeDetailRecyclerAdapter(getActivity(), null);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 3);
        recycler_view.setLayoutManager(layoutManager);
        // Paging is off, so only pull-to-refresh reaches this listener and the empty onLoadMore
        // body does nothing.
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setAdapter(adapter);
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.getSecondCategory();
            }

            @Override
            public void onLoadMore() {

            }
        });
        adapter.setOnItemClickListener(new OnItemClickListener<BaseResData.DataListBean>() {
            @Override
            public void onItemClick(View view, int position, BaseResData.DataListBean bean) {
                presenter.onItemClick(position, bean);
            }
        });
    }

    @Override
    protected void lazyLoad() {
        // The 200 ms timer is bound until DESTROY, so a fragment destroyed within the delay does
        // not get refresh called on its list.
        Observable.timer(200, TimeUnit.MILLISECONDS)
                .compose(RxSchedulers.<Long>compose())
                .compose(provider.<Long>bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        recycler_view.refresh();
                    }
                });
    }

    public static TypeDetailFragment newInstance(BaseResData.DataListBean bean) {
        TypeDetailFragment fragment = new TypeDetailFragment();
        Bundle bundle = new Bundle();
        // putSerializable accepts the bean only because DataListBean is Serializable; the category
        // travels to the presenter under this key.
        bundle.putSerializable("type", bean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setSecondCategory(ArrayList<BaseResData.DataListBean> list) {
        adapter.refresh(list);
    }

    @Override
    public void refreshComplete(boolean flag) {
        // The flag is ignored; the refresh header stops whatever value the presenter passes.
        recycler_view.refreshComplete();
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }
}
