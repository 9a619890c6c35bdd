/*
 * Binds the text and image fields of a TypeDetailRecyclerAdapter.ViewHolder by id from a row view,
 * and nulls both along with the held target on unbind. A second unbind finds the target already
 * null and throws IllegalStateException.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

public class TypeDetailRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private TypeDetailRecyclerAdapter.ViewHolder target;

  @UiThread
  public TypeDetailRecyclerAdapter$ViewHolder_ViewBinding(TypeDetailRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view is not of the requested type.
    target.tv_ware_text = Utils.findRequiredViewAsType(source, R.id.tv_ware_text, "field 'tv_ware_text'", TextView.class);
    target.iv_ware_img = Utils.findRequiredViewAsType(source, R.id.iv_ware_img, "field 'iv_ware_img'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TypeDetailRecyclerAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tv_ware_text = null;
    target.iv_ware_img = null;
  }
}
