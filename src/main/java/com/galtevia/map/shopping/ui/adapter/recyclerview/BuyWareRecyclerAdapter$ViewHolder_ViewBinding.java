/*
 * Connects the fields of one order row's holder to the views inside that row. The constructor
 * looks up each view by id under the row view and stores it in the holder, and unbind clears those
 * fields again. The two calls pair up: one bind, then at most one unbind per instance.
 */
package com.galtevia.map.shopping.ui.adapter.recyclerview;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.widget.MyListView;

public class BuyWareRecyclerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private BuyWareRecyclerAdapter.ViewHolder target;

  @UiThread
  public BuyWareRecyclerAdapter$ViewHolder_ViewBinding(BuyWareRecyclerAdapter.ViewHolder target,
      View source) {
    // Kept so that unbind can reach the same holder later.
    this.target = target;

    // Each lookup throws if the id is missing under the row view or the view has a different type,
    // and the quoted field name appears in that error message.
    target.tvShopName = Utils.findRequiredViewAsType(source, R.id.tv_shopName, "field 'tvShopName'", TextView.class);
    target.lvGoods = Utils.findRequiredViewAsType(source, R.id.lv_goods, "field 'lvGoods'", MyListView.class);
    target.tvSendPrice = Utils.findRequiredViewAsType(source, R.id.tv_send_price, "field 'tvSendPrice'", TextView.class);
    target.tvCouponPrice = Utils.findRequiredViewAsType(source, R.id.tv_coupon_price, "field 'tvCouponPrice'", TextView.class);
    target.llTicket = Utils.findRequiredViewAsType(source, R.id.ll_ticket, "field 'llTicket'", LinearLayout.class);
    target.etMessage = Utils.findRequiredViewAsType(source, R.id.et_message, "field 'etMessage'", EditText.class);
    target.tvGoodsNum = Utils.findRequiredViewAsType(source, R.id.tv_goods_num, "field 'tvGoodsNum'", TextView.class);
    target.tvTotalPrice = Utils.findRequiredViewAsType(source, R.id.tv_total_price, "field 'tvTotalPrice'", TextView.class);
    target.rbType1 = Utils.findRequiredViewAsType(source, R.id.rb_type_1, "field 'rbType1'", RadioButton.class);
    target.rbType2 = Utils.findRequiredViewAsType(source, R.id.rb_type_2, "field 'rbType2'", RadioButton.class);
    target.rgType = Utils.findRequiredViewAsType(source, R.id.rg_type, "field 'rgType'", RadioGroup.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BuyWareRecyclerAdapter.ViewHolder target = this.target;
    // A second unbind is refused because the first call already dropped the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field means the holder no longer keeps the row's views reachable.
    target.tvShopName = null;
    target.lvGoods = null;
    target.tvSendPrice = null;
    target.tvCouponPrice = null;
    target.llTicket = null;
    target.etMessage = null;
    target.tvGoodsNum = null;
    target.tvTotalPrice = null;
    target.rbType1 = null;
    target.rbType2 = null;
    target.rgType = null;
  }
}
