/*
 * Wires the fragment's recycler_view field to the view with id recycler_view on bind and clears it
 * on unbind; the binding holds the fragment until unbind runs.
 */
package com.galtevia.map.shopping.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;

public class SearchDetailFragment_ViewBinding implements Unbinder {
  private SearchDetailFragment target;

  @UiThread
  public SearchDetailFragment_ViewBinding(SearchDetailFragment target, View source) {
    this.target = target;

    // Throws if the layout lacks that id or the view is not an XRecyclerView.
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SearchDetailFragment target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
