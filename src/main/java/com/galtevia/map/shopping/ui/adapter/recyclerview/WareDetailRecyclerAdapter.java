/*
 * Renders at most the first two comments as rows with avatar, nickname, text, time and up to three
 * pictures. Each bind overwrites the row's views, so empty values become the default avatar or
 * empty text, and the picture strip is hidden or its unused slots made invisible. Taps on a
 * picture slot send the row's whole picture list and the slot index to the listener set through
 * setListener, when one is set.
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
import com.galtevia.map.shopping.ui.widget.RoundedImageView;
import com.galtevia.map.shopping.util.ListUtil;
import com.galtevia.map.shopping.util.PicassoUtil;
import com.galtevia.map.shopping.util.StringUtils;
import com.squareup.picasso.Picasso;

import java.util.List;

public class WareDetailRecyclerAdapter extends RecyclerView.Adapter<WareDetailRecyclerAdapter.ViewHolder> {
    /**
     * Must be non-null, since getItemCount calls size on it directly.
     */
    private List<BaseResData.CommentListBean> list;
    /**
     * Typed by CommentListRecyclerAdapter's interface; while null, picture taps do nothing.
     */
    private CommentListRecyclerAdapter.OnCommentItemClickListener listener;
    private Context context;

    public WareDetailRecyclerAdapter(List<BaseResData.CommentListBean> list, Context context) {
        this.list = list;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_ware_detail_comment, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // The avatar and each text field are written from their value when it is non-empty. An
        // empty value shows the default avatar or an empty text, so a reused row keeps nothing.
        if (StringUtils.isNotEmpty(list.get(position).getCommentIcon())) {
            // The placeholder shows until the avatar loads, so an old avatar does not stay visible
            // in a recycled row.
            Picasso.get().load(list.get(position).getCommentIcon()).placeholder(R.drawable.ic_default_head).into(holder.iv_user_header);
        } else {
            // Cancelling stops an earlier load for this view from finishing later and replacing
            // the default avatar.
            Picasso.get().cancelRequest(holder.iv_user_header);
            holder.iv_user_header.setImageResource(R.drawable.ic_default_head);
        }
        if (StringUtils.isNotEmpty(list.get(position).getCommentContent())) {
            holder.tv_user_comment.setText(list.get(position).getCommentContent());
        } else {
            holder.tv_user_comment.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getCommentTime())) {
            holder.tv_comment_time.setText(list.get(position).getCommentTime());
        } else {
            holder.tv_comment_time.setText("");
        }
        if (StringUtils.isNotEmpty(list.get(position).getCommentNickName())) {
            holder.tv_user_name.setText(list.get(position).getCommentNickName());
        } else {
            holder.tv_user_name.setText("");
        }

        // When ListUtil reports the pictures empty the whole strip is GONE and takes no space;
        // otherwise it is shown and the slots are set below.
        if (!ListUtil.isEmpty(list.get(position).getCommentPics())) {
            holder.llImgs.setVisibility(View.VISIBLE);
            // Sizes 1 to 3 are handled; a longer list shows its first three pictures.
            switch (Math.min(3, list.get(position).getCommentPics().size())) {
                // For example, five pictures: min gives 3, so pictures 0 to 2 load and slots 2 and
                // 3 become visible.
                case 3:
                    PicassoUtil.loadImg(list.get(position).getCommentPics().get(0), holder.iv_comment_1);
                    PicassoUtil.loadImg(list.get(position).getCommentPics().get(1), holder.iv_comment_2);
                    PicassoUtil.loadImg(list.get(position).getCommentPics().get(2), holder.iv_comment_3);
                    holder.iv_comment_2.setVisibility(View.VISIBLE);
                    holder.iv_comment_3.setVisibility(View.VISIBLE);
                    break;
                case 2:
                    PicassoUtil.loadImg(list.get(position).getCommentPics().get(0), holder.iv_comment_1);
                    PicassoUtil.loadImg(list.get(position).getCommentPics().get(1), holder.iv_comment_2);
                    holder.iv_comment_2.setVisibility(View.VISIBLE);
                    // INVISIBLE rather than GONE keeps the empty slot's space in the layout.
                    holder.iv_comment_3.setVisibility(View.INVISIBLE);
                    break;
                case 1:
                    PicassoUtil.loadImg(list.get(position).getCommentPics().get(0), holder.iv_comment_1);
                    holder.iv_comment_2.setVisibility(View.INVISIBLE);
                    holder.iv_comment_3.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;

            }
        } else {

            holder.llImgs.setVisibility(View.GONE);
        }

        // The three slot listeners are set on every bind, even for hidden slots; each passes its
        // fixed index 0, 1 or 2 with the row's full picture list, read at tap time.
        holder.iv_comment_1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(list.get(position).getCommentPics(), 0);
                }
            }
        });
        holder.iv_comment_2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(list.get(position).getCommentPics(), 1);
                }
            }
        });
        holder.iv_comment_3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onItemClick(list.get(position).getCommentPics(), 2);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // Caps the row count at two: five comments show rows 0 and 1, one comment shows one row.
        return list.size() <= 2 ? list.size() : 2;
    }


    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_user_header)
        RoundedImageView iv_user_header;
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

    public interface OnCommentItemClickListener {
        void onItemClick(List<String> imgs, int position);
    }


    /**
     * Replaces any earlier listener; it takes effect at the next tap, since the click handlers
     * read the field then.
     */
    public void setListener(CommentListRecyclerAdapter.OnCommentItemClickListener listener) {
        this.listener = listener;
    }
}
