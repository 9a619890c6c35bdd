/*
 * Binds OrderApplyRefundActivity's toolbar and XRecyclerView fields by view id, failing with a
 * descriptive error when a required view is absent, and clears both fields again on unbind.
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

public class OrderApplyRefundActivity_ViewBinding implements Unbinder {
  private OrderApplyRefundActivity target;

  @UiThread
  public OrderApplyRefundActivity_ViewBinding(OrderApplyRefundActivity target) {
    // With no source view given, it searches the window's decor view, so the activity's content
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderApplyRefundActivity_ViewBinding(OrderApplyRefundActivity target, View source) {
    this.target = target;

    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderApplyRefundActivity target = this.target;
    // A second unbind throws instead of silently nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.recycler_view = null;
  }
}
