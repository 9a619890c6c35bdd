/*
 * Connects the fields of a comment row's holder to the avatar, name, text and time views and the
 * three picture views inside that row, and clears them again on unbind. The constructor runs
 * first, and unbind may follow once per instance.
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

public class CommentListRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private CommentListRecyclerAdapter.ViewHolder target;

  @UiThread
  public CommentListRecyclerAdapter$ViewHolder_ViewBinding(CommentListRecyclerAdapter.ViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing under the row view or the view has a different type,
    // and the quoted field name appears in that error message.
    target.iv_user_header = Utils.findRequiredViewAsType(source, R.id.iv_user_header, "field 'iv_user_header'", ImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_user_comment = Utils.findRequiredViewAsType(source, R.id.tv_user_comment, "field 'tv_user_comment'", TextView.class);
    target.tv_comment_time = Utils.findRequiredViewAsType(source, R.id.tv_comment_time, "field 'tv_comment_time'", TextView.class);
    target.iv_comment_1 = Utils.findRequiredViewAsType(source, R.id.iv_comment_1, "field 'iv_comment_1'", ImageView.class);
    target.iv_comment_2 = Utils.findRequiredViewAsType(source, R.id.iv_comment_2, "field 'iv_comment_2'", ImageView.class);
    target.iv_comment_3 = Utils.findRequiredViewAsType(source, R.id.iv_comment_3, "field 'iv_comment_3'", ImageView.class);
    target.llImgs = Utils.findRequiredViewAsType(source, R.id.ll_imgs, "field 'llImgs'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CommentListRecyclerAdapter.ViewHolder target = this.target;
    // Calling unbind twice is refused, since the first call already dropped the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields means the holder no longer keeps the row's views reachable.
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
