/*
 * Fills the views of a VipCenterActivity layout into the activity's fields and clears them on
 * unbind. The one-argument constructor searches the window's decor view, and the two-argument one
 * searches any given root view. Every lookup is required, so a missing id or a view of the wrong
 * class fails during construction.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

public class VipCenterActivity_ViewBinding implements Unbinder {
  private VipCenterActivity target;

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target) {
    // Searching the decor view covers the whole content of the activity window, so the layout must
    // be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipCenterActivity_ViewBinding(VipCenterActivity target, View source) {
    this.target = target;

    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_jifen_exchange = Utils.findRequiredViewAsType(source, R.id.tv_jifen_exchange, "field 'tv_jifen_exchange'", TextView.class);
    target.tv_jifen_order = Utils.findRequiredViewAsType(source, R.id.tv_jifen_order, "field 'tv_jifen_order'", TextView.class);
    target.tv_jifen = Utils.findRequiredViewAsType(source, R.id.tv_jifen, "field 'tv_jifen'", TextView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipCenterActivity target = this.target;
    // The target is nulled first, so unbind works exactly once and a second call throws instead of
    // silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.tv_jifen_exchange = null;
    target.tv_jifen_order = null;
    target.tv_jifen = null;
    target.web_view = null;
  }
}
