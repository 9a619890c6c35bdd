/*
 * Binds the product-detail screen's ten views from its layout and nulls them again in unbind():
 * the toolbar, banner, web view, the buy, minus and plus buttons, and the name, stock, price and
 * count labels. Each lookup checks the view's class. A layout that gives one of these ids another
 * view type therefore makes construction fail with the field named in the message.
 */
package com.galtevia.map.shopping.ui.activity.vip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.bingoogolapple.bgabanner.BGABanner;

import com.galtevia.map.shopping.R;

public class IntegralWareDetailActivity_ViewBinding implements Unbinder {
    private IntegralWareDetailActivity target;

    @UiThread
    public IntegralWareDetailActivity_ViewBinding(IntegralWareDetailActivity target) {
        // Searches from the window's decor view, which holds the layout only after setContentView.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IntegralWareDetailActivity_ViewBinding(IntegralWareDetailActivity target, View source) {
        // target is stored before the lookups. If any lookup fails, the constructor throws and no
        // binding is returned.
        this.target = target;

        target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
        target.banner = Utils.findRequiredViewAsType(source, R.id.banner, "field 'banner'", BGABanner.class);
        target.tv_buy = Utils.findRequiredViewAsType(source, R.id.tv_buy, "field 'tv_buy'", TextView.class);
        target.tv_ware_name = Utils.findRequiredViewAsType(source, R.id.tv_ware_name, "field 'tv_ware_name'", TextView.class);
        target.tv_ware_stock = Utils.findRequiredViewAsType(source, R.id.tv_ware_stock, "field 'tv_ware_stock'", TextView.class);
        target.tv_ware_price = Utils.findRequiredViewAsType(source, R.id.tv_ware_price, "field 'tv_ware_price'", TextView.class);
        target.web_view = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'web_view'", WebView.class);
        target.tv_reduce = Utils.findRequiredViewAsType(source, R.id.tv_reduce, "field 'tv_reduce'", TextView.class);
        target.tv_add = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tv_add'", TextView.class);
        target.tv_number = Utils.findRequiredViewAsType(source, R.id.tv_number, "field 'tv_number'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IntegralWareDetailActivity target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // Clearing target first makes unbind() single-use, because a second call throws above.
        this.target = null;

        target.tool_bar = null;
        target.banner = null;
        target.tv_buy = null;
        target.tv_ware_name = null;
        target.tv_ware_stock = null;
        target.tv_ware_price = null;
        target.web_view = null;
        target.tv_reduce = null;
        target.tv_add = null;
        target.tv_number = null;
    }
}
