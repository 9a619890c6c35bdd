/*
 * Shows shops in a RecyclerView, each row with image, name, description and distance, and reports
 * a tap on a row to an optional listener. The list is held by reference and replaced through
 * refresh, which rebinds all rows.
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
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.util.PicassoUtil;

import java.util.ArrayList;

public class ShopListRecyclerAdapter extends RecyclerView.Adapter<ShopListRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<BaseResData.DataListBean> list;
    private OnItemClickListener<BaseResData.DataListBean> itemClickListener;

    /**
     * Takes the list first and the context second; the list may be null, which yields zero rows.
     */
    public ShopListRecyclerAdapter(ArrayList<BaseResData.DataListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // position is below getItemCount, so the list is non-null here.
        final BaseResData.DataListBean bean = list.get(position);
        PicassoUtil.loadImg(bean.getShopImg(),holder.iv_image);
        holder.tv_shop_name.setText(bean.getShopName());
        holder.tv_shop_other.setText(bean.getShopDesc());
        holder.tv_shop_distance.setText(bean.getDistance());
        // Set on each bind, replacing the handler from the holder's previous item, and capturing
        // this bind's position and bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Passes the row view along with position and item, so the listener can use
                    // the tapped view.
                    itemClickListener.onItemClick(holder.itemView, position, bean);
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return list == null ? 0 : list.size();
    }

    /**
     * Replaces the list reference and rebinds all visible rows.
     */
    public void refresh(ArrayList<BaseResData.DataListBean> list){
        this.list = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<BaseResData.DataListBean> listener) {
        this.itemClickListener = listener;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_shop_name)
        TextView tv_shop_name;
        @BindView(R.id.tv_shop_other)
        TextView tv_shop_other;
        @BindView(R.id.tv_shop_distance)
        TextView tv_shop_distance;

        public ViewHolder(View view) {
            super(view);
            // Fills the four @BindView fields through
            // ShopListRecyclerAdapter$ViewHolder_ViewBinding.
            ButterKnife.bind(this, view);
        }
    }


}
