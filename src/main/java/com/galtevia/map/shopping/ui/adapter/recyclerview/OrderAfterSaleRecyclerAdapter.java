/*
 * Feeds a RecyclerView with orders, one row per DataListBean. Each row shows the shop image, shop
 * name, state text, date and total price, and addLview rebuilds a nested stack of that order's
 * commodity rows. Clicks on the whole row, tv_apply and tv_ok_order go to an optional
 * OnOrderItemClickListener together with the row's bean. The list is held by reference and swapped
 * by refresh, which rebinds every row. ll_bottom_view is shown only for orders whose state string
 * is "7".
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

public class OrderAfterSaleRecyclerAdapter extends RecyclerView.Adapter<OrderAfterSaleRecyclerAdapter.ViewHolder> {

    /**
     * Held by reference, not copied, and may be null; getItemCount then reports zero rows.
     */
    private ArrayList<BaseResData.DataListBean> list;
    private Context context;
    /**
     * Optional. Every click handler checks it for null, so clicks before setItemClickListener do
     * nothing.
     */
    private OnOrderItemClickListener<BaseResData.DataListBean> itemClickListener;


    public OrderAfterSaleRecyclerAdapter(Context context, ArrayList<BaseResData.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The parent is passed so the row gets proper layout params, but attachToRoot is false
        // because RecyclerView attaches the view itself.
        View v = LayoutInflater.from(context).inflate(R.layout.item_order_after_sale_list, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position indexes straight into list. It and bean are captured by the listeners below, so
        // they refer to whatever was bound last.
        final BaseResData.DataListBean bean = list.get(position);
        PicassoUtil.loadImg(bean.getShopImg(), holder.iv_shop_img);
        holder.tv_order_title.setText(bean.getShopName());
        // The raw state value goes through StateUtil.getOrderState before it is shown; the raw
        // value is compared against "7" further down.
        holder.tv_order_state.setText(StateUtil.getOrderState(bean.getOrderState()));
        holder.tv_order_date.setText(bean.getAdtime());
        holder.tv_total_price.setText(bean.getOderTotalPrice());
        // Runs on every bind because a recycled holder still carries the commodity rows of the
        // order it showed before.
        addLview(holder, bean.getOrderCommodity());

        //外层的item点击
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A View keeps only one OnClickListener, so each bind replaces the previous row's
                // listener. The callback then always gets the current bean and position.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(holder.itemView, position, bean);
                }
            }
        });

        //申请
        holder.tv_apply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // onApply and onOk receive only the bean, not the view or the position.
                    itemClickListener.onApply(bean);
                }
            }
        });

        //确定
        holder.tv_ok_order.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onOk(bean);
                }
            }
        });

        //状态为7时底部视图才可见
        if ("7".equals(bean.getOrderState())) {
            holder.ll_bottom_view.setVisibility(View.VISIBLE);
        } else {
            holder.ll_bottom_view.setVisibility(View.GONE);
        }

    }

    /**
     * 添加ll_view
     *
     * @param holder
     * @param beans
     */
    private void addLview(ViewHolder holder, ArrayList<BaseResData.DataListBean.OrderCommodityBean> beans) {
        // Without this clear, commodity rows from earlier binds of a reused holder would pile up.
        if (holder.ll_view.getChildCount() > 0) {
            holder.ll_view.removeAllViews();
        }

        // Returns only after clearing, so an order with a null or empty commodity list shows no
        // nested rows.
        if (beans == null || beans.size() == 0) {
            return;
        }

        int size = beans.size();
        for (int i = 0; i < size; i++) {
            BaseResData.DataListBean.OrderCommodityBean bean = beans.get(i);

            // Inflated with no parent, so the root's layout attributes are not applied and addView
            // falls back to the LinearLayout's default params.
            View view = LayoutInflater.from(context).inflate(R.layout.item_order_list_ware_item, null);
            ImageView iv_ware_img = view.findViewById(R.id.iv_ware_img);
            TextView tv_ware_name = view.findViewById(R.id.tv_ware_name);
            TextView tv_ware_lable = view.findViewById(R.id.tv_ware_lable);
            TextView tv_ware_price = view.findViewById(R.id.tv_ware_price);
            TextView tv_ware_number = view.findViewById(R.id.tv_ware_number);

            PicassoUtil.loadImg(bean.getCommodityPic(), iv_ware_img);
            tv_ware_name.setText(bean.getCommodityTitle());
            tv_ware_lable.setText(bean.getCommodityParam());
            // A price of 12.50 shows as "¥ 12.50" and a buy count of 2 shows as "x2".
            tv_ware_price.setText("¥ " + bean.getCommodityPrice());
            tv_ware_number.setText("x" + bean.getCommodityBuyNum());

            holder.ll_view.addView(view);
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so a null list never reaches onBindViewHolder.
        return list == null ? 0 : list.size();
    }


    /**
     * Replaces any earlier listener; passing null turns all three callbacks off.
     */
    public void setItemClickListener(OnOrderItemClickListener<BaseResData.DataListBean> listener) {
        itemClickListener = listener;
    }


    /**
     * 刷新界面
     *
     * @param list
     */
    public void refresh(ArrayList<BaseResData.DataListBean> list) {
        // Keeps the caller's list by reference. notifyDataSetChanged then rebinds all rows,
        // including the nested commodity rows.
        this.list = list;
        notifyDataSetChanged();
    }


    /**
     * An inner, non-static holder with package-private fields, so the binding class can assign
     * them. ButterKnife.bind fills them from itemView when the holder is built.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_shop_img)
        ImageView iv_shop_img;
        @BindView(R.id.tv_order_title)
        TextView tv_order_title;
        @BindView(R.id.tv_order_state)
        TextView tv_order_state;
        @BindView(R.id.tv_order_date)
        TextView tv_order_date;
        @BindView(R.id.tv_total_price)
        TextView tv_total_price;
        @BindView(R.id.tv_apply)
        TextView tv_apply;
        @BindView(R.id.tv_ok_order)
        TextView tv_ok_order;
        @BindView(R.id.ll_view)
        LinearLayout ll_view;
        @BindView(R.id.ll_bottom_view)
        LinearLayout ll_bottom_view;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }


    /**
     * T is the row's bean type. onItemClick also gets the row view and the position it was bound
     * at.
     */
    public interface OnOrderItemClickListener<T> {

        void onItemClick(View v, int position, T t);

        void onApply(T t);

        void onOk(T t);
    }
}
