/*
 * Lists coupons of a TicketType for a shop, fetched page by page through
 * TicketCenterFPresenter.getCouponList, and lets the user open a coupon's shop or pick a coupon
 * for an order. newInstance stores type, shopId and orderPrice in the arguments. initViews reads
 * the shop and price, passes the bundle to the presenter and requests the first page at once.
 * setList uses the adapter made in setTicket, so setTicket has to run before the first page
 * arrives.
 */
package com.galtevia.map.shopping.ui.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.type.TicketType;
import com.galtevia.map.shopping.ui.adapter.recyclerview.TicketCenterRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseFragment;
import com.galtevia.map.shopping.ui.presenter.TicketCenterFPresenter;
import com.galtevia.map.shopping.ui.view.TicketCenterFView;
import com.galtevia.map.shopping.util.ToastUtil;

import java.util.List;

public class TicketCenterFragment extends BaseFragment<TicketCenterFPresenter> implements TicketCenterFView {
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    private TicketCenterRecyclerAdapter adapter;

    private String shopId = "";
    /**
     * The order total that chooseBack checks against a coupon's full-price threshold.
     */
    private double orderPrice;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_ticket_center;
    }

    @Override
    protected TicketCenterFPresenter getPresenter() {
        return new TicketCenterFPresenter(this, provider, getActivity());
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        // Both reads rely on the bundle made by newInstance; without it getArguments() returns
        // null.
        shopId = getArguments().getString("shopId");
        orderPrice = getArguments().getDouble("orderPrice");
        presenter.getArguments(getArguments());

        presenter.getCouponList(shopId, true);
    }

    @Override
    protected void lazyLoad() {

    }

    public static TicketCenterFragment newInstance(TicketType type, String shopId, double orderPrice) {
        TicketCenterFragment fragment = new TicketCenterFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("type", type);
        bundle.putString("shopId", shopId);
        bundle.putDouble("orderPrice", orderPrice);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void setTicket(TicketType type) {
        // Each call makes a new adapter with no rows, tied to this shopId.
        adapter = new TicketCenterRecyclerAdapter(getActivity(), type, null, shopId);
        recycler_view.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));
        recycler_view.setLoadingMoreEnabled(true);
        recycler_view.setPullRefreshEnabled(true);
        recycler_view.setAdapter(adapter);
        recycler_view.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                presenter.getCouponList(shopId, true);
            }

            @Override
            public void onLoadMore() {
                presenter.getCouponList(shopId, false);
            }
        });

        adapter.setOnItemClickListener(new TicketCenterRecyclerAdapter.OnItemClickListener() {
            @Override
            public void goShop(String shopId) {
                presenter.setGoShop(shopId);
            }

            @Override
            public void chooseBack(BaseResData.DataListBean ticket) {
                // A coupon is accepted only when orderPrice reaches its full-price threshold. With
                // orderPrice 80 and getSecuritiesFullPrice() "100", 80 >= 100 fails and the
                // warning toast shows; at 100 or more the presenter receives the coupon. A
                // non-numeric threshold makes parseDouble throw NumberFormatException.
                if (orderPrice >= Double.parseDouble(ticket.getSecuritiesFullPrice())) {
                    presenter.chooseBack(ticket);
                } else {
                    ToastUtil.show("订单金额不足够使用改优惠券", getContext());
                }
            }
        });
    }

    @Override
    public void ToastMessage(String message) {
        toast(message);
    }

    @Override
    public void setList(int totalPage, List<BaseResData.DataListBean> list) {
        adapter.refresh(list);
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        recycler_view.setLoadingMoreEnabled(enable);
    }

    @Override
    public void listComplete(boolean isRefresh) {
        // true ends the pull-refresh header and false the load-more footer, matching the flag
        // given to getCouponList.
        if (isRefresh) {
            recycler_view.refreshComplete();
        } else {
            recycler_view.loadMoreComplete();
        }
    }
}
