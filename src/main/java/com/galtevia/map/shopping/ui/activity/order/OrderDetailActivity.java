/*
 * Shows one order's details. The presenter receives the launching intent. The activity then builds
 * a list with a hand-inflated header (buyer and shop) and footer (price, pay style, timestamps,
 * pay and message buttons) and asks the presenter for the detail. The result comes back through
 * setOrderDetail, which fills the header, the footer and the item rows. Footer taps and the
 * toolbar menu item are routed to the presenter, callToShop offers to dial a number, and a
 * CODE_REFRESH result from a launched screen reloads the detail.
 */
package com.galtevia.map.shopping.ui.activity.order;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.PhoneUtils;
import com.jcodecraeer.xrecyclerview.CustomFooterViewCallBack;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.OderDetailRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.order.OrderDetailPresenter;
import com.galtevia.map.shopping.ui.view.order.OrderDetailView;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.PicassoUtil;
import com.galtevia.map.shopping.util.StateUtil;

public class OrderDetailActivity extends BaseActivity<OrderDetailPresenter> implements OrderDetailView, View.OnClickListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;

    /**
     * Created with null data; rows arrive from bean.getCommoditys() in setOrderDetail.
     */
    private OderDetailRecyclerAdapter adapter;

    private ImageView iv_shop_img;

    private TextView tv_order_buyer_info;

    private TextView tv_order_title;

    private TextView tv_order_pay_style;

    private TextView tv_order_total_price;

    private TextView tv_order_info;

    private TextView tv_pay;

    private RelativeLayout re_message;

    /**
     * The header, the footer and the TextViews inside them are not bound by annotation, so they
     * stay null until initHeaderViewAndFooterView runs.
     */
    private View headerview;

    private TextView tv_message;

    private View footerview;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_detail;
    }

    @Override
    protected OrderDetailPresenter getPresenter() {
        return new OrderDetailPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "订单详情");
        // The presenter is handed the intent before getOrderDetail is called at the end of this
        // method.
        presenter.getIntent(getIntent());
        adapter = new OderDetailRecyclerAdapter(this, null);
        recycler_view.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recycler_view.setLoadingMoreEnabled(true);
        // Pull-to-refresh is off, so the detail reloads only through the getOrderDetail calls here
        // and in onActivityResult.
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setAdapter(adapter);
        // Must run before getOrderDetail, because setOrderDetail writes into the header and footer
        // TextViews found here.
        initHeaderViewAndFooterView();
        presenter.getOrderDetail();
    }

    private void initHeaderViewAndFooterView() {
        // Passing the content root with attachToRoot false lets each layout's root params be built
        // against a real parent without attaching the view; the list adds them itself below.
        headerview = LayoutInflater.from(this).inflate(R.layout.layout_order_detail_header, (ViewGroup) findViewById(android.R.id.content), false);
        footerview = LayoutInflater.from(this).inflate(R.layout.layout_order_detail_footerview, (ViewGroup) findViewById(android.R.id.content), false);
        tv_order_buyer_info = headerview.findViewById(R.id.tv_order_buyer_info);
        iv_shop_img = headerview.findViewById(R.id.iv_shop_img);
        tv_order_title = headerview.findViewById(R.id.tv_order_title);
        tv_order_total_price = footerview.findViewById(R.id.tv_order_total_price);
        tv_order_pay_style = footerview.findViewById(R.id.tv_order_pay_style);
        tv_order_info = footerview.findViewById(R.id.tv_order_info);
        re_message = footerview.findViewById(R.id.re_message);
        tv_pay = footerview.findViewById(R.id.tv_pay);
        tv_message = footerview.findViewById(R.id.tv_message);
        tv_pay.setOnClickListener(this);
        tv_message.setOnClickListener(this);
        recycler_view.addHeaderView(headerview);
        // The footer takes the place of the list's load-more footer, and with every callback empty
        // nothing on it changes as load-more states change.
        recycler_view.setFootView(footerview, new CustomFooterViewCallBack() {
            @Override
            public void onLoadingMore(View yourFooterView) {

            }

            @Override
            public void onLoadMoreComplete(View yourFooterView) {

            }

            @Override
            public void onSetNoMore(View yourFooterView, boolean noMore) {

            }
        });
    }

    @Override
    public void onClick(View view) {
        // Only the two footer buttons register this listener; any other id falls through and does
        // nothing.
        switch (view.getId()) {
            case R.id.tv_message:
                presenter.shopMessage();
                break;
            case R.id.tv_pay:
                presenter.pay();
                break;
        }
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setOrderDetail(BaseResData bean) {
        PicassoUtil.loadImg(bean.getShopImg(),iv_shop_img);
        // Name and phone share the first line, separated by tabs; city and address are joined with
        // no separator on the second line.
        tv_order_buyer_info.setText(bean.getUsername() + "\t\t\t\t" + bean.getUserPhone() + "\n" + bean.getCity() + bean.getAddress());
        tv_order_title.setText(bean.getShopName());
        tv_order_total_price.setText(bean.getOderPrice());
        tv_order_pay_style.setText(StateUtil.getOrderPayStyle(bean.getPayType()));
        // Five labelled lines, each ending in a newline, so the text ends with a trailing line
        // break.
        StringBuffer sb = new StringBuffer();
        sb.append("订单号:\t\t\t\t" + bean.getOrderNum() + "\n");
        sb.append("创建时间:\t\t" + bean.getAdtime() + "\n");
        sb.append("付款时间:\t\t" + bean.getPayTime() + "\n");
        sb.append("发货时间:\t\t" + bean.getSendTime() + "\n");
        sb.append("完成时间:\t\t" + bean.getEndTime() + "\n");
        tv_order_info.setText(sb.toString());
        // The pay button shows only when the state string is exactly "1"; every other state hides
        // it.
        if (bean.getOrderState().equals("1")) {
            tv_pay.setVisibility(View.VISIBLE);
        } else {
            tv_pay.setVisibility(View.GONE);
        }
        adapter.refresh(bean.getCommoditys());
    }

    @Override
    public void setTitleMenu(String text) {
        // Rebuilds the toolbar with the same title plus a text menu item whose tap goes to the
        // presenter.
        initToolbar(tool_bar, "订单详情", text, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.titleMenuClick();
            }
        });

    }

    @Override
    public void callToShop(String phone) {
        // Dialing happens only from the positive button; the negative button has a null listener,
        // so it just closes the dialog.
        AlertDialog dialog = new AlertDialog.Builder(this).setMessage("是否要拨打商家电话").setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                PhoneUtils.dial(phone);
            }
        }
        ).setNegativeButton("取消", null).create();
        dialog.show();
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is ignored; any launched screen that returns CODE_REFRESH triggers a
        // fresh detail request.
        if (resultCode == Contants.CODE_REFRESH) {
            presenter.getOrderDetail();

        }
    }
}
