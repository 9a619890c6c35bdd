/*
 * Looks up the coupon screen's toolbar and recycler view in its layout, stores them in the
 * activity's fields, and nulls those fields on unbind.
 */
package com.galtevia.map.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;

public class ShopTicketActivity_ViewBinding implements Unbinder {
  private ShopTicketActivity target;

  @UiThread
  public ShopTicketActivity_ViewBinding(ShopTicketActivity target) {
    // Uses the window's decor view as the search root, so the layout must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopTicketActivity_ViewBinding(ShopTicketActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, so a broken layout
    // fails at bind time.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTicketActivity target = this.target;
    // A second unbind on the same binding throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.recycler_view = null;
  }
}
