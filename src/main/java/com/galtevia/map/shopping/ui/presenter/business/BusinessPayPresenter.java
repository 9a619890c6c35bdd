/*
 * Runs the payment step for a shop order: getIntent reads the order kind, amount and ids from the
 * launching Intent, and payClick either pays an order number it already has or first asks the
 * server for one. Every server request here ends in payOrder on success, which builds BeeCloud
 * PayParams for the chosen channel and sends them asynchronously. The BeeCloud callback sets
 * toastMsg and a message code, and mHandler shows the toast and, on success only, asks the view
 * for a dialog picked by shopPayType. getIntent must run before payClick, because payClick
 * switches on shopPayType and payOrder parses amount.
 */
package com.galtevia.map.shopping.ui.presenter.business;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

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
import com.galtevia.map.shopping.bean.request.ShopAdmissionChangeReq;
import com.galtevia.map.shopping.bean.request.ShopAdmissionRenewReq;
import com.galtevia.map.shopping.bean.request.ShopExtensionReq;
import com.galtevia.map.shopping.bean.request.TradingRenewReq;
import com.galtevia.map.shopping.net.NetObserver;
import com.galtevia.map.shopping.net.RetrofitUtil;
import com.galtevia.map.shopping.net.RxProgress;
import com.galtevia.map.shopping.net.RxSchedulers;
import com.galtevia.map.shopping.type.ShopPayType;
import com.galtevia.map.shopping.ui.activity.MainActivity;
import com.galtevia.map.shopping.ui.base.BasePresenter;
import com.galtevia.map.shopping.ui.view.business.BusinessPayView;
import com.galtevia.map.shopping.util.ToastUtil;
import com.trello.rxlifecycle2.LifecycleProvider;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.umeng.socialize.utils.ContextUtil;

public class BusinessPayPresenter extends BasePresenter<BusinessPayView> {
    private String shopId;
    private ShopPayType shopPayType;
    private String channel;
    private LifecycleProvider<ActivityEvent> provider;
    /**
     * Bill number sent to BeeCloud. For add/shopadd it comes from the Intent; for the other types
     * it comes from the server response before payOrder runs.
     */
    private String orderNum;
    private Activity activity;
    private String tradingId;
    private String chaneType;
    /**
     * Order amount in yuan, re-formatted through Double.parseDouble, so "30" is stored as "30.0".
     * payOrder converts it to fen.
     */
    private String amount;
    private EventCenter eventCenter;
    /**
     * Written by bcCallback and then read by mHandler when it handles the posted message, so the
     * text travels outside the Message itself.
     */
    private String toastMsg;

    public BusinessPayPresenter(BusinessPayView view, LifecycleProvider<ActivityEvent> provider, Activity activity) {
        super(view);
        this.provider = provider;
        this.activity = activity;
        // Registers the app credentials with BeeCloud at construction, before any payment request
        // can be made.
        BeeCloud.setAppIdAndSecret("YOUR_BEECLOUD_APP_ID", "YOUR_BEECLOUD_APP_SECRET");
        // initWechatPay returns null on success; any other value describes the failure and is
        // shown to the user.
        String infoStr = BCPay.initWechatPay(ContextUtil.getContext(), "YOUR_WECHAT_APP_ID");
        if (infoStr != null) {//微信初始化失败
            ToastUtil.show("微信初始化失败：" + infoStr, ContextUtil.getContext());
        }
    }


    /**
     * Maps the BeeCloud result to toastMsg and a message code. It then posts the message, so the
     * toast and dialog run on the looper of the thread that built mHandler.
     */
    BCCallback bcCallback = new BCCallback() {
        @Override
        public void done(final BCResult bcResult) {
            final BCPayResult bcPayResult = (BCPayResult) bcResult;
            String result = bcPayResult.getResult();

            final Message msg = mHandler.obtainMessage();
            // Code 2 is the default, so every outcome except SUCCESS only shows the toast.
            msg.what = 2;

            if (result.equals("SUCCESS")) {
                toastMsg = "用户支付成功";
                msg.what = 1;
            } else if (result.equals("CANCEL")) {
                toastMsg = "用户取消支付";
            } else if (result.equals("FAIL")) {
                // Error code -12 is reported with its own message; any other code is shown
                // together with its message and detail text.
                if (bcPayResult.getErrCode() == -12) {
                    toastMsg = "您尚未安装支付宝";
                } else {
                    toastMsg = "支付失败, 原因: " + bcPayResult.getErrCode() + " # " + bcPayResult.getErrMsg()
                            + " # " + bcPayResult.getDetailInfo();
                }

                // When errMsg is PAY_FACTOR_NOT_SET and the detail starts with the given prefix,
                // this check runs last and replaces the message chosen above.
                if (bcPayResult.getErrMsg().equals("PAY_FACTOR_NOT_SET")
                        && bcPayResult.getDetailInfo().startsWith("支付宝参数")) {
                    toastMsg = "支付失败：由于支付宝政策原因，故不再提供支付宝支付的测试功能，给您带来的不便，敬请谅解";
                }

                Log.e("error", toastMsg);
            } else if (result.equals("UNKNOWN")) {
                toastMsg = "订单状态未知";
            } else {
                // Any result string outside the four known ones falls through to this generic
                // text.
                toastMsg = "invalid return";
            }

            mHandler.sendMessage(msg);

        }

    };
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            // The toast is shown for every message, before the code decides whether a dialog
            // follows.
            Toast.makeText(ContextUtil.getContext(), toastMsg, Toast.LENGTH_SHORT).show();
            switch (msg.what) {
                case 1:
                    // For add, a successful payment also sends EVT_SHOPADD through the eventCenter
                    // stored by payClick. shopExtension gets its own layout, and every other type
                    // gets the generic dialog.
                    if (shopPayType.equals(ShopPayType.add)) {
                        eventCenter.send(new EventCenter.HcbEvent(EventCenter.EventType.EVT_SHOPADD));
                        view.get().setDialog(R.layout.layout_pay_dialog);
                    } else if (shopPayType.equals(ShopPayType.shopExtension)) {
                        view.get().setDialog(R.layout.layout_dialog_extion);
                    } else {
                        view.get().setDialog(R.layout.layout_dialog);
                    }
                    break;
                case 2:
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * Returns to MainActivity and finishes this activity, so it is not left on the back stack.
     */
    public void close() {
        Intent intent = new Intent(activity, MainActivity.class);
        activity.startActivity(intent);
        activity.finish();
    }


    /**
     * The "id" extra is used as the shop id and, for shoppay, also as the trading id.
     */
    public void getIntent(Intent intent) {
        if (intent != null) {
            shopId = intent.getStringExtra("id");
            shopPayType = (ShopPayType) intent.getSerializableExtra("type");
            if (!TextUtils.isEmpty(intent.getStringExtra("orderMoney"))) {
                // amount is set only when orderMoney is non-empty; a non-numeric value throws
                // NumberFormatException here.
                amount = "" + Double.parseDouble(intent.getStringExtra("orderMoney"));
                view.get().setPayInfo("¥ " + intent.getStringExtra("orderMoney"));
            }
            // Only add and shopadd bring their order number in the Intent.
            if (shopPayType == ShopPayType.add || shopPayType == ShopPayType.shopadd) {
                orderNum = intent.getStringExtra("orderNum");
            } else if (shopPayType == ShopPayType.shoppay) {
                tradingId = intent.getStringExtra("id");
            }
        }
        // For changeType, this reads the target package type and shows the new and current monthly
        // fees together.
        if (shopPayType.equals(ShopPayType.changeType)) {
            chaneType = intent.getStringExtra("types");
            view.get().setChangePay("转入套餐月费------" + intent.getStringExtra("orderMoney") + "\n当前套餐月费-----" + intent.getStringExtra("orignalMoney"));
        }
    }

    /**
     * channel and eventCenter are kept in fields because payOrder and the payment callback use
     * them later, after asynchronous steps.
     */
    public void payClick(String channel, final EventCenter eventCenter) {
        this.channel = channel;
        this.eventCenter = eventCenter;

        // add/shopadd pay at once; pay, changeType, shopExtension and shoppay first fetch an order
        // number from the server. A value with no case here does nothing.
        switch (shopPayType) {
            case add:
            case shopadd:
                payOrder();
                break;
            case pay:
                pay();
                break;
            case changeType:
                changeType();
                break;
            case shopExtension:
                shopExtension();
                break;
            case shoppay:
                tradingRenew();
                break;
        }


    }

    private void payOrder() {
        // Only "wx" and "apliy" are handled; any other channel string silently does nothing.
        switch (channel) {
            case "wx":
                // The WX_APP channel is used only if the app is installed and supports payment;
                // otherwise a long toast is shown and no request is sent.
                if (BCPay.isWXAppInstalledAndSupported() &&
                        BCPay.isWXPaySupported()) {
                    BCPay.PayParams payParams = new BCPay.PayParams();
                    payParams.channelType = BCReqParams.BCChannelTypes.WX_APP;
                    payParams.billTitle = "地图多商城订单支付"; //订单标题
                    // Converts yuan to fen, rounding to absorb floating-point error: "0.29" gives
                    // 28.999999999999996, which rounds to 29.
                    payParams.billTotalFee = (int) Math.round(Double.parseDouble(amount) * 100); //订单金额(分)
                    payParams.billNum = orderNum; //订单流水号
                    BCPay.getInstance(activity).reqPaymentAsync(
                            payParams,
                            bcCallback
                    );
                } else {
                    Toast.makeText(ContextUtil.getContext(), "您尚未安装微信或者安装的微信版本不支持", Toast.LENGTH_LONG).show();
                }
                break;
            case "apliy":
                BCPay.PayParams aliParam = new BCPay.PayParams();
                aliParam.channelType = BCReqParams.BCChannelTypes.ALI_APP;
                aliParam.billTitle = "地图多商城订单支付"; //订单标题
                // Same conversion and bill number as the wx branch, but with no installation check
                // before the request.
                aliParam.billTotalFee = (int) Math.round(Double.parseDouble(amount) * 100); //订单金额(分)
                aliParam.billNum = orderNum; //订单流水号
                BCPay.getInstance(activity).reqPaymentAsync(
                        aliParam,
                        bcCallback
                );
                break;
        }


    }

    /**
     * Asks the server for an order number for renewing this shop, then pays it through payOrder.
     */
    private void pay() {
        ShopAdmissionRenewReq req = new ShopAdmissionRenewReq();
        req.setUid(AppConfig.UID);
        req.setShopId(shopId);
        String json = new Gson().toJson(req, ShopAdmissionRenewReq.class);
        // Runs the request through the shared schedulers, shows a progress indicator on the
        // activity, and disposes it at DESTROY, so the callbacks do not reach a destroyed view.
        RetrofitUtil.getInstance().getMapApi().getData(json).compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData data) {
                        // A result of "0" is success. The returned order number is stored and paid
                        // with the channel chosen in payClick; otherwise the server's note is
                        // shown.
                        if ("0".equals(data.getResult())) {
                            orderNum = data.getOrderNum();
                            payOrder();
                        } else {
                            view.get().ToastMessage(data.getResultNote());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });


    }


    /**
     * Same flow as pay, but it also sends the target package type that getIntent read from
     * "types".
     */
    private void changeType() {
        ShopAdmissionChangeReq req = new ShopAdmissionChangeReq();
        req.setUid(AppConfig.UID);
        req.setShopId(shopId);
        req.setType(chaneType);
        String json = new Gson().toJson(req, ShopAdmissionChangeReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json).compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {

                    @Override
                    public void onSuccess(BaseResData data) {
                        if ("0".equals(data.getResult())) {
                            orderNum = data.getOrderNum();
                            payOrder();
                        } else {
                            view.get().ToastMessage(data.getResultNote());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }

    /**
     * Same request-then-pay flow, for a shop extension.
     */
    public void shopExtension() {
        ShopExtensionReq req = new ShopExtensionReq();
        req.setShopId(shopId);
        req.setUid(AppConfig.UID);
        String json = new Gson().toJson(req, ShopExtensionReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json).compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData data) {
                        if ("0".equals(data.getResult())) {
                            orderNum = data.getOrderNum();
                            payOrder();
                        } else {
                            view.get().ToastMessage(data.getResultNote());
                        }
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });

    }

    /**
     * Requests an order number for the trading id taken from the Intent, then pays it.
     */
    private void tradingRenew() {
        TradingRenewReq req = new TradingRenewReq();
        req.setUid(AppConfig.UID);
        req.setTradingId(tradingId);
        String json = new Gson().toJson(req, TradingRenewReq.class);
        RetrofitUtil.getInstance().getMapApi().getData(json).compose(RxSchedulers.compose())
                .compose(RxProgress.compose(activity))
                .compose(provider.<BaseResData>bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(new NetObserver<BaseResData>() {
                    @Override
                    public void onSuccess(BaseResData response) {
                        // The result code is not checked here; whatever order number the response
                        // holds is passed to payOrder.
                        orderNum = response.getOrderNum();
                        payOrder();
                    }

                    @Override
                    public void onFail(String msg) {
                        view.get().ToastMessage(msg);
                    }
                });
    }


}
