/*
 * Shows a list of user comments, one row per entry, with avatar, nickname, text, time and up to
 * three pictures. Binding sets every view from the current entry, including its empty cases, so a
 * recycled row never keeps the previous comment's content. A tap on a picture passes the comment's
 * whole picture list and the tapped index to the listener installed with setListener.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;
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
import com.galtevia.map.shopping.util.ListUtil;
import com.galtevia.map.shopping.util.PicassoUtil;
import com.galtevia.map.shopping.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class CommentListRecyclerAdapter extends RecyclerView.Adapter<CommentListRecyclerAdapter.ViewHolder> {

    /**
     * Read by position both at bind time and at click time, so the adapter must be notified
     * whenever the list changes.
     */
    private ArrayList<BaseResData.DataListBean> list;
    private Context context;
    private OnCommentItemClickListener listener;

    /**
     * Keeps the caller's list itself rather than a copy, so the caller's later changes appear
     * after a notify.
     */
    public CommentListRecyclerAdapter(ArrayList<BaseResData.DataListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @Override
    public CommentListRecyclerAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item__comment_list, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final CommentListRecyclerAdapter.ViewHolder holder, final int position) {
        if (StringUtils.isNotEmpty(list.get(position).getCommentIcon())) {
            // The avatar loads only when an icon address is present; the placeholder shows while
            // it loads, and stays when there is none.
            Picasso.get().load(list.get(position).getCommentIcon()).placeholder(R.drawable.ic_default_head).into(holder.iv_user_header);
        } else {
            // Cancelling first stops an earlier load for this recycled image view from replacing
            // the default head when it finishes.
            Picasso.get().cancelRequest(holder.iv_user_header);
            holder.iv_user_header.setImageResource(R.drawable.ic_default_head);
        }
        if (StringUtils.isNotEmpty(list.get(position).getCommentContent())) {
            holder.tv_user_comment.setText(list.get(position).getCommentContent());
        } else {
            // An empty or missing field clears the text; otherwise a reused row would show the
            // previous comment's value.
            holder.tv_user_comment.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getCommentNickName())) {
            holder.tv_user_name.setText(list.get(position).getCommentNickName());
        } else {
            holder.tv_user_name.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getCommentTime())) {
            holder.tv_comment_time.setText(list.get(position).getCommentTime());
        } else {
            holder.tv_comment_time.setText("");
        }
        // The picture row is shown only when the comment has pictures. Counts 1 to 3 each have
        // their own case; a longer list shows its first three.
        if (!ListUtil.isEmpty(list.get(position).getCommentPics())) {
            holder.llImgs.setVisibility(View.VISIBLE);
            // Capping at 3 keeps the count within the three cases. For example, five pictures load
            // the first three, and two pictures load two and hide the third view.
            switch (Math.min(3, list.get(position).getCommentPics().size())) {
                case 1:
                    PicassoUtil.loadImg(list.get(position).getCommentPics().get(0), holder.iv_comment_1);
                    // INVISIBLE rather than GONE keeps the unused slots' space in the picture row.
                    holder.iv_comment_2.setVisibility(View.INVISIBLE);
                    holder.iv_comment_3.setVisibility(View.INVISIBLE);
                    break;
                case 2:
                    PicassoUtil.loadImg(list.get(position).getCommentPics().get(0), holder.iv_comment_1);
                    PicassoUtil.loadImg(list.get(position).getCommentPics().get(1), holder.iv_comment_2);
                    holder.iv_comment_2.setVisibility(View.VISIBLE);
                    holder.iv_comment_3.setVisibility(View.INVISIBLE);
                    break;
                case 3:
                    PicassoUtil.loadImg(list.get(position).getCommentPics().get(0), holder.iv_comment_1);
                    PicassoUtil.loadImg(list.get(position).getCommentPics().get(1), holder.iv_comment_2);
                    PicassoUtil.loadImg(list.get(position).getCommentPics().get(2), holder.iv_comment_3);
                    holder.iv_comment_2.setVisibility(View.VISIBLE);
                    holder.iv_comment_3.setVisibility(View.VISIBLE);
                    break;
            }
        } else {
            // With no pictures the whole picture row is removed from the layout.
            holder.llImgs.setVisibility(View.GONE);
        }
        // Each listener reads the entry when tapped and passes a fixed index (0, 1 or 2) matching
        // its view; with no listener set, taps do nothing.
        holder.iv_comment_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(list.get(position).getCommentPics(),0);
                }
            }
        });
        holder.iv_comment_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(list.get(position).getCommentPics(),1);
                }
            }
        });
        holder.iv_comment_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(listener!=null){
                    listener.onItemClick(list.get(position).getCommentPics(),2);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count follows the list's current size.
        return list.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_user_header)
        ImageView iv_user_header;
        @BindView(R.id.tv_user_name)
        TextView tv_user_name;
        @BindView(R.id.tv_user_comment)
        TextView tv_user_comment;
        @BindView(R.id.tv_comment_time)
        TextView tv_comment_time;
        @BindView(R.id.iv_comment_1)
        ImageView iv_comment_1;
        @BindView(R.id.iv_comment_2)
        ImageView iv_comment_2;
        @BindView(R.id.iv_comment_3)
        ImageView iv_comment_3;
        @BindView(R.id.ll_imgs)
        LinearLayout llImgs;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * May be set or replaced at any time; the click handlers read this field when tapped, so rows
     * already bound use the new listener.
     */
    public void setListener(OnCommentItemClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the comment's full picture list and the index of the tapped picture within it.
     */
    public interface OnCommentItemClickListener{
        void onItemClick(List<String> list,int position);
    }
}
