/*
 * Shows points ledger entries in a RecyclerView. Each row shows the entry's content, its adtime
 * and its score as given. The list is passed at construction or replaced through refresh, which
 * redraws every row; a null list shows nothing.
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
 * Row of the points ledger: what happened, when, and the points change.
 */
public class IntegralListDetailRecyclerAdapter extends RecyclerView.Adapter<IntegralListDetailRecyclerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<BaseResData.DataListBean> list;

    public IntegralListDetailRecyclerAdapter(Context context, ArrayList<BaseResData.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_integral_list_detail, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseResData.DataListBean bean = list.get(position);
        holder.tv_content.setText(bean.getContent());
        holder.tv_time.setText(bean.getAdtime());
        holder.tv_score.setText(bean.getScore());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Swaps in a new list reference; the old list is no longer read.
     */
    public void refresh(ArrayList<BaseResData.DataListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    /**
     * ButterKnife binds the three text views from the row layout.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_content)
        TextView tv_content;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_score)
        TextView tv_score;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
