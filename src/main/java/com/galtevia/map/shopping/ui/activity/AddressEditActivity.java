/*
 * Form screen for a delivery address: name, phone, a region label and a detail line. The presenter
 * gets the launching intent, and setOldAddressInfo can fill all four fields from an existing
 * entry. Tapping the region label opens a bottom province popup. Its saveRegion callback writes
 * province + city + county into that label. While the popup is open the window is dimmed to 0.3
 * alpha, and onDismiss sets it back to 1. The submit button passes the four trimmed values to the
 * presenter, which does the checking and saving.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.AddressEditPresenter;
import com.galtevia.map.shopping.ui.view.AddressEditView;
import com.galtevia.map.shopping.ui.widget.wheel.ProvincePopWindow;
import com.galtevia.map.shopping.util.StatusBarUtil;
import com.galtevia.map.shopping.util.ToastUtil;

public class AddressEditActivity extends BaseActivity<AddressEditPresenter> implements AddressEditView, View.OnClickListener, ProvincePopWindow.PopInterface, PopupWindow.OnDismissListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.et_name)
    EditText et_name;
    @BindView(R.id.et_phone)
    EditText et_phone;
    @BindView(R.id.txt_address)
    TextView txt_address;
    @BindView(R.id.et_address_1)
    EditText et_address_1;
    @BindView(R.id.rl_address)
    RelativeLayout rlAddress;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_address_edit;
    }

    @Override
    protected AddressEditPresenter getPresenter() {
        return new AddressEditPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "添加收货地址");
        tv_submit.setOnClickListener(this);
        // Hands the launching intent to the presenter to read.
        presenter.getIntent(getIntent());
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.title_red));
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setOldAddressInfo(BaseResData.DataListBean bean) {
        et_name.setText(bean.getUsername());
        et_phone.setText(bean.getUserPhone());
        // The stored city string goes into the same label that saveRegion later overwrites, so
        // either source can end up being submitted.
        txt_address.setText(bean.getCity());
        et_address_1.setText(bean.getAddress());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The region is read back from the label text, so what is submitted is whatever
                // setOldAddressInfo or saveRegion last wrote there, or the layout's initial text
                // if neither ran.
                presenter.submit(et_name.getText().toString().trim(), et_phone.getText().toString().trim(), txt_address.getText().toString().trim(), et_address_1.getText().toString().trim());
                break;
        }
    }

    /**
     * Created on first tap and then reused, so its selected state persists while this screen
     * lives.
     */
    private ProvincePopWindow cityPopWindow;

    @OnClick(R.id.txt_address)
    void showAddress() {
        if (cityPopWindow == null) {
            cityPopWindow = new ProvincePopWindow(this);
        }
        // Listeners are set again on every tap; setting the same listener twice does no harm.
        cityPopWindow.setOnRegionListener(this);
        cityPopWindow.setOnDismissListener(this);
        // Keeps a second tap from showing the popup again while it is already open.
        if (!cityPopWindow.isShowing()) {
            cityPopWindow.showAtLocation(rlAddress,
                    Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        }
        // Dims the window even when the popup was already showing; only onDismiss restores full
        // opacity.
        backgroundAlpha(0.3f);
    }


    public void backgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        getWindow().setAttributes(lp);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick handler showAddress; without this the region
        // label would not react to taps.
        ButterKnife.bind(this);
    }

    @Override
    public void saveRegion(String province, String city, String county, String districtId) {
        // The three names are joined with no separator, for example "A" + "B" + "C" gives "ABC",
        // for both the toast and the label.
        ToastUtil.show(province + city + county, this);
        txt_address.setText(province + city + county);
    }

    @Override
    public void onDismiss() {
        // Restores full opacity, undoing the 0.3 dim applied in showAddress.
        backgroundAlpha(1f);
    }
}
