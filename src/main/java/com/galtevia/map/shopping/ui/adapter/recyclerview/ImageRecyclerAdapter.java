/*
 * Keeps the image paths picked for a form and shows them in a RecyclerView, followed by an add
 * cell while fewer than max are held. addImg and removeImg change the list and redraw it.
 * getMaxAddCount tells a picker how many more images may be chosen, and getPaths hands out the
 * live list. Binding treats position paths.size() as the add cell and each lower position as an
 * image with click and long-click callbacks.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.util.PicassoUtil;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

/**
 * Grid of picked image URLs, followed by an add cell while fewer than max are held.
 */
public class ImageRecyclerAdapter extends RecyclerView.Adapter<ImageRecyclerAdapter.ViewHolder> {
    private Context context;
    private int max;
    /**
     * Starts empty, so a new adapter shows only the add cell when max is above 0.
     */
    private ArrayList<String> paths = new ArrayList<>();
    private onImageItemClick imageItemClick;

    public ImageRecyclerAdapter(Context context, int max) {
        this.context = context;
        this.max = max;
    }

    public void setImageItemClick(onImageItemClick imageItemClick) {
        this.imageItemClick = imageItemClick;
    }

    public int getMaxAddCount() {
        // Example: max 9 with 4 paths gives 5. The result cannot go below 0, because addImg stops
        // at max.
        return max - paths.size();
    }

    public void addImg(String path) {
        // A path offered at max is dropped silently, so a picker that returns more than
        // getMaxAddCount loses the extra images.
        if (paths.size() < max) {
            paths.add(path);
            notifyDataSetChanged();
        }
    }

    public void removeImg(int position) {
        // Throws IndexOutOfBoundsException for a position outside the list, including the add
        // cell's position.
        paths.remove(position);
        notifyDataSetChanged();
    }

    public ArrayList<String> getPaths() {
        // Returns the live list, not a copy; changing it directly skips notifyDataSetChanged.
        return paths;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_comment_imgs_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {
        // Only the add cell has a position equal to paths.size(), and that cell exists only while
        // fewer than max paths are held.
        if (position == paths.size()) {
            // The add cell; a picture still loading into this recycled view must not land on it.
            Picasso.get().cancelRequest(holder.iv_image);
            holder.iv_image.setImageResource(R.drawable.bg_img_add);
            // Clears the long-click listener a recycled image row may carry, so the add cell has
            // no long press.
            holder.iv_image.setOnLongClickListener(null);
            holder.iv_image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (imageItemClick != null) {
                        imageItemClick.onAddClick();
                    }
                }
            });
            return;
        }
        final String path = paths.get(position);
        // The new click listener replaces any that a recycled add cell had set.
        PicassoUtil.loadImg(path, holder.iv_image);
        holder.iv_image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageItemClick != null) {
                    imageItemClick.onItemCLick(position, path);
                }
            }
        });
        holder.iv_image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (imageItemClick != null) {
                    imageItemClick.onItemLongClick(position, path);
                }
                // Returning true consumes the long press, so no click follows it.
                return true;
            }
        });
    }

    @Override
    public int getItemCount() {
        // Example with max 3: 0 paths give 1 cell, 2 paths give 3 cells, and 3 paths give 3 cells
        // with no add cell.
        return paths.size() < max ? paths.size() + 1 : paths.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.iv_image)
        ImageView iv_image;

        public ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Callbacks for a tap on a picture, a long press on a picture (each with its position and
     * path), and a tap on the add cell.
     */
    public interface onImageItemClick {
        void onItemCLick(int position, String path);

        void onItemLongClick(int position, String path);

        void onAddClick();
    }
}
