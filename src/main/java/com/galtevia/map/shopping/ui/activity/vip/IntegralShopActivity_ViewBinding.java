/*
 * Binds the points-shop screen's toolbar and recycler view from its layout and nulls them again in
 * unbind(), which may run only once per binding.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;

public class IntegralShopActivity_ViewBinding implements Unbinder {
    private IntegralShopActivity target;

    @UiThread
    public IntegralShopActivity_ViewBinding(IntegralShopActivity target) {
        // Uses the window's decor view as the search root, so setContentView must already have
        // happened.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralShopActivity_ViewBinding(IntegralShopActivity target, View source) {
        this.target = target;

        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralShopActivity target = this.target;
        // The first unbind() clears target before the fields, so a repeated call finds it null and
        // throws.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.tool_bar = null;
        target.recycler_view = null;
    }
}
