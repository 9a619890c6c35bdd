/*
 * Shows a list of frequently asked questions. initViews asks the presenter for the list, the
 * presenter hands the rows back through setList into the recycler adapter, and a tapped row's data
 * goes back to the presenter as a string. Pull-to-refresh and load-more are both switched off, so
 * the list is requested once, when the screen is set up.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.UsuallyRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.UsuallyQaPresenter;
import com.galtevia.map.shopping.ui.view.UsuallyQaView;

import java.util.List;

public class UsuallyQaActivity extends BaseActivity<UsuallyQaPresenter> implements UsuallyQaView {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    private UsuallyRecyclerAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_usually_qa;
    }

    @Override
    protected UsuallyQaPresenter getPresenter() {
        return new UsuallyQaPresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar,"常见问题");
        presenter.getHelp(); //获取常见问题
        recycler_view.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setPullRefreshEnabled(false);
        adapter = new UsuallyRecyclerAdapter(this);
        recycler_view.setAdapter(adapter);
        // The click payload arrives as Object and is cast to String, so the adapter must supply a
        // String as row data or the cast throws ClassCastException.
        adapter.setItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position, Object data) {
                presenter.onItemClick((String)data);
            }
        });
    }

    @Override
    public void setList(List<BaseResData.DataListBean> data) {
        // Whatever list the presenter delivers is handed straight to the adapter, which decides
        // how null or empty input is shown.
        adapter.setList(data);
    }

    @Override
    public void ToastMessage(String message) {
        // Lets the presenter report messages through the base activity's toast.
        toast(message);
    }
}
