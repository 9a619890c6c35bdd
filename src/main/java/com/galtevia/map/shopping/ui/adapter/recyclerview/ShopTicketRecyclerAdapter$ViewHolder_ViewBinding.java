/*
 * Looks up the container and four text views of a coupon row inside the given root view and stores
 * them in the ShopTicketRecyclerAdapter.ViewHolder fields, then sets them to null on unbind. A
 * second unbind on the same instance throws.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

public class ShopTicketRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; null once unbind has run.
   */
  private ShopTicketRecyclerAdapter.ViewHolder target;

  @UiThread
  public ShopTicketRecyclerAdapter$ViewHolder_ViewBinding(ShopTicketRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws, naming the field, if the id is missing or the view class does not match.
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    target.tv_coupon_title = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tv_coupon_title'", TextView.class);
    target.tv_coupon_lable = Utils.findRequiredViewAsType(source, R.id.tv_coupon_lable, "field 'tv_coupon_lable'", TextView.class);
    target.tv_coupon_use = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use, "field 'tv_coupon_use'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTicketRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Dropped before the fields so a later unbind fails the null check.
    this.target = null;

    target.ll_view = null;
    target.tv_coupon_price = null;
    target.tv_coupon_title = null;
    target.tv_coupon_lable = null;
    target.tv_coupon_use = null;
  }
}
