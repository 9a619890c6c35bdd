/*
 * Binds eight view fields of a WareDetailRecyclerAdapter.ViewHolder by id from a comment row: an
 * avatar, three texts, three picture slots and their container. unbind clears the held target
 * first and then each field, so the holder keeps no views and a repeated call throws
 * IllegalStateException.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.widget.RoundedImageView;

public class WareDetailRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private WareDetailRecyclerAdapter.ViewHolder target;

  @UiThread
  public WareDetailRecyclerAdapter$ViewHolder_ViewBinding(WareDetailRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // The avatar is looked up as the app's RoundedImageView, so the layout must use that class at
    // this id.
    target.iv_user_header = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'iv_user_header'", RoundedImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_comment = Utils.findRequiredViewAsType(source, R.id.tv_user_comment, "field 'tv_user_comment'", TextView.class);
    target.tv_comment_time = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tv_comment_time'", TextView.class);
    target.iv_comment_1 = Utils.findRequiredViewAsType(source, R.id.iv_comment_1, "field 'iv_comment_1'", ImageView.class);
    target.iv_comment_2 = Utils.findRequiredViewAsType(source, R.id.iv_comment_2, "field 'iv_comment_2'", ImageView.class);
    target.iv_comment_3 = Utils.findRequiredViewAsType(source, R.id.iv_comment_3, "field 'iv_comment_3'", ImageView.class);
    // The field name llImgs differs from the id ll_imgs; the quoted name in an error message
    // follows the field.
    target.llImgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'llImgs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WareDetailRecyclerAdapter.ViewHolder target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.iv_user_header = null;
    target.tv_user_name = null;
    target.tv_user_comment = null;
    target.tv_comment_time = null;
    target.iv_comment_1 = null;
    target.iv_comment_2 = null;
    target.iv_comment_3 = null;
    target.llImgs = null;
  }
}
