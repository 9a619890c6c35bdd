/*
 * Shows the amount to pay and lets the user pick a payment channel before paying. The presenter
 * reads the launching intent and fills the price texts through setPayInfo and setChangePay; the
 * radio group keeps channel current, and the pay button hands channel plus eventCenter to
 * presenter.payClick. When the presenter calls setDialog, a dialog with a confirm button is shown
 * and confirming calls presenter.close().
 */
package com.galtevia.map.shopping.ui.activity.business;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.business.BusinessPayPresenter;
import com.galtevia.map.shopping.ui.view.business.BusinessPayView;
import com.galtevia.map.shopping.util.CustomDialog;
import com.galtevia.map.shopping.util.StatusBarUtil;

public class BusinessPayActivity extends BaseActivity<BusinessPayPresenter> implements BusinessPayView, View.OnClickListener {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.rb_zhifubao)
    RadioButton rbZhifubao;
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.tv_price_other)
    TextView tv_price_other;
    /**
     * Starts as the value the rb_zhifubao branch sets, so paying without touching the radio group
     * uses that channel; the string is sent exactly as written.
     */
    private String channel = "apliy";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_business_pay;
    }

    @Override
    protected BusinessPayPresenter getPresenter() {
        return new BusinessPayPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "支付");
        presenter.getIntent(getIntent());
        tv_pay.setOnClickListener(this);
        rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Any other id, including the -1 a cleared group reports, sets "wx".
                if (id == R.id.rb_zhifubao) {
                    channel = "apliy";
                } else {
//                    微信
                    channel = "wx";
                }
            }
        });
    }


    /**
     * Holds the dialog from the latest setDialog call.
     */
    CustomDialog dialog;

    @Override
    protected void setStatusBar() {
        // Overrides the status bar handling to color it title_red.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.title_red));
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }

    @Override
    public void setDialog(int id) {
        // id is handed to CustomDialog as its content, and only tv_confirm is registered as a
        // clickable item.
        dialog = new CustomDialog(this, id, new int[]{R.id.tv_confirm}, false);
        dialog.show();
        dialog.setOnCustomItemClickListener(new CustomDialog.OnCustomItemClickListener() {
            @Override
            public void OnCustomItemClick(CustomDialog dialog, View view) {
                switch (view.getId()) {
                    case R.id.tv_confirm:
                        presenter.close();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    @Override
    public void setPayInfo(String info) {
        tvPrice.setText(info);
    }

    @Override
    public void setChangePay(String info) {

        tv_price_other.setText(info);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay:
                // Uses whatever the radio group last set, or the default value if it was never
                // changed.
                presenter.payClick(channel, eventCenter);
                break;
            default:
                break;
        }
    }
}
