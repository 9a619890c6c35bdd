/*
 * Binds the pay screen's toolbar, two price texts, pay button and payment radio group with its two
 * options to the fields of a BusinessPayActivity, and clears them again on unbind. The constructor
 * stores the target and looks up each view once, and unbind must run at most once per binding.
 */
package com.galtevia.map.shopping.ui.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

public class BusinessPayActivity_ViewBinding implements Unbinder {
  private BusinessPayActivity target;

  @UiThread
  public BusinessPayActivity_ViewBinding(BusinessPayActivity target) {
    // With no source given, the activity's decor view is searched, so every id is resolved against
    // the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessPayActivity_ViewBinding(BusinessPayActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception whose message names the quoted field if the id is
    // missing or the view has another class.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_price_other = Utils.findRequiredViewAsType(source, R.id.tv_price_other, "field 'tv_price_other'", TextView.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.tvPrice = Utils.findRequiredViewAsType(source, R.id.tv_price, "field 'tvPrice'", TextView.class);
    target.rbZhifubao = Utils.findRequiredViewAsType(source, R.id.rb_zhifubao, "field 'rbZhifubao'", RadioButton.class);
    target.rbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rbWeixin'", RadioButton.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessPayActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are, so a second unbind hits the null check above
    // and throws.
    this.target = null;

    target.tool_bar = null;
    target.tv_price_other = null;
    target.tv_pay = null;
    target.tvPrice = null;
    target.rbZhifubao = null;
    target.rbWeixin = null;
    target.rgPay = null;
  }
}
