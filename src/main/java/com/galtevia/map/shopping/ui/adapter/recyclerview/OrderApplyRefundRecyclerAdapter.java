/*
 * Lists an order's commodities in a RecyclerView, one row per OrderCommodityBean, showing the
 * picture, title, parameter text, price and buy count. Rows are display-only, with no click
 * handling. The list is held by reference and replaced through refresh, which rebinds everything.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.util.PicassoUtil;

import java.util.ArrayList;

public class OrderApplyRefundRecyclerAdapter extends RecyclerView.Adapter<OrderApplyRefundRecyclerAdapter.ViewHolder> {

    private Context context;
    /**
     * Not copied and may be null; getItemCount treats null as empty.
     */
    private ArrayList<BaseResData.DataListBean.OrderCommodityBean> list;

    public OrderApplyRefundRecyclerAdapter(Context context, ArrayList<BaseResData.DataListBean.OrderCommodityBean> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_order_apply_refund, parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Every field is set on each bind, so a recycled holder keeps nothing from its earlier
        // row.
        BaseResData.DataListBean.OrderCommodityBean bean = list.get(position);
        PicassoUtil.loadImg(bean.getCommodityPic(), holder.iv_ware_img);
        holder.tv_ware_name.setText(bean.getCommodityTitle());
        holder.tv_ware_lable.setText(bean.getCommodityParam());
        // A buy count of 3 shows as "x3", and a price of 9.90 as "¥ 9.90".
        holder.tv_ware_number.setText("x" + bean.getCommodityBuyNum());
        holder.tv_ware_price.setText("¥ " + bean.getCommodityPrice());
    }


    @Override
    public int getItemCount() {
        // Keeps onBindViewHolder from ever being called against a null list.
        return list == null ? 0 : list.size();
    }


    /**
     * Fields are package-private so the binding class can set them; ButterKnife.bind fills them in
     * the constructor.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_ware_img)
        ImageView iv_ware_img;
        @BindView(R.id.tv_ware_name)
        TextView tv_ware_name;
        @BindView(R.id.tv_ware_lable)
        TextView tv_ware_lable;
        @BindView(R.id.tv_ware_price)
        TextView tv_ware_price;
        @BindView(R.id.tv_ware_number)
        TextView tv_ware_number;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * Stores the new list by reference, then rebinds all rows.
     */
    public void refresh(ArrayList<BaseResData.DataListBean.OrderCommodityBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


}
