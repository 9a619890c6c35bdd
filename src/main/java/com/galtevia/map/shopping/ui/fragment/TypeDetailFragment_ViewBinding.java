/*
 * Binds the fragment's recycler_view field to the XRecyclerView with id recycler_view under the
 * given root view, and clears it on unbind.
 */
package com.galtevia.map.shopping.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;

public class TypeDetailFragment_ViewBinding implements Unbinder {
  private TypeDetailFragment target;

  @UiThread
  public TypeDetailFragment_ViewBinding(TypeDetailFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeDetailFragment target = this.target;
    // Clearing this.target first makes unbind single-use: a second call finds null and throws
    // instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
