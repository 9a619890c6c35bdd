/*
 * Lists the PoiInfo entries of a Baidu ReverseGeoCodeResult and tracks one checked row by its
 * index. refresh swaps in the result's POI list and resets the index to -1. A row tap stores its
 * position, redraws all rows so that only that row's iv_check is visible, and then notifies the
 * listener. getCheck reads the same index to return the chosen PoiInfo.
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

import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;

import java.util.List;

/**
 * The places around a geocoded point. A tap checks that place; a new result clears the check.
 */
public class MapChoiceRecyclerAdapter extends RecyclerView.Adapter<MapChoiceRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<PoiInfo> list;
    /**
     * Index into list of the checked row, where -1 means none. It is only meaningful for the list
     * that was in place when it was set.
     */
    private int checked = -1;
    private OnItemClickListener<PoiInfo> onItemClickListener;

    public MapChoiceRecyclerAdapter(Context context) {
        this.context = context;
    }

    /**
     * result must not be null. Its POI list may be null, which getItemCount treats as empty.
     */
    public void refresh(ReverseGeoCodeResult result) {
        list = result.getPoiList();
        checked = -1;
        notifyDataSetChanged();
    }

    /**
     * The checked place, or null when none is checked.
     */
    public PoiInfo getCheck() {
        // With checked at 2 and a list of five, this returns the third place. refresh resets the
        // index to -1 first, so an old index is never used against a new list.
        return checked < 0 ? null : list.get(checked);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_map_choice, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        final PoiInfo poi = list.get(position);
        holder.tv_name.setText(poi.name);
        holder.tv_address.setText(poi.address);
        // INVISIBLE rather than GONE keeps the mark's space in the row, so a checked row lays out
        // like an unchecked one.
        holder.iv_check.setVisibility(position == checked ? View.VISIBLE : View.INVISIBLE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                checked = position;
                // The whole list is redrawn because the previously checked row must also hide its
                // mark.
                notifyDataSetChanged();
                if (onItemClickListener != null)
                    onItemClickListener.onItemClick(holder.itemView, position, poi);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    public void setItemOnItemClickListener(OnItemClickListener<PoiInfo> onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.iv_check)
        ImageView iv_check;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
