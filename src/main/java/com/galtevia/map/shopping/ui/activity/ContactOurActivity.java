/*
 * Shows contact details that the presenter loads. initViews wires the listeners and calls
 * presenter.contactUs, which answers through callBack to fill five text views or through
 * ToastMessage. A long press on the phone, QQ, website or WeChat text copies its trimmed value
 * through presenter.copy. A tap on the phone or website text passes it to presenter.jump. The
 * address view gets no listener.
 */
package com.galtevia.map.shopping.ui.activity;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.ContactOurPresenter;
import com.galtevia.map.shopping.ui.view.ContactOurView;

public class ContactOurActivity extends BaseActivity<ContactOurPresenter> implements ContactOurView {

    @BindView(R.id.tool_bar)
    Toolbar tool_bar;

    @BindView(R.id.tv_phone)
    TextView tvPhone;  //电话

    @BindView(R.id.tv_weixin)
    TextView tvWeixin; //微信

    @BindView(R.id.tv_qq)
    TextView tvQq; //qq

    @BindView(R.id.tv_url) // 官网
    TextView tvUrl;

    @BindView(R.id.tv_address)
    TextView tvAddress; // 地址

    @Override
    protected int getLayoutId() {
        return R.layout.activity_contact_our;
    }

    @Override
    protected ContactOurPresenter getPresenter() {
        return new ContactOurPresenter(this,provider,this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {

        initToolbar(tool_bar,"联系我们");

        // The listeners are field initializers, so they already exist when initViews runs.
        tvPhone.setOnLongClickListener(copyListener);
        tvQq.setOnLongClickListener(copyListener);
        tvUrl.setOnLongClickListener(copyListener);
        tvWeixin.setOnLongClickListener(copyListener);

        tvPhone.setOnClickListener(jumpListener);
        tvUrl.setOnClickListener(jumpListener);

        // Until callBack arrives, the views keep whatever text the layout gives them.
        presenter.contactUs();

    }

    @Override
    public void ToastMessage(String message) {
        toast(message);
    }

    @Override
    public void callBack(String phone, String weixin, String qq, String official,String address) {
        tvPhone.setText(phone);
        tvWeixin.setText(weixin);
        tvQq.setText(qq);
        tvUrl.setText(official);
        tvAddress.setText(address);

    }

    /**
     * One listener serves all four views and picks the text by view id; any other id copies
     * nothing but still consumes the press.
     */
    View.OnLongClickListener copyListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            switch (v.getId()){
                case R.id.tv_phone:
                    presenter.copy(tvPhone.getText().toString().trim());
                    break;
                case R.id.tv_qq:
                    presenter.copy(tvQq.getText().toString().trim());
                    break;
                case R.id.tv_url:
                    presenter.copy(tvUrl.getText().toString().trim());
                    break;
                case R.id.tv_weixin:
                    presenter.copy(tvWeixin.getText().toString().trim());
                    break;
            }
            // Returning true consumes the long press, so lifting the finger runs no tap action.
            return true;
        }
    };


    View.OnClickListener jumpListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()){
                case R.id.tv_phone:
                    // The phone number is sent with "1" and the website with "2"; the presenter
                    // decides what each code does.
                    presenter.jump("1",tvPhone.getText().toString().trim());
                    break;
                case R.id.tv_url:
                    presenter.jump("2",tvUrl.getText().toString().trim());
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields to this activity's views once super.onCreate has returned.
        ButterKnife.bind(this);
    }
}
