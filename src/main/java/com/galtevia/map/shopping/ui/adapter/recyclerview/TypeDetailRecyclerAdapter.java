/*
 * Displays second-level categories as rows of a name and an image, both taken from the row's bean.
 * Each bind attaches a click handler to the whole row that passes the row view, position and bean
 * to the listener registered through setOnItemClickListener, if any. refresh replaces the backing
 * list and redraws all rows; a null list shows none.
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
import com.galtevia.map.shopping.ui.listener.OnItemClickListener;
import com.galtevia.map.shopping.util.PicassoUtil;

import java.util.ArrayList;

public class TypeDetailRecyclerAdapter extends RecyclerView.Adapter<TypeDetailRecyclerAdapter.ViewHolder> {

    private ArrayList<BaseResData.DataListBean> list;
    private Context context;
    /**
     * May stay null; clicks are then ignored.
     */
    private OnItemClickListener<BaseResData.DataListBean> onItemClickListener;

    public TypeDetailRecyclerAdapter(Context context, ArrayList<BaseResData.DataListBean> list) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_type_detail_view, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        // The bean and position are captured final so the click handler reports the row of this
        // bind.
        final BaseResData.DataListBean bean = list.get(position);
        holder.tv_ware_text.setText(bean.getSecondCategoryName());
        PicassoUtil.loadImg(bean.getSecondCategoryImg(), holder.iv_ware_img);
        // Rebinding a recycled row replaces its previous listener, so a row never reports an
        // earlier bean.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Checked at click time, so a listener set after binding still receives clicks.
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

    public void setOnItemClickListener(OnItemClickListener<BaseResData.DataListBean> listener) {
        this.onItemClickListener = listener;
    }

    /**
     * Keeps the given list itself; notifyDataSetChanged redraws every row.
     */
    public void refresh(ArrayList<BaseResData.DataListBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_ware_text)
        TextView tv_ware_text;
        @BindView(R.id.iv_ware_img)
        ImageView iv_ware_img;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }
}
