/*
 * Connects the five commodity-row fields of the refund list holder to views in the row layout by
 * resource id, and nulls them on unbind. Utils.findRequiredViewAsType stops with an error naming
 * the field if a view is missing or of the wrong type. unbind clears the held reference first, so
 * a second call throws IllegalStateException.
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

public class OrderApplyRefundRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null means the bindings are already gone.
   */
  private OrderApplyRefundRecyclerAdapter.ViewHolder target;

  @UiThread
  public OrderApplyRefundRecyclerAdapter$ViewHolder_ViewBinding(
      OrderApplyRefundRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_ware_img = Utils.findRequiredViewAsType(source, R.id.iv_ware_img, "field 'iv_ware_img'", ImageView.class);
    target.tv_ware_name = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'tv_ware_name'", TextView.class);
    target.tv_ware_lable = Utils.findRequiredViewAsType(source, R.id.tv_ware_lable, "field 'tv_ware_lable'", TextView.class);
    target.tv_ware_price = Utils.findRequiredViewAsType(source, R.id.tv_ware_price, "field 'tv_ware_price'", TextView.class);
    target.tv_ware_number = Utils.findRequiredViewAsType(source, R.id.tv_ware_number, "field 'tv_ware_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderApplyRefundRecyclerAdapter.ViewHolder target = this.target;
    // A repeat call fails here before any field is touched.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling every field drops the holder's references to the row views.
    target.iv_ware_img = null;
    target.tv_ware_name = null;
    target.tv_ware_lable = null;
    target.tv_ware_price = null;
    target.tv_ware_number = null;
  }
}
