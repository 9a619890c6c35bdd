/*
 * Serves one of two row kinds, fixed by the SearchType given at construction. For WARE it builds
 * WareCollectionRecyclerAdapter.ViewHolder cells from item_ware_grid, and otherwise ShopHolder
 * rows from item_shop_list. onBindViewHolder picks its branch by the holder's class and casts the
 * raw list element to the matching bean, so the list's element type must agree with the type.
 * Either branch yields an id string, which the row's click handler passes to the listener.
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
import com.galtevia.map.shopping.type.SearchType;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.util.PicassoUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Search results: goods cells (DataListBean) for WARE, shop rows (ShopListBean) otherwise. A tap
 * reports the goods or shop id.
 */
public class SearchDetailRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private SearchType type;
    private Context context;
    /**
     * Raw List holding DataListBean elements for WARE and ShopListBean elements otherwise. A
     * mismatch fails with ClassCastException at bind time.
     */
    private List list;
    private OnItemClickListener<String> itemClickListener;

    public SearchDetailRecyclerAdapter(SearchType type, Context context, ArrayList list) {
        this.type = type;
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row gets the same kind of holder, so viewType is not consulted.
        if (type == SearchType.WARE) {
            return new WareCollectionRecyclerAdapter.ViewHolder(LayoutInflater.from(context).inflate(R.layout.item_ware_grid, parent, false));
        }
        return new ShopHolder(LayoutInflater.from(context).inflate(R.layout.item_shop_list, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final String id;
        // Testing the holder's class keeps the cast in step with whichever holder
        // onCreateViewHolder made.
        if (holder instanceof WareCollectionRecyclerAdapter.ViewHolder) {
            BaseResData.DataListBean bean = (BaseResData.DataListBean) list.get(position);
            ((WareCollectionRecyclerAdapter.ViewHolder) holder).bind(bean);
            // id is final so the click closure below can capture it. It is the goods id for goods
            // cells and the shop id for shop rows.
            id = bean.getGoodsId();
        } else {
            ShopHolder shopHolder = (ShopHolder) holder;
            BaseResData.ShopListBean bean = (BaseResData.ShopListBean) list.get(position);
            PicassoUtil.loadImg(bean.getShopImg(), shopHolder.iv_image);
            shopHolder.tv_shop_name.setText(bean.getShopName());
            shopHolder.tv_shop_other.setText(bean.getShopDesc());
            id = bean.getShopId();
        }
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // Reports the position and id captured when the row was bound.
                    itemClickListener.onItemClick(holder.itemView, position, id);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * The type stays as set in the constructor, so a new list must hold the same bean kind as
     * before.
     */
    public void setList(List list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<String> listener) {
        this.itemClickListener = listener;
    }

    class ShopHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView iv_image;
        @BindView(R.id.tv_shop_name)
        TextView tv_shop_name;
        @BindView(R.id.tv_shop_other)
        TextView tv_shop_other;

        public ShopHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
