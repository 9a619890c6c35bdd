/*
 * Binds the five view fields of a TicketCenterRecyclerAdapter.ViewHolder by looking each one up by
 * id in a row view, and clears them again on unbind. The constructor fills the fields once; unbind
 * nulls the held target and then every field, so a second unbind call throws.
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

public class TicketCenterRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the bindings as cleared.
   */
  private TicketCenterRecyclerAdapter.ViewHolder target;

  @UiThread
  public TicketCenterRecyclerAdapter$ViewHolder_ViewBinding(TicketCenterRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup is required: a missing id or a view of another type makes Utils throw, with the
    // quoted field name in the message.
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.tv_coupon_use = Utils.findRequiredViewAsType(source, R.id.tv_coupon_use, "field 'tv_coupon_use'", TextView.class);
    target.tv_coupon_price = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tv_coupon_price'", TextView.class);
    target.tv_coupon_lable = Utils.findRequiredViewAsType(source, R.id.tv_coupon_lable, "field 'tv_coupon_lable'", TextView.class);
    target.tvCouponTitle = Utils.findRequiredViewAsType(source, R.id.tv_coupon_title, "field 'tvCouponTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TicketCenterRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Reset before the fields are cleared, so a repeated call stops at the check above.
    this.target = null;

    target.ll_view = null;
    target.tv_coupon_use = null;
    target.tv_coupon_price = null;
    target.tv_coupon_lable = null;
    target.tvCouponTitle = null;
  }
}
