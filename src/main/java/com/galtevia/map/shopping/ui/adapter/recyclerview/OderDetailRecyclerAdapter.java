/*
 * Lists the goods of one order on the order detail screen, binding the commodity entry at each
 * position to a row with picture, title, parameter text, price and quantity. It matches the
 * after-sale adapter in this package, except that it uses its own item layout and shows the price
 * without a currency prefix. The list may be null and is replaced whole by refresh.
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

// 订单商品适配器
public class OderDetailRecyclerAdapter extends RecyclerView.Adapter<OderDetailRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<BaseResData.DataListBean.OrderCommodityBean> list;

    public OderDetailRecyclerAdapter(Context context, ArrayList<BaseResData.DataListBean.OrderCommodityBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_order_detail_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        BaseResData.DataListBean.OrderCommodityBean bean = list.get(position);

        PicassoUtil.loadImg(bean.getCommodityPic(), holder.iv_ware_img);
        holder.tv_ware_name.setText(bean.getCommodityTitle());
        holder.tv_ware_lable.setText(bean.getCommodityParam());
        // The price is shown as returned, with no prefix added here.
        holder.tv_ware_price.setText(bean.getCommodityPrice());
        // A bought quantity of 3 shows as x3.
        holder.tv_ware_number.setText("x" + bean.getCommodityBuyNum());

    }

    @Override
    public int getItemCount() {
        // Zero rows while the list is null.
        return  list==null?0:list.size();
    }

    public void refresh(ArrayList<BaseResData.DataListBean.OrderCommodityBean> list) {
        // Swaps the reference, then notifyDataSetChanged rebinds every visible row.
        this.list = list;
        notifyDataSetChanged();
    }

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
            // Looks up the five @BindView fields once per holder through the generated binding.
            ButterKnife.bind(this, itemView);
        }
    }

}
