/*
 * Binds eight views of a PersonlActivity to its fields and later clears them. The one-argument
 * constructor uses the activity window's decor view as the search root and hands off to the
 * two-argument constructor. That constructor fills each field through
 * Utils.findRequiredViewAsType, so a missing or wrongly typed view fails while the binding is
 * being built. unbind is meant to run once after construction: it drops the stored target and then
 * nulls every bound field.
 */
package com.galtevia.map.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class PersonlActivity_ViewBinding implements Unbinder {
  private PersonlActivity target;

  @UiThread
  public PersonlActivity_ViewBinding(PersonlActivity target) {
    // The whole window is searched, so the activity's content view must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PersonlActivity_ViewBinding(PersonlActivity target, View source) {
    this.target = target;

    // Each lookup passes a field description that the library can use in its error message, so a
    // failure names the field that could not be bound.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.ll_address = Utils.findRequiredViewAsType(source, R.id.ll_address, "field 'll_address'", LinearLayout.class);
    target.ll_phone = Utils.findRequiredViewAsType(source, R.id.ll_phone, "field 'll_phone'", LinearLayout.class);
    target.ll_nick_name = Utils.findRequiredViewAsType(source, R.id.ll_nick_name, "field 'll_nick_name'", LinearLayout.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", CircleImageView.class);
    target.tv_nick_name = Utils.findRequiredViewAsType(source, R.id.tv_nick_name, "field 'tv_nick_name'", TextView.class);
    target.tv_phone = Utils.findRequiredViewAsType(source, R.id.tv_phone, "field 'tv_phone'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonlActivity target = this.target;
    // A second unbind call finds target null and throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so after this call the binding no longer holds
    // on to the activity.
    this.target = null;

    target.tool_bar = null;
    target.ll_address = null;
    target.ll_phone = null;
    target.ll_nick_name = null;
    target.ll_header = null;
    target.iv_header = null;
    target.tv_nick_name = null;
    target.tv_phone = null;
  }
}
