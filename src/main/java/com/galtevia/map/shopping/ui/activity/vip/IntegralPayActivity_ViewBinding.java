/*
 * Binds the payment screen's toolbar, total and balance labels, pay and send-code buttons and code
 * input from its layout, and clears them again in unbind(). Each lookup names its field in the
 * failure message, so a missing id or a view of the wrong type points to the field that broke.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

public class IntegralPayActivity_ViewBinding implements Unbinder {
    private IntegralPayActivity target;

    @UiThread
    public IntegralPayActivity_ViewBinding(IntegralPayActivity target) {
        // Lookups start at the window's decor view, so the content view must be set before this
        // constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralPayActivity_ViewBinding(IntegralPayActivity target, View source) {
        this.target = target;

        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        target.tv_total_price = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tv_total_price'", TextView.class);
        target.tv_balance = Utils.findRequiredViewAsType(source, R.id.tv_balance, "field 'tv_balance'", TextView.class);
        target.tv_pay = Utils.findRequiredViewAsType(source, R.id.tv_pay, "field 'tv_pay'", TextView.class);
        target.tv_send_code = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tv_send_code'", TextView.class);
        target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralPayActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields are nulled, so a repeated unbind() hits the
        // exception above instead of running again.
        this.target = null;

        target.tool_bar = null;
        target.tv_total_price = null;
        target.tv_balance = null;
        target.tv_pay = null;
        target.tv_send_code = null;
        target.et_code = null;
    }
}
