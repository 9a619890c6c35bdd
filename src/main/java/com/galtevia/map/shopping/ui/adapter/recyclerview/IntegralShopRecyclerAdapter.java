/*
 * Feeds a RecyclerView from a list of points-shop beans. onCreateViewHolder inflates
 * item_integral_shop, and ButterKnife binds its three views. onBindViewHolder fills those views
 * from the bean at that position and attaches a click handler. The list is held by reference and
 * is replaced as a whole through refresh, which redraws every cell. The handler reads the listener
 * field at tap time, so a listener set after binding still takes effect.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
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

/**
 * Grid cell of a points-shop item: picture, title and price in points. A tap hands over the item.
 */
public class IntegralShopRecyclerAdapter extends RecyclerView.Adapter<IntegralShopRecyclerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<BaseResData.DataListBean> list;
    private OnItemClickListener<BaseResData.DataListBean> itemClickListener;

    public IntegralShopRecyclerAdapter(Context context, ArrayList<BaseResData.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_shop, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // A null list is never read here, because getItemCount reports 0 for it and RecyclerView
        // then binds no rows.
        final BaseResData.DataListBean bean = list.get(position);
        PicassoUtil.loadImg(bean.getScoreCommdityPic(), holder.iv_img);
        holder.tv_name.setText(bean.getScoreCommdityTitle());
        // The points value is joined to the suffix 分 by string concatenation, so a value of 200
        // shows as 200分.
        holder.tv_price.setText(bean.getScoreCommdity() + "分");
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setItemClickListener is called are ignored.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the adapter may be built or refreshed with null.
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list itself rather than a copy, so changes made to it later show only
     * after another notify.
     */
    public void refresh(ArrayList<BaseResData.DataListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<BaseResData.DataListBean> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_img)
        ImageView iv_img;
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_price)
        TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
