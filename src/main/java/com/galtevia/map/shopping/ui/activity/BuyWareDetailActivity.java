/*
 * Runs the checkout screen for a list of OrderShopsBean received as JSON in the "json" intent
 * extra. The user picks a delivery address and per-shop coupons, then submits the order. The shown
 * total is always re-summed from every bean's getOderPrice: at setup, on each adapter change
 * callback, and when a coupon comes back from TicketCenterActivity. addressId is filled either by
 * the default-address lookup in getAddress or by the AddressManagerActivity result, and submit
 * calls order() only when it is non-empty. A successful order opens PayActivity, and a later
 * EVT_PAYSUCCESS event closes this screen.
 */
package com.galtevia.map.shopping.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.EventCenter;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.OrderShopsBean;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.adapter.recyclerview.BuyWareRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.BuyWareDetailPresenter;
import com.galtevia.map.shopping.ui.view.BuyWareDetailView;
import com.galtevia.map.shopping.util.AmountUtil;
import com.galtevia.map.shopping.util.Contants;
import com.galtevia.map.shopping.util.ListUtil;
import com.galtevia.map.shopping.util.StringUtils;
import com.galtevia.map.shopping.util.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyWareDetailActivity extends BaseActivity<BuyWareDetailPresenter> implements BuyWareDetailView, View.OnClickListener,EventCenter.EventListener {

    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    private View headerView;
    private BuyWareRecyclerAdapter adapter;
    private TextView tvName, tvAddress;
    private LinearLayout llAddress;
    private Context context;
    /**
     * The same list instance is handed to the adapter, so changes made here through get(position)
     * are what the adapter shows after notifyDataSetChanged.
     */
    private List<OrderShopsBean> orderShopsBeans;
    private String addressId;
    /**
     * Index of the shop whose coupon picker is open; onActivityResult reads it for request code 1,
     * so only one pending pick is tracked at a time.
     */
    private int shopPosition;
    /**
     * Running order total. It is both displayed and sent to PayActivity, so it must be recomputed
     * after any change to a bean's price.
     */
    double totlePrice;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_ware_detail;
    }

    @Override
    protected BuyWareDetailPresenter getPresenter() {
        return new BuyWareDetailPresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        // Registration makes onEvent receive pay-success events; onDestroy undoes it with the same
        // event type.
        eventCenter.registEvent(this,EventCenter.EventType.EVT_PAYSUCCESS);
        context = this;
        String json = getIntent().getStringExtra("json");
        // A missing or empty extra leaves an empty list, so the adapter shows no shops and the
        // total starts at 0.
        orderShopsBeans = new ArrayList<>();
        if (!StringUtils.isEmpty(json)) {
            orderShopsBeans = new Gson().fromJson(json, new TypeToken<List<OrderShopsBean>>() {
            }.getType());
        }
        initToolbar(tool_bar, "立即购买");
        recycler_view.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        adapter = new BuyWareRecyclerAdapter(this, orderShopsBeans);
        adapter.setOnDataChangeListener(new BuyWareRecyclerAdapter.OnDataChange() {
            @Override
            public void onChange(int position, String msg, String sendType) {
                // The message and send type are stored on the bean so order() sends them in
                // shopList. The total is then re-summed from all beans rather than adjusted by a
                // difference.
                orderShopsBeans.get(position).setMessage(msg);
                orderShopsBeans.get(position).setSendType(sendType);
                totlePrice = 0;
                for (int i= 0; i < orderShopsBeans.size(); i++){
                    totlePrice = totlePrice + orderShopsBeans.get(i).getOderPrice();
                }
                tvPrice.setText("￥ "+ AmountUtil.get2Double(totlePrice));
            }

            @Override
            public void onSelectTicket(int position) {
                // Saved before launching the picker because the result arrives later in
                // onActivityResult with no position of its own.
                shopPosition = position;
                Intent intent =new Intent(context,TicketCenterActivity.class);
                intent.putExtra("shopId",orderShopsBeans.get(position).getShopId());
                // The price passed already has any previously applied coupon deducted, since
                // onActivityResult writes the discounted value back into the bean.
                intent.putExtra("orderPrice",orderShopsBeans.get(position).getOderPrice());
                // Request code 1 pairs with the coupon branch in onActivityResult, which also
                // requires result code 2.
                startActivityForResult(intent,1);
            }
        });
        recycler_view.setAdapter(adapter);
        // Pull refresh is off because the list comes only from the intent extra and is never
        // reloaded.
        recycler_view.setPullRefreshEnabled(false);
        initHeaderViewAndFooterView();
    }

    private void initHeaderViewAndFooterView() {
        // The content view is passed only so the header gets layout params; attach is false
        // because addHeaderView inserts it into the list.
        headerView = LayoutInflater.from(this).inflate(R.layout.layout_buy_detail_list_header, (ViewGroup) findViewById(android.R.id.content), false);
        tvName = (TextView) headerView.findViewById(R.id.tv_name);
        tvAddress = (TextView) headerView.findViewById(R.id.tv_address);
        llAddress = (LinearLayout) headerView.findViewById(R.id.ll_address);
        tv_submit.setOnClickListener(this);
        llAddress.setOnClickListener(this);
        recycler_view.addHeaderView(headerView);
        // Initial total before any adapter callback. Like the later totals, it is formatted with
        // AmountUtil.get2Double.
        totlePrice = 0;
        for (int i= 0; i < orderShopsBeans.size(); i++){
            totlePrice = totlePrice + orderShopsBeans.get(i).getOderPrice();
        }
        tvPrice.setText("￥ "+ AmountUtil.get2Double(totlePrice));
        // Runs last, after the header views exist, because its callback writes into tvName and
        // tvAddress.
        getAddress();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_address:
                Intent intent = new Intent(context, AddressManagerActivity.class);
                intent.putExtra("tag", "tag");
                // Request code 0 pairs with the address branch in onActivityResult, which also
                // requires result code 1.
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_submit:
                // Ordering is blocked until an address id exists, whether it came from the default
                // lookup or from the picker.
                if (!StringUtils.isEmpty(addressId)) {
                    order();
                } else {
                    ToastUtil.show("请选择收货地址", context);
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a cancelled or other result leaves the current address and
        // addressId unchanged.
        if (requestCode == 0 && resultCode==1) {
            addressId = data.getStringExtra("addressId");
            tvAddress.setText(data.getStringExtra("address"));
            tvName.setText(data.getStringExtra("name"));
        }
        if (requestCode == 1 && resultCode==2) {
                BaseResData.DataListBean ticket = (BaseResData.DataListBean) data.getSerializableExtra("ticket");
                // give back the previous coupon's discount, then apply the newly chosen one
                orderShopsBeans.get(shopPosition).setOderPrice(orderShopsBeans.get(shopPosition).getOderPrice()+orderShopsBeans.get(shopPosition).getCoupon()-Double.parseDouble(ticket.getSecuritiesPrice()));
                // Storing the new coupon is what lets the next pick reverse it. For example, a
                // price of 100 with a coupon of 10 is stored as 90; picking a coupon of 20 gives
                // 90 + 10 − 20 = 80, and the coupon becomes 20. A non-numeric securities price
                // makes parseDouble throw NumberFormatException.
                orderShopsBeans.get(shopPosition).setCoupon(Double.parseDouble(ticket.getSecuritiesPrice()));
                // The coupon id travels to the server inside shopList when order() serializes the
                // beans.
                orderShopsBeans.get(shopPosition).setSecuritiesid(ticket.getSecuritiesid());
                adapter.notifyDataSetChanged();
                totlePrice=0;
                for (int i= 0; i < orderShopsBeans.size(); i++){
                    totlePrice = totlePrice + orderShopsBeans.get(i).getOderPrice();
                }
                tvPrice.setText("￥ "+ AmountUtil.get2Double(totlePrice));
        }

    }

    private void getAddress() {
        Map<String, Object> params = new HashMap<>();
        // Only page "1" is requested, so only addresses returned in that page are scanned for the
        // default.
        params.put("cmd", "getUserAddressList");
        params.put("nowPage", "1");
        params.put("uid", AppConfig.UID);
        String json = new Gson().toJson(params);
        // The chain applies threading, then shows a loading dialog, then binds to DESTROY so no
        // callback reaches a destroyed activity.
        RetrofitUtil.getInstance().getMapApi().getData(json).compose(RxSchedulers.compose())
                .compose(RxProgress.compose(this, getString(R.string.loading)))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        if (!ListUtil.isEmpty(response.getDataList())) {
                            for (int i = 0; i < response.getDataList().size(); i++) {
                                // Each entry with isdefault "1" overwrites the previous one, so if
                                // several are marked, the last one in the list wins.
                                if (response.getDataList().get(i).getIsdefault().equals("1")) {
                                    addressId = response.getDataList().get(i).getAddressId();
                                    tvAddress.setText(response.getDataList().get(i).getCity() + response.getDataList().get(i).getAddress());
                                    tvName.setText(response.getDataList().get(i).getUsername() + "      " + response.getDataList().get(i).getUserPhone());
                                }
                            }

                        }
                    }

                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

    private void order() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "generateOrder");
        params.put("addressId", addressId);
        // Gson serializes the whole bean list as nested JSON, including the message, send type,
        // coupon and securities id set earlier on this screen.
        params.put("shopList", orderShopsBeans);
        params.put("uid", AppConfig.UID);
        String json = new Gson().toJson(params);
        RetrofitUtil.getInstance().getMapApi().getData(json).compose(RxSchedulers.compose())
                .compose(RxProgress.compose(this, getString(R.string.loading)))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                               @Override
                               public void onSuccess(BaseResData response) {
                                   // Any result other than Contants.NET_SUCCESS leaves the screen
                                   // as it is, with no message.
                                   if (response.getResult().equals(Contants.NET_SUCCESS)) {
                                       Intent intent = new Intent(context, PayActivity.class);
                                       intent.putExtra("orderId", response.getOderNum());
                                       // The raw double is concatenated rather than formatted with
                                       // get2Double, so a total of 80 is sent as "80.0".
                                       intent.putExtra("amount", totlePrice+"");
                                       intent.putExtra("tag","tag");
                                       context.startActivity(intent);
                                       // EVT_ADDCAR is broadcast through eventCenter to whatever
                                       // listeners are registered for it.
                                       eventCenter.send(new EventCenter.HcbEvent(EventCenter.EventType.EVT_ADDCAR));
                                   }
                               }

                               @Override
                               public void onFail(String msg) {
                                   ToastUtil.show(msg, context);
                               }
                           }
                );

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife fills the @BindView fields from the inflated layout once super.onCreate has
        // run.
        ButterKnife.bind(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        eventCenter.unregistEvent(this,EventCenter.EventType.EVT_PAYSUCCESS);
    }

    @Override
    public void onEvent(EventCenter.HcbEvent e) {
        switch (e.type){
            case EVT_PAYSUCCESS:
                // Closes checkout once payment reports success, so going back does not return to
                // an already ordered screen.
                finish();
                break;
        }
    }
}
