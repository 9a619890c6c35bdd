/*
 * Binds the views and click handlers that WareDetailActivity declares by annotation, and clears
 * them again in unbind. The constructor looks up each id in the given root, stores it on the
 * activity's fields, and gives the four clickable bottom-bar views listeners that call collect,
 * toShop, tell and addCar. Those four views are also kept here so unbind can remove their
 * listeners. unbind can run only once, because it nulls target first.
 */
package com.galtevia.map.shopping.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.galtevia.map.shopping.R;

public class WareDetailActivity_ViewBinding implements Unbinder {
  private WareDetailActivity target;

  /**
   * Kept only so unbind can remove the click listener from this view.
   */
  private View collectView;

  private View toShopView;

  private View tellView;

  private View addCarView;

  /**
   * Uses the window's decor view as the search root, so any view in the activity layout can be
   * found.
   */
  @UiThread
  public WareDetailActivity_ViewBinding(WareDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WareDetailActivity_ViewBinding(final WareDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails with the quoted description if the id is missing or the view has another
    // type, so a layout change that drops one of these ids fails during binding.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.recycler_view = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recycler_view'", XRecyclerView.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.tvToolbarSubmit = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_submit, "field 'tvToolbarSubmit'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_collection, "field 'tvCollection' and method 'collect'");
    target.tvCollection = Utils.castView(view, R.id.tv_collection, "field 'tvCollection'", TextView.class);
    collectView = view;
    // The debouncing listener drops rapid repeat taps, so a double tap does not fire two collect
    // requests.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.collect();
      }
    });
    target.reBottom = Utils.findRequiredViewAsType(source, R.id.re_bottom, "field 'reBottom'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_toShop, "field 'tvToShop' and method 'toShop'");
    target.tvToShop = Utils.castView(view, R.id.tv_toShop, "field 'tvToShop'", TextView.class);
    toShopView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.toShop();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_kf, "field 'tvKf' and method 'tell'");
    target.tvKf = Utils.castView(view, R.id.tv_kf, "field 'tvKf'", TextView.class);
    tellView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.tell();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_addCar, "field 'tvAddCar' and method 'addCar'");
    target.tvAddCar = Utils.castView(view, R.id.tv_addCar, "field 'tvAddCar'", TextView.class);
    addCarView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.addCar();
      }
    });
    // The WebView is bound last and has no click handler; initHeadAndFooterView configures it
    // later.
    target.webView = Utils.findRequiredViewAsType(source, R.id.web_view, "field 'webView'", WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WareDetailActivity target = this.target;
    // A second unbind finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is nulled before the fields, so the check above catches any later call.
    this.target = null;

    target.tool_bar = null;
    target.recycler_view = null;
    target.tv_submit = null;
    target.ivBack = null;
    target.tvTitle = null;
    target.tvToolbarSubmit = null;
    target.tvCollection = null;
    target.reBottom = null;
    target.tvToShop = null;
    target.tvKf = null;
    target.tvAddCar = null;
    target.webView = null;

    // Listeners are removed before the view references are dropped, so the views no longer call
    // back into the activity.
    collectView.setOnClickListener(null);
    collectView = null;
    toShopView.setOnClickListener(null);
    toShopView = null;
    tellView.setOnClickListener(null);
    tellView = null;
    addCarView.setOnClickListener(null);
    addCarView = null;
  }
}
