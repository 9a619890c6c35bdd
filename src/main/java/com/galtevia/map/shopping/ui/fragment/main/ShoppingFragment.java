/*
 * Shows the cart for AppConfig.UID in an ExpandableListView whose groups stay expanded.
 * getShopCarList posts a JSON request with cmd myShopCar. A successful result is copied into
 * mListGoods, passed to ShoppingCartBiz.updateShopList and pushed into MyExpandableListAdapter.
 * The request runs on first setup, on pull-to-refresh, on lazy load and on each EVT_ADDCAR event.
 * The adapter reports selected count, money and select-all state back through
 * OnShoppingCartChangeListener, and its own listener handles the select-all icon and the pay
 * button.
 */
package com.galtevia.map.shopping.ui.fragment.main;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.EventCenter;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.entity.ShoppingEntity;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.adapter.expandablelist.MyExpandableListAdapter;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.biz.ShoppingCartBiz;
import com.galtevia.map.shopping.ui.listener.OnShoppingCartChangeListener;
import com.galtevia.map.shopping.ui.presenter.main.ShoppingPresenter;
import com.galtevia.map.shopping.ui.view.main.ShoppingView;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.ListUtil;
import com.trello.rxlifecycle2.android.FragmentEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShoppingFragment extends BaseFragment<ShoppingPresenter> implements ShoppingView, View.OnClickListener, EventCenter.EventListener {

    Unbinder unbinder;
    @BindView(R.id.expandableListView)
    ExpandableListView expandableListView;

    @BindView(R.id.tv_all_money)
    TextView tvAllMoney;
    @BindView(R.id.tv_go_pay)
    TextView tvGoPay;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.refreshLayout)
    SwipeRefreshLayout refreshLayout;

    private MyExpandableListAdapter adapter;
    /**
     * Holds the data list from the last successful response. The same list instance is given to
     * the adapter and to ShoppingCartBiz, so it is cleared and refilled in place, never replaced.
     */
    private List<BaseResData.DataListBean> mListGoods = new ArrayList<>();

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_shopping;
    }

    @Override
    protected ShoppingPresenter getPresenter() {
        return new ShoppingPresenter(this, provider);
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        eventCenter.registEvent(this, EventCenter.EventType.EVT_ADDCAR);

        expandableListView.setGroupIndicator(null);
        // Returning true consumes group clicks, so tapping cannot collapse a group and the groups
        // stay as expandAllGroup left them.
        expandableListView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            @Override
            public boolean onGroupClick(ExpandableListView expandableListView, View view, int i, long l) {
                return true;
            }
        });
        refreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                getShopCarList();
            }
        });

        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.colorAccent));

        // The adapter must exist before the first request returns, because updateListView writes
        // into it.
        setAdapter();
        getShopCarList();
    }

    private void setAdapter() {
        adapter = new MyExpandableListAdapter(getActivity(), provider, AppConfig.UID);
        expandableListView.setAdapter(adapter);
        adapter.setOnShoppingCartChangeListener(new OnShoppingCartChangeListener() {
            /**
             * 当数据发生改变时候
             * @param selectCount 当前选择的商品数量
             * @param selectMoney 当前选择的商品金额数量
             */
            @Override
            public void onDataChange(String selectCount, String selectMoney) {
                // Example: selectCount "2" and selectMoney "30.00" set the total text to 30.00 and
                // the pay button to 结算（2）.
                String countGoods = String.format("结算（%s）", selectCount);
                tvAllMoney.setText(selectMoney);
                tvGoPay.setText(countGoods);
            }

            /**
             * 当前选择的组或子item
             * @param isSelectedAll 是否全选
             */
            @Override
            public void onSelectItem(boolean isSelectedAll) {
                ShoppingCartBiz.checkItem(isSelectedAll, ivSelectAll);
            }
        });
        // The select-all icon and the pay button share the adapter's listener, so their clicks are
        // handled there and never reach this fragment's empty onClick. If the adapter returns
        // null, neither view gets a listener.
        View.OnClickListener listener = adapter.getAdapterListener();
        if (listener != null) {
            ivSelectAll.setOnClickListener(adapter.getAdapterListener());
            tvGoPay.setOnClickListener(adapter.getAdapterListener());
        }

    }

    /**
     * 获取购物列表
     */
    private void getShopCarList() {
        Map<String, String> params = new HashMap<>();
        // The request body is a JSON object with the keys cmd and uid; HashMap gives no fixed key
        // order in the JSON.
        params.put("cmd", "myShopCar");
        params.put("uid", AppConfig.UID);
        String json = new Gson().toJson(params);
        // The request is wrapped with RxSchedulers, with RxProgress using the loading string, and
        // with bindUntilEvent(DESTROY_VIEW), which ends the subscription when this fragment's view
        // is destroyed.
        RetrofitUtil.getInstance().getMapApi().getData(json).compose(RxSchedulers.<BaseResData>compose()).compose(RxProgress.compose(getActivity(), getResources().getString(R.string.loading))).compose(provider.<BaseResData>bindUntilEvent(FragmentEvent.DESTROY_VIEW)).subscribe(new NetObserver<BaseResData>() {
            @Override
            public void onSuccess(BaseResData response) {
                // The refresh spinner stops on both success and failure, whatever the result code.
                refreshLayout.setRefreshing(false);
                // Only a result equal to Contants.NET_SUCCESS replaces the list, and any other
                // result keeps the previous cart on screen. A successful response with a null or
                // empty data list clears the cart.
                if (response.getResult().equals(Contants.NET_SUCCESS)) {
                    mListGoods.clear();
                    if (!ListUtil.isEmpty(response.getDataList())) {
                        mListGoods.addAll(response.getDataList());
                    }
                    ShoppingCartBiz.updateShopList(mListGoods);
                    updateListView();
                }
            }

            @Override
            public void onFail(String msg) {
                refreshLayout.setRefreshing(false);
            }
        });
    }

    private void updateListView() {
        // Groups are expanded after notifyDataSetChanged so the list already knows the new group
        // count.
        adapter.setList(mListGoods);
        adapter.notifyDataSetChanged();
        expandAllGroup();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        switch (e.type) {
            case EVT_ADDCAR:
                getShopCarList();
                break;

        }
    }

    /**
     * 展开所有的组
     */
    private void expandAllGroup() {
        // Expects one group per element of mListGoods; for example, three entries expand groups 0,
        // 1 and 2.
        for (int i = 0; i < mListGoods.size(); i++) {
            expandableListView.expandGroup(i);
        }
    }

    @Override
    protected void lazyLoad() {
        getShopCarList();
    }

    public static ShoppingFragment newInstance() {
        ShoppingFragment fragment = new ShoppingFragment();
        return fragment;
    }


    @Override
    public void setShoppingData(ArrayList<ShoppingEntity> shoppingData) {

    }

    @Override
    public void onClick(View view) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Binds the @BindView fields onto the view returned by the base class and keeps the
        // Unbinder for onDestroyView.
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // initViews registers again for the next view.
        eventCenter.unregistEvent(this, EventCenter.EventType.EVT_ADDCAR);
        // Unbinding after super.onDestroyView sets the bound views to null, and the event
        // unregister above stops onEvent from reloading into the old view.
        unbinder.unbind();
    }
}
