/*
 * Looks up the required WebView in the inflated layout and assigns it to ShopDetailMainFragment's
 * web_view field, then clears that field on unbind.
 */
package com.galtevia.map.shopping.ui.fragment.shop;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.webkit.WebView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

public class ShopDetailMainFragment_ViewBinding implements Unbinder {
  private ShopDetailMainFragment target;

  @UiThread
  public ShopDetailMainFragment_ViewBinding(ShopDetailMainFragment target, View source) {
    this.target = target;

    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  /**
   * One-shot: the target is nulled first, so a second call throws IllegalStateException; clearing
   * web_view releases the fragment's reference to the view.
   */
  @Override
  @CallSuper
  public void unbind() {
    ShopDetailMainFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.web_view = null;
  }
}
