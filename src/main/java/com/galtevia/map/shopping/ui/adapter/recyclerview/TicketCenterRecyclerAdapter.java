/*
 * Shows a list of coupons as rows whose look and tap behavior depend on one ticket status fixed at
 * construction. Each bind first sets the row's enabled state and price color for that status, then
 * fills the price, shop name and condition label from the row's bean. Only unused coupons get a
 * tap handler on the use button, which forwards either the whole bean or its shop id to the
 * registered listener. refresh swaps the backing list and redraws every row.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.type.TicketType;
import com.galtevia.map.shopping.util.StringUtils;

import java.util.List;

public class TicketCenterRecyclerAdapter extends RecyclerView.Adapter<TicketCenterRecyclerAdapter.ViewHolder> {
    private List<BaseResData.DataListBean> list;
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * One status for every row; it decides the styling in initType and the button text and click
     * behavior in onBindViewHolder.
     */
    private TicketType type;
    /**
     * Non-empty means taps return the chosen coupon bean; empty means taps pass on the coupon's
     * own shop id.
     */
    private String shopId;

    public TicketCenterRecyclerAdapter(Context context, TicketType type, List<BaseResData.DataListBean> list, String shopId) {
        this.context = context;
        this.type = type;
        this.list = list;
        this.shopId = shopId;

    }

    @NonNull
    @Override
    public TicketCenterRecyclerAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ticket_center, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TicketCenterRecyclerAdapter.ViewHolder holder, final int position) {
        initType(holder);
        holder.tv_coupon_price.setText("¥ " + list.get(position).getSecuritiesPrice());
        holder.tvCouponTitle.setText(list.get(position).getShopName());
        // The full price appears twice and the discount once: for full price 100, price 10 and end
        // time T the label reads, in Chinese, "order over 100 yuan usable, 100 minus 10, please
        // use before T".
        holder.tv_coupon_lable.setText("订单满" + list.get(position).getSecuritiesFullPrice() + "元可用，满"
                + list.get(position).getSecuritiesFullPrice() + "减" + list.get(position).getSecuritiesPrice() + ",请在"
                + list.get(position).getSecuritiesEndTime() + "前使用");
        // Expired and used rows only get a status text and no click listener.
        if (type == TicketType.UNUSE) {
            // The newline splits "use now" over two lines on the button.
            holder.tv_coupon_use.setText("立即\n使用");
            holder.tv_coupon_use.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    if (!StringUtils.isEmpty(shopId)) {//选择
                        itemClickListener.chooseBack(list.get(position));
                    } else {
                        itemClickListener.goShop(list.get(position).getShopId());
                    }

                }
            });
        } else if (type == TicketType.OVER) {
            holder.tv_coupon_use.setText("已过期");
        } else {
            // "Used", shown for any status other than UNUSE and OVER.
            holder.tv_coupon_use.setText("已使用");
        }
    }

    private void initType(ViewHolder holder) {
        // OVER and USE rows are disabled with a gray price; any other status enables the row and
        // uses the price color.
        if (type == TicketType.OVER || type == TicketType.USE) {
            holder.ll_view.setEnabled(false);
            holder.tv_coupon_price.setTextColor(ContextCompat.getColor(context, R.color.gray));

        } else {
            holder.ll_view.setEnabled(true);
            holder.tv_coupon_price.setTextColor(ContextCompat.getColor(context, R.color.color_price));

        }
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows instead of failing.
        return list == null ? 0 : list.size();
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.ll_view)
        LinearLayout ll_view;
        @BindView(R.id.tv_coupon_use)
        TextView tv_coupon_use;
        @BindView(R.id.tv_coupon_price)
        TextView tv_coupon_price;
        @BindView(R.id.tv_coupon_lable)
        TextView tv_coupon_lable;
        @BindView(R.id.tv_coupon_title)
        TextView tvCouponTitle;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Keeps the given list itself; notifyDataSetChanged redraws every row because no finer change
     * is reported.
     */
    public void refresh(List<BaseResData.DataListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }


    public interface OnItemClickListener {
        void goShop(String id);

        void chooseBack(BaseResData.DataListBean data);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }
}
