/*
 * Binds wallet records into item_my_wallet rows. The list comes in through the constructor or
 * through refresh, and each of them stores the reference. onBindViewHolder copies three bean
 * fields into the bound TextViews. Rows have no click handling.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

/**
 * Wallet records: what happened (typeDesc), when (adtime) and the signed amount.
 */
public class MyWalletRecyclerAdapter extends RecyclerView.Adapter<MyWalletRecyclerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<BaseResData.DataListBean> list;

    /**
     * list may be null; getItemCount then reports an empty list until refresh supplies one.
     */
    public MyWalletRecyclerAdapter(Context context, ArrayList<BaseResData.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Swaps the list reference and redraws every row. Passing null empties the view, since
     * getItemCount maps null to 0.
     */
    public void refresh(ArrayList<BaseResData.DataListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_my_wallet, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseResData.DataListBean bean = list.get(position);
        holder.tv_wallet_title.setText(bean.getTypeDesc());
        holder.tv_wallet_date.setText(bean.getAdtime());
        holder.tv_wallet_price.setText(bean.getAmount());
    }

    @Override
    public int getItemCount() {
        // The null check lets the adapter be attached before any records have arrived.
        return list == null ? 0 : list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_wallet_title)
        TextView tv_wallet_title;
        @BindView(R.id.tv_wallet_date)
        TextView tv_wallet_date;
        @BindView(R.id.tv_wallet_price)
        TextView tv_wallet_price;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
