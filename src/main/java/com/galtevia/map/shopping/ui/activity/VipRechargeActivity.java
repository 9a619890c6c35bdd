/*
 * Runs a membership top-up. The user types an amount and picks WeChat or Alipay, the presenter
 * turns the amount into an order, and orderNum then starts the BeeCloud payment for that order on
 * the chosen channel. The result comes back in bcCallback, which picks a message into toastMsg and
 * posts to mHandler. The handler toasts that message and, only on success, broadcasts a
 * charge-success event and closes the screen. The fields channel, orderNum and toastMsg carry
 * state between these steps, so orderNum must be set before pay runs and toastMsg before the
 * message is posted.
 */
package com.galtevia.map.shopping.ui.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import cn.beecloud.BCPay;
import cn.beecloud.BeeCloud;
import cn.beecloud.async.BCCallback;
import cn.beecloud.async.BCResult;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

import com.galtevia.map.shopping.EventCenter;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.VipRechargePresenter;
import com.galtevia.map.shopping.ui.view.VipRechargeView;
import com.galtevia.map.shopping.util.ToastUtil;
import com.umeng.socialize.utils.ContextUtil;

/**
 * VIP充值界面
 */
public class VipRechargeActivity extends BaseActivity<VipRechargePresenter> implements VipRechargeView, View.OnClickListener {

    @BindView(R.id.tool_bar)
    Toolbar toolbar;
    @BindView(R.id.tv_pay)
    TextView tv_pay;
    @BindView(R.id.et_price)
    EditText et_price;
    @BindView(R.id.rb_weixin)
    RadioButton rbWeixin;
    @BindView(R.id.rb_zhifubao)
    RadioButton rbZhifubao;
    @BindView(R.id.rg_pay)
    RadioGroup rgPay;
    /**
     * Written by bcCallback just before it posts to mHandler and read by the handler, so each
     * toast shows the text chosen for that result.
     */
    private String toastMsg;
    /**
     * Shown when a payment request starts, and dismissed either when the request cannot start or
     * when bcCallback fires. It is cancelable, so the user can close it while waiting.
     */
    private ProgressDialog loadingDialog;

    /**
     * Created on the activity's thread, so the toast, the event and finish run on this handler's
     * looper whatever thread bcCallback runs on.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // 更新支付结果显示  直接使用toast结果
            Toast.makeText(ContextUtil.getContext(), toastMsg, Toast.LENGTH_SHORT).show();

            // what is 1 only for a SUCCESS result; every other result is posted as 2 and only
            // shows the toast.
            switch (msg.what) {
                case 1://充值成功了
                    eventCenter.send(new EventCenter.HcbEvent(EventCenter.EventType.EVT_CHARGESUCCESS));
                    finish();
                    break;
            }
            return true;
        }
    });

    /**
     * Channel code read by pay. It starts as "wx" and follows the radio group; any other value
     * makes pay do nothing.
     */
    private String channel = "wx";
    private String orderNum;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip_recharge;
    }

    @Override
    protected VipRechargePresenter getPresenter() {
        return new VipRechargePresenter(this, provider, this);
    }

    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(toolbar, "会员充值");
        // Credentials are set before any BCPay call below, and WeChat is initialised before a
        // WeChat payment can be requested.
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");

        String s = BCPay.initWechatPay(ContextUtil.getContext(), "YOUR_WECHAT_APP_ID");//确定注册帐号成功
        // A non-null return is treated as the failure reason and shown to the user. The screen
        // carries on, so Alipay remains usable.
        if (s != null) {
            ToastUtil.show("微信初始化失败：" + s, this);
        }

        tv_pay.setOnClickListener(this);

        rgPay.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkId) {
                switch (checkId) {
                    case R.id.rb_weixin:
                        channel = "wx";
                        break;
                    case R.id.rb_zhifubao:
                        channel = "alipay";
                        break;
                }
            }
        });

        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(true);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_pay: //微信支付和支付宝支付在这里大招呼哦
                String moneyRecharge = et_price.getText().toString().trim();
                // Only the trimmed text is sent. Checking it and creating the order is left to the
                // presenter, and payment starts only when orderNum is called back.
                presenter.pay(moneyRecharge);

                break;
        }
    }

    /**
     * 调用用户 Backend SDK  去付钱
     */
    private void pay(String channel, String price) {
        // A switch on String compares with equals. An unknown channel falls to default, where no
        // dialog is shown and no charge is made.
        switch (channel) {
            case "wx":
                loadingDialog.show();
                // The dialog is already showing, so the unsupported path dismisses it here because
                // no callback will arrive for it.
                if (!BCPay.isWXAppInstalledAndSupported() ||
                        !BCPay.isWXPaySupported()) {
                    Toast.makeText(ContextUtil.getContext(), "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG).show();
                    loadingDialog.dismiss();
                } else {
                    BCPay.PayParams payParams = new BCPay.PayParams();
                    payParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
                    payParams.billTitle = "地图多商城订单支付";
                    // The amount is sent in cents. Math.round guards against float error: "0.29"
                    // times 100 gives 28.999999999999996, which a plain cast would cut to 28,
                    // while rounding gives 29. A non-numeric price makes parseDouble throw
                    // NumberFormatException.
                    payParams.billTotalFee = (int) Math.round(100 * Double.parseDouble(price)); //wx的最小单位是分哦
                    // orderNum must already hold the number delivered through the orderNum
                    // callback.
                    payParams.billNum = orderNum;
                    BCPay.getInstance(this).reqPaymentAsync(payParams, bcCallback);
                }
                break;
            case "alipay":
                loadingDialog.show();
                BCPay.PayParams aliParam = new BCPay.PayParams();
                aliParam.channelType = BCReqParams.BCChannelTypes.ALI_APP;
                aliParam.billTitle = "地图多商城订单支付";
                // Same cents conversion as the WeChat branch; for example 12.5 becomes 1250.
                aliParam.billTotalFee = (int) Math.round(100 * Double.parseDouble(price)); //最小单位是分
                aliParam.billNum = orderNum;
                BCPay.getInstance(this).reqPaymentAsync(aliParam, bcCallback);
                break;
            default:
                break;
        }
    }

    /**
     * Receives the asynchronous payment result, dismisses the dialog, maps the result string to a
     * user message and hands both to mHandler rather than touching the UI directly.
     */
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            loadingDialog.dismiss();
            //处理返回参数,一般都是状态码
            String result = bcPayResult.getResult();

            Message msg = mHandler.obtainMessage();
            // Defaults to 2, so every result other than SUCCESS leaves the screen open.
            msg.what = 2;
            if (result.equals("SUCCESS")) {
                toastMsg = "用户支付成功";
                msg.what = 1;//充值成功了
            } else if (result.equals("CANCEL")) {
                toastMsg = "用户取消支付";
            } else if (result.equals("FAIL")) {
                //充值失败的话
                if (bcPayResult.getErrCode() == -12) {
                    toastMsg = "您尚未安装支付宝";
                } else {
                    // Any other failure code shows the code, message and detail joined by " # ".
                    toastMsg = "支付失败, 原因: " + bcPayResult.getErrCode() +
                            " # " + bcPayResult.getErrMsg() +
                            " # " + bcPayResult.getDetailInfo();
                }
                // Checked after the messages above, so when it matches it overrides them.
                if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET")) {
                    if (bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                        toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                    }
                }
                // Only the FAIL branch is logged.
                Log.e("error", toastMsg);
            } else if (result.equals("UNKNOWN")) {
                toastMsg = "订单状态未知";
            } else {
                // Any result string outside the four known values lands here.
                toastMsg = "invalid return";
            }
            //在此可以展示或处理和支付结果相关的业务逻辑
            mHandler.sendMessage(msg);
        }
    };


    @Override
    public void orderNum(String orderNum, String realPrice) {
        // Stores the order number before pay reads it. It then pays the returned realPrice, not
        // the typed amount, on whichever channel is selected at that moment.
        this.orderNum = orderNum;
        pay(channel, realPrice);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
}
