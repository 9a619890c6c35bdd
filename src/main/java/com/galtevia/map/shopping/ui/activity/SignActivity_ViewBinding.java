/*
 * Looks up the check-in screen's views in its layout and stores them in the activity's fields: the
 * toolbar, the sign area, seven day cells, the status text and the web view. unbind later clears
 * every one of them.
 */
package com.galtevia.map.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

public class SignActivity_ViewBinding implements Unbinder {
  private SignActivity target;

  @UiThread
  public SignActivity_ViewBinding(SignActivity target) {
    // Uses the window's decor view as the search root, so the activity's layout must already be
    // inflated when this constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignActivity_ViewBinding(SignActivity target, View source) {
    this.target = target;

    // Each findRequiredViewAsType call throws if its id is missing or the view has another type,
    // so a layout that lacks any of these views fails here at bind time.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.re_sign = Utils.findRequiredViewAsType(source, R.id.re_sign, "field 're_sign'", RelativeLayout.class);
    // The seven day cells go into separate fields, and initViews then collects them into list_view
    // in this same order, 1 through 7.
    target.in_sign_day_1 = Utils.findRequiredViewAsType(source, R.id.in_sign_day_1, "field 'in_sign_day_1'", LinearLayout.class);
    target.in_sign_day_2 = Utils.findRequiredViewAsType(source, R.id.in_sign_day_2, "field 'in_sign_day_2'", LinearLayout.class);
    target.in_sign_day_3 = Utils.findRequiredViewAsType(source, R.id.in_sign_day_3, "field 'in_sign_day_3'", LinearLayout.class);
    target.in_sign_day_4 = Utils.findRequiredViewAsType(source, R.id.in_sign_day_4, "field 'in_sign_day_4'", LinearLayout.class);
    target.in_sign_day_5 = Utils.findRequiredViewAsType(source, R.id.in_sign_day_5, "field 'in_sign_day_5'", LinearLayout.class);
    target.in_sign_day_6 = Utils.findRequiredViewAsType(source, R.id.in_sign_day_6, "field 'in_sign_day_6'", LinearLayout.class);
    target.in_sign_day_7 = Utils.findRequiredViewAsType(source, R.id.in_sign_day_7, "field 'in_sign_day_7'", LinearLayout.class);
    target.tv_today_state = Utils.findRequiredViewAsType(source, R.id.tv_today_state, "field 'tv_today_state'", TextView.class);
    target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignActivity target = this.target;
    // target is nulled on the first unbind, so a second call on the same binding throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every field set in the constructor is nulled here, so once unbound the activity holds no
    // references to these views.
    target.tool_bar = null;
    target.re_sign = null;
    target.in_sign_day_1 = null;
    target.in_sign_day_2 = null;
    target.in_sign_day_3 = null;
    target.in_sign_day_4 = null;
    target.in_sign_day_5 = null;
    target.in_sign_day_6 = null;
    target.in_sign_day_7 = null;
    target.tv_today_state = null;
    target.web_view = null;
  }
}
