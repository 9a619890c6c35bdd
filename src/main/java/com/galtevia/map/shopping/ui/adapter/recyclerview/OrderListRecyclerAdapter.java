/*
 * Shows a list of orders in a RecyclerView, one row per order with shop image, title, state text,
 * date, total price, a nested list of ordered goods and a bottom bar of action buttons.
 * onBindViewHolder fills the fixed views, then addLview rebuilds the goods rows and initType picks
 * which buttons show from the order state code and attaches click handlers. The adapter keeps one
 * list reference, replaced by refresh, and one optional listener, which each handler reads only
 * when clicked. Row views are located by ButterKnife through the holder's binding class.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.util.PicassoUtil;
import com.galtevia.map.shopping.util.StateUtil;

import java.util.ArrayList;

public class OrderListRecyclerAdapter extends RecyclerView.Adapter<OrderListRecyclerAdapter.ViewHolder>{

    private Context context;
    /**
     * May be null; getItemCount then reports 0, so no row is bound.
     */
    private ArrayList<BaseResData.DataListBean> list;
    private OrderListItemClickListener<BaseResData.DataListBean> itemClickListener;


    public OrderListRecyclerAdapter(Context context, ArrayList<BaseResData.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflating against parent without attaching gives the row RecyclerView layout params
        // while leaving the attaching to RecyclerView.
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position comes from RecyclerView and stays below getItemCount, so the list is non-null
        // and large enough here.
        final BaseResData.DataListBean bean = list.get(position);
        PicassoUtil.loadImg(bean.getShopImg(),holder.iv_shop_img);
        holder.tv_order_title.setText(bean.getShopName());
        holder.tv_order_state.setText(StateUtil.getOrderState(bean.getOrderState()));
        holder.tv_order_date.setText(bean.getAdtime());
        holder.tv_total_price.setText(bean.getOderTotalPrice());
        addLview(holder,bean.getOrderCommodity());
        // The order state is passed both for button choice and, through bean, for the click
        // callbacks.
        initType(holder,bean.getOrderState(), bean, position);

    }

    private void addLview(ViewHolder holder,ArrayList<BaseResData.DataListBean.OrderCommodityBean> list) {
        // Holders are recycled, so rows added for an earlier order must be removed first or goods
        // from several orders would pile up in one card.
        if(holder.ll_view.getChildCount()>0){
            holder.ll_view.removeAllViews();
        }
        // With no goods the container is left empty, but the rest of the row is still shown.
        if(list==null||list.size()==0){
            return;
        }
        int size = list.size();
        for (int i=0;i<size;i++){
            BaseResData.DataListBean.OrderCommodityBean bean = list.get(i);
            // Inflated with no parent, so the item's root layout params are not applied;
            // LinearLayout.addView below gives it default params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_list_ware_item, null);
            ImageView iv_ware_img = (ImageView) view.findViewById(R.id.iv_ware_img);
            TextView tv_ware_name = (TextView) view.findViewById(R.id.tv_ware_name);
            TextView tv_ware_lable = (TextView) view.findViewById(R.id.tv_ware_lable);
            TextView tv_ware_price = (TextView) view.findViewById(R.id.tv_ware_price);
            TextView tv_ware_number = (TextView) view.findViewById(R.id.tv_ware_number);
            PicassoUtil.loadImg(bean.getCommodityPic(),iv_ware_img);
            tv_ware_name.setText(bean.getCommodityTitle());
            tv_ware_lable.setText(bean.getCommodityParam());
            // Price gets a currency prefix, e.g. "12.50" is shown as "¥ 12.50"; the count "2"
            // becomes "x2".
            tv_ware_price.setText("¥ "+bean.getCommodityPrice());
            tv_ware_number.setText("x"+bean.getCommodityBuyNum());
            holder.ll_view.addView(view);

        }

    }

    /**
     * type must be non-null, since equals is called on it. Codes map as follows: "1" shows label,
     * cancel and pay; "3" or "4" show only the ok button; "8" shows only the comment button; any
     * other code hides the whole bottom bar.
     */
    private void initType(ViewHolder holder,String type,final BaseResData.DataListBean bean, final int position){
        // Reset first because a recycled holder may still carry GONE from an earlier bind that hit
        // the last branch.
        holder.ll_bottom_view.setVisibility(View.VISIBLE);
        if(type.equals("1")){
            holder.tv_order_lable.setVisibility(View.VISIBLE);
            holder.tv_cancel_order.setVisibility(View.VISIBLE);
            holder.tv_pay_order.setVisibility(View.VISIBLE);
            holder.tv_comment_order.setVisibility(View.GONE);
            holder.tv_ok_order.setVisibility(View.GONE);
        }else if(type.equals("3")||type.equals("4")){
            // INVISIBLE keeps the label's space in the bar, unlike GONE.
            holder.tv_order_lable.setVisibility(View.INVISIBLE);
            holder.tv_cancel_order.setVisibility(View.GONE);
            holder.tv_pay_order.setVisibility(View.GONE);
            holder.tv_comment_order.setVisibility(View.GONE);
            holder.tv_ok_order.setVisibility(View.VISIBLE);
        }else if(type.equals("8")){
            holder.tv_order_lable.setVisibility(View.INVISIBLE);
            holder.tv_cancel_order.setVisibility(View.GONE);
            holder.tv_pay_order.setVisibility(View.GONE);
            holder.tv_comment_order.setVisibility(View.VISIBLE);
            holder.tv_ok_order.setVisibility(View.GONE);
        }else{
            // The individual buttons keep whatever visibility an earlier bind left, but they
            // cannot show while their parent bar is gone.
            holder.ll_bottom_view.setVisibility(View.GONE);
        }

        // Handlers are set on every bind, replacing those from the holder's previous item; each
        // captures this bind's position and bean. The goods container and the whole row both
        // report onItemClick.
        holder.ll_view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at click time, so one set after binding still receives
                // clicks.
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(position,bean);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.onItemClick(position,bean);
                }
            }
        });
        // Hidden buttons keep their handlers but cannot receive clicks while not visible.
        holder.tv_cancel_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.canleOrder(position,bean);
                }
            }
        });
        holder.tv_pay_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.payOrder(position,bean);
                }
            }
        });
        holder.tv_ok_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.okOrder(position,bean);
                }
            }
        });
        holder.tv_comment_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(itemClickListener!=null){
                    itemClickListener.commentOrder(position,bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list==null?0:list.size();
    }

    public void setItemClickListener(OrderListItemClickListener<BaseResData.DataListBean> itemClickListener){
        this.itemClickListener = itemClickListener;
    }

    /**
     * Swaps in the new list reference and has RecyclerView rebind every visible row.
     */
    public void refresh(ArrayList<BaseResData.DataListBean> list){
        this.list = list;
        notifyDataSetChanged();
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.ll_bottom_view)
        LinearLayout ll_bottom_view;
        @BindView(R.id.ll_view)
        LinearLayout ll_view;
        @BindView(R.id.iv_shop_img)
        ImageView iv_shop_img;
        @BindView(R.id.tv_order_lable)
        TextView tv_order_lable;
        @BindView(R.id.tv_cancel_order)
        TextView tv_cancel_order;
        @BindView(R.id.tv_pay_order)
        TextView tv_pay_order;
        @BindView(R.id.tv_ok_order)
        TextView tv_ok_order;
        @BindView(R.id.tv_comment_order)
        TextView tv_comment_order;
        @BindView(R.id.tv_order_title)
        TextView tv_order_title;
        @BindView(R.id.tv_order_state)
        TextView tv_order_state;
        @BindView(R.id.tv_order_date)
        TextView tv_order_date;
        @BindView(R.id.tv_total_price)
        TextView tv_total_price;
        public ViewHolder(View view) {
            super(view);
            // Fills the @BindView fields through OrderListRecyclerAdapter$ViewHolder_ViewBinding;
            // a missing id throws here at holder creation.
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Callback for row taps and the four order actions; each receives the row's adapter position
     * and its item.
     */
    public interface OrderListItemClickListener<T>{
        void onItemClick(int position,T itemData);
        void canleOrder(int position,T itemData);
        void payOrder(int position,T itemData);
        void okOrder(int position,T itemData);
        void commentOrder(int position,T itemData);
    }



}
