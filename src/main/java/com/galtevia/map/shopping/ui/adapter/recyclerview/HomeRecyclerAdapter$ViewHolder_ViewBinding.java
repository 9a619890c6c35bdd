/*
 * Wires the four views of one home-list row holder and releases them again: the constructor looks
 * each view up by id inside the row's root view and casts it, and unbind clears the same fields.
 * The constructor must run first, and unbind works only once, because it nulls the stored target
 * and a second call then throws.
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

public class HomeRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields are filled; it becomes null after unbind, which is how a repeated unbind
   * is detected.
   */
  private HomeRecyclerAdapter.ViewHolder target;

  @UiThread
  public HomeRecyclerAdapter$ViewHolder_ViewBinding(HomeRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.iv_image = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'iv_image'", ImageView.class);
    target.tv_shop_name = Utils.findRequiredViewAsType(source, R.id.tv_shop_name, "field 'tv_shop_name'", TextView.class);
    target.tv_shop_other = Utils.findRequiredViewAsType(source, R.id.tv_shop_other, "field 'tv_shop_other'", TextView.class);
    target.tv_shop_distance = Utils.findRequiredViewAsType(source, R.id.tv_shop_distance, "field 'tv_shop_distance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_image = null;
    target.tv_shop_name = null;
    target.tv_shop_other = null;
    target.tv_shop_distance = null;
  }
}
