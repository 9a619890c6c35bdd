/*
 * Shows coupons for one shop in a RecyclerView, each row with price, a fixed title, a usage line
 * built from the coupon's threshold, amount and end time, and a fixed claim text. The list starts
 * unset and is supplied through refresh; row taps go to an optional listener read when clicked.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;

import java.util.ArrayList;

public class ShopTicketRecyclerAdapter extends RecyclerView.Adapter<ShopTicketRecyclerAdapter.ViewHolder>{

    private Context context;
    private ArrayList<BaseResData.DataListBean> list;
    private OnItemClickListener<BaseResData.DataListBean> listener;
    /**
     * Shown as the title of every coupon row.
     */
    private String name;

    /**
     * No list is taken here, so the adapter shows zero rows until refresh supplies one.
     */
    public ShopTicketRecyclerAdapter(Context context,String name) {
        this.context = context;
        this.name = name;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_ticket, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Only reached once refresh has set a non-null list, because getItemCount is 0 before.
        final BaseResData.DataListBean bean = list.get(position);
        // The currency sign is wrapped in two small tags so it renders smaller than the amount; a
        // price of 10 shows a small "¥ " followed by "10".
        holder.tv_coupon_price.setText(Html.fromHtml("<font><small><small>¥ </small></small></font>"+bean.getSecuritiesPrice()));
        holder.tv_coupon_use.setText("立即\n领取");
        holder.tv_coupon_title.setText(name);
        // Built from the full price, used twice, then the coupon price and the end time; with full
        // price 100, price 10 and end time T, the three values appear in the order 100, 100, 10,
        // T.
        holder.tv_coupon_lable.setText("订单满"+bean.getSecuritiesFullPrice()+"元可用，满"+bean.getSecuritiesFullPrice()+"减"+bean.getSecuritiesPrice()+"请在"+bean.getSecuritiesEndTime()+"前使用");
        // Set on each bind, so a recycled holder reports this bind's position and bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(holder.itemView,position,bean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list, as right after construction, counts as empty.
        return list==null?0:list.size();
    }

    public void setListener(OnItemClickListener<BaseResData.DataListBean> listener){
        this.listener = listener;
    }

    /**
     * Replaces the list reference and rebinds all visible rows.
     */
    public void refresh(ArrayList<BaseResData.DataListBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_view)
        LinearLayout ll_view;
        @BindView(R.id.tv_coupon_price)
        TextView tv_coupon_price;
        @BindView(R.id.tv_coupon_title)
        TextView tv_coupon_title;
        @BindView(R.id.tv_coupon_lable)
        TextView tv_coupon_lable;
        @BindView(R.id.tv_coupon_use)
        TextView tv_coupon_use;

        public ViewHolder(View view) {
            super(view);
            // Fills the five @BindView fields through
            // ShopTicketRecyclerAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }

}
