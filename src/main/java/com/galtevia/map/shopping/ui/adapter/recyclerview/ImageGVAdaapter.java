/*
 * Backs a grid of picked images, given as path or URL strings, that ends with an add cell while
 * fewer than num images are held. Tapping any image cell checks the album permission and then
 * opens a multi-image picker for the remaining slots, with the request code taken from flag.
 * Tapping a delete badge hands the cell's index and flag back through RemoveImage. The adapter
 * never changes the list itself; all changes come from the caller.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.view.SquareImage;
import com.galtevia.map.shopping.util.ImageFileUtil;
import com.galtevia.map.shopping.util.PermissionUtil;
import com.galtevia.map.shopping.util.PicassoUtil;

import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

public class ImageGVAdaapter extends BaseAdapter {

	private Activity context;
	private List<String> list;
	public int num = 0;
	public RemoveImage removeImage;
	/**
	 * Chooses the picker request code and the flag passed to remove: 0 and 1 pass through
	 * unchanged, and any other value becomes 2.
	 */
	public int flag;

	public ImageGVAdaapter(Activity context, List<String> list, int num, RemoveImage removeImage, int flag) {
		this.context = context;
		this.list = list;
		this.num = num;
		this.removeImage = removeImage;
		this.flag = flag;
	}

	public interface RemoveImage {
		void remove(int position,int flag);
	}

	@Override
	public int getCount() {
		// Example: num 9 with 3 images gives 4 cells, the last being the add cell; with 9 images
		// there are exactly 9 cells and no add cell.
		if (list.size() < num) {
			return list.size() + 1;
		} else {
			return list.size();
		}
	}

	@Override
	public Object getItem(int i) {
		return null;
	}

	@Override
	public long getItemId(int i) {
		return 0;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		ViewHoler holder;
		if (view == null) {
			holder = new ViewHoler();
			view = LayoutInflater.from(context).inflate(R.layout.inser_book_item, viewGroup, false);
			holder.image = (SquareImage) view.findViewById(R.id.image);
			holder.iv_del = (ImageView) view.findViewById(R.id.del);
			view.setTag(holder);
		} else {
			holder = (ViewHoler) view.getTag();
		}

		if (i == list.size()) {
			holder.image.setImageResource(R.drawable.bg_img_add);
			holder.iv_del.setVisibility(View.GONE);
		} else {
			holder.iv_del.setVisibility(View.VISIBLE);
			// Paths under /storage/ are decoded from local files; anything else is loaded through
			// PicassoUtil.
			if(!list.get(i).startsWith("/storage/")) {
				PicassoUtil.showSquarePhoto(context, list.get(i), holder.image);
			} else {
				holder.image.setImageBitmap(ImageFileUtil.getBitmapFromPath(list.get(i)));
			}
		}
		holder.image.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// The listener is set on every cell, not only the add cell. Once the limit is
				// reached, a tap only shows a short toast that contains num.
				if (list.size() == num) {
					Toast.makeText(context, "最多上传" + num + "张", Toast.LENGTH_SHORT).show();
				} else {
					boolean hasSDpermission = PermissionUtil.ApplyPermissionAlbum(context, 0);
					if (hasSDpermission){
						MultiImageSelector selector = MultiImageSelector.create(context);
						selector.showCamera(true);
						// Example: num 9 with 3 images held lets the picker return up to 6.
						selector.count(num - list.size());
						selector.multi();
						if (flag == 0) {
							context.startActivityForResult(selector.createIntent(context), 0);
						} else if (flag == 1) {
							context.startActivityForResult(selector.createIntent(context), 1);
						} else {
							context.startActivityForResult(selector.createIntent(context), 2);
						}
					}
				}
			}
		});
		holder.iv_del.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if (flag == 0) {
					removeImage.remove(i,0);
				} else if (flag == 1) {
					removeImage.remove(i,1);
				} else {
					removeImage.remove(i,2);
				}
			}
		});
		return view;
	}

	private class ViewHoler {
		SquareImage image;
		ImageView iv_del;
	}
}
