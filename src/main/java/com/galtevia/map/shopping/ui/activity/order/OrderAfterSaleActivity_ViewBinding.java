/*
 * Links OrderAfterSaleActivity's toolbar and list fields to views found under a root view, which
 * defaults to the window's decor view, and clears them again on unbind. findRequiredViewAsType
 * throws when an id is missing or has the wrong type, and names the field in its message.
 */
package com.galtevia.map.shopping.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;

public class OrderAfterSaleActivity_ViewBinding implements Unbinder {
  private OrderAfterSaleActivity target;

  @UiThread
  public OrderAfterSaleActivity_ViewBinding(OrderAfterSaleActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAfterSaleActivity_ViewBinding(OrderAfterSaleActivity target, View source) {
    this.target = target;

    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderAfterSaleActivity target = this.target;
    // A second unbind throws, because the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.recycler_view = null;
  }
}
