/*
 * Links every view field of OrderAfterSaleDetailActivity to the view with the matching id under a
 * root view, which is the window's decor view unless another one is given. unbind sets all of
 * these fields back to null. Each lookup is required: a missing id, or a view that is not of the
 * declared type, throws an error that includes the field name. The two divider lines are looked up
 * with findRequiredView and kept as plain View, since setDetail only changes their background
 * color.
 */
package com.galtevia.map.shopping.ui.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;

public class OrderAfterSaleDetailActivity_ViewBinding implements Unbinder {
  private OrderAfterSaleDetailActivity target;

  @UiThread
  public OrderAfterSaleDetailActivity_ViewBinding(OrderAfterSaleDetailActivity target) {
    // Using the decor view means the lookups cover the whole window, the toolbar included.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OrderAfterSaleDetailActivity_ViewBinding(OrderAfterSaleDetailActivity target,
      View source) {
    this.target = target;

    // Fields are assigned in the order they are declared; if a lookup throws partway, the earlier
    // fields stay set and the later ones stay null.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
    target.tv_refund_type = Utils.findRequiredViewAsType(source, R.id.tv_refund_type, "field 'tv_refund_type'", TextView.class);
    target.tv_date_info = Utils.findRequiredViewAsType(source, R.id.tv_date_info, "field 'tv_date_info'", TextView.class);
    target.tv_1 = Utils.findRequiredViewAsType(source, R.id.tv_1, "field 'tv_1'", TextView.class);
    target.tv_2 = Utils.findRequiredViewAsType(source, R.id.tv_2, "field 'tv_2'", TextView.class);
    target.tv_3 = Utils.findRequiredViewAsType(source, R.id.tv_3, "field 'tv_3'", TextView.class);
    target.tv_1_date = Utils.findRequiredViewAsType(source, R.id.tv_1_date, "field 'tv_1_date'", TextView.class);
    target.tv_2_date = Utils.findRequiredViewAsType(source, R.id.tv_2_date, "field 'tv_2_date'", TextView.class);
    target.tv_3_date = Utils.findRequiredViewAsType(source, R.id.tv_3_date, "field 'tv_3_date'", TextView.class);
    target.view_line_1 = Utils.findRequiredView(source, R.id.view_line_1, "field 'view_line_1'");
    target.view_line_2 = Utils.findRequiredView(source, R.id.view_line_2, "field 'view_line_2'");
    target.iv_1 = Utils.findRequiredViewAsType(source, R.id.iv_1, "field 'iv_1'", ImageView.class);
    target.iv_2 = Utils.findRequiredViewAsType(source, R.id.iv_2, "field 'iv_2'", ImageView.class);
    target.iv_3 = Utils.findRequiredViewAsType(source, R.id.iv_3, "field 'iv_3'", ImageView.class);
    target.tv_imgs_lable = Utils.findRequiredViewAsType(source, R.id.tv_imgs_lable, "field 'tv_imgs_lable'", TextView.class);
    target.ll_view = Utils.findRequiredViewAsType(source, R.id.ll_view, "field 'll_view'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target reference is cleared first, so a repeated unbind throws instead of clearing the
    // fields twice.
    OrderAfterSaleDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, which drops only the activity's
    // references and does not touch the views themselves. A field added to one of the two lists
    // must also be added to the other.
    target.tool_bar = null;
    target.recycler_view = null;
    target.tv_total_price = null;
    target.tv_refund_type = null;
    target.tv_date_info = null;
    target.tv_1 = null;
    target.tv_2 = null;
    target.tv_3 = null;
    target.tv_1_date = null;
    target.tv_2_date = null;
    target.tv_3_date = null;
    target.view_line_1 = null;
    target.view_line_2 = null;
    target.iv_1 = null;
    target.iv_2 = null;
    target.iv_3 = null;
    target.tv_imgs_lable = null;
    target.ll_view = null;
  }
}
