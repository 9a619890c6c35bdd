/*
 * Connects the eight fields of the comment row holder to views in the row layout. Five of them
 * show commodity details, one is the comment EditText, one is the LinearLayout that holds photo
 * thumbnails, and one is the add-photo image. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails with the quoted field name if a view is missing or of
 * the wrong type. unbind clears the holder reference before nulling the fields, so a second unbind
 * throws.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

public class OrderCommentRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  /**
   * Null once unbind has run, which is what the guard in unbind checks.
   */
  private OrderCommentRecyclerAdapter.ViewHolder target;

  @UiThread
  public OrderCommentRecyclerAdapter$ViewHolder_ViewBinding(
      OrderCommentRecyclerAdapter.ViewHolder target, View source) {
    this.target = target;

    target.iv_ware_img = Utils.findRequiredViewAsType(source, R.id.iv_ware_img, "field 'iv_ware_img'", ImageView.class);
    target.tv_ware_name = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'tv_ware_name'", TextView.class);
    target.tv_ware_lable = Utils.findRequiredViewAsType(source, R.id.tv_ware_lable, "field 'tv_ware_lable'", TextView.class);
    target.tv_ware_price = Utils.findRequiredViewAsType(source, R.id.tv_ware_price, "field 'tv_ware_price'", TextView.class);
    target.tv_ware_number = Utils.findRequiredViewAsType(source, R.id.tv_ware_number, "field 'tv_ware_number'", TextView.class);
    // et_comment must really be an EditText; findRequiredViewAsType checks this against the given
    // class.
    target.et_comment = Utils.findRequiredViewAsType(source, R.id.et_comment, "field 'et_comment'", EditText.class);
    target.ll_img = Utils.findRequiredViewAsType(source, R.id.ll_img, "field 'll_img'", LinearLayout.class);
    target.image_add = Utils.findRequiredViewAsType(source, R.id.image_add, "field 'image_add'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OrderCommentRecyclerAdapter.ViewHolder target = this.target;
    // Stops a repeated unbind before any field is cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_ware_img = null;
    target.tv_ware_name = null;
    target.tv_ware_lable = null;
    target.tv_ware_price = null;
    target.tv_ware_number = null;
    // The EditText reference is cleared along with the others, so the holder stops pointing at the
    // row's views.
    target.et_comment = null;
    target.ll_img = null;
    target.image_add = null;
  }
}
