/*
 * Looks up each view of an order list row inside the given root view and stores it in the matching
 * field of an OrderListRecyclerAdapter.ViewHolder, then sets those fields back to null on unbind.
 * The constructor does all lookups at once, so the holder is fully filled as soon as it returns.
 * Each instance can be unbound only once, because the first unbind drops the target reference and
 * a second call finds it null and throws.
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

public class OrderListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields this binder fills; null after unbind, which is how a repeated unbind is
   * detected.
   */
  private OrderListRecyclerAdapter.ViewHolder target;

  @UiThread
  public OrderListRecyclerAdapter$ViewHolder_ViewBinding(OrderListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // findRequiredViewAsType throws, naming the field in the message, when the id is absent from
    // source or the view has another type, so the row layout must contain all twelve ids with
    // these view classes.
    target.ll_bottom_view = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'll_bottom_view'", LinearLayout.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
    target.iv_shop_img = Utils.findRequiredViewAsType(source, R.id.iv_shop_img, "field 'iv_shop_img'", ImageView.class);
    target.tv_order_lable = Utils.findRequiredViewAsType(source, R.id.tv_order_lable, "field 'tv_order_lable'", TextView.class);
    target.tv_cancel_order = Utils.findRequiredViewAsType(source, R.id.tv_cancel_order, "field 'tv_cancel_order'", TextView.class);
    target.tv_pay_order = Utils.findRequiredViewAsType(source, R.id.tv_pay_order, "field 'tv_pay_order'", TextView.class);
    target.tv_ok_order = Utils.findRequiredViewAsType(source, R.id.tv_ok_order, "field 'tv_ok_order'", TextView.class);
    target.tv_comment_order = Utils.findRequiredViewAsType(source, R.id.tv_comment_order, "field 'tv_comment_order'", TextView.class);
    target.tv_order_title = Utils.findRequiredViewAsType(source, R.id.tv_order_title, "field 'tv_order_title'", TextView.class);
    target.tv_order_state = Utils.findRequiredViewAsType(source, R.id.tv_order_state, "field 'tv_order_state'", TextView.class);
    target.tv_order_date = Utils.findRequiredViewAsType(source, R.id.tv_order_date, "field 'tv_order_date'", TextView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderListRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is dropped before the fields are cleared, so any later unbind call fails at
    // the check above.
    this.target = null;

    // Nulling every view field releases the holder's references to the row's views.
    target.ll_bottom_view = null;
    target.ll_view = null;
    target.iv_shop_img = null;
    target.tv_order_lable = null;
    target.tv_cancel_order = null;
    target.tv_pay_order = null;
    target.tv_ok_order = null;
    target.tv_comment_order = null;
    target.tv_order_title = null;
    target.tv_order_state = null;
    target.tv_order_date = null;
    target.tv_total_price = null;
  }
}
