/*
 * Turns a list of goods beans into item_ware_grid cells. The static nested ViewHolder fills a cell
 * through bind, so SearchDetailRecyclerAdapter can reuse the same holder and layout without an
 * instance of this adapter. Both fields are private, so subclasses reach the list only through
 * setList and the listener only through setOnItemClickListener.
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

import java.util.List;

/**
 * Goods as grid cells (image, title, price): favourite goods, and the base of the shop goods
 * adapters.
 */
public class WareCollectionRecyclerAdapter extends RecyclerView.Adapter<WareCollectionRecyclerAdapter.ViewHolder> {

    /**
     * Used only to inflate cells; the price text uses the cell view's own context instead.
     */
    private Context context;
    private List<BaseResData.DataListBean> list;
    private OnItemClickListener<BaseResData.DataListBean> itemClickListener;

    public WareCollectionRecyclerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ware_grid, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // A null list is never read here, because getItemCount is then 0 and no cell is bound.
        final BaseResData.DataListBean bean = list.get(position);
        holder.bind(bean);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Passes the bean together with the position captured when the cell was bound.
                    itemClickListener.onItemClick(holder.itemView, position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the given list itself and redraws all cells.
     */
    public void setList(List<BaseResData.DataListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener<BaseResData.DataListBean> listener) {
        this.itemClickListener = listener;
    }

    /**
     * Static, so it can be built outside an adapter instance, as SearchDetailRecyclerAdapter does.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_ware_name)
        TextView tv_ware_name;
        @BindView(R.id.tv_ware_price)
        TextView tv_ware_price;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        /** Shows the goods' image, title and price (also the goods cells of SearchDetailRecyclerAdapter). */
        void bind(BaseResData.DataListBean bean) {
            PicassoUtil.loadImg(bean.getGoodsImage(), iv_image);
            tv_ware_name.setText(bean.getGoodsTitle());
            // The price goes through the R.string.price format string with the goods price as its
            // argument, so the surrounding text comes from resources.
            tv_ware_price.setText(itemView.getContext().getString(R.string.price, bean.getGoodsPrice()));
        }
    }
}
