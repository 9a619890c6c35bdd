/*
 * Cancels one order with a reason the user ticks. initViews passes the launching Intent to the
 * presenter before the submit button is wired. A submit click reads the ticked radio button and
 * either asks for a reason or sends the button's text to the presenter. The presenter's messages
 * come back through ToastMessage, and the status bar is tinted separately.
 */
package com.galtevia.map.shopping.ui.activity.order;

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
import com.galtevia.map.shopping.ui.presenter.order.OrderCancelPresenter;
import com.galtevia.map.shopping.ui.view.order.OrderCancelView;
import com.galtevia.map.shopping.util.StatusBarUtil;

/**
 * Cancels the order from the "order_id" extra with the reason ticked in rg_check.
 */
public class OrderCancelActivity extends BaseActivity<OrderCancelPresenter> implements OrderCancelView, View.OnClickListener {
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.tv_submit)
    TextView tv_submit;
    @BindView(R.id.rg_check)
    RadioGroup rg_check;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_order_cancel;
    }

    @Override
    protected OrderCancelPresenter getPresenter() {
        return new OrderCancelPresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "取消订单");
        // This runs before the click listener is set, so the presenter already holds the order
        // when cancelOrder can first be called.
        presenter.getIntent(getIntent());
        tv_submit.setOnClickListener(this);
    }

    @Override
    protected void setStatusBar() {
        // Colours the status bar with the title_red colour.
        StatusBarUtil.setColor(this, ContextCompat.getColor(this, R.color.title_red));
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                // The reason sent is the text of the ticked radio button.
                RadioButton checked = findViewById(rg_check.getCheckedRadioButtonId());
                if (checked == null) {
                    toast("请选择取消原因");
                } else {
                    // The reason sent is the button's label, so editing the label text in the
                    // layout changes what the presenter receives.
                    presenter.cancelOrder(checked.getText().toString());
                }
                break;
        }
    }

    @Override
    public void ToastMessage(String msg) {
        toast(msg);
    }
}
