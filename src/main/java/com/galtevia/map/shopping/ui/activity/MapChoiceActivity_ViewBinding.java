/*
 * Binds MapChoiceActivity's three annotated view fields. The constructor looks up the toolbar, map
 * view and list by id in the given root (the window's decor view by default) and assigns them
 * directly to the activity. A missing view or a wrong view type makes the lookup fail. unbind sets
 * the fields back to null and throws if called a second time.
 */
package com.galtevia.map.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;

public class MapChoiceActivity_ViewBinding implements Unbinder {
  private MapChoiceActivity target;

  @UiThread
  public MapChoiceActivity_ViewBinding(MapChoiceActivity target) {
    // Without an explicit root, views are searched in the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapChoiceActivity_ViewBinding(MapChoiceActivity target, View source) {
    this.target = target;

    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map'", MapView.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapChoiceActivity target = this.target;
    // target is cleared on the first unbind, so a second call hits this check and throws instead
    // of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.map = null;
    target.recycler_view = null;
  }
}
