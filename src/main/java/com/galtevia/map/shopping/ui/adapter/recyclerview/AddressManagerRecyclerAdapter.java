/*
 * Shows a user's saved addresses in a RecyclerView and reports taps to one listener.
 * onBindViewHolder fills each row and builds one click handler that the whole row and its three
 * controls share. The handler switches on the tapped view's id to call onCheck, onEdit, onDelete
 * or, for the row itself, onClick. The list is replaced whole through refresh. The listener is
 * read on each tap, so it may be set or changed at any time.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;

import java.util.ArrayList;

/**
 * Address rows: name and phone, region and street, a default tick, edit and delete.
 */
public class AddressManagerRecyclerAdapter extends RecyclerView.Adapter<AddressManagerRecyclerAdapter.ViewHolder> {
    private Context context;
    private ArrayList<BaseResData.DataListBean> list;
    /**
     * Optional; while it is null, every tap is ignored.
     */
    private OnAddressItemClickListener<BaseResData.DataListBean> listener;

    public AddressManagerRecyclerAdapter(Context context, ArrayList<BaseResData.DataListBean> list) {
        this.context = context;
        this.list = list;
    }

    public void setListener(OnAddressItemClickListener<BaseResData.DataListBean> listener) {
        this.listener = listener;
    }

    /**
     * Replaces the list and redraws every row.
     */
    public void refresh(ArrayList<BaseResData.DataListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_address_manager, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        final BaseResData.DataListBean bean = list.get(position);
        // Name and phone are separated by four spaces; a null part shows as "null" through string
        // concatenation.
        holder.tv_name.setText(bean.getUsername() + "    " + bean.getUserPhone());
        // Region and street are joined with no separator.
        holder.tv_address.setText(bean.getCity() + bean.getAddress());
        // Only the exact string "1" marks the default address; any other value, including null,
        // shows the unticked image.
        holder.iv_check.setImageResource("1".equals(bean.getIsdefault()) ? R.drawable.ic_xuanze_check : R.drawable.ic_xuanze);
        // One handler is built per bind and captures this row's position and bean, so the values
        // reported are those at bind time.
        View.OnClickListener click = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener == null) {
                    return;
                }
                switch (v.getId()) {
                    case R.id.ll_check:
                        listener.onCheck(position, bean);
                        break;
                    case R.id.tv_edit:
                        listener.onEdit(position, bean);
                        break;
                    case R.id.tv_delete:
                        listener.onDelete(position, bean);
                        break;
                    // Reached by any other view, which here is the row's itemView unless its id
                    // matches one of the cases above.
                    default:
                        listener.onClick(position, bean);
                        break;
                }
            }
        };
        // All four views share the handler; the switch on the view id tells them apart.
        holder.itemView.setOnClickListener(click);
        holder.ll_check.setOnClickListener(click);
        holder.tv_edit.setOnClickListener(click);
        holder.tv_delete.setOnClickListener(click);
    }

    @Override
    public int getItemCount() {
        return list == null ? 0 : list.size();
    }

    /**
     * Holds the row's six views, bound by ButterKnife from the annotated ids.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_address)
        TextView tv_address;
        @BindView(R.id.ll_check)
        LinearLayout ll_check;
        @BindView(R.id.iv_check)
        ImageView iv_check;
        @BindView(R.id.tv_edit)
        TextView tv_edit;
        @BindView(R.id.tv_delete)
        TextView tv_delete;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for the four tap targets; each receives the position at bind time and the row's
     * bean.
     */
    public interface OnAddressItemClickListener<T> {
        void onEdit(int position, T bean);

        void onDelete(int position, T bean);

        void onCheck(int position, T bean);

        void onClick(int position, T bean);
    }
}
