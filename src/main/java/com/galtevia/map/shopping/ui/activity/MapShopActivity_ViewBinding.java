/*
 * Looks up the activity's map_view and tv_main as required views of the given root, by default the
 * window's decor view, and assigns them to its fields. unbind clears those fields again.
 */
package com.galtevia.map.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.baidu.mapapi.map.MapView;
import com.galtevia.map.shopping.R;

public class MapShopActivity_ViewBinding implements Unbinder {
  private MapShopActivity target;

  @UiThread
  public MapShopActivity_ViewBinding(MapShopActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapShopActivity_ViewBinding(MapShopActivity target, View source) {
    this.target = target;

    target.map_view = Utils.findRequiredViewAsType(source, R.id.map_view, "field 'map_view'", MapView.class);
    target.tv_main = Utils.findRequiredViewAsType(source, R.id.tv_main, "field 'tv_main'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MapShopActivity target = this.target;
    // The target is nulled on the first unbind, so a second call fails here instead of running
    // silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map_view = null;
    target.tv_main = null;
  }
}
