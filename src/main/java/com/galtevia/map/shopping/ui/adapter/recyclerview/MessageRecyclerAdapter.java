/*
 * Shows a message list in item_message rows. setList replaces the list reference and redraws.
 * onBindViewHolder copies the bean's title, adtime and content at each position into the three
 * bound TextViews. No click handling is attached to the rows.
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

import java.util.List;

/**
 * Row of a user message: title, time and text.
 */
public class MessageRecyclerAdapter extends RecyclerView.Adapter<MessageRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * Null until setList is called; getItemCount then reports 0, so no row is bound.
     */
    private List<BaseResData.DataListBean> list;

    public MessageRecyclerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BaseResData.DataListBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        // adtime is shown as the bean gives it, with no date formatting here.
        holder.tv_time.setText(bean.getAdtime());
        holder.tv_content.setText(bean.getContent());
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list itself, so changes made to it later appear only after another
     * notify.
     */
    public void setList(List<BaseResData.DataListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_title)
        TextView tv_title;
        @BindView(R.id.tv_time)
        TextView tv_time;
        @BindView(R.id.tv_content)
        TextView tv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
