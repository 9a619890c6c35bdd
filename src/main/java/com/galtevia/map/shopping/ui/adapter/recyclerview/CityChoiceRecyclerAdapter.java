/*
 * Lists place names in a RecyclerView and reports the tapped name to an optional listener. mode
 * decides whether the "more" marker appears on each row. The list is fixed at construction, so
 * showing another level takes a new adapter or a change to the same list plus a notify call.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;

import java.util.List;

/**
 * A list of place names. Mode 0 marks each row as leading to a further level, mode 1 (the last
 * level) does not.
 */
public class CityChoiceRecyclerAdapter extends RecyclerView.Adapter<CityChoiceRecyclerAdapter.ViewHolder> {

    private List<String> list;
    private Context context;
    /**
     * 0 shows tv_more on every row; any other value hides it.
     */
    private int mode;
    private OnItemClickListener<String> onItemClickListener;

    public CityChoiceRecyclerAdapter(List<String> list, Context context, int mode) {
        this.list = list;
        this.context = context;
        this.mode = mode;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_city_choice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final String name = list.get(position);
        holder.tv_name.setText(name);
        // GONE rather than INVISIBLE, so the hidden marker takes no space in the row.
        holder.tv_more.setVisibility(mode == 0 ? View.VISIBLE : View.GONE);
        // The listener is read at tap time, so it may be set after binding; position and name are
        // the values captured at bind time.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder.itemView, position, name);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list shows no rows.
        return list == null ? 0 : list.size();
    }

    public void setOnItemClickListener(OnItemClickListener<String> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_more)
        TextView tv_more;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
