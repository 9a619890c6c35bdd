/*
 * Lists the shops of one category, with one tab per subcategory and three filter options above a
 * pull-to-refresh list. The presenter reads the launching intent and calls back setViewTitle and
 * setType. setType builds the tabs, creates the list adapter, attaches listeners and starts the
 * first load. Tab changes, filter taps, refresh, load more and item taps all go to the presenter,
 * which answers through setList, setLoadMoreEnable and listComplete.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.ShopListRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.ui.presenter.ShopListPresenter;
import com.galtevia.map.shopping.ui.view.ShopListView;

import java.util.ArrayList;

public class ShopListActivity extends BaseActivity<ShopListPresenter> implements
        ShopListView, View.OnClickListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tab_layout)
    TabLayout tab_layout;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.re_screen_1)
    RelativeLayout re_screen_1;
    @BindView(R.id.re_screen_2)
    RelativeLayout re_screen_2;
    @BindView(R.id.re_screen_3)
    RelativeLayout re_screen_3;
    @BindView(R.id.tv_screen_1)
    TextView tv_screen_1;
    @BindView(R.id.tv_screen_2)
    TextView tv_screen_2;
    @BindView(R.id.tv_screen_3)
    TextView tv_screen_3;

    private ShopListRecyclerAdapter adapter;
    /**
     * Holds the three filter labels in screen order and is passed whole to the presenter together
     * with the tapped label.
     */
    private ArrayList<TextView> list_text = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_shop_list;
    }

    @Override
    protected ShopListPresenter getPresenter() {
        return new ShopListPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Placeholder title until the presenter calls setViewTitle.
        initToolbar(tool_bar, "店铺分类名称");
        list_text.add(tv_screen_1);
        list_text.add(tv_screen_2);
        list_text.add(tv_screen_3);
        re_screen_1.setOnClickListener(this);
        re_screen_2.setOnClickListener(this);
        re_screen_3.setOnClickListener(this);
        presenter.getIntent(getIntent());
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setViewTitle(String title) {
        initToolbar(tool_bar, title);
    }

    @Override
    public void setType(ArrayList<BaseResData.DataListBean> beans, int position) {
        // Tabs are added before the listener is attached, so the initial selection never calls
        // onTabSelet. With four beans and position 2, the first tab is selected because it is
        // TabLayout's first tab, then the third is added as selected. If position matches no
        // index, the first tab stays selected.
        int size = beans.size();
        for (int i = 0; i < size; i++) {
            BaseResData.DataListBean bean = beans.get(i);
            if (i == position) {
                tab_layout.addTab(tab_layout.newTab().setText(bean.getSecondCategoryName()), true);
            } else {
                tab_layout.addTab(tab_layout.newTab().setText(bean.getSecondCategoryName()));
            }
        }
        tab_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                presenter.onTabSelet(tab.getPosition());
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });
        // The adapter starts with no data and is created only here, so setList must not arrive
        // before setType.
        adapter = new ShopListRecyclerAdapter(null, this);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view.setAdapter(adapter);

        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // true asks for a refresh from the start and false for the next page, and the same
                // flag later picks which completion listComplete signals.
                presenter.getList(true);
            }

            @Override
            public void onLoadMore() {
                presenter.getList(false);
            }
        });
        adapter.setItemClickListener(new OnItemClickListener<BaseResData.DataListBean>() {
            @Override
            public void onItemClick(View view, int position, BaseResData.DataListBean data) {
                presenter.onItemClick(data);
            }
        });
        // Starts the first load once the tabs, adapter and listeners are in place.
        refresh();
    }

    @Override
    public void setList(ArrayList<BaseResData.DataListBean> list) {
        adapter.refresh(list);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        recycler_view.setLoadingMoreEnabled(enable);
    }

    @Override
    public void listComplete(boolean isRefresh) {
        // Ends the matching indicator: the pull-down header after a refresh, or the footer after
        // loading more.
        if (isRefresh) {
            recycler_view.refreshComplete();
        } else {
            recycler_view.loadMoreComplete();
        }
    }

    @Override
    public void refresh() {
        presenter.getShopListRefresh();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.re_screen_1:
                // The codes "0" to "2" follow the screen order of the filters, and each is sent
                // with its own label.
                presenter.setScreen("0", list_text, tv_screen_1);
                break;
            case R.id.re_screen_2:
                presenter.setScreen("1", list_text, tv_screen_2);
                break;
            case R.id.re_screen_3:
                presenter.setScreen("2", list_text, tv_screen_3);
                break;
            default:
                break;
        }
    }
}
