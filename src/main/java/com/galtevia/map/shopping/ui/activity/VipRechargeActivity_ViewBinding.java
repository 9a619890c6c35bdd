/*
 * Binds VipRechargeActivity's six view fields to views found by id and nulls them on unbind. The
 * fields are the toolbar, the pay button, the price input, and the payment radio group with its
 * two buttons. The binder keeps the activity until unbind and rejects a second unbind.
 */
package com.galtevia.map.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

public class VipRechargeActivity_ViewBinding implements Unbinder {
  private VipRechargeActivity target;

  @UiThread
  public VipRechargeActivity_ViewBinding(VipRechargeActivity target) {
    // Searching the window's decor view requires the activity's content to be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public VipRechargeActivity_ViewBinding(VipRechargeActivity target, View source) {
    this.target = target;

    // The field is named toolbar but is found by R.id.tool_bar. Each lookup throws when the id is
    // absent or the view is not of the given class, and the quoted text names the field in that
    // error.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'toolbar'", Toolbar.class);
    target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
    target.et_price = Utils.findRequiredViewAsType(source, R.id.et_price, "field 'et_price'", EditText.class);
    target.rbWeixin = Utils.findRequiredViewAsType(source, R.id.rb_weixin, "field 'rbWeixin'", RadioButton.class);
    target.rbZhifubao = Utils.findRequiredViewAsType(source, R.id.rb_zhifubao, "field 'rbZhifubao'", RadioButton.class);
    target.rgPay = Utils.findRequiredViewAsType(source, R.id.rg_pay, "field 'rgPay'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VipRechargeActivity target = this.target;
    // Clearing target first makes a second call throw rather than repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.tv_pay = null;
    target.et_price = null;
    target.rbWeixin = null;
    target.rbZhifubao = null;
    target.rgPay = null;
  }
}
