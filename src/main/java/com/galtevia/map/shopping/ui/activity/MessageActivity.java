/*
 * Lists messages in a pull-to-refresh list that also loads more as the user scrolls. Refresh asks
 * the presenter for the first page (getMessage(true)) and load-more asks for the next
 * (getMessage(false)). The presenter then calls back with the list, the load-more switch and
 * listComplete to end the matching spinner.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.MessageRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.MessagePresenter;
import com.galtevia.map.shopping.ui.view.MessageView;
import com.galtevia.map.shopping.util.StatusBarUtil;

import java.util.List;

public class MessageActivity extends BaseActivity<MessagePresenter> implements MessageView {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    private MessageRecyclerAdapter adapter;

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // listener is a field initializer, so it is already assigned when initViews runs. It is
        // attached as the toolbar's clear action.
        initToolbar(tool_bar, "消息", "清空", listener);
        // The first page is requested before the adapter is created here, so the presenter's
        // setList callback must not run synchronously within this call.
        presenter.getMessage(true);
        adapter = new MessageRecyclerAdapter(this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view.setLoadingMoreEnabled(true);
        recycler_view.setPullRefreshEnabled(true);
        recycler_view.setAdapter(adapter);
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.getMessage(true);
            }

            @Override
            public void onLoadMore() {
                presenter.getMessage(false);
            }
        });

    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.title_red));
    }

    View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Clearing sends the fixed argument "1" to the presenter, whatever is in the list.
            presenter.deleteMessage("1");
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message;
    }

    @Override
    protected MessagePresenter getPresenter() {
        return new MessagePresenter(this, provider, this);
    }

    @Override
    public void listComplete(boolean isRefresh) {
        // The flag says which spinner to end: true for pull-to-refresh and false for load-more.
        if (isRefresh) {
            recycler_view.refreshComplete();
        } else {
            recycler_view.loadMoreComplete();
        }
    }

    @Override
    public void setList(List<BaseResData.DataListBean> list) {
        adapter.setList(list);
    }

    @Override
    public void setLoadMoreEnable(boolean isEnable) {
        recycler_view.setLoadingMoreEnabled(isEnable);
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }
}
