/*
 * Feeds a RecyclerView with nearby-shop rows. Each row is inflated from one item layout and its
 * four views are found through the binding. It is then filled from the list entry at that position
 * with name, description and distance text, plus an image loaded by PicassoUtil. The list is held
 * by reference and replaced whole by refresh, which redraws every row. A click on a row goes to
 * the listener set through setOnItemClickListener, if one is set.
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

public class HomeRecyclerAdapter extends RecyclerView.Adapter<HomeRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<BaseResData.NearListData> list;
    /**
     * Optional; while it is null, row clicks are ignored.
     */
    private OnItemClickListener<BaseResData.NearListData> onItemClickListener;

    public HomeRecyclerAdapter(Context context, ArrayList<BaseResData.NearListData> list) {
        this.context = context;
        this.list = list;
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_main_home_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        final BaseResData.NearListData data = list.get(position);

        holder.tv_shop_name.setText(data.getShopName());
        holder.tv_shop_other.setText(data.getShopDesc());
        holder.tv_shop_distance.setText(data.getDistance());
        PicassoUtil.loadImg(data.getShopImg(), holder.iv_image);
        // A new listener is set on each bind, so a recycled row view reports the entry and
        // position it was last bound to.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder.itemView, position, data);
            }
        });

    }

    @Override
    public int getItemCount() {
        // A null list shows as an empty view rather than throwing.
        return list == null ? 0 : list.size();
    }

    public void refresh(ArrayList<BaseResData.NearListData> entities) {
        // Replaces the reference without copying, then notifyDataSetChanged makes every visible
        // row rebind.
        this.list = entities;
        notifyDataSetChanged();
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

        public ViewHolder(View itemView) {
            super(itemView);
            // Fills the @BindView fields through the generated binding; the returned unbinder is
            // not kept.
            ButterKnife.bind(this, itemView);
        }
    }

    public void setOnItemClickListener(OnItemClickListener<BaseResData.NearListData> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }
}
