/*
 * Binds the shop application screen's views to the fields of a BusinessShopAddActivity and clears
 * them again on unbind. The constructor stores the target and resolves sixteen views in one pass:
 * the toolbar, the text views, three image grids, six edit fields and the checkbox. unbind must
 * run at most once per binding.
 */
package com.galtevia.map.shopping.ui.activity.business;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.view.FeedBackGridView;

public class BusinessShopAddActivity_ViewBinding implements Unbinder {
  private BusinessShopAddActivity target;

  @UiThread
  public BusinessShopAddActivity_ViewBinding(BusinessShopAddActivity target) {
    // Without a source, ids are resolved against the activity's decor view, which is the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BusinessShopAddActivity_ViewBinding(BusinessShopAddActivity target, View source) {
    this.target = target;

    // Every lookup is required, so a missing id or a view of another class ends construction with
    // an exception whose message carries the quoted field name.
    target.tool_bar = Utils.findRequiredViewAsType(source, R.id.tool_bar, "field 'tool_bar'", Toolbar.class);
    target.tv_submit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'tv_submit'", TextView.class);
    target.tv_business = Utils.findRequiredViewAsType(source, R.id.tv_business, "field 'tv_business'", TextView.class);
    // The three grids are bound as FeedBackGridView, so the layout must use that class for these
    // ids.
    target.businessLicense = Utils.findRequiredViewAsType(source, R.id.business_license, "field 'businessLicense'", FeedBackGridView.class);
    target.businessPhoto = Utils.findRequiredViewAsType(source, R.id.business_photo, "field 'businessPhoto'", FeedBackGridView.class);
    target.idCard = Utils.findRequiredViewAsType(source, R.id.id_card, "field 'idCard'", FeedBackGridView.class);
    target.tvBusinessTypePrice = Utils.findRequiredViewAsType(source, R.id.tv_business_type_price, "field 'tvBusinessTypePrice'", TextView.class);
    target.etShopName = Utils.findRequiredViewAsType(source, R.id.et_shop_name, "field 'etShopName'", EditText.class);
    target.etShopAddress = Utils.findRequiredViewAsType(source, R.id.et_shop_address, "field 'etShopAddress'", EditText.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user_name, "field 'etUserName'", EditText.class);
    target.etUserIdCard = Utils.findRequiredViewAsType(source, R.id.et_user_id_card, "field 'etUserIdCard'", EditText.class);
    target.etUserPhone = Utils.findRequiredViewAsType(source, R.id.et_user_phone, "field 'etUserPhone'", EditText.class);
    target.etVerificationCode = Utils.findRequiredViewAsType(source, R.id.et_verification_code, "field 'etVerificationCode'", EditText.class);
    target.tvSendCode = Utils.findRequiredViewAsType(source, R.id.tv_send_code, "field 'tvSendCode'", TextView.class);
    target.cbCheck = Utils.findRequiredViewAsType(source, R.id.cb_check, "field 'cbCheck'", CheckBox.class);
    target.tv_xieyi = Utils.findRequiredViewAsType(source, R.id.tv_xieyi, "field 'tv_xieyi'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local first, so its fields can still be cleared after the stored
    // reference is nulled.
    BusinessShopAddActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored reference is nulled before the fields are reset, so a repeat unbind fails at the
    // check above instead of clearing a second time.
    this.target = null;

    // Clearing every field drops the activity's references to its views once the bindings are
    // released.
    target.tool_bar = null;
    target.tv_submit = null;
    target.tv_business = null;
    target.businessLicense = null;
    target.businessPhoto = null;
    target.idCard = null;
    target.tvBusinessTypePrice = null;
    target.etShopName = null;
    target.etShopAddress = null;
    target.etUserName = null;
    target.etUserIdCard = null;
    target.etUserPhone = null;
    target.etVerificationCode = null;
    target.tvSendCode = null;
    target.cbCheck = null;
    target.tv_xieyi = null;
  }
}
