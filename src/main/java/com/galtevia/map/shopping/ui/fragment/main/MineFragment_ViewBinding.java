/*
 * Binds the @BindView fields of MineFragment through ButterKnife and clears them again. The
 * constructor finds each annotated view by id in the source view and assigns it to the target
 * fragment, and unbind sets those same fields back to null. The constructor must run first, and
 * unbind works only once. The five badge layouts are not handled here; MineFragment.initViews
 * finds them instead.
 */
package com.galtevia.map.shopping.ui.fragment.main;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class MineFragment_ViewBinding implements Unbinder {
  private MineFragment target;

  @UiThread
  public MineFragment_ViewBinding(MineFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is missing from the layout or the view has a
    // different type; the quoted field name appears in that error. tv_order_all is read from
    // R.id.tv_order_all_lable.
    target.iv_setting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'iv_setting'", ImageView.class);
    target.iv_message = Utils.findRequiredViewAsType(source, R.id.iv_message, "field 'iv_message'", ImageView.class);
    target.tv_wallet = Utils.findRequiredViewAsType(source, R.id.tv_wallet, "field 'tv_wallet'", TextView.class);
    target.tv_vip = Utils.findRequiredViewAsType(source, R.id.tv_vip, "field 'tv_vip'", TextView.class);
    target.tv_sign = Utils.findRequiredViewAsType(source, R.id.tv_sign, "field 'tv_sign'", TextView.class);
    target.tv_order_all = Utils.findRequiredViewAsType(source, R.id.tv_order_all_lable, "field 'tv_order_all'", TextView.class);
    target.tv_business = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tv_business'", TextView.class);
    target.tv_submit_message = Utils.findRequiredViewAsType(source, R.id.tv_submit_message, "field 'tv_submit_message'", TextView.class);
    target.tv_shop_collection = Utils.findRequiredViewAsType(source, R.id.tv_shop_collection, "field 'tv_shop_collection'", TextView.class);
    target.tv_ware_collection = Utils.findRequiredViewAsType(source, R.id.tv_ware_collection, "field 'tv_ware_collection'", TextView.class);
    target.tv_share_friend = Utils.findRequiredViewAsType(source, R.id.tv_share_friend, "field 'tv_share_friend'", TextView.class);
    target.tv_qa = Utils.findRequiredViewAsType(source, R.id.tv_qa, "field 'tv_qa'", TextView.class);
    target.tv_ticket = Utils.findRequiredViewAsType(source, R.id.tv_ticket, "field 'tv_ticket'", TextView.class);
    target.ll_header = Utils.findRequiredViewAsType(source, R.id.ll_header, "field 'll_header'", LinearLayout.class);
    target.iv_header = Utils.findRequiredViewAsType(source, R.id.iv_header, "field 'iv_header'", CircleImageView.class);
    target.tv_user_name = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tv_user_name'", TextView.class);
    target.tv_tg = Utils.findRequiredViewAsType(source, R.id.tv_tg, "field 'tv_tg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MineFragment target = this.target;
    // Because target is set to null right after this check, a second unbind throws
    // IllegalStateException instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the fragment's references to the old view tree; they stay null
    // until a new binding is made.
    target.iv_setting = null;
    target.iv_message = null;
    target.tv_wallet = null;
    target.tv_vip = null;
    target.tv_sign = null;
    target.tv_order_all = null;
    target.tv_business = null;
    target.tv_submit_message = null;
    target.tv_shop_collection = null;
    target.tv_ware_collection = null;
    target.tv_share_friend = null;
    target.tv_qa = null;
    target.tv_ticket = null;
    target.ll_header = null;
    target.iv_header = null;
    target.tv_user_name = null;
    target.tv_tg = null;
  }
}
