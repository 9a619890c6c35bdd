/*
 * Connects BusinessAddActivity's annotated view fields to views in a layout and later clears them.
 * The one-argument constructor searches the activity window's decor view; the two-argument one
 * searches any given root, finding each view by id and expected class and assigning it straight
 * into the activity's package-visible fields. unbind() reverses this once, setting every bound
 * field to null so the activity no longer holds the views.
 */
package com.galtevia.map.shopping.ui.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.view.FeedBackGridView;

public class BusinessAddActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind(); null afterwards marks the bindings as cleared.
   */
  private BusinessAddActivity target;

  @UiThread
  public BusinessAddActivity_ViewBinding(BusinessAddActivity target) {
    // Searches the whole window, so the activity's layout must already be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessAddActivity_ViewBinding(BusinessAddActivity target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of another class stops binding with an
    // exception that names the field from the quoted description.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_business = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tv_business'", TextView.class);
    target.businessLicense = Utils.findRequiredViewAsType(source, R.id.business_license, "field 'businessLicense'", FeedBackGridView.class);
    target.businessPhoto = Utils.findRequiredViewAsType(source, R.id.business_photo, "field 'businessPhoto'", FeedBackGridView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", FeedBackGridView.class);
    target.tvBusinessType = Utils.findRequiredViewAsType(source, R.id.tv_business_type, "field 'tvBusinessType'", TextView.class);
    target.tvBusinessTypePrice = Utils.findRequiredViewAsType(source, R.id.tv_business_type_price, "field 'tvBusinessTypePrice'", TextView.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.spShopType1 = Utils.findRequiredViewAsType(source, R.id.sp_shop_type_1, "field 'spShopType1'", Spinner.class);
    target.spShopType2 = Utils.findRequiredViewAsType(source, R.id.sp_shop_type_2, "field 'spShopType2'", Spinner.class);
    target.etShopAddress = Utils.findRequiredViewAsType(source, R.id.et_shop_address, "field 'etShopAddress'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserIdCard = Utils.findRequiredViewAsType(source, R.id.et_user_id_card, "field 'etUserIdCard'", EditText.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.sp_trading_type_1 = Utils.findRequiredViewAsType(source, R.id.sp_trading_type_1, "field 'sp_trading_type_1'", Spinner.class);
    target.sp_trading_type_2 = Utils.findRequiredViewAsType(source, R.id.sp_trading_type_2, "field 'sp_trading_type_2'", Spinner.class);
    target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
    target.sp_range = Utils.findRequiredViewAsType(source, R.id.sp_range, "field 'sp_range'", Spinner.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BusinessAddActivity target = this.target;
    // A second unbind() throws at once instead of quietly doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is held in a local so the instance field can be cleared first while the views
    // below are still reached through it.
    this.target = null;

    // Only the bound views are reset; the path lists, adapters and form strings are plain fields
    // and stay as they are.
    target.tool_bar = null;
    target.tv_submit = null;
    target.tv_business = null;
    target.businessLicense = null;
    target.businessPhoto = null;
    target.idCard = null;
    target.tvBusinessType = null;
    target.tvBusinessTypePrice = null;
    target.etShopName = null;
    target.spShopType1 = null;
    target.spShopType2 = null;
    target.etShopAddress = null;
    target.etUserName = null;
    target.etUserIdCard = null;
    target.etUserPhone = null;
    target.etVerificationCode = null;
    target.tvSendCode = null;
    target.cbCheck = null;
    target.sp_trading_type_1 = null;
    target.sp_trading_type_2 = null;
    target.tv_xieyi = null;
    target.sp_range = null;
  }
}
