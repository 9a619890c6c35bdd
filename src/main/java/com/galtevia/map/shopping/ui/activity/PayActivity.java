/*
 * Shows an order amount, lets the user choose one of three payment channels, and pays either
 * through the BeeCloud SDK (WeChat or Alipay apps) or from the account balance with a payOrder
 * server command. initViews reads orderId, amount and tag from the launching Intent, registers the
 * SDK keys and fetches the balance. A tap on btn_pay sends the current channel to pay(). SDK
 * results come back in bcCallback, which stores a message in toastMsg and posts a code to
 * mHandler; the handler shows the message and, on success, broadcasts EVT_PAYSUCCESS, may open the
 * order list, sets result 168 and finishes. The balance path repeats those success steps inside
 * its own network observer.
 */
package com.galtevia.map.shopping.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import com.google.gson.Gson;
import com.galtevia.map.shopping.AppConfig;
import com.galtevia.map.shopping.EventCenter;
import com.galtevia.map.shopping.R;
import com.galtevia.map.shopping.bean.BaseResData;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.type.OrderType;
import com.galtevia.map.shopping.ui.activity.order.OrderListActivity;
import com.galtevia.map.shopping.ui.base.BaseActivity;
import com.galtevia.map.shopping.ui.presenter.PayPresenter;
import com.galtevia.map.shopping.ui.view.PayView;
import com.galtevia.map.shopping.util.AmountUtil;
import com.galtevia.map.shopping.util.AppUtil;
import com.galtevia.map.shopping.util.StringUtils;
import com.galtevia.map.shopping.util.ToastUtil;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.utils.ContextUtil;

import java.util.HashMap;
import java.util.Map;

public class PayActivity extends BaseActivity<PayPresenter> implements PayView, View.OnClickListener {


    @BindView(R.id.tv_toolbar_submit)
    TextView tvToolbarSubmit;
    @BindView(R.id.tool_bar)
    Toolbar tool_bar;
    @BindView(R.id.iv_wechat)
    ImageView ivWechat;
    @BindView(R.id.iv_alipay)
    ImageView ivAlipay;
    @BindView(R.id.iv_qb)
    ImageView ivQb;
    @BindView(R.id.ll_wechat)
    LinearLayout llWechat;
    @BindView(R.id.ll_alipay)
    LinearLayout llAlipay;
    @BindView(R.id.ll_qb)
    LinearLayout llQb;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.btn_pay)
    TextView btnPay;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_charge)
    TextView tvCharge;

    /**
     * Order number from the "orderId" extra; sent as billNum to the SDK and as orderNum to
     * payOrder.
     */
    private String orderId;


    /**
     * Shown before each SDK request and dismissed in bcCallback or when WeChat is unavailable; it
     * is built in initViews, so pay() must not run before that.
     */
    private ProgressDialog loadingDialog;
    /**
     * Written by bcCallback and read by mHandler, so the text travels beside the Message rather
     * than inside it.
     */
    private String toastMsg;
    /**
     * Decimal amount string from the "amount" extra, parsed with Double.parseDouble wherever it is
     * used; when null the price stays blank and btn_pay does nothing.
     */
    private String amount;
    /**
     * Balance string from getUserInfo; stays null until that call succeeds with result "0", and
     * the wallet channel does nothing while it is empty.
     */
    private String wallet;

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_yve)
    TextView tvYve;
    /**
     * Only its presence matters: when the "tag" extra is non-null, a successful payment also opens
     * OrderListActivity.
     */
    private String tag;
    private String orderNum;

    /**
     * Maps the SDK result string to a user message and a handler code, what=1 for SUCCESS and 2
     * for every other result; only code 1 starts the success flow in mHandler.
     */
    BCCallback bcCallback = new BCCallback() {

        @Override
        public void done(final BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;

            // Dismissed before any branch so the spinner clears whatever the outcome.
            loadingDialog.dismiss();


            String result = bcPayResult.getResult();
            Message msg = mHandler.obtainMessage();
            // Defaults to 2 so cancel, fail, unknown and unrecognised results only show the toast.
            msg.what = 2;
            if (result.equals("SUCCESS")) {

                AppUtil.refreshUserInfo(PayActivity.this);
                toastMsg = "用户支付成功";
                msg.what = 1;
            } else if (result.equals("CANCEL")) {
                toastMsg = "用户取消支付";
            } else if (result.equals("FAIL")) {
                // Error code -12 gets its own message; any other code produces the combined text
                // code # message # detail.
                if (bcPayResult.getErrCode() == -12) {
                    toastMsg = "您尚未安装支付宝";
                } else {
                    toastMsg = "支付失败, 原因: " + bcPayResult.getErrCode() +
                            " # " + bcPayResult.getErrMsg() +
                            " # " + bcPayResult.getDetailInfo();
                }
                // Runs after the branch above and overrides its message when the SDK reports
                // PAY_FACTOR_NOT_SET with Alipay parameter detail.
                if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET") && bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                    toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                }
                Log.e("error", toastMsg);
            } else if (result.equals("UNKNOWN")) {
                toastMsg = "订单状态未知";
            } else {
                toastMsg = "invalid return";
            }
            // Posting through the handler moves the toast and the finish into handleMessage on the
            // looper the handler was created on, the activity's UI thread.
            mHandler.sendMessage(msg);
        }
    };

    /**
     * Shows toastMsg for every message; only what==1 goes on to the success steps, which mirror
     * those in payOrder's onSuccess.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            Toast.makeText(ContextUtil.getContext(), toastMsg, Toast.LENGTH_SHORT).show();
            switch (msg.what) {
                case 1:
                    eventCenter.send(new EventCenter.HcbEvent(EventCenter.EventType.EVT_PAYSUCCESS));
                    Intent intent = new Intent(ContextUtil.getContext(), OrderListActivity.class);
                    intent.putExtra("type", OrderType.AlL);
                    if (tag != null) {
                        startActivity(intent);
                    }
                    // Result code 168 tells the calling screen the payment went through before
                    // this one closes.
                    setResult(168);
                    finish();
                    break;
            }
            return true;
        }
    });


    //默认支付方式微信
    private String channel = "wx";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected PayPresenter getPresenter() {
        return new PayPresenter(this, provider);
    }


    @Override
    protected void initViews(@Nullable Bundle savedInstanceState) {
        initToolbar(tool_bar, "支付");


        // Keys are set before initWechatPay and before any payment request; a non-null return from
        // initWechatPay is treated as an error text and shown.
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
        String initInfo = BCPay.initWechatPay(ContextUtil.getContext(), "YOUR_WECHAT_APP_ID");
        if (initInfo != null) {
            ToastUtil.show("微信初始化失败：" + initInfo, ContextUtil.getContext());
        }

        // Extras are read after SDK setup; amount must parse as a double here and again in pay().
        orderId = getIntent().getStringExtra("orderId");
        amount = getIntent().getStringExtra("amount");
        tag = getIntent().getStringExtra("tag");
        if (amount != null) {
            tvPrice.setText("¥" + AmountUtil.get2Double(Double.parseDouble(amount)));
        }


        loadingDialog = new ProgressDialog(this);
        loadingDialog.setMessage("处理中，请稍候...");
        loadingDialog.setIndeterminate(true);
        // Cancelable so the user can back out of the spinner while an SDK request is pending.
        loadingDialog.setCancelable(true);

        llWechat.setOnClickListener(this);
        llAlipay.setOnClickListener(this);
        llQb.setOnClickListener(this);
        tvCharge.setOnClickListener(this);
        btnPay.setOnClickListener(this);
        // The balance loads when the screen opens, so the wallet option has a value by the time
        // the user pays.
        getInfo();
    }

    @Override
    public void onClick(View view) {
        // Each selector row sets channel, marks its own icon checked and the other two unchecked,
        // so one option is shown as selected; other views fall through with no effect.
        switch (view.getId()) {
            case R.id.ll_wechat:
                channel = "wx";
                ivAlipay.setImageResource(R.drawable.ic_xuanze);
                ivWechat.setImageResource(R.drawable.ic_xuanze_check);
                ivQb.setImageResource(R.drawable.ic_xuanze);
                break;
            case R.id.ll_alipay:
                channel = "alipay";
                ivAlipay.setImageResource(R.drawable.ic_xuanze_check);
                ivWechat.setImageResource(R.drawable.ic_xuanze);
                ivQb.setImageResource(R.drawable.ic_xuanze);
                break;
            case R.id.ll_qb:
                channel = "wallet";
                ivAlipay.setImageResource(R.drawable.ic_xuanze);
                ivWechat.setImageResource(R.drawable.ic_xuanze);
                ivQb.setImageResource(R.drawable.ic_xuanze_check);
                break;

            case R.id.btn_pay:
                // pay() parses amount, so without one the tap is ignored.
                if (amount != null) {
                    pay(channel);
                }
                break;


        }
    }

    /**
     * Sends a getUserInfo command as a JSON map to the shared getData endpoint; the composed
     * transformers handle scheduling, a loading indicator, and disposal when the activity is
     * destroyed.
     */
    private void getInfo() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "getUserInfo");
        params.put("uid", AppConfig.UID);

        String json = new Gson().toJson(params);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.<BaseResData>compose())
                .compose(RxProgress.<BaseResData>compose(this, getString(R.string.loading)))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // The balance is stored only for result "0" with a non-empty balance;
                        // otherwise wallet keeps its previous value.
                        if (response.getResult().equals("0") && !StringUtils.isEmpty(response.getBalance())) {
                            wallet = response.getBalance();
                            tvYve.setText("（余额：¥" + AmountUtil.get2Double(Double.parseDouble(wallet)) + "）");

                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.show(msg, ContextUtil.getContext());
                    }
                });
    }


    /**
     * Charges the order against the balance on the server with cmd payOrder, the user id, orderId
     * and amount, using the same transformer chain as getInfo.
     */
    private void payOrder() {
        Map<String, Object> params = new HashMap<>();
        params.put("cmd", "payOrder");
        params.put("uid", AppConfig.UID);
        params.put("orderNum", orderId);
        params.put("amount", amount);
        String json = new Gson().toJson(params);
        RetrofitUtil.getInstance().getMapApi().getData(json)
                .compose(RxSchedulers.<BaseResData>compose())
                .compose(RxProgress.<BaseResData>compose(this, getString(R.string.loading)))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // Only result "0" counts as paid and runs the same steps as mHandler case
                        // 1, without a toast; other results leave the screen open.
                        if (response.getResult().equals("0")) {
                            eventCenter.send(new EventCenter.HcbEvent(EventCenter.EventType.EVT_PAYSUCCESS));
                            Intent intent = new Intent(ContextUtil.getContext(), OrderListActivity.class);
                            intent.putExtra("type", OrderType.AlL);
                            if (tag != null) {
                                startActivity(intent);
                            }
                            setResult(168);
                            finish();
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        ToastUtil.show(msg, ContextUtil.getContext());
                    }
                });
    }

    /**
     * Dispatches on channel: the two app channels build BCPay.PayParams and request payment
     * asynchronously with bcCallback, while wallet compares balance and amount locally before
     * calling payOrder.
     */
    private void pay(String channel) {
        switch (channel) {
            case "wx":
                loadingDialog.show();
                // WeChat needs both checks to pass; otherwise the dialog shown just above is
                // dismissed straight away.
                if (BCPay.isWXAppInstalledAndSupported() &&
                        BCPay.isWXPaySupported()) {
                    BCPay.PayParams payParams = new BCPay.PayParams();
                    payParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
                    payParams.billTitle = "地图多商城订单支付";
                    // Converted to cents with rounding: "0.29" times 100 gives 28.999999999999996,
                    // which a bare int cast would cut to 28, while Math.round gives 29.
                    payParams.billTotalFee = (int) Math.round(Double.parseDouble(amount) * 100);//支付总金额,以分为单位
                    // orderId is reused as the bill number for both app channels.
                    payParams.billNum = orderId;//支付订单号,必须唯一
                    BCPay.getInstance(this).reqPaymentAsync(payParams, bcCallback);
                } else {
                    Toast.makeText(ContextUtil.getContext(), "您尚未安装微信或者安装的微信版本不支持",
                            Toast.LENGTH_LONG).show();
                    loadingDialog.dismiss();
                }
                break;
            case "alipay":
                loadingDialog.show();
                BCPay.PayParams aliParam = new BCPay.PayParams();
                aliParam.channelType = BCReqParams.BCChannelTypes.ALI_APP;
                aliParam.billTitle = "地图多商城订单支付";
                aliParam.billTotalFee = (int) Math.round(Double.parseDouble(amount) * 100);//支付总金额,以分为单位
                aliParam.billNum = orderId;//支付订单号,必须唯一
                BCPay.getInstance(this).reqPaymentAsync(aliParam, bcCallback);
                break;
            case "wallet":

                // With no balance loaded the tap does nothing; with wallet "50" and amount "49.9",
                // 50 >= 49.9 so payOrder runs, while amount "60" shows the low-balance toast.
                if (!StringUtils.isEmpty(wallet)) {
                    if (Double.parseDouble(wallet) >= Double.parseDouble(amount)) {
                        payOrder();
                    } else {
                        ToastUtil.show("余额不足", ContextUtil.getContext());
                    }
                }
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceStatee) {
        super.onCreate(savedInstanceStatee);
        ButterKnife.bind(this);
    }
}
