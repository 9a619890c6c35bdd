/*
 * Binds and releases the seven view fields of BusinessMainActivity: each is looked up by id and
 * expected class from a root view, which defaults to the window's decor view, and a single
 * unbind() sets each field back to null.
 */
package com.galtevia.map.shopping.ui.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

public class BusinessMainActivity_ViewBinding implements Unbinder {
  private BusinessMainActivity target;

  @UiThread
  public BusinessMainActivity_ViewBinding(BusinessMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessMainActivity_ViewBinding(BusinessMainActivity target, View source) {
    this.target = target;

    // A missing id or a view of another class ends binding with an exception naming the field from
    // the description string.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_change_type = Utils.findRequiredViewAsType(source, R.id.tv_change_type, "field 'tv_change_type'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tv_end_time = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'tv_end_time'", TextView.class);
    target.tv_shop_type_price = Utils.findRequiredViewAsType(source, R.id.tv_shop_type_price, "field 'tv_shop_type_price'", TextView.class);
    target.ivImage = Utils.findRequiredViewAsType(source, R.id.iv_image, "field 'ivImage'", ImageView.class);
    target.tvTypeDetail = Utils.findRequiredViewAsType(source, R.id.tv_type_detail, "field 'tvTypeDetail'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessMainActivity target = this.target;
    // unbind() may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.tv_change_type = null;
    target.tv_pay = null;
    target.tv_end_time = null;
    target.tv_shop_type_price = null;
    target.ivImage = null;
    target.tvTypeDetail = null;
  }
}
