/*
 * Fills the three view fields of IntegralListDetailActivity by id and clears them on unbind. The
 * one-argument constructor searches the window's decor view, and the two-argument one searches any
 * given root. Every lookup is required, so a missing id or a view of the wrong type fails at bind
 * time with the field name in the message.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;

public class IntegralListDetailActivity_ViewBinding implements Unbinder {
  private IntegralListDetailActivity target;

  @UiThread
  public IntegralListDetailActivity_ViewBinding(IntegralListDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public IntegralListDetailActivity_ViewBinding(IntegralListDetailActivity target, View source) {
    this.target = target;

    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.tv_score = Utils.findRequiredViewAsType(source, R.id.tv_score, "field 'tv_score'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IntegralListDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields, so a second unbind hits the check above and throws.
    this.target = null;

    target.tool_bar = null;
    target.recycler_view = null;
    target.tv_score = null;
  }
}
