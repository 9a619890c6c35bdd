/*
 * Confirms a purchase paid for in points. The presenter reads the intent and calls setBuyWareInfo
 * with the item and the count. Meanwhile getAddress loads the user's address list and preselects
 * the default one. addressId is the shared state: getAddress or the address picker's result fills
 * it, and the pay tap reaches presenter.pay only once it is non-empty.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.ui.activity.AddressManagerActivity;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.vip.BuyIntegralWareDetailPresenter;
import com.galtevia.map.shopping.ui.view.vip.BuyIntegralWareDetailView;
import com.galtevia.map.shopping.util.PicassoUtil;
import com.galtevia.map.shopping.util.StringUtils;
import com.galtevia.map.shopping.util.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;

import java.util.HashMap;
import java.util.Map;

public class BuyIntegralWareDetailActivity extends BaseActivity<BuyIntegralWareDetailPresenter> implements BuyIntegralWareDetailView, View.OnClickListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.iv_img)
    ImageView iv_img;

    @BindView(R.id.tv_name)
    TextView tv_name;

    @BindView(R.id.tv_number)
    TextView tv_number;

    @BindView(R.id.tv_price)
    TextView tv_price;

    @BindView(R.id.tv_address)
    TextView tv_address;

    @BindView(R.id.tv_total_price)
    TextView tv_total_price;

    @BindView(R.id.tv_pay)
    TextView tv_pay;

    /**
     * Empty until a default address loads or the picker returns one; the pay tap checks it before
     * calling the presenter.
     */
    private String addressId;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_buy_integral_ware_detail;
    }

    @Override
    protected BuyIntegralWareDetailPresenter getPresenter() {
        return new BuyIntegralWareDetailPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "立即购买");
        tv_pay.setOnClickListener(this);
        tv_address.setOnClickListener(this);
        presenter.getIntent(getIntent());
        getAddress();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_address:
                Intent intent = new Intent(this, AddressManagerActivity.class);
                // Request code 0 matches the check in onActivityResult.
                intent.putExtra("tag", "tag");
                startActivityForResult(intent, 0);
                break;
            case R.id.tv_pay:
                // With no address chosen, a toast asks the user to pick one and no payment starts.
                if (!StringUtils.isEmpty(addressId)) {
                    presenter.pay(addressId);
                } else {
                    ToastUtil.show("请选择收货地址", this);
                }

                break;
        }
    }

    @Override
    public void setBuyWareInfo(BaseResData.DataListBean bean, int count) {
        PicassoUtil.loadImg(bean.getScoreCommdityPic(), iv_img);
        tv_name.setText(bean.getScoreCommdityTitle());
        // Example: a count of 3 shows as "x3".
        tv_number.setText("x" + count);
        tv_price.setText(bean.getScoreCommdity() + "分");
        // The unit score is parsed as a double, so a non-numeric score throws
        // NumberFormatException; for example, a count of 3 and a score of "200" give 600.0, shown
        // as "600.0分".
        double total_price = count * Double.parseDouble(bean.getScoreCommdity());
        tv_total_price.setText(total_price + "分");
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both codes must match, so a picker closed without a selection leaves the current address
        // and addressId untouched.
        if (requestCode == 0 && resultCode == 1) {
            addressId = data.getStringExtra("addressId");
            tv_address.setText(data.getStringExtra("name") + "\n" + data.getStringExtra("address"));
        }
    }

    private void getAddress() {
        Map<String, Object> params = new HashMap<>();
        // The command name, the first page and the user id are serialized into one JSON string
        // passed to getData, so only the first page of addresses is searched for a default.
        params.put("cmd", "getUserAddressList");
        params.put("nowPage", "1");
        params.put("uid", AppConfig.UID);
        String json = new Gson().toJson(params);
        // Runs with the schedulers from RxSchedulers, shows a progress dialog with the loading
        // text, and is disposed when the activity is destroyed.
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.compose())
                .compose(RxProgress.compose(this, getString(R.string.loading)))
                .compose(provider.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // The loop has no break, so if several entries are flagged default the
                        // last one wins; if none is flagged, the address text and addressId stay
                        // as they were.
                        if (response.getDataList() != null && response.getDataList().size() != 0) {
                            for (int i = 0; i < response.getDataList().size(); i++) {
                                if (response.getDataList().get(i).getIsdefault().equals("1")) {
                                    addressId = response.getDataList().get(i).getAddressId();
                                    tv_address.setText(response.getDataList().get(i).getUsername() + "      " +
                                            response.getDataList().get(i).getUserPhone() + "\n" +
                                            response.getDataList().get(i).getAddress());
                                }
                            }
                        }
                    }

                    // Failures are ignored; addressId then stays empty until the user picks an
                    // address, and a pay tap only shows the toast.
                    @Override
                    public void onFail(String msg) {

                    }
                });
    }

}
