/*
 * Wires the five views of one order-detail row holder. The constructor finds each required view by
 * id inside the row and casts it, and unbind sets the same fields back to null. Unbind is valid
 * only once, and only after construction.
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

public class OderDetailRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Holder being filled; it becomes null once released, which is what the check in unbind tests.
   */
  private OderDetailRecyclerAdapter.ViewHolder target;

  @UiThread
  public OderDetailRecyclerAdapter$ViewHolder_ViewBinding(OderDetailRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // A view missing from the inflated layout makes this lookup fail instead of leaving a null
    // field.
    target.iv_ware_img = Utils.findRequiredViewAsType(source, R.id.iv_ware_img, "field 'iv_ware_img'", ImageView.class);
    target.tv_ware_name = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'tv_ware_name'", TextView.class);
    target.tv_ware_lable = Utils.findRequiredViewAsType(source, R.id.tv_ware_lable, "field 'tv_ware_lable'", TextView.class);
    target.tv_ware_price = Utils.findRequiredViewAsType(source, R.id.tv_ware_price, "field 'tv_ware_price'", TextView.class);
    target.tv_ware_number = Utils.findRequiredViewAsType(source, R.id.tv_ware_number, "field 'tv_ware_number'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OderDetailRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so a repeated unbind hits the exception above rather than clearing twice.
    this.target = null;

    target.iv_ware_img = null;
    target.tv_ware_name = null;
    target.tv_ware_lable = null;
    target.tv_ware_price = null;
    target.tv_ware_number = null;
  }
}
