/*
 * Connects each annotated field of SettingActivity to its view by id and clears those fields again
 * in unbind. The one-argument constructor looks views up in the activity's window decor view,
 * while the two-argument one accepts any root view. Each lookup goes through
 * Utils.findRequiredViewAsType, which fails if an id is missing or the view has another type. The
 * layout must therefore contain every id listed.
 */
package com.galtevia.map.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target, View source) {
    this.target = target;

    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_reset_password = Utils.findRequiredViewAsType(source, R.id.tv_reset_password, "field 'tv_reset_password'", TextView.class);
    target.tv_feedback = Utils.findRequiredViewAsType(source, R.id.tv_feedback, "field 'tv_feedback'", TextView.class);
    target.tv_service_agreement = Utils.findRequiredViewAsType(source, R.id.tv_service_agreement, "field 'tv_service_agreement'", TextView.class);
    target.tv_contact_our = Utils.findRequiredViewAsType(source, R.id.tv_contact_our, "field 'tv_contact_our'", TextView.class);
    target.tv_clear_cache = Utils.findRequiredViewAsType(source, R.id.tv_clear_cache, "field 'tv_clear_cache'", TextView.class);
    target.tv_login_out = Utils.findRequiredViewAsType(source, R.id.tv_login_out, "field 'tv_login_out'", TextView.class);
    target.tv_update = Utils.findRequiredViewAsType(source, R.id.tv_update, "field 'tv_update'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // unbind may run once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field drops the activity's references to its views after unbinding.
    target.tool_bar = null;
    target.tv_reset_password = null;
    target.tv_feedback = null;
    target.tv_service_agreement = null;
    target.tv_contact_our = null;
    target.tv_clear_cache = null;
    target.tv_login_out = null;
    target.tv_update = null;
  }
}
