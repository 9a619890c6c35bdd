/*
 * Looks up the category screen's toolbar, tab strip and recycler view in its layout, assigns them
 * to the activity's fields, and nulls all three on unbind.
 */
package com.galtevia.map.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;

public class ShopTypeActivity_ViewBinding implements Unbinder {
  private ShopTypeActivity target;

  @UiThread
  public ShopTypeActivity_ViewBinding(ShopTypeActivity target) {
    // Searches from the window's decor view, so this must run after the activity's layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopTypeActivity_ViewBinding(ShopTypeActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing or a view has the wrong type, so a layout
    // change that drops the tab strip fails here rather than later.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopTypeActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.tab_layout = null;
    target.recycler_view = null;
  }
}
