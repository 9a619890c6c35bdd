/*
 * Looks up the image and three text views of a shop list row inside the given root view and stores
 * them in the ShopListRecyclerAdapter.ViewHolder fields, then sets those fields to null on unbind.
 * Only one unbind per instance is allowed; a second throws.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

public class ShopListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null after unbind, which marks the binding as cleared.
   */
  private ShopListRecyclerAdapter.ViewHolder target;

  @UiThread
  public ShopListRecyclerAdapter$ViewHolder_ViewBinding(ShopListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Throws if an id is missing from the row layout or its view is of another class.
    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_other = Utils.findRequiredViewAsType(source, R.id.tv_shop_other, "field 'tv_shop_other'", TextView.class);
    target.tv_shop_distance = Utils.findRequiredViewAsType(source, R.id.tv_shop_distance, "field 'tv_shop_distance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopListRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so a repeated unbind is caught by the check above.
    this.target = null;

    target.iv_image = null;
    target.tv_shop_name = null;
    target.tv_shop_other = null;
    target.tv_shop_distance = null;
  }
}
