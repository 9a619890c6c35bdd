/*
 * Shows one points-shop order. initViews only sets the toolbar and hands the launching intent to
 * the presenter. The presenter then calls setOrderDetail with the order bean, and that callback
 * fills the receiver, product, quantity, price and timestamp views, so all rendering happens
 * there.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.vip.IntegralOrderDetailPresenter;
import com.galtevia.map.shopping.ui.view.vip.IntegralOrderDetailView;
import com.galtevia.map.shopping.util.PicassoUtil;

public class IntegralOrderDetailActivity extends BaseActivity<IntegralOrderDetailPresenter> implements IntegralOrderDetailView {

    @BindView(R.id.tv_order_receiver)
    TextView tv_order_receiver;
    @BindView(R.id.tv_date_info)
    TextView tv_date_info;
    @BindView(R.id.tv_price)
    TextView tv_price;
    @BindView(R.id.tv_number)
    TextView tv_number;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_integral_order_detail;
    }

    @Override
    protected IntegralOrderDetailPresenter getPresenter() {
        return new IntegralOrderDetailPresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar,"订单详情");
        presenter.getIntent(getIntent());
    }

    @Override
    public void setOrderDetail(BaseResData.DataListBean bean) {
        // Receiver name and phone share the first line, separated by two tabs, and the address
        // goes on the second line.
        tv_order_receiver.setText(bean.getUsername()+"\t\t"+bean.getUserPhone()+"\n"+bean.getAddress());
        PicassoUtil.loadImg(bean.getScoreCommdityPic(),iv_img);
        tv_name.setText(bean.getScoreCommdityTitle());
        // Quantity is prefixed with "x", so a scorenum of 3 shows as "x3".
        tv_number.setText("x"+bean.getScorenum());
        tv_price.setText(bean.getScoreCommdity());
        // Each timestamp line is appended only when its value is non-empty. An order with a number
        // and payment time but no send or end time shows just those two lines, each ending in a
        // newline.
        StringBuffer sb=new StringBuffer();
        if (!TextUtils.isEmpty(bean.getOrderNum())){
            sb.append("订单号:\t\t\t"+bean.getOrderNum()+"\n");
        }
        if (!TextUtils.isEmpty(bean.getExchangeTime())){
            sb.append("付款时间:\t"+bean.getExchangeTime()+"\n");
        }
        if (!TextUtils.isEmpty(bean.getSendTime())){
            sb.append("发货时间:\t"+bean.getSendTime()+"\n");
        }
        if (!TextUtils.isEmpty(bean.getEndTime())){
            sb.append("确认时间:\t"+bean.getEndTime()+"\n");
        }
        tv_date_info.setText(sb.toString());
    }
}
