/*
 * Shows points exchange orders in a RecyclerView and reports two kinds of tap to one listener.
 * Each row shows the order number, the item picture, the title, the quantity and the points cost.
 * An empty end time marks the order as awaiting receipt and shows the confirm button; any other
 * end time shows it as done and hides the button. The list is replaced whole through refresh, and
 * the listener is read at tap time.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

/**
 * Row of a points-exchange order. The confirm button shows until the order has an end
 * (receipt) time.
 */
public class IntegralOrderRecyclerAdapter extends RecyclerView.Adapter<IntegralOrderRecyclerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<BaseResData.DataListBean> list;
    private IntegraOrderItemListener<BaseResData.DataListBean> orderItemListener;

    public IntegralOrderRecyclerAdapter(Context context, ArrayList<BaseResData.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_order, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final BaseResData.DataListBean bean = list.get(position);
        // The labels add "订单号：" before the number, "x" before the quantity and "分" after the
        // points; for example, quantity 2 shows "x2" and a cost of 500 shows "500分".
        holder.tv_order_num.setText("订单号：" + bean.getOrderNum());
        PicassoUtil.loadImg(bean.getScoreCommdityPic(), holder.iv_img);
        holder.tv_name.setText(bean.getScoreCommdityTitle());
        holder.tv_number.setText("x" + bean.getScorenum());
        holder.tv_price.setText(bean.getScoreCommdity() + "分");
        // TextUtils.isEmpty treats null and "" alike. Both branches set the button's visibility
        // and the state text, so a recycled row never keeps the previous order's state.
        if (TextUtils.isEmpty(bean.getEndTime())) {
            holder.tv_confirm.setVisibility(View.VISIBLE);
            holder.tv_state.setText("待收货");
        } else {
            holder.tv_confirm.setVisibility(View.GONE);
            holder.tv_state.setText("已完成");
        }
        // position and bean are captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderItemListener != null) {
                    orderItemListener.onItemClick(v, position, bean);
                }
            }
        });
        // This listener is set even when the button is hidden; a GONE view receives no taps.
        holder.tv_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (orderItemListener != null) {
                    orderItemListener.onConfirmOrderClick(v, position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void refresh(ArrayList<BaseResData.DataListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOrderItemListener(IntegraOrderItemListener<BaseResData.DataListBean> orderItemListener) {
        this.orderItemListener = orderItemListener;
    }

    /**
     * onItemClick is for the row and onConfirmOrderClick for the confirm button; each gets the
     * tapped view, the position at bind time and the order bean.
     */
    public interface IntegraOrderItemListener<T> {
        void onItemClick(View view, int position, T t);

        void onConfirmOrderClick(View view, int position, T t);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_order_num)
        TextView tv_order_num;
        @BindView(R.id.tv_state)
        TextView tv_state;
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_number)
        TextView tv_number;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_confirm)
        TextView tv_confirm;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
