/*
 * Looks up the required XRecyclerView in the inflated layout and assigns it to
 * ShopDetailWareFragment's recycler_view field. unbind removes that binding.
 */
package com.galtevia.map.shopping.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;

public class ShopDetailWareFragment_ViewBinding implements Unbinder {
  private ShopDetailWareFragment target;

  @UiThread
  public ShopDetailWareFragment_ViewBinding(ShopDetailWareFragment target, View source) {
    this.target = target;

    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
  }

  /**
   * The target is cleared first, so a repeated unbind throws IllegalStateException; nulling
   * recycler_view drops the fragment's reference to the destroyed view.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopDetailWareFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler_view = null;
  }
}
