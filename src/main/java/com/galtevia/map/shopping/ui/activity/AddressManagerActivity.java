/*
 * Address list with pull-to-refresh and load-more. Calling refresh() on the list fires onRefresh,
 * which asks the presenter for the first page. The presenter answers through setAddressList,
 * setLoadMoreEnable and listComplete. Edit, delete and check actions on an item go straight to the
 * presenter. When started with a non-empty "tag" extra, the screen works as a picker: tapping an
 * item returns it with result code 1 and closes. Coming back from a default-code request with
 * CODE_REFRESH reloads the list.
 */
package com.galtevia.map.shopping.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.AddressManagerRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.AddressManagerPresenter;
import com.galtevia.map.shopping.ui.view.AddressManagerView;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.StatusBarUtil;
import com.galtevia.map.shopping.util.StringUtils;

import java.util.ArrayList;

public class AddressManagerActivity extends BaseActivity<AddressManagerPresenter> implements AddressManagerView, View.OnClickListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.tv_add_address)
    TextView tv_add_address;
    private AddressManagerRecyclerAdapter adapter;
    /**
     * Non-empty means picker mode; null or empty means plain management.
     */
    private String tag;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_manager;
    }

    @Override
    protected AddressManagerPresenter getPresenter() {
        return new AddressManagerPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "地址管理");
        tag = getIntent().getStringExtra("tag");
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        // Starts with no data; the list appears only after the presenter calls setAddressList.
        adapter = new AddressManagerRecyclerAdapter(this, null);
        recycler_view.setAdapter(adapter);
        tv_add_address.setOnClickListener(this);
        // Refresh passes true and load-more passes false. The presenter hands that same flag back
        // to listComplete, so the matching spinner is stopped.
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.getAddressList(true);
            }

            @Override
            public void onLoadMore() {
                presenter.getAddressList(false);
            }
        });
        adapter.setListener(new AddressManagerRecyclerAdapter.OnAddressItemClickListener<BaseResData.DataListBean>() {
            @Override
            public void onEdit(int position, BaseResData.DataListBean bean) {
                presenter.onEdit(bean);
            }

            @Override
            public void onDelete(int position, BaseResData.DataListBean bean) {
                presenter.onDelete(bean);
            }

            @Override
            public void onCheck(int position, BaseResData.DataListBean bean) {
                // The check action calls editAddress, which is a different presenter method from
                // the one the edit action calls.
                presenter.editAddress(bean);
            }

            @Override
            public void onClick(int position, BaseResData.DataListBean dataListBean) {
                // In management mode a plain tap does nothing; only the edit, delete and check
                // actions respond.
                if (!StringUtils.isEmpty(tag)) {
                    // 以选择模式打开时，返回选中的地址
                    Intent intent = new Intent();
                    intent.putExtra("addressId", dataListBean.getAddressId());
                    intent.putExtra("address", dataListBean.getAddress());
                    // Name and phone are packed into one display string with four spaces between
                    // them, for example "Li" and "138..." become "Li    138...".
                    intent.putExtra("name", dataListBean.getUsername() + "    " + dataListBean.getUserPhone());
                    // Callers must test for result code 1 to read the addressId, address and name
                    // extras.
                    setResult(1, intent);
                    finish();
                }
            }
        });
        // Fires onRefresh, so the first page loads as soon as the views are set up.
        recycler_view.refresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_add_address:
                presenter.addAddress();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.title_red));
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setAddressList(ArrayList<BaseResData.DataListBean> list) {
        adapter.refresh(list);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        recycler_view.setLoadingMoreEnabled(enable);
    }

    @Override
    public void listComplete(boolean isRefresh) {
        // Uses the flag to stop only the spinner that matches the request, refresh or load-more.
        if (isRefresh)
            recycler_view.refreshComplete();
        else
            recycler_view.loadMoreComplete();
    }

    @Override
    public void refreshData() {
        // Runs the same full reload path as the first load, through onRefresh.
        recycler_view.refresh();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the request code and the result code must match; any other result leaves the list
        // as it is.
        if (requestCode == Contants.REQUSET_DEFAULT_CODE && resultCode == Contants.CODE_REFRESH) {
            refreshData();
        }
    }
}
