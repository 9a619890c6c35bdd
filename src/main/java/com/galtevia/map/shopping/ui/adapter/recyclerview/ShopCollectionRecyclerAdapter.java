/*
 * Binds followed shops into item_shop_collection rows and wires two separate callbacks on each
 * row. The nested OnItemClickListener interface receives the shop id and position when tv_cancel
 * is tapped. The package's generic OnItemClickListener receives the whole bean when the row itself
 * is tapped. Because the two types share a simple name, the nested one is used plainly inside this
 * class and the generic one is written fully qualified. The list is set only through setList and
 * is kept by reference.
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
import com.galtevia.map.shopping.util.PicassoUtil;

import java.util.List;

/**
 * Followed shops: image, name and description, with an unfollow button on each row.
 */
public class ShopCollectionRecyclerAdapter extends RecyclerView.Adapter<ShopCollectionRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<BaseResData.DataListBean> list;
    /**
     * Unfollow callback, typed by the nested interface declared below.
     */
    private OnItemClickListener onItemClickListeners;
    /**
     * Row-tap callback. The fully qualified name keeps it apart from the nested
     * OnItemClickListener.
     */
    private com.galtevia.map.shopping.ui.listener.OnItemClickListener<BaseResData.DataListBean> onItemClickListener;

    public ShopCollectionRecyclerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_shop_collection, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final BaseResData.DataListBean bean = list.get(position);
        PicassoUtil.loadImg(bean.getShopImg(), holder.iv_image);
        holder.tv_shop_name.setText(bean.getShopName());
        holder.tv_shop_other.setText(bean.getShopDesc());
        holder.tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListeners != null) {
                    // Passes the position captured when the row was bound. Rows rebind with fresh
                    // positions after setList redraws them.
                    onItemClickListeners.cancelAttention(bean.getShopId(), position);
                }
            }
        });
        // A tap on tv_cancel is consumed by that view's own listener and does not reach this row
        // listener.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    onItemClickListener.onItemClick(holder.itemView, position, bean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setList(List<BaseResData.DataListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * The unfollow button of a row.
     */
    public void setOnItemClickListeners(OnItemClickListener listener) {
        this.onItemClickListeners = listener;
    }

    /**
     * A tap on the row itself.
     */
    public void setOnItemClickListener(com.galtevia.map.shopping.ui.listener.OnItemClickListener<BaseResData.DataListBean> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Called with the row's shop id and its bind-time position.
     */
    public interface OnItemClickListener {
        void cancelAttention(String shopId, int position);
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_shop_name)
        TextView tv_shop_name;
        @BindView(R.id.tv_shop_other)
        TextView tv_shop_other;
        @BindView(R.id.tv_cancel)
        TextView tv_cancel;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
