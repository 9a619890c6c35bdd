/*
 * Shows the details of one refund: the total price, a three-step progress strip, the payment type,
 * the ordered goods, a text summary and any refund photos. initViews hands the launching Intent to
 * OrderAfterSaleDetailPresenter and then asks it for the detail. The presenter answers through
 * setDetail or ToastMessage. The goods list is an XRecyclerView with refresh, paging and nested
 * scrolling turned off; it only displays the goods that setDetail passes in.
 */
package com.galtevia.map.shopping.ui.activity.order;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.adapter.recyclerview.OderAfterSaleDetailRecyclerAdapter;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.order.OrderAfterSaleDetailPresenter;
import com.galtevia.map.shopping.ui.view.order.OrderAfterSaleDetailView;
import com.galtevia.map.shopping.util.PicassoUtil;
import com.galtevia.map.shopping.util.StateUtil;

import java.util.ArrayList;

public class OrderAfterSaleDetailActivity extends BaseActivity<OrderAfterSaleDetailPresenter> implements OrderAfterSaleDetailView{

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.recycler_view)
    XRecyclerView recycler_view;
    @BindView(R.id.tv_total_price)
    TextView tv_total_price;
    @BindView(R.id.tv_refund_type)
    TextView tv_refund_type;
    @BindView(R.id.tv_date_info)
    TextView tv_date_info;
    @BindView(R.id.tv_1)
    TextView tv_1;
    @BindView(R.id.tv_2)
    TextView tv_2;
    @BindView(R.id.tv_3)
    TextView tv_3;
    @BindView(R.id.tv_1_date)
    TextView tv_1_date;
    @BindView(R.id.tv_2_date)
    TextView tv_2_date;
    @BindView(R.id.tv_3_date)
    TextView tv_3_date;
    @BindView(R.id.view_line_1)
    View view_line_1;
    @BindView(R.id.view_line_2)
    View view_line_2;
    @BindView(R.id.iv_1)
    ImageView iv_1;
    @BindView(R.id.iv_2)
    ImageView iv_2;
    @BindView(R.id.iv_3)
    ImageView iv_3;
    @BindView(R.id.tv_imgs_lable)
    TextView tv_imgs_lable;
    @BindView(R.id.ll_view)
    LinearLayout ll_view;

    private OderAfterSaleDetailRecyclerAdapter adapter;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_after_sale_detail;
    }

    @Override
    protected OrderAfterSaleDetailPresenter getPresenter() {
        return new OrderAfterSaleDetailPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "退款详情");

        // The presenter receives the Intent before getOrderDetail is called at the end of this
        // method.
        presenter.getIntent(getIntent());

        recycler_view.setLayoutManager(new LinearLayoutManager(this, OrientationHelper.VERTICAL, false));
        recycler_view.setPullRefreshEnabled(false);
        recycler_view.setLoadingMoreEnabled(false);
        recycler_view.setNestedScrollingEnabled(false);
        adapter = new OderAfterSaleDetailRecyclerAdapter(this, null);
        recycler_view.setAdapter(adapter);

        presenter.getOrderDetail();
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    /**
     * Fills every section from a single response bean. Only the order states "5", "6" and "7"
     * change the progress strip; any other state leaves the layout's defaults as they are. The
     * payment type is turned into text by StateUtil.getOrderPayStyle.
     */
    @Override
    public void setDetail(BaseResData bean) {
        tv_total_price.setText("¥ " + bean.getOderPrice());
        String orderState = bean.getOrderState();
        // State "5" turns only the first line blue, sets the second and third icons to ic_xuanze
        // and fills only the first date. The other two dates are hidden with INVISIBLE, so they
        // still take up their space.
        if ("5".equals(orderState)){
            view_line_1.setBackgroundColor(ContextCompat.getColor(this, R.color.line_blue));
            iv_2.setImageResource(R.drawable.ic_xuanze);
            iv_3.setImageResource(R.drawable.ic_xuanze);
            tv_1_date.setText(bean.getRefundTime());
            tv_2_date.setVisibility(View.INVISIBLE);
            tv_3_date.setVisibility(View.INVISIBLE);
        }else if ("6".equals(orderState)){
            iv_3.setImageResource(R.drawable.ic_xuanze_blue);
            view_line_1.setBackgroundColor(ContextCompat.getColor(this, R.color.line_blue));
            view_line_2.setBackgroundColor(ContextCompat.getColor(this, R.color.line_blue));
            tv_3.setText("已退款");
            tv_3_date.setText(bean.getRefundTime());
            tv_1_date.setText(bean.getRefundTime());
            tv_2_date.setText(bean.getRefundShenTime());
            tv_3_date.setText(bean.getRefundShenTime());
        }else if ("7".equals(orderState)){
            iv_3.setImageResource(R.drawable.ic_shibai);
            view_line_1.setBackgroundColor(ContextCompat.getColor(this, R.color.line_blue));
            view_line_2.setBackgroundColor(ContextCompat.getColor(this, R.color.line_blue));
            tv_3.setText("退款拒绝");
            tv_1_date.setText(bean.getRefundTime());
            tv_2_date.setText(bean.getRefundShenTime());
            tv_3_date.setText(bean.getRefundShenTime());
        }
        tv_refund_type.setText(StateUtil.getOrderPayStyle(bean.getPayType()));
        adapter.refresh(bean.getCommoditys());
        // Each line joins a label and a value with tab padding; a null value from the bean appears
        // as the text "null".
        StringBuffer sb = new StringBuffer();
        sb.append("订单号:\t\t\t\t" + bean.getOrderNum() + "\n");
        sb.append("退款时间:\t\t" + bean.getRefundTime() + "\n");
        sb.append("审核时间:\t\t" + bean.getRefundShenTime() + "\n");
        sb.append("退款原因:\t\t" + bean.getReason() + "\n");
        tv_date_info.setText(sb.toString());
        ArrayList<String> list = bean.getRefundPics();
        // Without photos the label is hidden. Photos are only appended to ll_view and never
        // removed here, so each call adds its images after any already shown.
        if (list == null || list.size() == 0){
            tv_imgs_lable.setVisibility(View.GONE);
        }else {
            for (String url : list){
                addRefundImg(url);
            }
        }
    }

    private void addRefundImg(String url) {
        // Inflated without a parent, so the cell's layout params come from ll_view when addView
        // runs.
        View view = LayoutInflater.from(this).inflate(R.layout.layout_refund_img, null);
        ImageView imageView = (ImageView) view.findViewById(R.id.iv_img);
        PicassoUtil.loadImg(url, imageView);
        ll_view.addView(view);
    }
}
