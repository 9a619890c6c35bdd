/*
 * Connects TypesFragment's four @BindView fields to views found in the inflated layout, and clears
 * them again on unbind. Each lookup is required: a view that is missing or of the wrong class
 * throws immediately instead of leaving a null field.
 */
package com.galtevia.map.shopping.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.widget.NoTouchViewPager;

import me.majiajie.pagerbottomtabstrip.PageNavigationView;

public class TypesFragment_ViewBinding implements Unbinder {
  private TypesFragment target;

  @UiThread
  public TypesFragment_ViewBinding(TypesFragment target, View source) {
    // The target is kept only so that unbind can null its fields later.
    this.target = target;

    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_title = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tv_title'", TextView.class);
    target.page_tab_layout = Utils.findRequiredViewAsType(source, R.id.page_tab_layout, "field 'page_tab_layout'", PageNavigationView.class);
    target.view_pager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'view_pager'", NoTouchViewPager.class);
  }

  /**
   * Can run only once: the target reference is cleared first, so a second call throws "Bindings
   * already cleared." Nulling the fields stops the fragment from holding destroyed views.
   */
  @Override
  @CallSuper
  public void unbind() {
    TypesFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tool_bar = null;
    target.tv_title = null;
    target.page_tab_layout = null;
    target.view_pager = null;
  }
}
