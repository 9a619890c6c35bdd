// Stand-in for BeeCloud's BCPay: no payment can be made here, so every request answers FAIL.
package cn.beecloud;

import android.content.Context;

import cn.beecloud.async.BCCallback;
import cn.beecloud.entity.BCPayResult;
import cn.beecloud.entity.BCReqParams;

public class BCPay {
    public static class PayParams {
        public BCReqParams.BCChannelTypes channelType;
        public String billTitle;
        public Integer billTotalFee;
        public String billNum;
    }

    public static String initWechatPay(Context context, String wechatAppId) {
        return null;
    }

    public static boolean isWXAppInstalledAndSupported() {
        // Always false here; the SDK checks whether an installed WeChat app supports payment.
        return false;
    }

    public static boolean isWXPaySupported() {
        return false;
    }

    public static BCPay getInstance(Context context) {
        return new BCPay();
    }

    public void reqPaymentAsync(PayParams params, final BCCallback callback) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callback.done(new BCPayResult("FAIL", 1, "PAY_NOT_AVAILABLE", "此环境不提供支付"));
            }
        }).start();
    }
}
