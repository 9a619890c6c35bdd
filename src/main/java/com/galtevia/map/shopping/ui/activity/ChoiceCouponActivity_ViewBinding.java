/*
 * Fills the three @BindView fields of ChoiceCouponActivity by view id and clears them again on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root.
 */
package com.galtevia.map.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;

public class ChoiceCouponActivity_ViewBinding implements Unbinder {
  private ChoiceCouponActivity target;

  @UiThread
  public ChoiceCouponActivity_ViewBinding(ChoiceCouponActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChoiceCouponActivity_ViewBinding(ChoiceCouponActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field when the id is missing or the
    // view has the wrong type.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.tv_no_use_coupon = Utils.findRequiredViewAsType(source, R.id.tv_no_use_coupon, "field 'tv_no_use_coupon'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ChoiceCouponActivity target = this.target;
    // Target is nulled before the fields are cleared, so a second unbind throws
    // IllegalStateException instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.recycler_view = null;
    target.tv_no_use_coupon = null;
  }
}
