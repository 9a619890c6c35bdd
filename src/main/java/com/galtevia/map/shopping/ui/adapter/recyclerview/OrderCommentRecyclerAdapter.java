/*
 * Lets the user write a comment and attach up to three photos for each commodity of an order, one
 * RecyclerView row per commodity. Edits live in list_comment, a list parallel to list by index,
 * which only initCommentList creates, from refresh. Rows can therefore be bound only after refresh
 * has been called with a non-empty list. Typed text goes straight into the row's CommentBean
 * through a TextWatcher, and taps on the add image and long presses on thumbnails go to
 * OnCommentItemListener. addPositionImgs and removePositionImgs change a row's photo list and
 * redraw, and getCommentData hands back the collected entries.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.bean.request.EvaluateOrderReq;
import com.galtevia.map.shopping.util.PicassoUtil;

import java.util.ArrayList;

public class OrderCommentRecyclerAdapter extends RecyclerView.Adapter<OrderCommentRecyclerAdapter.ViewHolder> {

    private Context context;
    private ArrayList<BaseResData.DataListBean.OrderCommodityBean> list;
    /**
     * Entry i holds the comment and photo paths for commodity i of list, and carries that
     * commodity's id.
     */
    private ArrayList<EvaluateOrderReq.CommentBean> list_comment;//评论List
    private OnCommentItemListener listener;


    public OrderCommentRecyclerAdapter(Context context, ArrayList<BaseResData.DataListBean.OrderCommodityBean> list) {
        this.context = context;
        this.list = list;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(context).inflate(R.layout.item_order_comment, parent, false);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final BaseResData.DataListBean.OrderCommodityBean bean = list.get(position);
        // Requires list_comment to have an entry at every position of list, which initCommentList
        // guarantees by building one per commodity.
        final EvaluateOrderReq.CommentBean commentBean = list_comment.get(position);

        PicassoUtil.loadImg(bean.getCommodityPic(), holder.iv_ware_img);
        holder.tv_ware_name.setText(bean.getCommodityTitle());
        holder.tv_ware_lable.setText(bean.getCommodityParam());
        holder.tv_ware_price.setText("¥ " + bean.getCommodityPrice());
        holder.tv_ware_number.setText("x" + bean.getCommodityBuyNum());

        // The photo list is never null here, because initCommentList and addPositionImgs both set
        // one. With 1 photo, for example, the add button stays visible.
        int size = commentBean.getImageFile().size();
        if (size >= 3) {
            holder.image_add.setVisibility(View.GONE);
        } else {
            holder.image_add.setVisibility(View.VISIBLE);
        }

        // The number of photo slots left, for example 3 - 1 = 2, passed on so the photo picker can
        // be limited. At 3 photos the button is hidden, so max 0 is never sent.
        final int max = 3 - size;
        holder.image_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.OnItemTakePhoto(position, max);
                }
            }
        });

        //如果已经设置过text   那么这个text就显示输入的这个值
        holder.et_comment.setText(list_comment.get(position).getComment());
        // The saved text is set above before this row's watcher is added, and onViewRecycled has
        // already removed the old one, so restoring the text does not write into any bean.
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each change stores the whole current text into the entry for the position
                // captured at bind.
                list_comment.get(position).setComment(charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        // The watcher is kept in the tag so onViewRecycled can remove exactly this one. Otherwise
        // a reused EditText would pile up watchers that keep writing into earlier rows' entries.
        holder.et_comment.addTextChangedListener(watcher);
        //将watcher传递给holder
        holder.et_comment.setTag(watcher);
        initLlview(holder, commentBean, position);
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        super.onViewRecycled(holder);
        //删除正确的watcher
        TextWatcher watcher = (TextWatcher) holder.et_comment.getTag();
        // The tag is null for a holder that was never bound, so there is nothing to remove.
        if (watcher != null) {
            holder.et_comment.removeTextChangedListener(watcher);
        }
    }


    /**
     * 初始化评论图片
     *
     * @param holder
     * @param bean
     * @param position
     */
    private void initLlview(ViewHolder holder, EvaluateOrderReq.CommentBean bean, int position) {

        // Clears thumbnails from any earlier bind so a reused holder does not show duplicates.
        if (holder.ll_img.getChildCount() > 0) {
            holder.ll_img.removeAllViews();
        }

        ArrayList<String> list_img = bean.getImageFile();
        // A row with no photos keeps an empty ll_img after the clear above.
        if (list_img == null || list_img.size() == 0) {
            return;
        }

        int size = list_img.size();
        // The loop index i goes along as countPosition, so a long press can report which photo to
        // remove.
        for (int i = 0; i < size; i++) {
            String imgPath = list_img.get(i);
            addViewInLLview(holder.ll_img, imgPath, position, i);
        }
    }


    /**
     * 添加   评论图片
     *
     * @param ll_view
     * @param img_path
     */
    private void addViewInLLview(LinearLayout ll_view, String img_path, final int position, final int countPosition) {
        // No parent is given, so the layout's root params are not applied and addView uses the
        // LinearLayout defaults.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_comment_imgs_item, null);
        final ImageView iv_img = view.findViewById(R.id.iv_image);

        PicassoUtil.loadImg(img_path, iv_img);
        iv_img.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.OnItemLongClick(position, countPosition);
                }
                // Returning false leaves the long press unconsumed after the listener has been
                // told.
                return false;
            }
        });
        ll_view.addView(view);
    }

    /**
     * 给具体的item添加图片
     *
     * @param position
     * @param url
     */
    public void addPositionImgs(int position, String url) {
        // Creates the list if it is missing, so the add below never runs on null.
        if (list_comment.get(position).getImageFile() == null) {
            list_comment.get(position).setImageFile(new ArrayList<String>());
        }
        // Enforces the three-photo cap. A fourth URL is dropped with no change and no redraw.
        if (list_comment.get(position).getImageFile().size() == 3) {
            return;
        }

        list_comment.get(position).getImageFile().add(url);
        // Rebinds every row so the thumbnails, the add button and the remaining-slot count all
        // update.
        notifyDataSetChanged();
    }


    public void removePositionImgs(int position, int countPosition) {
        // countPosition is an int, so ArrayList.remove drops the photo at that index, the same
        // index addViewInLLview handed to the long-press callback.
        list_comment.get(position).getImageFile().remove(countPosition);
        notifyDataSetChanged();
    }


    @Override
    public int getItemCount() {
        // Counts commodities, not comment entries; the two match once refresh has run.
        return list == null ? 0 : list.size();
    }


    public ArrayList<EvaluateOrderReq.CommentBean> getCommentData() {

        // Entries whose comment is null or empty get a fixed default text. The entries are changed
        // in place, and the returned list is the adapter's own, which is null if refresh never ran
        // with items.
        if (list_comment != null) {

            int size = list_comment.size();
            for (int i = 0; i < size; i++) {
                EvaluateOrderReq.CommentBean bean = list_comment.get(i);
                if (TextUtils.isEmpty(bean.getComment())) {
                    list_comment.get(i).setComment("默认好评");
                }

            }

        }

        return list_comment;
    }


    public void refresh(ArrayList<BaseResData.DataListBean.OrderCommodityBean> list) {
        this.list = list;
        // The comment entries are built before the redraw so every bound position finds its entry.
        // Any earlier text and photos are thrown away, because new entries replace them.
        initCommentList();
        notifyDataSetChanged();
    }

    private void initCommentList() {
        // On a null or empty list the previous list_comment stays as it was; getItemCount then
        // returns 0, so no row reads it.
        if (list == null || list.size() == 0) {
            return;
        }
        list_comment = new ArrayList<>();
        for (BaseResData.DataListBean.OrderCommodityBean bean : list) {
            EvaluateOrderReq.CommentBean commentBean = new EvaluateOrderReq.CommentBean();
            ArrayList<String> files = new ArrayList<>();
            // Each entry copies its commodity's id and starts with an empty, non-null photo list.
            commentBean.setCommodityid(bean.getCommodityid());
            commentBean.setImageFile(files);
            list_comment.add(commentBean);
        }
    }


    public void setListener(OnCommentItemListener listener) {
        this.listener = listener;
    }

    /**
     * Fields are package-private so the binding class can assign them during ButterKnife.bind.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.iv_ware_img)
        ImageView iv_ware_img;
        @BindView(R.id.tv_ware_name)
        TextView tv_ware_name;
        @BindView(R.id.tv_ware_lable)
        TextView tv_ware_lable;
        @BindView(R.id.tv_ware_price)
        TextView tv_ware_price;
        @BindView(R.id.tv_ware_number)
        TextView tv_ware_number;
        @BindView(R.id.et_comment)
        EditText et_comment;
        @BindView(R.id.ll_img)
        LinearLayout ll_img;
        @BindView(R.id.image_add)
        ImageView image_add;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * OnItemTakePhoto gets the row position and the remaining photo slots; OnItemLongClick gets
     * the row position and the photo's index within that row.
     */
    public interface OnCommentItemListener {

        void OnItemTakePhoto(int position, int max);

        void OnItemLongClick(int position, int countPosition);
    }

}
