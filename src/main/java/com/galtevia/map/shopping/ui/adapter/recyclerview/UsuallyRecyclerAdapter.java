/*
 * Lists common questions in item_usually_qa rows that show only each title. setList replaces the
 * list reference and redraws. A row tap sends the bean's content string to the listener rather
 * than the bean itself, so the receiver gets the answer text directly.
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
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;

import java.util.List;

/**
 * Row of a common question. A tap hands over the answer text (a String) as the item.
 */
public class UsuallyRecyclerAdapter extends RecyclerView.Adapter<UsuallyRecyclerAdapter.ViewHolder> {
    private Context context;
    /**
     * Null until setList is called; getItemCount treats null as empty.
     */
    private List<BaseResData.DataListBean> list;
    private OnItemClickListener<String> itemClickListener;

    public UsuallyRecyclerAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_usually_qa, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The bean is captured for each row, so its content is read when the row is tapped.
        final BaseResData.DataListBean bean = list.get(position);
        holder.tv_title.setText(bean.getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps made before setItemClickListener is called do nothing.
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(v, position, bean.getContent());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Keeps the caller's list rather than a copy, so later changes to it need another notify.
     */
    public void setList(List<BaseResData.DataListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setItemClickListener(OnItemClickListener<String> itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * Only the title is bound; the answer content is not shown in the row.
         */
        @BindView(R.id.tv_title)
        TextView tv_title;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
