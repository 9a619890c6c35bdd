/*
 * Backs a tag flow layout with a private list of spec names through the BaseAdapter methods.
 * onlyAddAll refills that list from the caller's names and notifies. isSelectedPosition tells the
 * layout which tag to preselect.
 */
package com.galtevia.map.shopping.ui.adapter.tagflowlayout;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.widget.tabflowlayout.OnInitSelectedPosition;

import java.util.ArrayList;
import java.util.List;

/**
 * Spec names as tags. The first tag starts selected, matching the dialog's first spec.
 */
public class GoodsFlowTagAdapter extends BaseAdapter implements OnInitSelectedPosition {

    private Context context;
    /**
     * Created once and only ever cleared and refilled, so the caller's names are copied in and
     * their list is not kept.
     */
    private List<String> list = new ArrayList<>();

    public GoodsFlowTagAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Inflates a new tag view on every call and ignores convertView.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.item_flow_tag, parent, false);
        textView.setText(list.get(position));
        return textView;
    }

    /**
     * Replaces the tags with the given names.
     */
    public void onlyAddAll(List<String> names) {
        list.clear();
        list.addAll(names);
        notifyDataSetChanged();
    }

    @Override
    public boolean isSelectedPosition(int position) {
        // Only index 0 answers true, so with an empty list no tag is preselected.
        return position == 0;
    }
}
