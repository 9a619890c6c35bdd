/*
 * Connects ShopListActivity's annotated fields to the views in its layout and clears them again.
 * The constructor assigns each field from a lookup by id under a root view. unbind nulls the
 * fields once and throws if called again.
 */
package com.galtevia.map.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;

public class ShopListActivity_ViewBinding implements Unbinder {
    private ShopListActivity target;

    @UiThread
    public ShopListActivity_ViewBinding(ShopListActivity target) {
        // The activity's decor view serves as root, so every id is searched across the whole
        // window.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ShopListActivity_ViewBinding(ShopListActivity target, View source) {
        this.target = target;

        // A missing id or a wrong view type throws with a message naming the field.
        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        target.tab_layout = Utils.findRequiredViewAsType(source, R.id.tab_layout, "field 'tab_layout'", TabLayout.class);
        target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
        target.re_screen_1 = Utils.findRequiredViewAsType(source, R.id.re_screen_1, "field 're_screen_1'", RelativeLayout.class);
        target.re_screen_2 = Utils.findRequiredViewAsType(source, R.id.re_screen_2, "field 're_screen_2'", RelativeLayout.class);
        target.re_screen_3 = Utils.findRequiredViewAsType(source, R.id.re_screen_3, "field 're_screen_3'", RelativeLayout.class);
        target.tv_screen_1 = Utils.findRequiredViewAsType(source, R.id.tv_screen_1, "field 'tv_screen_1'", TextView.class);
        target.tv_screen_2 = Utils.findRequiredViewAsType(source, R.id.tv_screen_2, "field 'tv_screen_2'", TextView.class);
        target.tv_screen_3 = Utils.findRequiredViewAsType(source, R.id.tv_screen_3, "field 'tv_screen_3'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ShopListActivity target = this.target;
        // The target is nulled before the fields, so any second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, the activity holds no references to these views.
        target.tool_bar = null;
        target.tab_layout = null;
        target.recycler_view = null;
        target.re_screen_1 = null;
        target.re_screen_2 = null;
        target.re_screen_3 = null;
        target.tv_screen_1 = null;
        target.tv_screen_2 = null;
        target.tv_screen_3 = null;
    }
}
