/*
 * Looks up the search screen's toolbar and recycler view in its layout, stores them in the
 * activity's fields, and clears those fields again on unbind.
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

public class ShopSearchListActivity_ViewBinding implements Unbinder {
  private ShopSearchListActivity target;

  /**
   * Searches from the window's decor view, so the content view must already be set when this runs.
   */
  @UiThread
  public ShopSearchListActivity_ViewBinding(ShopSearchListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ShopSearchListActivity_ViewBinding(ShopSearchListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, so a layout
    // mismatch fails here at bind time.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ShopSearchListActivity target = this.target;
    // Each binding can be unbound only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
    target.tool_bar = null;
  }
}
