/*
 * Connects the nine view fields of the order-row holder to views in its row layout, and
 * disconnects them again. The constructor finds each view by resource id through ButterKnife's
 * Utils.findRequiredViewAsType. That call fails with an error naming the quoted field if the view
 * is missing or has another type, so a layout missing any of these ids cannot be bound. unbind
 * works only once: it drops the holder reference first, so a second call throws, and then nulls
 * every field so the holder stops referring to the row's views.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

public class OrderAfterSaleRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * The holder being bound. It is null after unbind, which is how a repeated unbind is detected.
   */
  private OrderAfterSaleRecyclerAdapter.ViewHolder target;

  @UiThread
  public OrderAfterSaleRecyclerAdapter$ViewHolder_ViewBinding(
      OrderAfterSaleRecyclerAdapter.ViewHolder target, View source) {
    // Kept so unbind can reach the same holder's fields later.
    this.target = target;

    target.ll_bottom_view = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'll_bottom_view'", LinearLayout.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.iv_shop_img = Utils.findRequiredViewAsType(source, R.id.iv_shop_img, "field 'iv_shop_img'", ImageView.class);
    target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
    target.tv_order_date = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tv_order_date'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_apply = Utils.findRequiredViewAsType(source, R.id.tv_apply, "field 'tv_apply'", TextView.class);
    target.tv_ok_order = Utils.findRequiredViewAsType(source, R.id.tv_ok_order, "field 'tv_ok_order'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAfterSaleRecyclerAdapter.ViewHolder target = this.target;
    // Read into a local and checked before clearing, so a second unbind fails loudly instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the row views be collected even while the holder object stays alive.
    target.ll_bottom_view = null;
    target.ll_view = null;
    target.iv_shop_img = null;
    target.tv_order_title = null;
    target.tv_order_state = null;
    target.tv_order_date = null;
    target.tv_total_price = null;
    target.tv_apply = null;
    target.tv_ok_order = null;
  }
}
